package com.example.datacenter.shop;

import com.example.datacenter.registry.ModDataComponents;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.item.ItemStack;

/**
 * The used market: every eligible new part gets a used twin — the same stack, worn to
 * 40–65% remaining durability and flagged refurbished.
 */
public final class UsedMarket {
    private UsedMarket() {}

    /** Categories that get a used twin. */
    public static final Set<ShopCategory> ELIGIBLE = EnumSet.of(ShopCategory.CPU_AMD,
            ShopCategory.CPU_INTEL,
            ShopCategory.CPU_SERVER,
            ShopCategory.GPU_NVIDIA,
            ShopCategory.GPU_AMD,
            ShopCategory.GPU_DATACENTER,
            ShopCategory.GPU_MINING,
            ShopCategory.RAM,
            ShopCategory.PSU,
            ShopCategory.MAINBOARD,
            ShopCategory.MAINBOARD_MINING,
            ShopCategory.STORAGE,
            ShopCategory.FAN);
    /** Years after release before a part is offered used. */
    public static final int YEARS_UNTIL_USED = 1;
    /** Range of durability left on a used part. */
    public static final float MIN_REMAINING = 0.40f;

    public static final float MAX_REMAINING = 0.65f;

    /** Registers a used twin for every eligible catalog entry. */
    public static void registerAll() {
        // Snapshot first: the loop appends new entries to the catalog.
        List<ShopEntry> firstHand = List.copyOf(ShopCatalog.entries());
        for (ShopEntry entry : firstHand) {
            if (ELIGIBLE.contains(entry.category())) {
                ShopCatalog.register(usedTwin(entry));
            }
        }
    }

    /** A used entry with the same item, list price and release date. */
    public static ShopEntry usedTwin(ShopEntry fresh) {
        return new ShopEntry(ShopCategory.USED,
                () -> usedCopy(fresh.createStack()),
                fresh.priceUsdCents(),
                fresh.releaseDate());
    }

    /** Copies a fresh stack, wears it and flags it refurbished. */
    public static ItemStack usedCopy(ItemStack fresh) {
        ItemStack used = fresh.copy();
        if (used.isDamageableItem() && used.getMaxDamage() > 0) {
            // Health falls in [0.40, 0.65). Example: max damage 1000 at health 0.5 gives damage
            // 500.
            float health = MIN_REMAINING + ThreadLocalRandom.current()
                    .nextFloat() * (MAX_REMAINING - MIN_REMAINING);
            used.setDamageValue(java.lang.Math.round(used.getMaxDamage() * (1.0f - health)));
            // The refurbished flag halves the part's condition in ShopPricing.conditionFactor.
            used.set(ModDataComponents.REFURBISHED.get(), 1);
        } else if (!used.isEmpty()) {
            // Undamageable parts carry their second-hand history only as the refurbished flag.
            used.set(ModDataComponents.REFURBISHED.get(), 1);
        }
        return used;
    }
}
