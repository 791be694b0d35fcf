/*
 * Builds the Salvage Bench screen's slot layout and passes its buttons to the block entity. The
 * bench slots come first in menu order (part, paste, then six bin slots in a 3x2 grid), followed
 * by the player inventory and the data slots that sync job, progress and block reason. Button
 * clicks are handled on both sides, but only the server starts or cancels a job.
 */
package com.example.datacenter.lifecycle;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/** Salvage bench: part (0), paste (1), the output bin (2-7) and the player inventory; buttons start and cancel jobs. */
public class SalvageBenchMenu extends MachineMenu<SalvageBenchBlockEntity> {
    public static final int PLAYER_INV_TOP = 102;
    private static final int BENCH_SLOTS = SalvageBenchBlockEntity.SLOTS;

    public static final int SALVAGE_BUTTON = 0;
    public static final int REFURBISH_BUTTON = 1;
    public static final int CANCEL_BUTTON = 2;

    /** Server-side constructor. */
    public SalvageBenchMenu(int containerId, Inventory playerInventory, SalvageBenchBlockEntity blockEntity) {
        super(ModMenuTypes.SALVAGE_BENCH.get(), containerId, blockEntity);
        addSlot(new SlotItemHandler(blockEntity.getInventory(), SalvageBenchBlockEntity.PART_SLOT, 17, 26));
        addSlot(new SlotItemHandler(blockEntity.getInventory(), SalvageBenchBlockEntity.PASTE_SLOT, 17, 56));
        // Bin slot i sits at column i % 3 and row i / 3, 18 pixels apart: i = 4 lands at x 134, y
        // 44.
        for (int i = 0; i < BENCH_SLOTS - SalvageBenchBlockEntity.BIN_START; i++) {
            addSlot(new SlotItemHandler(blockEntity.getInventory(), SalvageBenchBlockEntity.BIN_START + i,
                    116 + (i % 3) * 18, 26 + (i / 3) * 18));
        }
        addPlayerInventory(playerInventory, 8, PLAYER_INV_TOP);
        addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public SalvageBenchMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, SalvageBenchBlockEntity.class));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Cancel returns true on both sides so the click counts as handled; the state changes only
        // on the server.
        if (id == CANCEL_BUTTON) {
            if (!player.level().isClientSide) blockEntity.cancelJob();
            return true;
        }
        // Ids other than the three buttons return false and change nothing.
        if (id != SALVAGE_BUTTON && id != REFURBISH_BUTTON) return false;
        if (!player.level().isClientSide) {
            // The result of startJob is not used, so a start the bench refuses still returns true.
            blockEntity.startJob(id == SALVAGE_BUTTON ? SalvageBenchBlockEntity.JOB_SALVAGE
                    : SalvageBenchBlockEntity.JOB_REFURBISH);
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return moveStack(index, BENCH_SLOTS, SalvageBenchBlockEntity.BIN_START);
    }
}
