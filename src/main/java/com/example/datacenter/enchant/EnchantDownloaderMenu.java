package com.example.datacenter.enchant;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Enchantment Downloader: the input slot (0) left of the list and the player inventory. Downloads
 * are started and cancelled with {@link com.example.datacenter.network.StartEnchantDownloadPayload}.
 */
public class EnchantDownloaderMenu extends MachineMenu<EnchantDownloaderBlockEntity> {
    public static final int PLAYER_INV_LEFT = 30;
    public static final int PLAYER_INV_TOP = 155;

    /** Server-side constructor. */
    public EnchantDownloaderMenu(int containerId, Inventory playerInventory, EnchantDownloaderBlockEntity blockEntity) {
        super(ModMenuTypes.ENCHANT_DOWNLOADER.get(), containerId, blockEntity);
        addSlot(new SlotItemHandler(blockEntity.getInventory(), 0, 17, 20));
        addPlayerInventory(playerInventory, PLAYER_INV_LEFT, PLAYER_INV_TOP);
        addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public EnchantDownloaderMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, EnchantDownloaderBlockEntity.class));
    }

    /** The item in the input slot. */
    public ItemStack getInputStack() {
        return slots.get(0).getItem();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return moveStack(index, 1, 1);
    }
}
