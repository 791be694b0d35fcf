package com.example.datacenter.hosting;

import com.example.datacenter.component.RamItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/**
 * Memory size derived from the item id: {@code kingsley_ddr4_8} → 8192 MiB, any other id ending in
 * {@code _<number>} → that number in MiB. Ids that carry no number yield 0.
 */
public final class ServerResources {
    /** Capacity spelled in gigabytes ({@code *_ddr4_8} = 8 GB), converted to megabytes. */
    private static final Pattern GB_NAME =
            Pattern.compile("^(kingsley|gforce)_ddr[2-5]_(\\d+)$");
    private static final Pattern TRAILING_NUMBER = Pattern.compile("_(\\d+)$");
    /**
     * One entry per item, so the registry lookup and regex matching run once per RAM item; the
     * concurrent map tolerates lookups from more than one thread.
     */
    private static final Map<Item, Integer> CACHE = new ConcurrentHashMap<>();

    private ServerResources() {
    }

    public static int ramMb(RamItem ram) {
        return CACHE.computeIfAbsent(ram, item -> parse(
                BuiltInRegistries.ITEM.getKey(item).getPath()));
    }

    static int parse(String path) {
        var gb = GB_NAME.matcher(path);
        if (gb.matches()) {
            // Gigabyte-style names are scaled to MiB, e.g. gforce_ddr3_16 → 16 × 1024 = 16384.
            return Integer.parseInt(gb.group(2)) * 1024;
        }
        var m = TRAILING_NUMBER.matcher(path);
        // Any other name uses only the digits after the last underscore, e.g. ddr2_256 → 256.
        // Names without a trailing number give 0.
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
