package com.example.datacenter.certification;

import com.example.datacenter.rack.RackThermalSimulation;

/** A machine with a heat model: it can be cleaned and audited. */
public interface ThermalMachine {
    RackThermalSimulation getThermal();
}
