package com.example.datacenter.cable;

/** A machine that consumes compute from the network. */
public interface ComputeSink {
    /** How many shares of the network's compute it wants this tick; 0 = none. */
    int activeDemandUnits();
}
