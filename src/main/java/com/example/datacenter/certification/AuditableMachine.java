package com.example.datacenter.certification;

/** A machine a certification audit counts and inspects. */
public interface AuditableMachine extends ThermalMachine {
}
