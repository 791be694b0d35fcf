package com.example.datacenter.rack;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The menu of a machine's block entity: the block entity, its level access, the player inventory
 * under the panel and shift-click between the two. Valid while the machine's block stands near;
 * shift-click moves nothing unless {@link #moveStack} is asked to.
 */
public abstract class MachineMenu<T extends BlockEntity> extends AbstractContainerMenu {
    protected final T blockEntity;
    protected final ContainerLevelAccess access;

    protected MachineMenu(MenuType<?> type, int containerId, T blockEntity) {
        this(type, containerId, blockEntity, blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL);
    }

    /** For a block without a block entity: only its position. */
    protected MachineMenu(MenuType<?> type, int containerId, ContainerLevelAccess access) {
        this(type, containerId, null, access);
    }

    private MachineMenu(MenuType<?> type, int containerId, @Nullable T blockEntity, ContainerLevelAccess access) {
        super(type, containerId);
        this.blockEntity = blockEntity;
        this.access = access;
    }

    /** The block entity of type {@code type} at the position the server wrote into {@code buf}. */
    protected static <B extends BlockEntity> B resolve(Inventory playerInventory, RegistryFriendlyByteBuf buf,
                                                       Class<B> type) {
        BlockPos pos = buf.readBlockPos();
        BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
        if (type.isInstance(be)) return type.cast(be);
        throw new IllegalStateException("No " + type.getSimpleName() + " found at " + pos);
    }

    public T getBlockEntity() {
        return blockEntity;
    }

    /** The player's three main rows from {@code top}, the hotbar 58 below it. */
    protected void addPlayerInventory(Inventory playerInventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, left + col * 18, top + 58));
        }
    }

    /**
     * Shift-click: the first {@code machineSlots} slots go to the player inventory after them, the
     * player's into slots {@code [0, intoEnd)}. Without machine slots, between main rows and hotbar.
     */
    protected ItemStack moveStack(int index, int machineSlots, int intoEnd) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved;
        if (machineSlots == 0) {
            moved = index < 27 ? moveItemStackTo(stack, 27, 36, false) : moveItemStackTo(stack, 0, 27, false);
        } else {
            moved = index < machineSlots ? moveItemStackTo(stack, machineSlots, machineSlots + 36, true)
                    : moveItemStackTo(stack, 0, intoEnd, false);
        }
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, blockEntity.getBlockState().getBlock());
    }
}
