package com.example.datacenter.client.sound;

import com.example.datacenter.rack.MachineSoundSource;

/**
 * Client-side machine hum. The stand-in host plays no sounds, so this only takes the
 * machine's state each client tick; a real client gives it its sound instances.
 */
public final class MachineSounds {
    /**
     * Only the static tick is used; the class is never instantiated.
     */
    private MachineSounds() {
    }

    /** Called every client tick by a running machine. */
    public static void tick(MachineSoundSource machine) {
    }
}
