package com.example.datacenter.hosting;

import com.example.datacenter.software.OperatingSystem;

import java.time.LocalDate;

/**
 * The hosting control panels that sell alongside server operating systems, each with its release
 * date.
 */
public enum ControlPanel {

    CPANEL("cpanel", LocalDate.of(1996, 3, 21)),

    PLESK("plesk", LocalDate.of(2001, 1, 1));

    private final String id;
    private final LocalDate release;

    ControlPanel(String id, LocalDate release) {
        this.id = id;
        this.release = release;
    }

    /** @return the panel's id, as used in its translation key: {@code cpanel}, {@code plesk} */
    public String id() {
        return id;
    }

    /** @return the translation key of the panel's display name: {@code hosting.panel.plesk} */
    public String translationKey() {
        return "hosting.panel." + id;
    }

    /** @return the release date */
    public LocalDate release() {
        return release;
    }

    /**
     * Which panel sells alongside the given OS - null before the panel's release or for systems
     * that get no panel: non-server systems, Solaris, Kubernetes and hypervisors. Windows gets Plesk,
     * the rest cPanel.
     *
     * @param os   the customer's operating system (nullable)
     * @param date the game date
     * @return the panel, or null
     */
    public static ControlPanel forSystem(OperatingSystem os, LocalDate date) {
        // A null os returns null before any method is called on it.
        if (os == null || os.platform() != OperatingSystem.Platform.SERVER
                || os.isSolaris() || os == OperatingSystem.KUBERNETES) {
            return null;
        }
        if (os.isWindows()) {
            // Windows is checked before the hypervisor test, so a Windows system that also counts
            // as a hypervisor still gets Plesk. From here on, date must not be null.
            return date.isBefore(PLESK.release) ? null : PLESK;
        }
        if (os.isHypervisor()) { // hypervisors get no panel
            return null;
        }
        // Release dates apply to the day: on the release date itself, the panel is already sold.
        return date.isBefore(CPANEL.release) ? null : CPANEL;
    }
}
