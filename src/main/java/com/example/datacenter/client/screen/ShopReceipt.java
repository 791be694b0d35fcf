package com.example.datacenter.client.screen;

import com.example.datacenter.network.ShopReceiptPayload;
import com.example.datacenter.network.ShopRefusalPayload;
import com.example.datacenter.util.UsdFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;

/**
 * The client's pending shop receipt — a purchase/sale/refusal message shown
 * briefly in the shop header. Being held here rather than in a screen or
 * menu, it renders on whichever shop screen is open.
 */
public final class ShopReceipt {
    /**
     * Three seconds per message.
     */
    private static final long SHOW_MILLIS = 3_000L;

    /**
     * Static, so there is one slot for the whole client: each new receipt or refusal replaces the
     * previous one and restarts the timer.
     */
    private static String text;
    private static long expiresAt;

    private ShopReceipt() {
    }

    public static void show(ShopReceiptPayload payload) {
        Item item = BuiltInRegistries.ITEM.byId(payload.itemId());
        String name = Component.translatable(item.getDescriptionId()).getString();
        // A single item shows just its name; larger counts are prefixed, for example "3x ".
        String amount = payload.count() > 1 ? payload.count() + "x " + name : name;
        // kind 1 = sold, 2 = reordered, anything else = bought
        String verb = switch (payload.kind()) {
            case 1 ->
                    Component.translatable("gui.datacenter.receipt.sold").getString();
            case 2 ->
                    Component.translatable("gui.datacenter.receipt.reordered").getString();
            default -> Component.translatable("gui.datacenter.receipt.bought").getString();
        };
        // Only a sale adds money; purchases and reorders show a minus sign.
        String sign = payload.kind() == 1 ? "+" : "-";
        text = verb + ": " + amount + "  " + sign + UsdFormat.format(payload.cents());
        expiresAt = System.currentTimeMillis() + SHOW_MILLIS;
        Minecraft mc = Minecraft.getInstance();
        // The sound is skipped when no sound manager exists; the text is still set.
        if (mc.getSoundManager() != null) {
            mc.getSoundManager().play(SimpleSoundInstance.forUI(
                    SoundEvents.VILLAGER_YES, 1.0f, 0.9f));
        }
    }

    /** A refusal takes the slot too. */
    public static void showRefusal(String reason) {
        // A keyed reason translates here, on the player's client.
        text = ShopRefusalPayload.isKeyed(reason)
                ? ShopRefusalPayload.toComponent(reason).getString()
                : reason;
        expiresAt = System.currentTimeMillis() + SHOW_MILLIS;
        Minecraft mc = Minecraft.getInstance();
        if (mc.getSoundManager() != null) {
            mc.getSoundManager().play(SimpleSoundInstance.forUI(
                    SoundEvents.VILLAGER_NO, 1.0f, 0.9f));
        }
    }

    /** The message to draw, or null once expired (the header then idles). */
    public static String current() {
        // Before the first message text is null; an expired text stays stored but is no longer
        // returned.
        return text != null && System.currentTimeMillis() < expiresAt ? text : null;
    }
}
