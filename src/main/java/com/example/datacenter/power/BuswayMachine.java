package com.example.datacenter.power;

import net.neoforged.neoforge.energy.EnergyStorage;

/** A machine on a busway: its buffer is shared with the touching machines of its family. */
public interface BuswayMachine {
    /** Machines share power only within their family. */
    enum Family {
        RACK
    }

    EnergyStorage getEnergyStorage();

    Family busFamily();
}
