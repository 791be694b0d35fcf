package com.example.datacenter.asic;

import com.example.datacenter.mining.MiningAlgorithm;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * One ASIC (or FPGA) model: its hashrate per algorithm it can run (H/s), its power draw, and
 * whether it is water-cooled or can be reflashed to another algorithm.
 */
public record AsicSpec(Map<MiningAlgorithm, Long> hashrates, int powerDrawWatts, boolean liquidCooled,
                       boolean isProgrammable) {

    /** A fixed-function, air-cooled chip for one algorithm. */
    public static AsicSpec of(MiningAlgorithm algorithm, double hashrate, int powerDrawWatts) {
        return new AsicSpec(Map.of(algorithm, (long) hashrate), powerDrawWatts, false, false);
    }

    /** A water-cooled SHA-256 unit. */
    public static AsicSpec hydro(double hashrate, int powerDrawWatts) {
        return new AsicSpec(Map.of(MiningAlgorithm.SHA256, (long) hashrate), powerDrawWatts, true, false);
    }

    /** An FPGA board: reflashable between SHA-256 and Scrypt. */
    public static AsicSpec fpga(double sha256Hashrate, double scryptHashrate, int powerDrawWatts) {
        Map<MiningAlgorithm, Long> rates = new EnumMap<>(MiningAlgorithm.class);
        rates.put(MiningAlgorithm.SHA256, (long) sha256Hashrate);
        rates.put(MiningAlgorithm.SCRYPT, (long) scryptHashrate);
        return new AsicSpec(Map.copyOf(rates), powerDrawWatts, false, true);
    }

    /** The algorithms this model can mine. */
    public Collection<MiningAlgorithm> supportedAlgorithms() {
        return hashrates.keySet();
    }

    /** H/s on {@code algorithm}; 0 when the model can't run it. */
    public long hashrateFor(MiningAlgorithm algorithm) {
        return hashrates.getOrDefault(algorithm, 0L);
    }
}
