// Stand-in for NeoForge's RegisterCapabilitiesEvent (not the real class): only what this mod calls.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted once on the mod bus; providers registered here answer {@code Level.getCapability}. */
public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public RegisterCapabilitiesEvent() {
    }

    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider,
                                     Block... blocks) {
        // No blocks does nothing here; NeoForge throws IllegalArgumentException.
        for (Block block : blocks) {
            capability.registerForBlock(block, provider);
        }
    }

    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability,
                                                                   BlockEntityType<BE> type,
                                                                   ICapabilityProvider<? super BE, C, T> provider) {
        capability.registerForBlockEntity(type, provider);
    }
}
