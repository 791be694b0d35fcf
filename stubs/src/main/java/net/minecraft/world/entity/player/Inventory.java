// Stand-in for Minecraft's Inventory (not the real class): only what this mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A player's inventory: 36 main slots (0-8 the hotbar), then 4 armor slots (36-39) and the
 * offhand (40).
 */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private static final int SELECTION_SIZE = 9;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        if (slot < 0) {
            return ItemStack.EMPTY;
        }
        if (slot < items.size()) {
            return items.get(slot);
        }
        slot -= items.size();
        if (slot < armor.size()) {
            return armor.get(slot);
        }
        slot -= armor.size();
        return slot < offhand.size() ? offhand.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 0) {
            return;
        }
        if (slot < items.size()) {
            items.set(slot, stack);
            return;
        }
        slot -= items.size();
        if (slot < armor.size()) {
            armor.set(slot, stack);
            return;
        }
        slot -= armor.size();
        if (slot < offhand.size()) {
            offhand.set(slot, stack);
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.split(amount);
        if (stack.isEmpty()) {
            setItem(slot, ItemStack.EMPTY);
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /**
     * Empty here; Minecraft's Inventory increments a change counter on every call.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < getContainerSize(); i++) {
            setItem(i, ItemStack.EMPTY);
        }
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    private int maxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    private boolean hasRemainingSpaceForItem(ItemStack here, ItemStack stack) {
        return !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack) && here.isStackable()
                && here.getCount() < maxStackSize(here);
    }

    /** The selected slot, the offhand, then the main slots: the first that can take more of {@code stack}. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) {
            return selected;
        }
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) {
            return SLOT_OFFHAND;
        }
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    /** Moves as much of {@code stack} as fits into {@code slot}. */
    private void addTo(int slot, ItemStack stack) {
        ItemStack here = getItem(slot);
        if (here.isEmpty()) {
            int moved = Math.min(stack.getCount(), maxStackSize(stack));
            setItem(slot, stack.copyWithCount(moved));
            stack.shrink(moved);
        } else {
            int moved = Math.min(stack.getCount(), maxStackSize(here) - here.getCount());
            here.grow(moved);
            stack.shrink(moved);
        }
    }

    private void addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) {
            slot = getFreeSlot();
        }
        if (slot != -1) {
            addTo(slot, stack);
        }
    }

    /**
     * Puts {@code stack} in, shrinking it by what went in. True when all of it went in (or the last
     * try still took some); what is left stays in {@code stack}.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before;
        do {
            before = stack.getCount();
            addResource(stack);
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.isCreative()) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    /** Puts {@code stack} in wherever it fits; what doesn't fit is dropped at the player. */
    public void placeItemBackInInventory(ItemStack stack) {
        while (!stack.isEmpty()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot == -1) {
                slot = getFreeSlot();
            }
            if (slot == -1) {
                player.drop(stack, false);
                return;
            }
            addTo(slot, stack);
        }
    }
}
