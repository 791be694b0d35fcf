package com.example.datacenter.hosting;

import com.example.datacenter.software.OperatingSystem;

import java.time.LocalDate;
import java.util.Locale;

/**
 * The shared-tier product lines, stored in NBT by their string id.
 */
public enum SharedOffer {
    /**
     * Declaration order fixes the ordinals that ofOrdinal resolves, so reordering or inserting
     * constants changes which offer a stored ordinal maps to.
     */
    WEB("web", null),
    MAIL("mail", null),
    RESELLER("reseller", null),
    GAME("game", LocalDate.of(1999, 6, 18));

    public static final String NBT_KEY = "hostingOffer";

    private final String id;
    /** null = no historical floor (the product existed since the beginning of the world's age). */
    private final LocalDate since;

    SharedOffer(String id, LocalDate since) {
        this.id = id;
        this.since = since;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "hosting.offer." + id;
    }

    /** Unknown or absent id → web hosting, the universal shared product. */
    public static SharedOffer byId(String id) {
        if (id != null) {
            for (SharedOffer o : values()) {
                if (o.id.equals(id)) return o;
            }
        }
        // A null id also falls through to web hosting, so callers never receive null.
        return WEB;
    }

    /** Ordinal → offer. Out of range → {@link #WEB}. */
    public static SharedOffer ofOrdinal(int ordinal) {
        var all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : WEB;
    }

    /** Has this product line been invented yet on {@code date}? */
    public boolean existsOn(LocalDate date) {
        // The start date is inclusive, so GAME already exists on its since date itself.
        return since == null || !date.isBefore(since);
    }

    /**
     * Is this product sold under {@code os} on {@code date}? Web/mail/reseller need a control panel
     * available for that system on that date. Game hosting needs a server OS that is not Solaris,
     * a hypervisor or Kubernetes.
     */
    public boolean runsOn(OperatingSystem os, LocalDate date) {
        // Web, mail and reseller depend only on a control panel, where a null panel means none
        // fits this system and date.
        if (this != GAME) return ControlPanel.forSystem(os, date) != null;
        // A null system never runs game hosting.
        return os != null
                && os.platform() == OperatingSystem.Platform.SERVER
                && !os.isSolaris() && !os.isHypervisor()
                && os != OperatingSystem.KUBERNETES;
    }

    /** Lang keys are lowercase; one place to spell that instead of three. */
    public String lowerName() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
