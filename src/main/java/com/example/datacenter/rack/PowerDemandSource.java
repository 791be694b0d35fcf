package com.example.datacenter.rack;

/** A machine that reports how much power its processors asked for last tick. */
public interface PowerDemandSource {
    /** Last tick's total power demand in FE/t. */
    int getLastPowerDemand();
}
