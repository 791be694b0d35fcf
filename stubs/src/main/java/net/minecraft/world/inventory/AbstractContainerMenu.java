// Stand-in for Minecraft's AbstractContainerMenu (not the real class): only what this mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** A menu: a list of slots, a few shown ints and the stack held on the cursor. */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            addDataSlot(DataSlot.forContainer(data, i));
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public void setItem(int slotIndex, int stateId, ItemStack stack) {
        // The stateId argument is ignored here; Minecraft's menu stores it as its current state
        // id.
        getSlot(slotIndex).set(stack);
    }

    public void setData(int index, int value) {
        dataSlots.get(index).set(value);
    }

    /** A click on a slot: a shift-click moves the stack across, a click picks up, puts down or swaps. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        Slot slot = slots.get(slotId);
        ItemStack carried = getCarried();
        ItemStack here = slot.getItem();
        // Only shift-clicks and plain clicks on a slot are handled here. Minecraft's menu also
        // handles dragging, hotbar swaps, throwing, cloning, double-click collecting and clicks
        // outside the window. It also repeats a quick move for as long as the slot still holds the
        // same item.
        if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
        } else if (carried.isEmpty()) {
            setCarried(slot.safeTake(button == 0 ? here.getCount() : (here.getCount() + 1) / 2, Integer.MAX_VALUE, player));
        } else if (here.isEmpty() || ItemStack.isSameItemSameComponents(here, carried)) {
            setCarried(slot.safeInsert(carried, button == 0 ? carried.getCount() : 1));
        } else if (slot.mayPlace(carried) && slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
            slot.set(carried);
            setCarried(here);
        }
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.canInteractWithBlock(pos, 4.0), true);
    }

    /**
     * Empty here; Minecraft's menu sends changed slots and data values to its listeners.
     */
    public void broadcastChanges() {
    }

    /** Stand-in: the data slots' values, which the start's sync copies into the client's menu. */
    public int[] getDataValues() {
        return dataSlots.stream().mapToInt(DataSlot::get).toArray();
    }

    /** Closing: the cursor stack goes back to the player. */
    public void removed(Player player) {
        // Any player gets the cursor stack back here; Minecraft's menu does this only for a server
        // player.
        if (!carried.isEmpty()) {
            dropOrPlaceInInventory(player, carried);
            carried = ItemStack.EMPTY;
        }
    }

    private static void dropOrPlaceInInventory(Player player, ItemStack stack) {
        boolean gone = !player.isAlive() || player instanceof ServerPlayer sp && sp.hasDisconnected();
        if (gone) {
            player.drop(stack, false);
        } else {
            player.getInventory().placeItemBackInInventory(stack);
        }
    }

    /** Hands everything in {@code container} back to the player. */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) {
                dropOrPlaceInInventory(player, stack);
            }
        }
    }

    /**
     * Moves {@code stack} into the slots {@code [start, end)}: first onto matching stacks, then
     * into the first empty slot that takes it. Returns whether anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.isEmpty() && (reverse ? i >= start : i < end)) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (!here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int total = here.getCount() + stack.getCount();
                    int max = slot.getMaxStackSize(here);
                    if (total <= max) {
                        stack.setCount(0);
                        here.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (here.getCount() < max) {
                        stack.shrink(max - here.getCount());
                        here.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
