package com.example.datacenter.rack;

/** What the client's machine sounds read from a running machine. */
public interface MachineSoundSource {
    /** The kind of hum a machine makes. */
    enum Kind {
        RACK
    }

    boolean soundRunning();

    boolean soundFaulted();

    /** Airflow in CFM; louder fans for more air. */
    float soundAirflowCfm();

    /** Load from 0 to 1. */
    float soundLoad();

    /**
     * Selects the hum; RACK is the enum's only value.
     */
    Kind soundKind();
}
