package com.example.datacenter.registry;

import com.example.datacenter.wallet.OwnerMessages;
import com.example.datacenter.wallet.WalletOwners;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Awards the mod's advancements ({@code datacenter:<path>}) to the players of an owner. */
public final class ModAdvancements {

    private ModAdvancements() {
    }

    /** Awards the advancement to the owner of the machine at {@code pos}. */
    public static void awardAt(ServerLevel level, BlockPos pos, String path) {
        awardTo(level.getServer(), OwnerMessages.ownerOf(level, pos), path);
    }

    /** Awards the advancement to every online player of the owner key; nothing without an owner. */
    public static void awardTo(MinecraftServer server, @Nullable UUID owner, String path) {
        if (owner == null) return;
        AdvancementHolder advancement = server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("datacenter", path));
        if (advancement == null) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!Objects.equals(WalletOwners.keyFor(server.overworld(), player.getUUID()), owner)) continue;
            AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
            for (String criterion : progress.getRemainingCriteria()) {
                player.getAdvancements().award(advancement, criterion);
            }
        }
    }
}
