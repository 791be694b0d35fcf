package com.example.datacenter.component;

/** A mining-only GPU: it hashes, draws power and wears, but yields no compute in a rack. */
public class MiningGpuItem extends ProcessorItem {

    public MiningGpuItem(Properties properties, long computePerTick, int powerDrawPerTick, long hashesPerSecond,
                         long ethashHashesPerSecond, long kHeavyHashHashesPerSecond) {
        super(properties, ProcessorKind.GPU, computePerTick, powerDrawPerTick, hashesPerSecond,
                ethashHashesPerSecond, kHeavyHashHashesPerSecond);
    }

    @Override
    public boolean isGeneralPurpose() {
        return false;
    }
}
