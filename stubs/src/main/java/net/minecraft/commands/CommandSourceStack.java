// Stand-in for Minecraft's CommandSourceStack (not the real class): only what this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import javax.annotation.Nullable;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Who runs a command: the console (permission level 4, messages to stdout) or a player
 * (messages to the player's {@code sendSystemMessage}).
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    @Nullable
    private final Entity entity;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final boolean silent;

    /** The console source: overworld, permission level 4, no entity. */
    public CommandSourceStack(MinecraftServer server) {
        this(server, server.overworld(), null, 4, "Server", Component.literal("Server"), false);
    }

    /** A player's source with the given permission level. */
    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this(player.serverLevel().getServer(), player.serverLevel(), player, permissionLevel,
                player.getGameProfile().getName(), player.getDisplayName(), false);
    }

    private CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable Entity entity,
                               int permissionLevel, String textName, Component displayName, boolean silent) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.silent = silent;
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, level, entity, permissionLevel, textName, displayName, true);
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException(() -> "A player is required to run this command here");
    }

    /**
     * The broadcastToAdmins flag is ignored here. The real class also relays a successful message
     * to operators when the flag is set.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        if (!silent) deliver(message.get());
    }

    public void sendFailure(Component message) {
        if (!silent) deliver(message);
    }

    private void deliver(Component message) {
        if (entity instanceof Player player) {
            player.sendSystemMessage(message);
        } else {
            // The console source prints to standard output here, where the real server writes to
            // its log.
            System.out.println(message.getString());
        }
    }
}
