package com.example.datacenter.staff;

import com.example.datacenter.rack.BladeCabinet;
import com.example.datacenter.wallet.OwnedMachine;

/**
 * A {@link BladeCabinet} with an owner that carries a {@link ServiceContract}.
 */
public interface ServiceContractMachine extends BladeCabinet, OwnedMachine {

    /**
     * Must return the same instance on each call. covers() reads it twice, and billing state lives
     * in its fields.
     */
    ServiceContract getServiceContract();

    /**
     * Contract state bits for the client screen:
     * bit 0-1 = {@link ServiceContract#stateOf(int)},
     * bit 2-9 = capped server count via {@link ServiceContract#serversOf(int)}.
     */
    int serviceContractStatus();

    /**
     * An int, while ServiceContract.feePerServerCents() is a long.
     */
    int serviceContractFee();
}
