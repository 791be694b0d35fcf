package com.example.datacenter.shop;

import java.util.Locale;

/**
 * The shelves of the shop. Names are stored (config, screen preferences): never rename.
 * Vendor shelves list other mods' items at their authored prices.
 */
public enum ShopCategory {
    CPU_AMD,
    CPU_INTEL,
    CPU_SERVER,
    GPU_NVIDIA,
    GPU_AMD,
    GPU_DATACENTER,
    GPU_MINING,
    FPGA,
    ASIC,
    RAM,
    STORAGE,
    PSU,
    FAN,
    MAINBOARD,
    MAINBOARD_MINING,
    MAINTENANCE,
    INFRASTRUCTURE,
    PREBUILT,
    USED,
    MEKANISM(true),
    SOLARFLUX(true),
    AE2(true),
    CREATE(true),
    MODERN_INDUSTRIALIZATION(true);

    private final boolean vendor;

    ShopCategory() {
        this(false);
    }

    ShopCategory(boolean vendor) {
        this.vendor = vendor;
    }

    /** A foreign mod's shelf: hidden without that mod, never bought back, no scarcity. */
    public boolean isVendor() {
        return vendor;
    }

    /** Translation key of the shelf's tab label. */
    public String getTabKey() {
        return "shop.tab." + name().toLowerCase(Locale.ROOT);
    }
}
