/*
 * Lists the enchantments that EnchantDownloads offers for the stack in the input, seven rows at a
 * time with scrolling, and lets the player pick one, step its level and send a download request to
 * the server. While the block entity reports a running job, the lower panel shows its progress and
 * a cancel button in place of the picker. Rendering and click handling each recompute the same
 * pixel layout independently, so any offset changed in renderBg or renderControls must also be
 * changed in handleClick or mouseScrolled. The selected row, level and scroll position live in
 * this screen, and trackInput clears the row and scroll whenever the input stack changes.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.enchant.EnchantDownloaderBlockEntity;
import com.example.datacenter.enchant.EnchantDownloaderMenu;
import com.example.datacenter.enchant.EnchantDownloads;
import com.example.datacenter.network.StartEnchantDownloadPayload;
import com.example.datacenter.util.ByteFormat;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Lists the enchantments that can be downloaded onto the inserted item, with a level picker and the
 * cost from {@link EnchantDownloads#costBytes}.
 */
public class EnchantDownloaderScreen extends TechPanelScreen<EnchantDownloaderMenu> {

    /**
     * Size of the minus and plus level buttons.
     */
    private static final int STEP_W = 12;
    private static final int STEP_H = 11;
    /**
     * Size of the download or cancel button, which both share the same rectangle.
     */
    private static final int ACTION_W = 62;
    private static final int ACTION_H = 13;

    /**
     * Index into the offered list, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    /**
     * Level chosen in the picker; renderControls clamps it to the selected enchantment's range on
     * every frame.
     */
    private int selectedLevel = 1;
    /**
     * Index of the first visible row; mouseScrolled can push it out of range, and renderBg clamps
     * it again.
     */
    private int scrollRows = 0;
    /** The input the list was built for; when it changes, selection and scroll reset. */
    private ItemStack lastInput = ItemStack.EMPTY;

    public EnchantDownloaderScreen(EnchantDownloaderMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 220;
        this.imageHeight = 247;
        // These move the player inventory label to fit the taller panel.
        this.inventoryLabelX = 30;
        this.inventoryLabelY = 143;
    }

    // ---------------------------------------------------------------- offer

    private List<Holder<Enchantment>> offered() {
        Minecraft mc = Minecraft.getInstance();
        // Without a client level there is no registry access, so nothing is offered.
        if (mc.level == null) {
            return List.of();
        }
        return EnchantDownloads.applicableEnchantments(mc.level.registryAccess(), menu.getInputStack());
    }

    /**
     * Returns null for the reset value -1, and also when the list has shrunk below the stored
     * index.
     */
    private Holder<Enchantment> selected(List<Holder<Enchantment>> list) {
        return selectedIndex >= 0 && selectedIndex < list.size() ? list.get(selectedIndex) : null;
    }

    private void trackInput() {
        ItemStack now = menu.getInputStack();
        // The compare covers both item and components, so a change to an enchantment on the same
        // item also resets the selection.
        if (!ItemStack.isSameItemSameComponents(now, lastInput)) {
            // A copy is stored because the slot's stack can change in place, and keeping the same
            // object would make every later compare equal.
            lastInput = now.copy();
            selectedIndex = -1;
            scrollRows = 0;
        }
    }

    // ---------------------------------------------------------------- paint

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(graphics, leftPos, topPos, imageWidth, imageHeight);
        // The slot with index 0 is outlined in a different colour from every other slot.
        for (Slot slot : menu.slots) {
            TechPanel.slot(graphics, leftPos + slot.x - 1, topPos + slot.y - 1,
                    slot.index == 0 ? -4616224 : -11546171);
        }

        // This runs before the list is drawn, so a stale selection or scroll never renders against
        // a new item.
        trackInput();
        int listX = leftPos + 44;
        int listY = topPos + 20;
        int listW = 168;
        // This is 91 pixels, the same as seven 13-pixel rows, which is the hit area used by
        // handleClick and mouseScrolled.
        int listH = 7 * 7 + 42;          // seven rows of 13
        graphics.fill(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, -16119026);
        graphics.fill(listX, listY, listX + listW, listY + listH, -14671060);

        ItemStack input = menu.getInputStack();
        List<Holder<Enchantment>> list = offered();
        if (input.isEmpty()) {
            graphics.drawWordWrap(font, Component.translatable("enchant_downloader.insert"),
                    listX + 4, listY + 4, listW - 8, -7301467);
        } else if (list.isEmpty()) {
            graphics.drawWordWrap(font, Component.translatable("enchant_downloader.nothing"),
                    listX + 4, listY + 4, listW - 8, -7301467);
        }

        // With ten offered entries, the deepest scroll is 3, so rows 3 to 9 are visible.
        int maxScroll = Math.max(0, list.size() - 7);
        // The clamp also covers mouseScrolled, which changes scrollRows without bounds.
        scrollRows = Math.max(0, Math.min(scrollRows, maxScroll));
        for (int row = 0; row < 7; row++) {
            int index = scrollRows + row;
            if (index >= list.size()) {
                break;
            }
            Holder<Enchantment> holder = list.get(index);
            int rowY = listY + row * 13;
            boolean isSelected = index == selectedIndex;
            // Row hover is tested on raw mouse coordinates, so a hovered row is highlighted only
            // when it is not also the selection.
            boolean hovered = mouseX >= listX && mouseX < listX + listW && mouseY >= rowY && mouseY < rowY + 13;
            if (isSelected) {
                graphics.fill(listX, rowY, listX + listW, rowY + 13, -13865368);
            } else if (hovered) {
                graphics.fill(listX, rowY, listX + listW, rowY + 13, -14012872);
            }
            int current = EnchantDownloads.currentLevel(input, holder);
            String name = holder.value().description().getString();
            // An enchantment the item already has shows as current / max, for example II / V;
            // otherwise the max-level label is shown.
            String right = current > 0
                    ? roman(current) + " / " + roman(holder.value().getMaxLevel())
                    : GuiText.tr("gui.datacenter.enchant.max", roman(holder.value().getMaxLevel()));
            int rightW = font.width(right);
            // The name is trimmed to leave room for the right-hand text plus 12 pixels of gap.
            graphics.drawString(font, trimToWidth(name, listW - rightW - 12),
                    listX + 4, rowY + 3, isSelected ? -1578514 : -7301467, false);
            graphics.drawString(font, right, listX + listW - 4 - rightW, rowY + 3,
                    current > 0 ? -4616224 : -7301467, false);
        }
        // scrollbar, only when there is something to scroll
        if (maxScroll > 0) {
            // The thumb is proportional to the visible share with an 8-pixel minimum; ten entries
            // give 91 * 7 / 10 = 63 pixels, and at scroll 3 of 3 its top sits at listY + 28.
            int thumbH = Math.max(8, listH * 7 / list.size());
            int thumbY = listY + (listH - thumbH) * scrollRows / maxScroll;
            graphics.fill(listX + listW - 2, listY, listX + listW, listY + listH, -16119026);
            graphics.fill(listX + listW - 2, thumbY, listX + listW, thumbY + thumbH, -13865368);
        }

        renderControls(graphics, mouseX, mouseY, input, list);
    }

    private void renderControls(GuiGraphics graphics, int mouseX, int mouseY,
            ItemStack input, List<Holder<Enchantment>> list) {
        int x = leftPos + 44;
        int y = topPos + 117;
        int w = 168;
        EnchantDownloaderBlockEntity be = menu.getBlockEntity();
        Optional<Holder<Enchantment>> job = be.getClientJob();

        if (job.isPresent()) {
            long cost = be.getClientJobCost();
            // Progress is capped at cost, so the bar and percentage never pass 100%.
            long progress = Math.min(cost, be.getClientProgressBytes());
            // A zero or negative cost shows 0 and avoids dividing by zero.
            float ratio = cost <= 0 ? 0.0F : (float) progress / cost;
            String label = Component.translatable("enchant_downloader.downloading",
                    Enchantment.getFullname(job.get(), be.getClientJobLevel()).getString()).getString();
            graphics.drawString(font, trimToWidth(label, w - ACTION_W - 8), x, y, -4616224, false);
            TechPanel.bar(graphics, x, y + 11, w - ACTION_W - 8, 8, ratio, -4616224);
            String pct = Math.round(ratio * 100) + "%  "
                    + ByteFormat.format(progress)
                    + " / " + ByteFormat.format(cost);
            graphics.drawString(font, trimToWidth(pct, w - ACTION_W - 8),
                    x, y + 21, -7301467, false);
            // The cancel button takes the download button's rectangle, which the job branch of
            // handleClick tests.
            actionButton(graphics, x + w - ACTION_W, y + 8,
                    Component.translatable("enchant_downloader.cancel").getString(), true, mouseX, mouseY);
            return;
        }

        Holder<Enchantment> holder = selected(list);
        if (holder == null) {
            text.draw(graphics, font,
                    Component.translatable(input.isEmpty() ? "enchant_downloader.hint_insert"
                            : "enchant_downloader.hint_select").getString(),
                    x, y + 4, w, -7301467, false);
            return;
        }
        int max = holder.value().getMaxLevel();
        // The level persists across selections, so it is forced into 1..max for the enchantment
        // now selected.
        selectedLevel = Math.max(1, Math.min(max, selectedLevel));
        boolean can = EnchantDownloads.canDownload(input, holder, selectedLevel);
        // Cost is only computed when a download is allowed.
        long cost = can ? EnchantDownloads.costBytes(input, holder, selectedLevel) : 0L;

        graphics.drawString(font, trimToWidth(holder.value().description().getString(), w - 70),
                x, y, -1578514, false);

        // -  III  +      [ Download ]
        int pickX = x;
        int pickY = y + 12;
        stepButton(graphics, pickX, pickY, "-", selectedLevel > 1, mouseX, mouseY);
        String lvl = roman(selectedLevel);
        graphics.drawString(font, lvl, pickX + STEP_W + 6, pickY + 2, -4616224, false);
        stepButton(graphics, pickX + STEP_W + 6 + 22, pickY, "+", selectedLevel < max, mouseX, mouseY);

        // When a download is not allowed, the message is "already" if the item holds the level or
        // higher, and "incompatible" otherwise.
        String costText = can
                ? Component.translatable("enchant_downloader.cost",
                        ByteFormat.format(cost)).getString()
                : Component.translatable(EnchantDownloads.currentLevel(input, holder) >= selectedLevel
                        ? "enchant_downloader.already" : "enchant_downloader.incompatible").getString();
        // The cost text starts 64 pixels right of the picker, after both step buttons.
        graphics.drawString(font, trimToWidth(costText, w - ACTION_W - 70),
                pickX + STEP_W * 2 + 40, pickY + 2, can ? -7301467 : -2075313, false);

        actionButton(graphics, x + w - ACTION_W, y + 8,
                Component.translatable("enchant_downloader.download").getString(), can, mouseX, mouseY);
    }

    private void stepButton(GuiGraphics graphics, int x, int y, String label, boolean enabled,
            int mouseX, int mouseY) {
        // A disabled button never reports hover, so it keeps its disabled colours under the
        // cursor.
        boolean hovered = enabled && mouseX >= x && mouseX < x + STEP_W && mouseY >= y && mouseY < y + STEP_H;
        graphics.fill(x, y, x + STEP_W, y + STEP_H,
                !enabled ? -14671060 : hovered ? -12599441 : -13865368);
        graphics.drawString(font, label, x + (STEP_W - font.width(label)) / 2, y + 2,
                !enabled ? -7301467 : hovered ? -16119026 : -1578514, false);
    }

    private void actionButton(GuiGraphics graphics, int x, int y, String label, boolean enabled,
            int mouseX, int mouseY) {
        boolean hovered = enabled && mouseX >= x && mouseX < x + ACTION_W && mouseY >= y && mouseY < y + ACTION_H;
        graphics.fill(x, y, x + ACTION_W, y + ACTION_H,
                !enabled ? -14671060 : hovered ? -11546171 : -4616224);
        graphics.drawString(font, label, x + (ACTION_W - font.width(label)) / 2, y + 3,
                !enabled ? -7301467 : -16119026, false);
    }

    // ---------------------------------------------------------------- input

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; any other button, and any click the screen does
        // not consume, goes to the default container handling.
        if (button == 0 && handleClick(mouseX, mouseY)) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private boolean handleClick(double mouseX, double mouseY) {
        ItemStack input = menu.getInputStack();
        List<Holder<Enchantment>> list = offered();

        int listX = leftPos + 44;
        int listY = topPos + 20;
        // Clicks anywhere in the list area are consumed, even on empty rows below the last entry.
        if (mouseX >= listX && mouseX < listX + 168 && mouseY >= listY && mouseY < listY + 7 * 13) {
            // The row follows from the pixel offset; 30 pixels down is row 2, plus the scroll
            // offset.
            int index = scrollRows + (int) ((mouseY - listY) / 13);
            if (index >= 0 && index < list.size()) {
                selectedIndex = index;
                Holder<Enchantment> holder = list.get(index);
                // The picker starts one level above what the item has, capped at max; at current 3
                // of max 3 it stays 3, and the render then shows "already".
                selectedLevel = Math.min(holder.value().getMaxLevel(),
                        EnchantDownloads.currentLevel(input, holder) + 1);
            }
            return true;
        }

        int x = leftPos + 44;
        int y = topPos + 117;
        int w = 168;
        EnchantDownloaderBlockEntity be = menu.getBlockEntity();

        if (be.getClientJob().isPresent()) {
            // The button spans from x + w - ACTION_W to x + w, the same rectangle drawn for
            // cancel.
            if (mouseX >= x + w - ACTION_W && mouseX < x + w - ACTION_W + ACTION_W
                    && mouseY >= y + 8 && mouseY < y + 8 + ACTION_H) {
                // The cancel button sends a payload with enchantment id 0 and level 0.
                PacketDistributor.sendToServer(new StartEnchantDownloadPayload(be.getBlockPos(), 0, 0));
                return true;
            }
            // While a job runs, clicks outside the cancel button reach neither the picker nor the
            // download button.
            return false;
        }

        Holder<Enchantment> holder = selected(list);
        if (holder == null) {
            return false;
        }
        int max = holder.value().getMaxLevel();
        int pickX = x;
        int pickY = y + 12;
        // A step button consumes the click only when it is enabled; a click on a disabled one
        // falls through and ends up unconsumed.
        if (mouseY >= pickY && mouseY < pickY + STEP_H) {
            if (mouseX >= pickX && mouseX < pickX + STEP_W && selectedLevel > 1) {
                selectedLevel--;
                return true;
            }
            int plusX = pickX + STEP_W + 6 + 22;
            if (mouseX >= plusX && mouseX < plusX + STEP_W && selectedLevel < max) {
                selectedLevel++;
                return true;
            }
        }

        // Download button: ask the server to start the job for the selected level.
        int actionX = x + w - ACTION_W;
        int actionY = y + 8;
        if (mouseX >= actionX && mouseX < actionX + ACTION_W && mouseY >= actionY && mouseY < actionY + ACTION_H
                && EnchantDownloads.canDownload(input, holder, selectedLevel)) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.level != null) {
                // The enchantment is sent as its numeric id in the client registry, together with
                // the chosen level.
                int id = mc.level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getId(holder.value());
                PacketDistributor.sendToServer(new StartEnchantDownloadPayload(be.getBlockPos(), id, selectedLevel));
            }
            // The click counts as handled even when there is no level and nothing is sent.
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int listX = leftPos + 44;
        int listY = topPos + 20;
        if (mouseX >= listX && mouseX < listX + 168 && mouseY >= listY && mouseY < listY + 7 * 13) {
            // Each scroll notch moves one row, with positive scrollY moving up the list;
            // out-of-range values are clamped on the next render.
            scrollRows -= (int) Math.signum(scrollY);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    // -------------------------------------------------------------- helpers

    private static String roman(int level) {
        // Levels 1 to 10 map to Roman numerals, and any other value falls back to decimal, so 11
        // shows as "11" and 0 as "0".
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> Integer.toString(level);
        };
    }

    private String trimToWidth(String text, int maxWidth) {
        if (font.width(text) <= maxWidth) {
            return text;
        }
        // Text that is too wide is cut to leave room for the ellipsis; Math.max keeps the width
        // non-negative when maxWidth is smaller than "...".
        return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("...")))  + "...";
    }
}
