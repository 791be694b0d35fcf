package com.example.datacenter.enchant;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Enchantment Downloader: the input slot (0) left of the list and the player inventory. Downloads
 * are started and cancelled with {@link com.example.datacenter.network.StartEnchantDownloadPayload}.
 */
public class EnchantDownloaderMenu extends AbstractContainerMenu {
    public static final int PLAYER_INV_LEFT = 30;
    public static final int PLAYER_INV_TOP = 155;

    private final EnchantDownloaderBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /** Server-side constructor. */
    public EnchantDownloaderMenu(int containerId, Inventory playerInventory, EnchantDownloaderBlockEntity blockEntity) {
        super(ModMenuTypes.ENCHANT_DOWNLOADER.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;
        addSlot(new SlotItemHandler(blockEntity.getInventory(), 0, 17, 20));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9,
                        PLAYER_INV_LEFT + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, PLAYER_INV_LEFT + col * 18, PLAYER_INV_TOP + 58));
        }
        addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public EnchantDownloaderMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    private static EnchantDownloaderBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
        if (be instanceof EnchantDownloaderBlockEntity downloader) return downloader;
        throw new IllegalStateException("No EnchantDownloaderBlockEntity found at " + pos);
    }

    public EnchantDownloaderBlockEntity getBlockEntity() { return blockEntity; }

    /** The item in the input slot. */
    public ItemStack getInputStack() {
        return slots.get(0).getItem();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index == 0) {
            if (!moveItemStackTo(stack, 1, 37, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, 1, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.ENCHANT_DOWNLOADER.get());
    }
}
