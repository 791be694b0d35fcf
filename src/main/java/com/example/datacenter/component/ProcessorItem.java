package com.example.datacenter.component;

import net.minecraft.world.item.Item;

/**
 * A CPU or GPU. Carries its compute (bytes per tick), its power draw in watts, its hashrates
 * (SHA-256, Ethash, kHeavyHash, in hashes per second) and, for CPUs, its socket. Datacenter-grade
 * parts also carry a stability bonus and a memory-bandwidth multiplier.
 */
public class ProcessorItem extends Item {

    private final ProcessorKind kind;
    private final long computePerTick;
    private final int powerDrawPerTick;
    private final long hashesPerSecond;
    private final long ethashHashesPerSecond;
    private final long kHeavyHashHashesPerSecond;
    /** Null for GPUs. */
    private final Socket socket;
    private final float stabilityBonus;
    private final float memoryBandwidthMultiplier;
    private final boolean datacenterGrade;

    /** A desktop CPU: no kHeavyHash, no stability bonus. */
    public ProcessorItem(Properties properties, ProcessorKind kind, long computePerTick, int powerDrawPerTick,
                         long hashesPerSecond, long ethashHashesPerSecond, Socket socket) {
        this(properties, kind, computePerTick, powerDrawPerTick, hashesPerSecond, ethashHashesPerSecond, 0L,
                socket, 0f, 1f, false);
    }

    /** A consumer GPU: no socket, no stability bonus. */
    public ProcessorItem(Properties properties, ProcessorKind kind, long computePerTick, int powerDrawPerTick,
                         long hashesPerSecond, long ethashHashesPerSecond, long kHeavyHashHashesPerSecond) {
        this(properties, kind, computePerTick, powerDrawPerTick, hashesPerSecond, ethashHashesPerSecond,
                kHeavyHashHashesPerSecond, null, 0f, 1f, false);
    }

    /** A datacenter-grade part with a stability bonus. */
    public ProcessorItem(Properties properties, ProcessorKind kind, long computePerTick, int powerDrawPerTick,
                         long hashesPerSecond, long ethashHashesPerSecond, long kHeavyHashHashesPerSecond,
                         Socket socket, float stabilityBonus) {
        this(properties, kind, computePerTick, powerDrawPerTick, hashesPerSecond, ethashHashesPerSecond,
                kHeavyHashHashesPerSecond, socket, stabilityBonus, 1f, true);
    }

    /** A datacenter-grade part with a stability bonus and a memory-bandwidth multiplier. */
    public ProcessorItem(Properties properties, ProcessorKind kind, long computePerTick, int powerDrawPerTick,
                         long hashesPerSecond, long ethashHashesPerSecond, long kHeavyHashHashesPerSecond,
                         Socket socket, float stabilityBonus, float memoryBandwidthMultiplier) {
        this(properties, kind, computePerTick, powerDrawPerTick, hashesPerSecond, ethashHashesPerSecond,
                kHeavyHashHashesPerSecond, socket, stabilityBonus, memoryBandwidthMultiplier, true);
    }

    private ProcessorItem(Properties properties, ProcessorKind kind, long computePerTick, int powerDrawPerTick,
                          long hashesPerSecond, long ethashHashesPerSecond, long kHeavyHashHashesPerSecond,
                          Socket socket, float stabilityBonus, float memoryBandwidthMultiplier,
                          boolean datacenterGrade) {
        super(properties);
        this.kind = kind;
        this.computePerTick = computePerTick;
        this.powerDrawPerTick = powerDrawPerTick;
        this.hashesPerSecond = hashesPerSecond;
        this.ethashHashesPerSecond = ethashHashesPerSecond;
        this.kHeavyHashHashesPerSecond = kHeavyHashHashesPerSecond;
        this.socket = socket;
        this.stabilityBonus = stabilityBonus;
        this.memoryBandwidthMultiplier = memoryBandwidthMultiplier;
        this.datacenterGrade = datacenterGrade;
    }

    public ProcessorKind getKind() { return kind; }
    /** Compute in bytes per tick. */
    public long getComputePerTick() { return computePerTick; }
    /** Power draw in watts. */
    public int getPowerDrawPerTick() { return powerDrawPerTick; }
    /** SHA-256 hashrate. */
    public long getHashesPerSecond() { return hashesPerSecond; }
    public long getEthashHashesPerSecond() { return ethashHashesPerSecond; }
    public long getKHeavyHashHashesPerSecond() { return kHeavyHashHashesPerSecond; }
    /** The CPU socket; null for GPUs. */
    public Socket getSocket() { return socket; }
    /** Lowers the crash chance; 0 for consumer parts. */
    public float getStabilityBonus() { return stabilityBonus; }
    /** Multiplies the compute; 1 unless the part has faster memory. */
    public float getMemoryBandwidthMultiplier() { return memoryBandwidthMultiplier; }
    /** True for server CPUs and datacenter GPUs. */
    public boolean isDatacenterGrade() { return datacenterGrade; }

    /** Whether this part yields compute; mining-only cards don't. */
    public boolean isGeneralPurpose() {
        return true;
    }
}
