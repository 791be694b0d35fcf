package com.example.datacenter.wallet;

/** A machine that belongs to someone and pays into, or bills, his wallet. */
public interface OwnedMachine {
    MachineOwner getOwner();
}
