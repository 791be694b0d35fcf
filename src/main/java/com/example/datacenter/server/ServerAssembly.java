package com.example.datacenter.server;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RiserKitItem;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/** How an assembled server's parts work together: risers feeding GPU slots, board supply. */
public final class ServerAssembly {

    private ServerAssembly() {}

    /** GPU slots that run: the board's native slots plus what the working riser kits feed. */
    public static int poweredGpuSlots(ItemContainerContents contents, MainboardItem board) {
        int kits = 0;
        for (int i = 0; i < Math.min(4, board.getRiserKitSlots()); i++) {
            int slot = ServerLayout.riserSlot(i);
            ItemStack kit = slot < contents.getSlots() ? contents.getStackInSlot(slot) : ItemStack.EMPTY;
            if (kit.getItem() instanceof RiserKitItem && !ComponentCondition.isDefective(kit)) kits++;
        }
        return Math.min(20, board.gpuSlotsWithRisers(kits));
    }

    /** Whether one of the PSUs powers the board itself; 12 V-only units can't. */
    public static boolean hasBoardSupply(List<PsuItem> psus) {
        for (PsuItem psu : psus) {
            if (!psu.isTwelveVoltOnly()) return true;
        }
        return false;
    }
}
