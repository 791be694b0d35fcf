package com.example.datacenter.util;

/**
 * Splits values into 16-bit chunks for container-data sync, which sends each slot as a short.
 * Unpacking masks every chunk, so sign-extended shorts from the client round-trip exactly.
 */
public final class SyncPacking {

    private SyncPacking() {}

    /** Chunk 0..3 of a long, lowest first. */
    public static int packLongChunk(long value, int chunk) {
        return (int) ((value >>> (16 * chunk)) & 0xFFFF);
    }

    public static long unpackLong(int c0, int c1, int c2, int c3) {
        return (c0 & 0xFFFFL) | (c1 & 0xFFFFL) << 16 | (c2 & 0xFFFFL) << 32 | (c3 & 0xFFFFL) << 48;
    }

    /** Chunk 0..1 of an int, lowest first. */
    public static int packIntChunk(int value, int chunk) {
        return (value >>> (16 * chunk)) & 0xFFFF;
    }

    public static int unpackInt(int c0, int c1) {
        return (c0 & 0xFFFF) | (c1 & 0xFFFF) << 16;
    }
}
