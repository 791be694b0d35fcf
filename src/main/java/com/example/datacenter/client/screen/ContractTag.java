package com.example.datacenter.client.screen;

import com.example.datacenter.staff.ServiceContract;
import com.example.datacenter.staff.ServiceContractMachine;
import com.example.datacenter.staff.ServiceContractText;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A right-anchored service-contract tag drawn in a machine row. It is drawn, located and hit-tested
 * from this class alone, so drawing and clicking always agree on its bounds.
 *
 * <p>Hover shows a tooltip; a click sends the contract menu button to the server.
 */
final class ContractTag {

    private static final int HEIGHT = 12;

    private ContractTag() {
    }

    // Width follows the tag text plus padding.
    private static int width(Font font, int status) {
        // Four pixels of padding on each side; the text is drawn at left + 4.
        return font.width(ServiceContractText.tag(status)) + 8;
    }

    private static boolean over(Font font, int status, int rightEdge, int bottom, double mouseX, double mouseY) {
        int width = width(font, status);
        // Half-open on the right and bottom, matching the fill extents, so the hit area equals the
        // drawn area.
        return mouseX >= rightEdge - width && mouseX < rightEdge && mouseY >= bottom - HEIGHT && mouseY < bottom;
    }

    /** Draws the tag and, on hover, its explanatory tooltip. */
    static void draw(GuiGraphics graphics, Font font, ServiceContractMachine machine,
            int rightEdge, int bottom, int mouseX, int mouseY) {
        int status = machine.serviceContractStatus();
        int width = width(font, status);
        int left = rightEdge - width;
        int top = bottom - HEIGHT;
        // Hover uses the same test as click, so the highlight marks exactly what a click would
        // hit.
        boolean hovered = over(font, status, rightEdge, bottom, mouseX, mouseY);

        graphics.fill(left, top, left + width, top + HEIGHT, -16119026);
        graphics.fill(left + 1, top + 1, left + width - 1, top + HEIGHT,
                hovered ? -14671060 : -15460837);

        // Only states 1 and 2 get their own colour; every other state shares the default.
        int colour = switch (ServiceContract.stateOf(status)) {
            case 1 -> -12599441;
            case 2 -> -2075313;
            default -> -7301467;
        };
        // One-pixel stripe along the top edge in the state colour.
        graphics.fill(left + 1, top + 1, left + width - 1, top + 2, colour);
        graphics.drawString(font, ServiceContractText.tag(status), left + 4, top + 3, colour, false);

        if (hovered) {
            List<Component> lines = ServiceContractText.lines(status, machine.serviceContractFee());
            graphics.renderComponentTooltip(font, lines, mouseX, mouseY);
        }
    }

    /**
     * Sends the contract menu button click when the tag was the thing clicked.
     *
     * @return whether the tag consumed the click
     */
    static boolean click(Font font, ServiceContractMachine machine, int rightEdge, int bottom,
            double mouseX, double mouseY, int containerId) {
        if (!over(font, machine.serviceContractStatus(), rightEdge, bottom, mouseX, mouseY)) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        // Without a game mode nothing is sent, but the click is still reported as consumed.
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(containerId, ServiceContract.TOGGLE_BUTTON);
        }
        return true;
    }
}
