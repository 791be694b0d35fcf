package com.example.datacenter.rack;

import com.example.datacenter.component.FanItem;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A rack's fan bay: four slots, each of which accepts a single
 * {@link FanItem}. Every content change fires {@code onChange}.
 */
public class FanBayInventory extends ItemStackHandler {

    /** Number of fan slots. */
    public static final int SLOT_COUNT = 4;

    private final Runnable onChange;

    /**
     * onChange runs on every slot change, so it must not be null.
     */
    public FanBayInventory(Runnable onChange) {
        super(SLOT_COUNT);
        this.onChange = onChange;
    }

    /**
     * This caps every slot at one item, even if a FanItem stack is larger.
     */
    @Override
    public int getSlotLimit(int slot) {
        // One fan per slot.
        return 1;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return stack.getItem() instanceof FanItem;
    }

    @Override
    protected void onContentsChanged(int slot) {
        this.onChange.run();
    }

    /** Sum of the rated airflow of every installed fan. */
    public float totalCfm() {
        float total = 0.0f;
        for (int i = 0; i < this.getSlots(); i++) {
            // Empty or non-fan stacks fail this check and add nothing. An empty bay gives 0.
            if (this.getStackInSlot(i).getItem() instanceof FanItem fanItem) {
                total += fanItem.getAirflowCfm();
            }
        }
        return total;
    }
}
