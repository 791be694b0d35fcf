// Stand-in for Minecraft's SoundEvents (not the real class): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** Inert: sounds are never played by the stand-in. */
public final class SoundEvents {
    public static final SoundEvent ANVIL_USE = create("block.anvil.use");
    public static final SoundEvent PLAYER_LEVELUP = create("entity.player.levelup");
    public static final SoundEvent VILLAGER_NO = create("entity.villager.no");
    public static final SoundEvent VILLAGER_YES = create("entity.villager.yes");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(create("ui.button.click"));

    private SoundEvents() {
    }

    private static SoundEvent create(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
