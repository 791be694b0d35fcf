/*
 * Builds the ordered hover lines for an operating system as of a given date: name and description,
 * release date, one support-status line, then effect, fee, licence and warning lines that appear
 * only when they apply. build adds lines top to bottom and hands each multiplier to addDelta,
 * which turns it into a signed, coloured percent. It keeps no state, and each call returns a new
 * list.
 */
package com.example.datacenter.software;

import com.example.datacenter.util.UsdFormat;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * The hover details for an operating system: name, description, release date,
 * support status, and its effects as of the given date.
 */
public final class SoftwareTooltip {

    private SoftwareTooltip() {}

    /**
     * The date drives the support status, output, crash and rent effects and the
     * speculative-execution warning; the power multiplier, fee and licence do not depend on it.
     */
    public static List<Component> build(OperatingSystem os, LocalDate today) {
        List<Component> lines = new ArrayList<>();
        lines.add(os.displayName().copy().withStyle(ChatFormatting.WHITE));
        lines.add(os.description().copy().withStyle(ChatFormatting.GRAY));
        lines.add(Component.empty());

        // Release date.
        lines.add(Component.translatable("gui.datacenter.software.released", os.release().toString())
                .withStyle(ChatFormatting.DARK_GRAY));

        // Support status. Past end-of-life, the years without support are shown in red.
        double late = os.yearsUnsupported(today);
        // A null end-of-life is checked first, so the two branches below can call
        // endOfLife().toString() without a null check.
        if (os.endOfLife() == null) {
            lines.add(Component.translatable("gui.datacenter.software.supported").withStyle(ChatFormatting.DARK_GRAY));
        } else if (late <= 0) {
            lines.add(Component.translatable("gui.datacenter.software.support_until", os.endOfLife().toString())
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else {
            // The years are shown to one decimal, so 2.35 years appears as "2.4".
            lines.add(Component.translatable("gui.datacenter.software.unsupported_since",
                    os.endOfLife().toString(), String.format("%.1f", late)).withStyle(ChatFormatting.RED));
        }

        // Effects as of today.
        lines.add(Component.empty());
        // The last argument says which direction is good: true for output and rent, false for
        // power and crashes, so a higher crash value shows red.
        addDelta(lines, "gui.datacenter.software.effect.output", os.outputMultiplier(today), true);
        addDelta(lines, "gui.datacenter.software.effect.power", os.powerMultiplier(), false);
        addDelta(lines, "gui.datacenter.software.effect.crashes", os.crashRate(today), false);
        if (os.platform() == OperatingSystem.Platform.SERVER)
            addDelta(lines, "gui.datacenter.software.effect.rent", os.rentMultiplier(today), true);
        if (os.feePercent() > 0)
            lines.add(Component.translatable("gui.datacenter.software.effect.fee",
                    String.format("%.0f", os.feePercent())).withStyle(ChatFormatting.RED));

        // Monthly licence fee.
        if (os.licenceCentsPerMonth() > 0)
            lines.add(Component.translatable("gui.datacenter.software.effect.licence",
                    UsdFormat.format(os.licenceCentsPerMonth())).withStyle(ChatFormatting.RED));

        if (os.isHypervisor() && os.isBeforeCryptoEra())
            lines.add(Component.translatable("gui.datacenter.software.effect.vps").withStyle(ChatFormatting.GREEN));

        // Warn for server OSes released before the speculative-execution disclosure, once it has happened.
        if (os.platform() == OperatingSystem.Platform.SERVER
                && os.release().isBefore(OperatingSystem.SPECULATIVE_EXECUTION_DISCLOSURE)
                && !today.isBefore(OperatingSystem.SPECULATIVE_EXECUTION_DISCLOSURE)) {
            lines.add(Component.empty());
            lines.add(Component.translatable("gui.datacenter.software.spectre").withStyle(ChatFormatting.RED));
        }
        return lines;
    }

    /** A signed percent delta line, coloured by whether the move is good. */
    private static void addDelta(List<Component> lines, String key, double mult, boolean higherIsBetter) {
        // Multipliers are read against 1.0: 1.15 gives 15, 0.8 gives -20, and 0.996 rounds to 0
        // and adds no line.
        long pct = Math.round((mult - 1.0) * 100);
        if (pct == 0) return; // no effect today
        boolean good = higherIsBetter == (pct > 0);
        // Only positive values get a sign, because a negative number already prints its own minus,
        // as in "-20%".
        String sign = pct > 0 ? "+" : "";
        lines.add(Component.translatable(key, sign + pct + "%")
                .withStyle(good ? ChatFormatting.GREEN : ChatFormatting.RED));
    }
}
