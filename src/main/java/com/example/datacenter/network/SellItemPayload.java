/*
 * Handles the sell screen's request to sell one item from a slot of the player's own inventory.
 * The codec carries only the slot index. The handler works only while a local (non-remote) shop
 * menu is open and the slot holds an item the catalog buys back. It then prices one unit, removes
 * it from the stack and credits the wallet. Finally it pushes the changed inventory slots to the
 * client and sends a receipt of kind 1 (sold).
 */
package com.example.datacenter.network;

import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopMenu;
import com.example.datacenter.shop.ShopPricing;
import com.example.datacenter.wallet.Wallet;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** The sell screen's Sell button: sells one item from a player-inventory slot back to the shop. */
public record SellItemPayload(int slot) implements CustomPacketPayload {
    public static final Type<SellItemPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("datacenter", "sell_item"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SellItemPayload> STREAM_CODEC =
        StreamCodec.composite(ByteBufCodecs.VAR_INT, SellItemPayload::slot, SellItemPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** Server side: pays the item's sell-back price (the price the screen shows) into the wallet. */
    public static void handle(SellItemPayload payload, IPayloadContext context) {
        // A non-server player, any other open menu or a remote shop drops the packet silently, so
        // selling only works at the shop block itself.
        if (!(context.player() instanceof ServerPlayer player)
                || !(player.containerMenu instanceof ShopMenu shop) || shop.isRemote()) return;
        Inventory inventory = player.getInventory();
        // The index comes from the client, so anything below zero or at or past the inventory size
        // is rejected before getItem is called.
        if (payload.slot() < 0 || payload.slot() >= inventory.getContainerSize()) return;
        ItemStack stack = inventory.getItem(payload.slot());
        if (stack.isEmpty()) return;
        Optional<ShopEntry> entry = ShopCatalog.findSellableEntryFor(stack.getItem());
        if (entry.isEmpty()) return;
        // The price is computed from the stack before it is shrunk, so it reflects the item as it
        // was sold.
        long cents = ShopPricing.sellBackPriceUsdCents(entry.get(), stack, player.level());
        // Taken before any change so that sendChanged can compare against it and send only the
        // slots that differ.
        List<ItemStack> before = InventorySync.snapshot(inventory);
        // Captured before shrink because shrinking the last item leaves an empty stack, whose
        // getItem is air, and the receipt must still name the sold item.
        Item item = stack.getItem();
        stack.shrink(1);
        Wallet.of(player).addUsdCents(cents);
        InventorySync.sendChanged(player, before);
        // Kind 1 marks a sale; count 1 and the total cents match the single unit sold above.
        NetworkHandler.sendReceipt(player, 1, item, 1, cents);
    }
}
