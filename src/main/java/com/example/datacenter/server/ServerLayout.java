package com.example.datacenter.server;

/**
 * The fixed chest-slot map of a {@link ServerItem}: slot 0 is the mainboard, then 4 PSU, 2 CPU,
 * 20 GPU, 24 RAM, 12 storage, 4 fan and 4 riser slots (71 in all). Saved servers keep their parts
 * by these numbers, so they never change.
 */
public final class ServerLayout {

    /** Chest slots of a server, the mainboard slot included. */
    public static final int SLOTS = 71;

    private ServerLayout() {}

    public static int psuSlot(int i) { return 1 + i; }
    public static int cpuSlot(int i) { return 5 + i; }
    public static int gpuSlot(int i) { return 7 + i; }
    public static int ramSlot(int i) { return 27 + i; }
    public static int storageSlot(int i) { return 51 + i; }
    public static int fanSlot(int i) { return 63 + i; }
    public static int riserSlot(int i) { return 67 + i; }
}
