package com.example.datacenter.wallet;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Messages for the owner of a machine: every online player of his owner key. */
public final class OwnerMessages {
    /** Who hears about a machine nobody owns: players within this many blocks. */
    private static final double NEARBY = 32.0;

    private OwnerMessages() {
    }

    /** The owner key of the machine at {@code pos}; null when there is none or it is unowned. */
    @Nullable
    public static UUID ownerOf(ServerLevel level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        return be instanceof OwnedMachine machine ? machine.getOwner().key(level) : null;
    }

    /** Tells the machine's owner; without an owner, the players near it. */
    public static void aboutMachine(ServerLevel level, BlockPos pos, Component message) {
        UUID owner = ownerOf(level, pos);
        if (owner != null) {
            toOwner(level.getServer(), owner, message);
            return;
        }
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= NEARBY * NEARBY) {
                player.sendSystemMessage(message);
            }
        }
    }

    /** Tells every online player whose owner key is {@code ownerKey}; null tells nobody. */
    public static void toOwner(MinecraftServer server, @Nullable UUID ownerKey, Component message) {
        if (ownerKey == null) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (ownerKey.equals(WalletOwners.keyFor(player.serverLevel(), player.getUUID()))) {
                player.sendSystemMessage(message);
            }
        }
    }
}
