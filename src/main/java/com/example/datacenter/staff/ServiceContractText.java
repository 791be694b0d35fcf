/*
 * Turns the packed contract status int and the per-server fee into text for the client screen. tag
 * picks a short label from the state bits, and summary builds the coloured status line, returning
 * null when no contract is signed. lines builds the full tooltip: title, status, fixed description
 * lines, fee and part percent, then a signing advance and sign hint when off, or a cancel hint
 * when signed.
 */
package com.example.datacenter.staff;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Player-facing wording for packed contract facts; the real status stays server-side. */
public final class ServiceContractText {

    private ServiceContractText() {
    }

    public static Component tag(int data) {
        // State bits other than ACTIVE or RESTING, including OFF and the unused value 3, all fall
        // through to the off label.
        return Component.translatable(switch (ServiceContract.stateOf(data)) {
            case ServiceContract.ACTIVE -> "gui.datacenter.service_contract.tag.active";
            case ServiceContract.RESTING -> "gui.datacenter.service_contract.tag.resting";
            default -> "gui.datacenter.service_contract.tag.off";
        });
    }

    /** The status line, or {@code null} when there is no contract. */
    public static Component summary(int data, int feePerServerCents) {
        // The cast to long keeps the product from overflowing int; serversOf is at most 255
        // because packStatus caps it. For example, a fee of 50 cents with 4 servers gives 200,
        // shown as "$2.00" per day.
        long perDay = (long) feePerServerCents * ServiceContract.serversOf(data);
        return switch (ServiceContract.stateOf(data)) {
            case ServiceContract.ACTIVE -> Component.translatable(
                    "gui.datacenter.service_contract.active", ServiceContract.usd(perDay))
                    .withStyle(ChatFormatting.GREEN);
            case ServiceContract.RESTING -> Component.translatable(
                    "gui.datacenter.service_contract.resting").withStyle(ChatFormatting.RED);
            default -> null;
        };
    }

    public static List<Component> lines(int data, int feePerServerCents) {
        var lines = new ArrayList<Component>();
        lines.add(Component.translatable("gui.datacenter.service_contract.title")
                .withStyle(ChatFormatting.AQUA));
        int state = ServiceContract.stateOf(data);
        int servers = ServiceContract.serversOf(data);

        // A disabled feature hides everything past the title only while no contract exists; a
        // signed contract still gets the full list with its cancel hint.
        if (!ServiceContract.enabledIn(data) && state == ServiceContract.OFF) {
            lines.add(Component.translatable("gui.datacenter.service_contract.disabled")
                    .withStyle(ChatFormatting.GRAY));
            return lines;
        }

        Component status = summary(data, feePerServerCents);
        // summary is null only in the OFF state, so the "none" line stands in for it there.
        lines.add(status != null ? status : Component.translatable(
                "gui.datacenter.service_contract.none").withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("gui.datacenter.service_contract.does")
                .withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("gui.datacenter.service_contract.technicians")
                .withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("gui.datacenter.service_contract.fee",
                ServiceContract.usd(feePerServerCents)).withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("gui.datacenter.service_contract.parts",
                ServiceContract.partPercentOf(data)).withStyle(ChatFormatting.GRAY));

        if (state == ServiceContract.OFF) {
            // Matches signupCents, except days are capped at 31 by the packing: fee 50, no
            // servers, 7 days gives 50 × 1 × 7 = 350, shown as "$3.50". With zero days no advance
            // line is added.
            int days = ServiceContract.signupDaysOf(data);
            if (days > 0) {
                lines.add(Component.translatable("gui.datacenter.service_contract.advance",
                        days, ServiceContract.usd((long) feePerServerCents
                                * Math.max(1, servers) * days))
                        .withStyle(ChatFormatting.GRAY));
            }
            lines.add(Component.translatable("gui.datacenter.service_contract.click_sign")
                    .withStyle(ChatFormatting.YELLOW));
        } else {
            if (state == ServiceContract.RESTING) {
                lines.add(Component.translatable("gui.datacenter.service_contract.resting_hint")
                        .withStyle(ChatFormatting.GRAY));
            }
            lines.add(Component.translatable("gui.datacenter.service_contract.click_cancel")
                    .withStyle(ChatFormatting.YELLOW));
        }
        return lines;
    }
}
