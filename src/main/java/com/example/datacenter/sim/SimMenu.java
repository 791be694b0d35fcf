package com.example.datacenter.sim;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The menu every simulator shares: its 9 take-only output slots (3×3), the player inventory
 * and the simulator's synced data (slots 0-3 = progress bytes).
 */
public class SimMenu extends AbstractContainerMenu {
    public static final int OUTPUT_SLOTS = 9;
    public static final int PLAYER_INV_TOP = 84;

    private final BlockEntity machine;
    private final ContainerLevelAccess access;

    protected SimMenu(MenuType<?> type, int containerId, Inventory playerInventory, BlockEntity machine,
                      IItemHandler outputs, ContainerData data) {
        super(type, containerId);
        this.machine = machine;
        this.access = machine.getLevel() != null
                ? ContainerLevelAccess.create(machine.getLevel(), machine.getBlockPos())
                : ContainerLevelAccess.NULL;
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            addSlot(new SlotItemHandler(outputs, i, 62 + (i % 3) * 18, 17 + (i / 3) * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, PLAYER_INV_TOP + 58));
        }
        addDataSlots(data);
    }

    /** The simulator of type {@code type} at the position the server wrote into {@code buf}. */
    protected static <T extends BlockEntity> T resolve(Inventory playerInventory, RegistryFriendlyByteBuf buf,
                                                       Class<T> type) {
        BlockPos pos = buf.readBlockPos();
        BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
        if (type.isInstance(be)) return type.cast(be);
        throw new IllegalStateException("No " + type.getSimpleName() + " found at " + pos);
    }

    /** Outputs go to the player; nothing goes into the outputs. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (index >= OUTPUT_SLOTS || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        ItemStack moving = stack.copy();
        if (!moveItemStackTo(moving, OUTPUT_SLOTS, OUTPUT_SLOTS + 36, true)) return ItemStack.EMPTY;
        slot.remove(original.getCount() - moving.getCount());
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, machine.getBlockState().getBlock());
    }
}
