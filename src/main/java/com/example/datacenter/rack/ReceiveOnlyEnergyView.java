/*
 * Wraps another energy storage so that charging passes straight through, while extraction always
 * yields zero and is reported as unavailable; the stored and capacity figures come from the
 * wrapped storage.
 */
package com.example.datacenter.rack;

import net.neoforged.neoforge.energy.IEnergyStorage;

/** Exposes a machine's buffer to cables for charging only: nothing can be pulled out. */
public class ReceiveOnlyEnergyView implements IEnergyStorage {
    private final IEnergyStorage inner;

    public ReceiveOnlyEnergyView(IEnergyStorage inner) {
        this.inner = inner;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        return inner.receiveEnergy(maxReceive, simulate);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        // Refuses every request, whatever the amount or simulate flag, so cables cannot drain the
        // wrapped buffer through this view.
        return 0;
    }

    @Override
    public int getEnergyStored() {
        return inner.getEnergyStored();
    }

    @Override
    public int getMaxEnergyStored() {
        return inner.getMaxEnergyStored();
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public boolean canReceive() {
        return inner.canReceive();
    }
}
