package com.example.datacenter.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Text for an upkeep discount: a one-line summary and a per-part breakdown.
 */
public final class UpkeepText {

    private UpkeepText() {}

    /** The summary line: the total and the names of the active parts - or null when there is no discount. */
    public static Component summary(Reliability.Discount discount) {
        // Callers must handle null: a zero total gives no summary line.
        if (discount.total() <= 0) return null;
        MutableComponent names = Component.empty();
        boolean first = true;
        for (String part : parts(discount)) {
            // The separator goes only between names, never before the first one.
            if (!first) names.append(", ");
            // The key is built from the part name, e.g. gui.datacenter.upkeep.name.cooling, so the
            // names from parts() must match the translations.
            names.append(Component.translatable("gui.datacenter.upkeep.name." + part));
            first = false;
        }
        return Component.translatable("gui.datacenter.upkeep.summary", discount.total(), names).withStyle(ChatFormatting.GREEN);
    }

    /** The breakdown: the total, one line per part, and a note when the total is capped. */
    public static List<Component> lines(Reliability.Discount discount) {
        List<Component> lines = new ArrayList<>();
        lines.add(discount.total() > 0
                ? Component.translatable("gui.datacenter.upkeep", discount.total()).withStyle(ChatFormatting.GREEN)
                : Component.translatable("gui.datacenter.upkeep.none"));
        part(lines, "cooling", discount.cooling());
        part(lines, "care", discount.care());
        part(lines, "skill", discount.skill());
        // The parts exceed the total only when Reliability.discount capped it; e.g. 15 + 10 + 10 =
        // 35 with a cap of 25 adds the capped note.
        if (discount.cooling() + discount.care() + discount.skill() > discount.total()) {
            lines.add(Component.translatable("gui.datacenter.upkeep.capped", discount.total()).withStyle(ChatFormatting.YELLOW));
        }
        return lines;
    }

    private static void part(List<Component> lines, String name, int percent) {
        // A zero part shows its ".off" key, e.g. gui.datacenter.upkeep.care.off.
        lines.add(percent > 0
                ? Component.translatable("gui.datacenter.upkeep." + name, percent).withStyle(ChatFormatting.GRAY)
                : Component.translatable("gui.datacenter.upkeep." + name + ".off").withStyle(ChatFormatting.DARK_GRAY));
    }

    private static List<String> parts(Reliability.Discount discount) {
        // Kept in the same cooling, care, skill order as lines().
        List<String> parts = new ArrayList<>(3);
        if (discount.cooling() > 0) parts.add("cooling");
        if (discount.care() > 0) parts.add("care");
        if (discount.skill() > 0) parts.add("skill");
        return parts;
    }
}
