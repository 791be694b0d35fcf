// Stand-in for Minecraft's ServerPlayer (not the real class): only what this mod calls.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

/** A player logged into the server. */
public class ServerPlayer extends Player {
    /** Called after a menu was opened for a player; the start sets it to show the menu's screen. */
    public static Consumer<ServerPlayer> menuOpened = player -> { };
    /** The title of the menu opened last (the start's screen shows it). */
    @Nullable
    public Component openedMenuTitle;
    /** The extra data the server wrote when opening that menu (null without any), for the client's menu. */
    @Nullable
    public RegistryFriendlyByteBuf openedMenuData;

    public ServerGamePacketListenerImpl connection;
    public final MinecraftServer server;
    private int containerCounter;
    private boolean disconnected;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, BlockPos.ZERO, 0.0F, gameProfile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(server, this);
    }

    private final net.minecraft.server.PlayerAdvancements advancements = new net.minecraft.server.PlayerAdvancements();

    public net.minecraft.server.PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Switches his game mode; false when he already is in it. */
    public boolean setGameMode(GameType gameType) {
        if (this.gameType == gameType) {
            return false;
        }
        this.gameType = gameType;
        return true;
    }

    @Override
    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    public boolean hasDisconnected() {
        return disconnected;
    }

    /** Builds the provider's menu with the next container id and makes it the open one. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return openMenu(provider, (Consumer<RegistryFriendlyByteBuf>) null);
    }

    /** As {@link #openMenu(MenuProvider)}; {@code extraData} writes what the client's menu constructor reads. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        openedMenuTitle = provider.getDisplayName();
        openedMenuData = null;
        if (extraData != null) {
            openedMenuData = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            extraData.accept(openedMenuData);
        }
        menuOpened.accept(this);
        return OptionalInt.of(containerCounter);
    }
}
