/*
 * Client-side shop screen that lists catalog entries for one category of the current group and
 * lets the player buy them. Entries are filtered by mining-era date, catalog listing,
 * affordability, mining capability and search text, then sorted by the chosen mode and drawn as a
 * scrolling list with a buy button per row. Tab, sort and filter state lives in instance fields;
 * remember() mirrors it into static "last" fields and ShopPrefs, so the next screen reopens the
 * same way, and ShopPrefs.save runs in removed(). Rendering and click handling each work out the
 * same chip and row geometry on their own, so a layout change must be made in both.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.client.ShopPrefs;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopGroup;
import com.example.datacenter.shop.ShopMenu;

import java.util.Comparator;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Relies on inherited helpers not declared here (contentLeft, contentTop, chip, chipPad, button,
 * scrollbar, trimToWidth, openGroup hooks) for the framed content area this class fills in.
 */
public class ShopScreen extends ShopChromeScreen {

    /** Catalog group last opened — the next screen re-opens where the last one left off. */
    private static ShopGroup lastGroup = readEnum(ShopGroup.class, "group", ShopGroup.PROCESSORS);
    /**
     * Must stay declared after lastGroup, because static initializers run in text order and
     * readCategory reads lastGroup.
     */
    private static ShopCategory lastCategory = readCategory();

    // Layout offsets, relative to the content area.
    private static final int TAB_Y = 3;
    private static final int TAB_H = 13;
    private static final int TOOLBAR_Y = 20;
    private static final int TOOLBAR_H = 11;
    private static final int FILTER_Y = 34;
    private static final int LIST_Y = 49;               // list area, content-relative
    private static final int LIST_H = 171;
    private static final int ROW_H = 24;
    private static final int BUY_W = 34;
    private static final int BUY_H = 16;

    /**
     * Matches the saved name against the enum constants instead of calling valueOf, so a missing
     * or unknown saved name quietly yields the fallback rather than throwing.
     */
    private static <E extends Enum<E>> E readEnum(Class<E> type, String key, E fallback) {
        String saved = ShopPrefs.get(key, fallback.name());
        for (E value : type.getEnumConstants()) if (value.name().equals(saved)) return value;
        return fallback;
    }

    private static ShopCategory readCategory() {
        ShopCategory saved = readEnum(ShopCategory.class, "category", lastGroup.categories().get(0));
        // If the saved category does not belong to the restored group, the group's first tab is
        // used instead.
        return lastGroup.categories().contains(saved) ? saved : lastGroup.categories().get(0);
    }

    /** Sort chips; descending by default where bigger is better. */
    private enum SortMode {
        DATE("shop.sort.date", false),
        PRICE("shop.sort.price", false),
        HASHRATE("shop.sort.hash", true),
        WATT("shop.sort.watt", true),
        COMPUTE("shop.sort.compute", true);

        /**
         * Translation key for the chip label; descendingByDefault sets the direction when this
         * mode is newly picked, while re-clicking the active mode just toggles it.
         */
        final String key;
        final boolean descendingByDefault;

        SortMode(String key, boolean descendingByDefault) {
            this.key = key;
            this.descendingByDefault = descendingByDefault;
        }
    }

    private ShopGroup group;
    private ShopCategory category;
    /**
     * These initializers read static fields declared further down, which is fine: statics are set
     * at class initialization, before any instance exists.
     */
    private SortMode sortMode = lastSortMode;
    private boolean sortDescending = lastSortDescending;
    private static SortMode lastSortMode = readEnum(SortMode.class, "sort", SortMode.DATE);
    /** Persisted like the category/sort — the panel remembers everything about how you left it. */
    private static boolean lastSortDescending = ShopPrefs.getBoolean("sortDescending", SortMode.DATE.descendingByDefault);
    private net.minecraft.client.gui.components.EditBox searchBox;
    /** Kept across screens for the session — restored when the box is re-created. */
    private static String lastSearch = "";
    /**
     * Instance copies of the filter chips; they start from the static values and are written back
     * by remember().
     */
    private boolean filterAffordable = lastFilterAffordable;
    private boolean filterMiningOnly = lastFilterMiningOnly;
    private static boolean lastFilterAffordable = ShopPrefs.getBoolean("filterAffordable", false);
    private static boolean lastFilterMiningOnly = ShopPrefs.getBoolean("filterMiningOnly", false);
    /**
     * Pixel offset into the list, not a row index; a double because mouseScrolled adds scrollY
     * times ROW_H. It is clamped to 0..maxScroll in renderContent and mouseScrolled.
     */
    private double scrollOffset = 0;

    public ShopScreen(ShopMenu menu, Inventory plInv, Component title) {
        this(menu, plInv, title, lastGroup, lastCategory);
    }

    /** Opens the given group on its first tab. */
    public ShopScreen(ShopMenu menu, Inventory plInv, Component title, ShopGroup group) {
        this(menu, plInv, title, group, group.categories().get(0));
    }

    private ShopScreen(ShopMenu menu, Inventory plInv, Component title, ShopGroup group, ShopCategory category) {
        super(menu, plInv, title);
        this.group = group;
        // Guards against a category that belongs to another group, falling back to the group's
        // first tab.
        this.category = group.categories().contains(category) ? category : group.categories().get(0);
        // Persisting right away means that opening a group through the four-argument constructor
        // also updates the remembered group and tab.
        remember();
    }

    /** Stores the current tab + sort so the next opened screen reflects them. */
    private void remember() {
        lastGroup = group;
        lastCategory = category;
        lastSortMode = sortMode;
        lastSortDescending = sortDescending;
        // searchBox is still null during construction, before init, so the remembered search text
        // is left untouched then.
        if (searchBox != null) lastSearch = searchBox.getValue();
        lastFilterAffordable = filterAffordable;
        lastFilterMiningOnly = filterMiningOnly;
        // Values are only handed to ShopPrefs here; ShopPrefs.save is called from removed().
        ShopPrefs.put("group", group.name());
        ShopPrefs.put("category", category.name());
        ShopPrefs.put("sort", sortMode.name());
        ShopPrefs.putBoolean("sortDescending", sortDescending);
        ShopPrefs.putBoolean("filterAffordable", filterAffordable);
        ShopPrefs.putBoolean("filterMiningOnly", filterMiningOnly);
    }

    /** Clears the remembered search text. */
    static void forgetSearch() {
        lastSearch = "";
    }

    @Override
    public void removed() {
        super.removed();
        // Flushes the prefs gathered by remember() once the screen closes.
        ShopPrefs.save();
    }

    @Override
    protected void init() {
        super.init();
        // The cache is static and shared across screens, so it is cleared on every init to rebuild
        // the text from fresh item stacks.
        SEARCH_TEXT.clear();   // item lists may have changed underneath us
        // Places the box after both filter chips: each chip is label width plus 8 (as in
        // contentClicked), with 2 between them and 6 after. With labels of 50 and 40 px, searchX
        // is contentLeft + 117.
        int searchX = contentLeft() + 3 + font.width(Component.translatable("shop.filter.affordable").getString())
                + 8 + 2 + font.width(Component.translatable("shop.filter.mining").getString()) + 8 + 6;
        // Stretches to 3 px short of the 210-wide content edge; with searchX at contentLeft + 117
        // that gives 90 px, and it is never narrower than 60.
        int searchW = contentLeft() + 210 - 3 - searchX;
        searchBox = new net.minecraft.client.gui.components.EditBox(font, searchX, contentTop() + FILTER_Y,
                Math.max(60, searchW), TOOLBAR_H, Component.empty());
        searchBox.setMaxLength(48);
        searchBox.setHint(Component.translatable("shop.search.hint").withStyle(ChatFormatting.DARK_GRAY));
        searchBox.setValue(lastSearch);
        searchBox.setResponder(v -> {
            // A new query changes the row set, so the list jumps back to the top.
            scrollOffset = 0;
            // remember every change so a re-created screen restores the search
            lastSearch = v;
        });
        addRenderableWidget(searchBox);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // while the search box is focused, don't let inventory/E steal the keys
        if (searchBox != null && searchBox.isFocused() && keyCode != 256) {
            searchBox.keyPressed(keyCode, scanCode, modifiers);   // swallows typing + backspace
            // Returning true even for keys the box ignores stops the inventory key and other
            // screen bindings from firing.
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    protected ShopGroup activeGroup() {
        return group;
    }

    @Override
    @Nullable
    protected Action activeAction() {
        return null;
    }

    @Override
    protected void openGroup(ShopGroup newGroup) {
        // Selecting the already open group is a no-op, keeping the current tab and scroll
        // position.
        if (newGroup == group) return;
        group = newGroup;
        category = newGroup.categories().get(0);
        scrollOffset = 0;
        remember();
    }

    /** The entries under the current category, filtered by the chips and search, in current sort order. */
    private java.util.List<ShopEntry> visibleEntries() {
        Minecraft mc = Minecraft.getInstance();
        // Without a loaded level the era date falls back to START_DATE, so only entries available
        // from the start are shown.
        java.time.LocalDate today = mc.level != null
                ? com.example.datacenter.mining.MiningEra.currentDate(mc.level)
                : com.example.datacenter.mining.MiningEra.START_DATE;
        long balance = menu.getClientUsdCents();
        java.util.List<ShopEntry> filtered = new java.util.ArrayList<>();
        for (ShopEntry e : com.example.datacenter.shop.ShopCatalog.entries()) {
            if (e.category() != category) continue;
            // mining-era hiding applies everywhere, search included
            if (!e.isAvailableOn(today)) continue;
            // hidden until the catalog lists it for this level
            if (!com.example.datacenter.shop.ShopCatalog.isListed(e, mc.level)) continue;
            // Compares the live price in cents against the client-side balance; it only takes
            // effect while the chip is on.
            if (filterAffordable && currentPrice(e, mc) > balance) continue;
            // Only processors report a hashrate, so this filter leaves only processors whose
            // larger hashrate is positive.
            if (filterMiningOnly && extractHashrate(e) <= 0) continue;
            if (!matchesSearch(e)) continue;
            filtered.add(e);
        }
        // ArrayList.sort is stable, so entries with equal keys keep catalog order, and reversing
        // the comparator does not change that tie order.
        filtered.sort(comparatorFor(sortMode, sortDescending));
        return filtered;
    }

    /** A row matches when the typed words appear in its item's id or tooltip text. */
    private boolean matchesSearch(ShopEntry entry) {
        // Before init has created the box, the remembered text is used.
        String typed = searchBox == null ? lastSearch : searchBox.getValue();
        if (typed == null || typed.isBlank()) return true;
        // The whole trimmed query is matched as one lowercase substring, so "core i7" needs those
        // two words adjacent in the text.
        String q = typed.trim().toLowerCase(java.util.Locale.ROOT);
        // The map is keyed by entry identity, so each ShopEntry instance builds its text once per
        // init.
        String haystack = SEARCH_TEXT.computeIfAbsent(entry, ShopScreen::searchText);
        return haystack.contains(q);   // substring — "i7" finds "Intel Core i7-8700K"
    }

    /** Per-entry id + tooltip text, built once. Cleared on init, so reopening the screen
     *  picks up fresh item lists. */
    private static final java.util.Map<ShopEntry, String> SEARCH_TEXT = new java.util.IdentityHashMap<>();

    /**
     * Builds lowercase text from the item's registry id and tooltip lines, plus those of every
     * item held in its container component.
     */
    private static String searchText(ShopEntry entry) {
        StringBuilder sb = new StringBuilder();
        ItemStack stack = entry.createStack();
        appendSearchText(sb, stack);
        // contained parts are searched too, so a built board matches the parts inside it
        net.minecraft.world.item.component.ItemContainerContents contents =
                stack.getOrDefault(net.minecraft.core.component.DataComponents.CONTAINER,
                        net.minecraft.world.item.component.ItemContainerContents.EMPTY);
        // EMPTY is the default, so items without contents add nothing.
        contents.nonEmptyItems().forEach(part -> appendSearchText(sb, part));
        return sb.toString().toLowerCase(java.util.Locale.ROOT);
    }

    private static void appendSearchText(StringBuilder sb, ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        sb.append(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()))
                .append('\n');
        // Tooltip building runs item code with the current level and player; any RuntimeException
        // falls back to the hover name, so one bad item cannot break the search.
        try {
            for (net.minecraft.network.chat.Component line : stack.getTooltipLines(
                    net.minecraft.world.item.Item.TooltipContext.of(mc.level), mc.player,
                    net.minecraft.world.item.TooltipFlag.Default.NORMAL)) {
                sb.append(line.getString()).append('\n');
            }
        } catch (RuntimeException e) {
            sb.append(stack.getHoverName().getString()).append('\n');
        }
    }

    private String sortChipLabel(SortMode m) {
        String label = net.minecraft.network.chat.Component.translatable(m.key).getString();
        // Only the active chip gets an arrow, which widens its label; sortPad therefore measures
        // these labels rather than the bare names.
        return m == sortMode ? label + (sortDescending ? " \u25be" : " \u25b4") : label;   // ▾ / ▴
    }

    /** Tab-strip pad widened until the row spans the full content width. */
    private int tabPad() {
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (ShopCategory c : group.categories())
            labels.add(net.minecraft.network.chat.Component.translatable(c.getTabKey()).getString());
        // 204 is the 210-wide content area minus 3 px margins on each side.
        return chipPad(204, labels);
    }

    /** Sort-chip pad that accounts for the "Sort:" prefix. */
    private int sortPad() {
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (SortMode m : SortMode.values()) labels.add(sortChipLabel(m));
        // The "Sort:" label plus its 4 px gap takes space from the same 204 px row; renderContent
        // and contentClicked add the same prefix offset.
        int prefix = font.width(net.minecraft.network.chat.Component.translatable("shop.sort").getString()) + 4;
        return chipPad(204 - prefix, labels);
    }

    /** Live price — what the entry actually sells for right now. */
    private static long currentPrice(ShopEntry entry, Minecraft mc) {
        // Without a level the base catalog price is used, so sorting and filtering still work
        // outside a world.
        return mc.level != null
                ? com.example.datacenter.shop.ShopCatalog.shopPriceUsdCents(entry, mc.level)
                : entry.priceUsdCents();
    }

    private static Comparator<ShopEntry> ascendingComparator(SortMode mode) {
        Minecraft mc = Minecraft.getInstance();
        return switch (mode) {
            case DATE -> Comparator.comparing(ShopEntry::releaseDate);
            // Sorts by the same live price shown on the rows, not the base price.
            case PRICE -> Comparator.comparingLong(e -> currentPrice(e, mc));
            case HASHRATE -> Comparator.comparingLong(ShopScreen::extractHashrate);
            case WATT -> Comparator.comparingInt(ShopScreen::extractWatt);
            case COMPUTE -> Comparator.comparingLong(ShopScreen::extractCompute);
        };
    }

    private static Comparator<ShopEntry> comparatorFor(SortMode mode, boolean descending) {
        Comparator<ShopEntry> c = ascendingComparator(mode);
        // Descending simply reverses the ascending order; there is no separate descending
        // comparator per mode.
        return descending ? c.reversed() : c;
    }

    private static long extractHashrate(ShopEntry entry) {
        net.minecraft.world.item.Item i = entry.createStack().getItem();
        // Takes the larger of the two hashrates, so a processor good at either kind of mining
        // ranks by its best one.
        return i instanceof ProcessorItem p ? Math.max(p.getHashesPerSecond(), p.getEthashHashesPerSecond()) : 0L;
    }

    private static int extractWatt(ShopEntry entry) {
        net.minecraft.world.item.Item i = entry.createStack().getItem();
        // Processors sort by power draw and PSUs by max throughput on one scale; every other item
        // counts as 0 W.
        if (i instanceof ProcessorItem p) return p.getPowerDrawPerTick();
        if (i instanceof PsuItem psu) return psu.getMaxPowerThroughput();
        return 0;
    }

    private static long extractCompute(ShopEntry entry) {
        net.minecraft.world.item.Item i = entry.createStack().getItem();
        return i instanceof ProcessorItem p ? p.getComputePerTick() : 0L;
    }

    /** The row's spec line, e.g. compute · hashrate · watts for a processor. */
    private static String statLine(ItemStack stack) {
        net.minecraft.world.item.Item i = stack.getItem();
        if (i instanceof ProcessorItem p) {
            java.util.List<String> parts = new java.util.ArrayList<>();
            if (p.getComputePerTick() > 0)
                parts.add(com.example.datacenter.util.ByteFormat.format(p.getComputePerTick() * 20L) + "/s");
            long hash = Math.max(p.getHashesPerSecond(), p.getEthashHashesPerSecond());
            if (hash > 0) parts.add(com.example.datacenter.util.HashrateFormat.format(hash));
            parts.add(p.getPowerDrawPerTick() + " W");
            return String.join(" \u00b7 ", parts);
        }
        if (i instanceof PsuItem psu)
            return psu.getMaxPowerThroughput() + " W \u00b7 "
                    + GuiText.tr("gui.datacenter.shop.stat_eff",
                    Math.round(psu.getEfficiency() * 100));
        if (i instanceof StorageItem st) return st.getCapacityGb() + " GB";
        if (i instanceof FanItem f) return f.getAirflowCfm() + " CFM";
        if (i instanceof RamItem r)
            return GuiText.tr("gui.datacenter.shop.stat_compute",
                    String.format(java.util.Locale.US, "%.2f", r.getComputeMultiplier()));
        if (i instanceof MainboardItem mb)
            return mb.getCpuSlots() + " CPU \u00b7 " + mb.getGpuSlots() + " GPU \u00b7 "
                    + mb.getRamSlots() + " RAM";
        // Items without a known stat type show no spec line; renderRow skips drawing when this is
        // empty.
        return "";
    }

    private int maxScroll(java.util.List<ShopEntry> entries) {
        // Ten entries take 240 px, so the list can scroll 240 - 171 = 69 px; seven entries (168
        // px) fit and give 0.
        return Math.max(0, entries.size() * ROW_H - LIST_H);
    }

    @Override
    protected void renderContent(GuiGraphics graphics, int x, int y, int mouseX, int mouseY, float partialTick) {
        // --- tab strip (single row; full-width pads) ---
        int tx = x + 3;
        int tabPad = tabPad();
        for (ShopCategory c : group.categories()) {
            int w = chip(graphics, tx, y + TAB_Y, TAB_H,
                    net.minecraft.network.chat.Component.translatable(c.getTabKey()).getString(),
                    c == category, mouseX, mouseY, tabPad);
            // Each tab advances by the width chip returns plus a 2 px gap; contentClicked must
            // walk the same widths.
            tx += w + 2;
        }

        // --- sort row ---
        int sx = x + 3;
        graphics.drawString(font,
                net.minecraft.network.chat.Component.translatable("shop.sort").getString(),
                sx, y + TOOLBAR_Y + 2, 0xFF9096A5, false);
        sx += font.width(net.minecraft.network.chat.Component.translatable("shop.sort").getString()) + 4;
        int sortPad = sortPad();
        for (SortMode m : SortMode.values()) {
            int w = chip(graphics, sx, y + TOOLBAR_Y, TOOLBAR_H, sortChipLabel(m), m == sortMode, mouseX, mouseY, sortPad);
            sx += w + 2;
        }

        // --- filter row ---
        int fx = x + 3;
        int affordableWidth = chip(graphics, fx, y + FILTER_Y, TOOLBAR_H,
                net.minecraft.network.chat.Component.translatable("shop.filter.affordable").getString(),
                filterAffordable, mouseX, mouseY);
        fx += affordableWidth + 2;
        chip(graphics, fx, y + FILTER_Y, TOOLBAR_H,
                net.minecraft.network.chat.Component.translatable("shop.filter.mining").getString(),
                filterMiningOnly, mouseX, mouseY);

        // --- list ---
        graphics.fill(x + 3, y + LIST_Y - 3, x + 210 - 3, y + LIST_Y - 2, 0xFF0A0B0E);

        java.util.List<ShopEntry> entries = visibleEntries();
        int maxScroll = maxScroll(entries);
        // Clamped each frame because filtering or a tab change can shrink the list below the
        // stored offset.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        long balance = menu.getClientUsdCents();

        int listTop = y + LIST_Y;
        // Empty list: explain why; crafted-only categories get a title line first.
        if (entries.isEmpty()) {
            net.minecraft.network.chat.Component message =
                    Component.translatable(com.example.datacenter.shop.ShopCatalog.crafted(category)
                            ? "shop.empty.crafted" : "shop.empty");
            int hy = listTop + 6;
            if (com.example.datacenter.shop.ShopCatalog.crafted(category)) {
                for (var line : font.split(
                        net.minecraft.network.chat.Component.translatable("shop.empty.crafted.title"),
                        194)) {
                    graphics.drawString(font, line, x + 6, hy, 0xFF4FD1C5, false);
                    hy += font.lineHeight + 1;
                }
                hy += 3;
            }
            for (var line : font.split(message, 194)) {
                graphics.drawString(font, line, x + 6, hy, 0xFF9096A5, false);
                hy += font.lineHeight + 1;
            }
        }
        // Clips rows scrolled partly above or below the list area.
        graphics.enableScissor(x, listTop, x + 210, listTop + LIST_H);
        int firstRow = (int) (scrollOffset / ROW_H);
        // With scrollOffset 30, the first row drawn is index 1 and starts 6 px above listTop, so
        // it appears cut at the top.
        int rowY = listTop - (int) (scrollOffset % ROW_H);
        // Stops once a row would start below the visible area, so only visible rows are drawn.
        for (int i = firstRow; i < entries.size() && rowY < listTop + LIST_H; i++, rowY += ROW_H) {
            renderRow(graphics, entries.get(i), x + 2, rowY, balance, mouseX, mouseY, listTop);
        }
        graphics.disableScissor();

        scrollbar(graphics, x + 210 - 4, listTop, LIST_H, scrollOffset, entries.size() * ROW_H);
    }

    private void renderRow(GuiGraphics graphics, ShopEntry entry, int rx, int ry, long balance,
                           int mouseX, int mouseY, int listTop) {
        int rowW = 202;
        // Hover is limited to the visible part of the row, so a partly scrolled-off row cannot
        // highlight from the clipped region.
        boolean hovered = mouseY >= Math.max(ry, listTop) && mouseY < Math.min(ry + ROW_H, listTop + LIST_H)
                && mouseX >= rx && mouseX < rx + rowW;
        if (hovered) graphics.fill(rx, ry, rx + rowW, ry + ROW_H - 1, 0xFF2A2E38);
        // Licensed entries that aren't sold directly draw the item the licence grants.
        boolean licence = com.example.datacenter.shop.ShopCatalog.isLicensed(entry,
                        Minecraft.getInstance().level)
                && !com.example.datacenter.shop.ShopCatalog.isAvailable(entry);
        ItemStack stack = licence
                ? com.example.datacenter.shop.ShopCatalog.stackFor(entry, Minecraft.getInstance().level)
                : entry.createStack();
        // Affordability uses the same live price as the affordable filter, so the two agree.
        long price = currentPrice(entry, Minecraft.getInstance());
        boolean enough = balance >= price;

        graphics.renderItem(stack, rx + 3, ry + 4);
        graphics.renderItemDecorations(font, stack, rx + 3, ry + 4);

        int buyX = rx + rowW - BUY_W - 2;
        int textX = rx + 24;
        int textW = buyX - textX - 4;

        graphics.drawString(font, trimToWidth(stack.getHoverName().getString(), textW), textX, ry + 3, 0xFFE7E9EE, false);
        // prices tick with scarcity — a coloured % says "the market wants this one"
        String priceText = com.example.datacenter.util.UsdFormat.format(price);
        double scarcity = Minecraft.getInstance().level != null
                ? com.example.datacenter.shop.ShopPricing.scarcityMultiplier(entry, Minecraft.getInstance().level)
                : 1.0;
        // Only a markup above 2% is shown: 1.15 adds " +15%", while 1.01 adds nothing.
        if (scarcity > 1.02) {
            priceText += java.lang.String.format(java.util.Locale.ROOT, " +%d%%", Math.round((scarcity - 1.0) * 100.0));
        }
        graphics.drawString(font, priceText, textX, ry + 13,
                !enough ? 0xFFE0554F : scarcity > 1.02 ? 0xFFE8A33D : 0xFF3FBF6F, false);
        String stats = licence
                ? net.minecraft.network.chat.Component.translatable("shop.license").getString()
                : statLine(stack);
        if (!stats.isEmpty()) {
            // The stat text starts 6 px after the price text, including any markup, and is trimmed
            // to stop 4 px before the buy button.
            int statX = textX + font.width(priceText) + 6;
            graphics.drawString(font, trimToWidth(stats, buyX - statX - 4), statX, ry + 13, 0xFF9096A5, false);
        }

        button(graphics, buyX, ry + 4, BUY_W, BUY_H,
                net.minecraft.network.chat.Component.translatable("shop.buy").getString(), enough, mouseX, mouseY);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Tooltip for the item under the cursor: the generic Screen tooltip only
        // appears over real slots, and the shop draws items directly.
        renderHoveredRowTooltip(graphics, mouseX, mouseY);
    }

    private void renderHoveredRowTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        int listTop = contentTop() + LIST_Y;
        int rx = contentLeft() + 2;
        int rowW = 202;
        int buyX = rx + rowW - BUY_W - 2;   // BUY button column — no item underneath
        // Ignores the cursor outside the list area or over the buy column and its 4 px gap.
        if (mouseX < rx || mouseX >= buyX - 4 || mouseY < listTop || mouseY >= listTop + LIST_H) return;
        java.util.List<ShopEntry> entries = visibleEntries();
        // Maps the cursor to a row by adding the scroll offset: 40 px below listTop with
        // scrollOffset 30 gives (40 + 30) / 24 = row 2.
        int index = (int) ((mouseY - listTop + scrollOffset) / ROW_H);
        if (index < 0 || index >= entries.size()) return;
        // Uses stackFor, the stack that ShopCatalog provides for this entry and level, rather than
        // createStack.
        graphics.renderTooltip(font, com.example.datacenter.shop.ShopCatalog.stackFor(entries.get(index),
                Minecraft.getInstance().level), mouseX, mouseY);
    }

    @Override
    protected boolean contentClicked(double mouseX, double mouseY, int button) {
        int cx = contentLeft();
        int cy = contentTop();
        // Clicks outside the 210 by 223 content area return false so other handlers get them.
        if (mouseX < cx || mouseX >= cx + 210 || mouseY < cy || mouseY >= cy + 223) return false;
        // the search box handles its own click; clicking chips etc. should also
        // pull focus out of it so stray keys stop typing into the filter
        if (searchBox != null) {
            boolean onBox = mouseX >= searchBox.getX() && mouseX < searchBox.getX() + searchBox.getWidth()
                    && mouseY >= searchBox.getY() && mouseY < searchBox.getY() + searchBox.getHeight();
            // Returning false lets the box handle the click and take focus itself.
            if (onBox) return false;
            searchBox.setFocused(false);
        }

        // tab strip
        if (mouseY >= cy + TAB_Y && mouseY < cy + TAB_Y + TAB_H) {
            int tx = cx + 3;
            int tabPad = tabPad();
            for (ShopCategory cat : group.categories()) {
                int w = font.width(net.minecraft.network.chat.Component.translatable(cat.getTabKey())
                        .getString()) + tabPad;
                if (mouseX >= tx && mouseX < tx + w) {
                    if (cat != category) {
                        category = cat;
                        scrollOffset = 0;
                        remember();
                    }
                    return true;
                }
                tx += w + 2;
            }
            // A click in the tab strip that misses every tab is still consumed.
            return true;
        }

        // sort chips — re-clicking the active one flips direction; remember the direction too
        if (mouseY >= cy + TOOLBAR_Y && mouseY < cy + TOOLBAR_Y + TOOLBAR_H) {
            int sx = cx + 3 + font.width(net.minecraft.network.chat.Component.translatable("shop.sort")
                    .getString()) + 4;
            int sortPad = sortPad();
            for (SortMode m : SortMode.values()) {
                int w = font.width(sortChipLabel(m)) + sortPad;
                if (mouseX >= sx && mouseX < sx + w) {
                    if (m == sortMode) {
                        sortDescending = !sortDescending;          // re-clicking flips direction
                    } else {
                        sortMode = m;
                        sortDescending = m.descendingByDefault;    // bigger is better where it shows in spec
                    }
                    scrollOffset = 0;
                    remember();
                    return true;
                }
                sx += w + 2;
            }
            return true;
        }

        // filter chips
        if (mouseY >= cy + FILTER_Y && mouseY < cy + FILTER_Y + TOOLBAR_H) {
            int fx = cx + 3;
            int affordableWidth = font.width(net.minecraft.network.chat.Component.translatable("shop.filter.affordable")
                    .getString()) + 8;
            if (mouseX >= fx && mouseX < fx + affordableWidth) {
                filterAffordable = !filterAffordable;
                remember();
                return true;
            }
            fx += affordableWidth + 2;
            int miningWidth = font.width(net.minecraft.network.chat.Component.translatable("shop.filter.mining")
                    .getString()) + 8;
            if (mouseX >= fx && mouseX < fx + miningWidth) {
                filterMiningOnly = !filterMiningOnly;
                remember();
                return true;
            }
            // A click in the filter row that misses both chips is still consumed.
            return true;
        }

        int listTop = cy + LIST_Y;
        if (mouseY < listTop || mouseY >= listTop + LIST_H) return false;

        int rx = cx + 2;
        int rowW = 202;
        int buyX = rx + rowW - BUY_W - 2;
        // In the list, only clicks in the buy-button column act; the rest of the row returns
        // false.
        if (mouseX < buyX || mouseX >= buyX + BUY_W) return false;

        java.util.List<ShopEntry> entries = visibleEntries();
        int index = (int) ((mouseY - listTop + scrollOffset) / ROW_H);
        if (index < 0 || index >= entries.size()) return false;
        // Rebuilds the row's top edge the same way renderContent does: with scrollOffset 30 and
        // index 2, ry = listTop - 6 + 24 = listTop + 18, so the button covers ry + 4 up to ry +
        // 20.
        int ry = listTop - (int) (scrollOffset % ROW_H) + (index - (int) (scrollOffset / ROW_H)) * ROW_H;
        if (mouseY < ry + 4 || mouseY >= ry + 4 + BUY_H) return false;

        ShopEntry clicked = entries.get(index);
        Minecraft mc = Minecraft.getInstance();
        // The server is told the entry's position in the full catalog, not in the filtered list;
        // an entry not found (-1) or a missing game mode sends nothing.
        int catalogIndex = com.example.datacenter.shop.ShopCatalog.entries().indexOf(clicked);
        if (catalogIndex >= 0 && mc.gameMode != null) {
            // Whether Shift is held is passed to buyButtonId together with the catalog index.
            int buttonId = com.example.datacenter.shop.ShopCatalog.buyButtonId(catalogIndex, hasShiftDown());
            mc.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int listTop = contentTop() + LIST_Y;
        if (mouseX >= contentLeft() && mouseX < contentLeft() + 210
                && mouseY >= listTop && mouseY < listTop + LIST_H) {
            int maxScroll = maxScroll(visibleEntries());
            // Positive scrollY (wheel up) lowers the offset; each notch moves one 24 px row,
            // clamped to 0..maxScroll.
            scrollOffset = Math.max(0, Math.min(scrollOffset - scrollY * ROW_H, maxScroll));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
