package com.example.datacenter.network;

import com.example.datacenter.shop.ReorderMenu;
import com.example.datacenter.shop.ShopMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** The shop screen's Reorder action: the server swaps the open shop for the reorder menu. */
public record OpenReorderMenuPayload() implements CustomPacketPayload {
    public static final Type<OpenReorderMenuPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("datacenter", "open_reorder_menu"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenReorderMenuPayload> STREAM_CODEC =
        StreamCodec.unit(new OpenReorderMenuPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** Server side: only from a shop opened at its block, since reordering needs the block in reach. */
    public static void handle(OpenReorderMenuPayload payload, IPayloadContext context) {
        Player player = context.player();
        if (!(player.containerMenu instanceof ShopMenu shop) || shop.isRemote()) return;
        BlockPos pos = shop.getPos();
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ReorderMenu(id, inv, pos),
                Component.translatable("shop.reorder")), buf -> buf.writeBlockPos(pos));
    }
}
