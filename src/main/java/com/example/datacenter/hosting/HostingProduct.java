package com.example.datacenter.hosting;

/**
 * A sellable hosting product: a {@link HostingMode} plus, for shared
 * hosting, a {@link SharedOffer}. Each has its own customer clock in
 * {@link HostingCustomers}.
 */
public enum HostingProduct {
    /**
     * byId matches these ids exactly; an id that changes no longer resolves and byId returns null.
     */
    SHARED_WEB(
            "shared",
            HostingMode.SHARED,
            SharedOffer.WEB
    ),
    SHARED_MAIL(
            "shared_mail",
            HostingMode.SHARED,
            SharedOffer.MAIL
    ),
    SHARED_RESELLER(
            "shared_reseller",
            HostingMode.SHARED,
            SharedOffer.RESELLER
    ),
    SHARED_GAME(
            "shared_game",
            HostingMode.SHARED,
            SharedOffer.GAME
    ),
    /**
     * Non-shared products carry WEB so translationKey falls back to the mode's name.
     */
    VPS(
            "vps",
            HostingMode.VPS,
            SharedOffer.WEB
    ),
    COLOCATION(
            "colocation",
            HostingMode.COLOCATION,
            SharedOffer.WEB
    );

    /** Lowercase identity. */
    private final String id;
    private final HostingMode mode;
    /** The shared offer; WEB on the non-shared modes. */
    private final SharedOffer offer;

    HostingProduct(String id, HostingMode mode, SharedOffer offer) {
        this.id = id;
        this.mode = mode;
        this.offer = offer;
    }

    public String id() {
        return id;
    }

    public HostingMode mode() {
        return mode;
    }

    public SharedOffer offer() {
        return offer;
    }

    /** The product of {@code mode} with {@code offer}. {@code offer} only
     *  matters for shared hosting; dedicated has no product (null). */
    public static HostingProduct of(HostingMode mode, SharedOffer offer) {
        return switch (mode) {
            case SHARED -> switch (offer) {
                case MAIL -> SHARED_MAIL;
                case RESELLER -> SHARED_RESELLER;
                case GAME -> SHARED_GAME;
                // WEB and any other offer map to SHARED_WEB.
                default -> SHARED_WEB;
            };
            case VPS -> VPS;
            case COLOCATION -> COLOCATION;
            // Callers must handle null for dedicated hosting.
            case DEDICATED -> null;
        };
    }

    public static HostingProduct byId(String id) {
        for (HostingProduct p : values()) {
            if (p.id.equals(id)) return p;
        }
        // Unlike HostingMode.byId, a null or unknown id gives null, not a default.
        return null;
    }

    /** The product's display-name key. */
    public String translationKey() {
        // SHARED_WEB, VPS and COLOCATION show their mode's name; the other shared products show
        // their offer's name.
        return offer != SharedOffer.WEB ? offer.translationKey() : mode.translationKey();
    }
}
