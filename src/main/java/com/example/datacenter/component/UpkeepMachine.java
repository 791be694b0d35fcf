package com.example.datacenter.component;

/**
 * A machine with an {@link Upkeep}.
 */
public interface UpkeepMachine {

    /**
     * The machine's Upkeep, holding its care and skill stamps and the memoized discount.
     */
    Upkeep getUpkeep();

    /** The current discount packed into one int ({@link Reliability.Discount#pack()}). */
    int upkeepPacked();
}
