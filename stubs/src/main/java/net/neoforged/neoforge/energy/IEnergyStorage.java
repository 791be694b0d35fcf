// Stand-in for NeoForge's IEnergyStorage (not the real class): only what this mod calls.
package net.neoforged.neoforge.energy;

/** Something that stores FE and lets it in or out. */
public interface IEnergyStorage {
    /** Adds up to {@code toReceive}; returns what was (or, simulated, would be) taken in. */
    int receiveEnergy(int toReceive, boolean simulate);

    /** Takes out up to {@code toExtract}; returns what was (or, simulated, would be) taken out. */
    int extractEnergy(int toExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
