package com.example.datacenter.shop;

import java.util.List;
import java.util.Locale;

/** The shop's sidebar entries, each a row of category tabs. Names are stored: never rename. */
public enum ShopGroup {
    PROCESSORS(ShopCategory.CPU_INTEL, ShopCategory.CPU_AMD, ShopCategory.CPU_SERVER),
    GRAPHICS(ShopCategory.GPU_NVIDIA, ShopCategory.GPU_AMD, ShopCategory.GPU_DATACENTER, ShopCategory.GPU_MINING),
    MINING(ShopCategory.ASIC, ShopCategory.FPGA),
    BOARDS(ShopCategory.MAINBOARD, ShopCategory.MAINBOARD_MINING),
    PARTS(ShopCategory.RAM, ShopCategory.STORAGE, ShopCategory.PSU, ShopCategory.FAN),
    SERVERS(ShopCategory.PREBUILT, ShopCategory.USED),
    FACILITY(ShopCategory.INFRASTRUCTURE, ShopCategory.MAINTENANCE),
    VENDORS(ShopCategory.MEKANISM, ShopCategory.SOLARFLUX, ShopCategory.AE2, ShopCategory.CREATE,
            ShopCategory.MODERN_INDUSTRIALIZATION);

    private final List<ShopCategory> categories;

    ShopGroup(ShopCategory... categories) {
        this.categories = List.of(categories);
    }

    /** The group's tabs, in order; never empty. */
    public List<ShopCategory> categories() {
        return categories;
    }

    public String getTranslationKey() {
        return "shop.group." + name().toLowerCase(Locale.ROOT);
    }

    /** Icon under {@code textures/gui/shop/}. */
    public String iconName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
