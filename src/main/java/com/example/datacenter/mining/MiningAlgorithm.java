package com.example.datacenter.mining;

/**
 * The proof-of-work (or proof-of-space) a chain is mined with. The ordinals are the rig's
 * menu button ids, so constants are only ever appended.
 */
public enum MiningAlgorithm {
    SHA256("SHA-256 (Bitcoin)"),
    SCRYPT("Scrypt (Litecoin)"),
    ETHASH("Ethash (Ethereum)"),
    KHEAVYHASH("kHeavyHash (Kaspa)"),
    CHIA("Proof of Space (Chia)"),
    RANDOMX("RandomX (Monero)"),
    EQUIHASH("Equihash (Zcash)"),
    KAWPOW("KawPow (Ravencoin)"),
    AUTOLYKOS("Autolykos (Ergo)");

    private final String label;

    MiningAlgorithm(String label) {
        this.label = label;
    }

    /** The display label, e.g. {@code "SHA-256 (Bitcoin)"}. */
    public String getLabel() {
        return label;
    }
}
