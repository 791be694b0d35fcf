package com.example.datacenter.asic;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.MiningPolicy;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/** Mining container: the 12 rack slots (two rows of six), the player inventory, and the payout toggle (button 100). */
public class MiningContainerMenu extends AbstractContainerMenu {
    public static final int PAYOUT_TOGGLE_BUTTON = 100;
    public static final int PLAYER_INV_TOP = 138;
    private static final int RACK_SLOTS = MiningContainerBlockEntity.RACK_SLOTS;

    private final MiningContainerBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /** Server-side constructor. */
    public MiningContainerMenu(int containerId, Inventory playerInventory, MiningContainerBlockEntity blockEntity) {
        super(ModMenuTypes.MINING_CONTAINER.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;
        for (int i = 0; i < RACK_SLOTS; i++) {
            addSlot(new SlotItemHandler(blockEntity.getInventory(), i, 35 + (i % 6) * 18, 20 + (i / 6) * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, PLAYER_INV_TOP + 58));
        }
        addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public MiningContainerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    private static MiningContainerBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
        if (be instanceof MiningContainerBlockEntity container) return container;
        throw new IllegalStateException("No MiningContainerBlockEntity found at " + pos);
    }

    public MiningContainerBlockEntity getBlockEntity() { return blockEntity; }

    /** Toggles the clicking player's pool/solo choice, as the mining rig does. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id != PAYOUT_TOGGLE_BUTTON) return false;
        if (player.level() instanceof ServerLevel sl) {
            MiningPolicy.forPlayer(sl, player.getUUID()).toggle(MiningEra.currentDate(sl));
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < RACK_SLOTS) {
            if (!moveItemStackTo(stack, RACK_SLOTS, RACK_SLOTS + 36, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, RACK_SLOTS, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.MINING_CONTAINER.get());
    }
}
