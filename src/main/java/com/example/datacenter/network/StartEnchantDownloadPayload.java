package com.example.datacenter.network;

import com.example.datacenter.enchant.EnchantDownloaderBlockEntity;
import com.example.datacenter.enchant.EnchantDownloaderMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → server: start downloading enchantment {@code enchantmentId} (its registry id) at
 * {@code level} onto the item in the downloader at {@code pos}. A level of 0 cancels the running
 * download (id 0 is a real enchantment, so the level tells).
 */
public record StartEnchantDownloadPayload(BlockPos pos, int enchantmentId, int level) implements CustomPacketPayload {
    public static final Type<StartEnchantDownloadPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("datacenter", "start_enchant_download"));

    public static final StreamCodec<ByteBuf, StartEnchantDownloadPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, StartEnchantDownloadPayload::pos,
            ByteBufCodecs.VAR_INT, StartEnchantDownloadPayload::enchantmentId,
            ByteBufCodecs.VAR_INT, StartEnchantDownloadPayload::level,
            StartEnchantDownloadPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** Server side: only for the player who has this downloader's menu open. */
    public static void handle(StartEnchantDownloadPayload payload, IPayloadContext context) {
        Player player = context.player();
        if (!(player.containerMenu instanceof EnchantDownloaderMenu menu)) return;
        EnchantDownloaderBlockEntity be = menu.getBlockEntity();
        if (!be.getBlockPos().equals(payload.pos()) || !menu.stillValid(player)) return;
        if (payload.level() <= 0) {
            be.cancelJob();
            return;
        }
        player.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(payload.enchantmentId())
                .ifPresent(holder -> be.startJob(holder, payload.level()));
    }
}
