package com.example.datacenter.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * What a shop action did, for the receipt line in the shop header: kind 0 bought, 1 sold,
 * 2 reordered; {@code itemId} is the item's registry id, {@code cents} the total.
 */
public record ShopReceiptPayload(int kind, int itemId, int count, long cents) implements CustomPacketPayload {
    public static final Type<ShopReceiptPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("datacenter", "shop_receipt"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ShopReceiptPayload> STREAM_CODEC =
        StreamCodec.composite(ByteBufCodecs.VAR_INT, ShopReceiptPayload::kind,
            ByteBufCodecs.VAR_INT, ShopReceiptPayload::itemId,
            ByteBufCodecs.VAR_INT, ShopReceiptPayload::count,
            ByteBufCodecs.VAR_LONG, ShopReceiptPayload::cents,
            ShopReceiptPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
