package com.example.datacenter.lifecycle;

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

/** Salvage bench: part (0), paste (1), the output bin (2-7) and the player inventory; buttons start and cancel jobs. */
public class SalvageBenchMenu extends AbstractContainerMenu {
    public static final int PLAYER_INV_TOP = 102;
    private static final int BENCH_SLOTS = SalvageBenchBlockEntity.SLOTS;

    public static final int SALVAGE_BUTTON = 0;
    public static final int REFURBISH_BUTTON = 1;
    public static final int CANCEL_BUTTON = 2;

    private final SalvageBenchBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /** Server-side constructor. */
    public SalvageBenchMenu(int containerId, Inventory playerInventory, SalvageBenchBlockEntity blockEntity) {
        super(ModMenuTypes.SALVAGE_BENCH.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;
        addSlot(new SlotItemHandler(blockEntity.getInventory(), SalvageBenchBlockEntity.PART_SLOT, 17, 26));
        addSlot(new SlotItemHandler(blockEntity.getInventory(), SalvageBenchBlockEntity.PASTE_SLOT, 17, 56));
        for (int i = 0; i < BENCH_SLOTS - SalvageBenchBlockEntity.BIN_START; i++) {
            addSlot(new SlotItemHandler(blockEntity.getInventory(), SalvageBenchBlockEntity.BIN_START + i,
                    116 + (i % 3) * 18, 26 + (i / 3) * 18));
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
    public SalvageBenchMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    private static SalvageBenchBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
        if (be instanceof SalvageBenchBlockEntity bench) return bench;
        throw new IllegalStateException("No SalvageBenchBlockEntity found at " + pos);
    }

    public SalvageBenchBlockEntity getBlockEntity() { return blockEntity; }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == CANCEL_BUTTON) {
            if (!player.level().isClientSide) blockEntity.cancelJob();
            return true;
        }
        if (id != SALVAGE_BUTTON && id != REFURBISH_BUTTON) return false;
        if (!player.level().isClientSide) {
            blockEntity.startJob(id == SALVAGE_BUTTON ? SalvageBenchBlockEntity.JOB_SALVAGE
                    : SalvageBenchBlockEntity.JOB_REFURBISH);
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < BENCH_SLOTS) {
            if (!moveItemStackTo(stack, BENCH_SLOTS, BENCH_SLOTS + 36, true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 0, SalvageBenchBlockEntity.BIN_START, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.SALVAGE_BENCH.get());
    }
}
