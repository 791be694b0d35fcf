package com.example.datacenter;

import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.server.ServerLayout;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Hands each player a {@linkplain Config#GIVE_STARTER_KIT starter kit} once, either when
 * the configured {@linkplain Config#STARTER_KIT_COMMAND island command} runs or through
 * {@code /datacenter starterkit}.
 *
 * <p>The kit holds:
 *
 * <ul>
 *   <li>a <b>rack</b>, a <b>mining rig</b> (only in kits that include one) and a
 *       <b>starter hosting rack</b>,</li>
 *   <li>the <b>log-buyer block</b> and eight <b>cables</b>,</li>
 *   <li>the <b>shop</b> and the <b>workbench</b>,</li>
 *   <li>hand-assembled <b>starter servers</b> whose parts depend on the current date,</li>
 *   <li>a <b>furnace</b>,</li>
 *   <li>a <b>Solar Panel</b> when SolarFlux is installed,</li>
 *   <li>and - once Patchouli is present - the <b>handbook</b>.</li>
 * </ul>
 *
 * One grant per player (persisted). The handbook and the solar panel hint are each
 * handed out once as well.
 */
public final class StarterKit {
    /** Player-persisted once-only flag for the kit. */
    private static final String GIVEN_TAG = "datacenter_starter_kit_given";
    /**
     * Unlike GIVEN_TAG, these two flags are read and written only under the "PlayerPersisted"
     * compound, through hasFlag and setFlag.
     */
    private static final String HANDBOOK_TAG = "datacenter_handbook_given";
    private static final String PANEL_HINT_TAG = "datacenter_panel_hint_given";

    /** Lowercased exact command shape after normalisation. */
    private static final String OWN_ISLAND_COMMAND = "island create";

    private StarterKit() {
    }

    /**
     * A flag at either level counts as received, but markKitReceived writes only the nested one.
     */
    private static boolean hasReceivedKit(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        return tag.getBoolean(GIVEN_TAG)
                || tag.getCompound("PlayerPersisted").getBoolean(GIVEN_TAG);
    }

    private static void markKitReceived(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        CompoundTag persisted = tag.getCompound("PlayerPersisted");
        persisted.putBoolean(GIVEN_TAG, true);
        // getCompound returns a new, detached tag when the key is missing, so this put is what
        // stores it the first time.
        tag.put("PlayerPersisted", persisted);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players carry the persistent data, so other entities are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // This runs on every login, so a player who joined before Patchouli was present still gets
        // the handbook later. The flag stops it from being given twice.
        giveHandbookOnce(player);
        // Players who already have the kit still get the solar panel hint once.
        if (hasReceivedKit(player)) sayPanelIsReplaceable(player);
    }

    // --- kit granting ------------------------------------------------------------------

    /**
     * Grants the kit when the island mod creates an island, but only while the
     * configured kit command is the island creation command.
     */
    public static void grantOnIslandCreated(ServerPlayer player) {
        if (!Config.GIVE_STARTER_KIT.get()) return;
        // This only grants when the configured command normalises to exactly "island create".
        // onCommand skips that value, so only this path grants for it.
        if (!OWN_ISLAND_COMMAND.equals(normalise(Config.STARTER_KIT_COMMAND.get()))) return;
        grant(player);
    }

    /** Grants the kit once; returns whether this call actually handed it out. */
    public static boolean grant(ServerPlayer player) {
        if (hasReceivedKit(player)) return false;
        // The flag is set before any item is handed out. A failure partway through still counts as
        // given, and a repeat call returns false.
        markKitReceived(player);

        // The kit's parts depend on the world's current date.
        Kit kit = kitFor(MiningEra.currentDate(player.level()));

        give(player, new ItemStack(ModBlocks.RACK_ITEM.get()));
        if (kit.miningRig()) {
            give(player, new ItemStack(ModBlocks.MINING_RIG_ITEM.get()));
        }
        give(player, new ItemStack(SingleServerRacks.starterHostingRack(player.level())));
        give(player, new ItemStack(ModBlocks.LOG_BUYER_ITEM.get()));
        // Eight cables go into one stack.
        give(player, new ItemStack(ModBlocks.CABLE_YSTY_ITEM.get(), 8));
        give(player, new ItemStack(ModBlocks.SHOP_ITEM.get()));
        give(player, new ItemStack(ModBlocks.WORKBENCH_ITEM.get()));
        // One assembled server is added per kit.servers(). Pre-crypto kits give two and the legacy
        // kit gives three.
        for (int i = 0; i < kit.servers(); i++) {
            give(player, assembledStarterServer(kit));
        }
        give(player, new ItemStack(Items.FURNACE));
        // Only when SolarFlux is installed.
        BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("solarflux", "sp_5"))
                .ifPresent(item -> give(player, new ItemStack(item)));
        // Both calls are once-guarded, so the later login path cannot duplicate the book or the
        // hint.
        giveHandbookOnce(player);
        sayPanelIsReplaceable(player);
        return true;
    }

    // --- configured kit command ---------------------------------------------------------

    /**
     * Grants the kit when a player runs the configured command (exactly, or with further
     * arguments). The island creation command is left to {@link #grantOnIslandCreated}.
     */
    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        if (!Config.GIVE_STARTER_KIT.get()) return;
        String configured = normalise(Config.STARTER_KIT_COMMAND.get());
        // An empty setting turns this path off. "island create" is granted from
        // grantOnIslandCreated instead.
        if (configured.isEmpty() || configured.equals(OWN_ISLAND_COMMAND)) return;
        String typed = normalise(event.getParseResults().getReader().getString());
        // A prefix match needs a space boundary. For example, "kit" matches "kit" and "kit claim"
        // but not "kits".
        if (!typed.equals(configured) && !typed.startsWith(configured + " ")) return;
        // getPlayer is null for non-player sources such as the console or command blocks, so those
        // runs grant nothing.
        ServerPlayer player = event.getParseResults().getContext().getSource().getPlayer();
        // grant is once-only, so running the command again after the first time does nothing.
        if (player != null) grant(player);
    }

    /**
     * Lowercases a command, strips a leading slash and collapses internal whitespace.
     */
    private static String normalise(String command) {
        // Trimming comes before the slash check, so "  /kit" also loses its slash.
        String value = command == null ? "" : command.trim().toLowerCase(Locale.ROOT);
        if (value.startsWith("/")) value = value.substring(1);
        // The final trim covers a space left behind the slash. For example, "/ Island   Create "
        // becomes "island create".
        return value.replaceAll("\\s+", " ").trim();
    }

    // --- /datacenter starterkit -----------------------------------------------------

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {

        event.getDispatcher().register(Commands.literal("datacenter")
                .then(Commands.literal("starterkit")
                        .requires(source -> source.hasPermission(2))
                        .executes(ctx -> handOut(ctx.getSource(),
                                List.of(ctx.getSource().getPlayerOrException())))
                        .then(Commands.argument("players", EntityArgument.players())
                                .executes(ctx -> handOut(ctx.getSource(),
                                        EntityArgument.getPlayers(ctx, "players"))))));
    }

    /**
     * The return value is the count of players who received a kit. It is 0 when every target
     * already had one.
     */
    private static int handOut(CommandSourceStack source, Collection<ServerPlayer> targets)
            throws CommandSyntaxException {
        int given = 0;
        for (ServerPlayer target : targets) {
            String name = target.getGameProfile().getName();
            if (grant(target)) {
                given++;
                source.sendSuccess(() -> Component
                        .translatable("starter.datacenter.given", name)
                        .withStyle(ChatFormatting.GREEN), true);
            } else {
                source.sendFailure(Component.translatable("starter.datacenter.already", name));
            }
        }
        return given;
    }

    // --- plumbing ----------------------------------------------------------------------

    private static void sayPanelIsReplaceable(ServerPlayer player) {
        // The flag is set before the message is sent, so each player sees the hint once.
        if (hasFlag(player, PANEL_HINT_TAG)) return;
        setFlag(player, PANEL_HINT_TAG);
        player.sendSystemMessage(Component.translatable("starter.datacenter.panel_hint")
                .withStyle(ChatFormatting.GRAY));
    }

    private static boolean hasFlag(ServerPlayer player, String tag) {
        return player.getPersistentData().getCompound("PlayerPersisted").getBoolean(tag);
    }

    private static void setFlag(ServerPlayer player, String tag) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted");
        persisted.putBoolean(tag, true);
        root.put("PlayerPersisted", persisted);
    }

    /**
     * The handbook: patchouli:guide_book carrying the datacenter book id in its
     * components, built from data so there is no compile-time link to Patchouli.
     * Skipped entirely when the mod is absent. Granted once.
     */
    private static void giveHandbookOnce(ServerPlayer player) {
        // The flag is checked first, so a handbook already given is never handed out again.
        if (hasFlag(player, HANDBOOK_TAG)) return;
        // Without Patchouli the flag stays unset, so the book is offered on a later login once the
        // mod is present.
        if (!BuiltInRegistries.ITEM.containsKey(
                ResourceLocation.fromNamespaceAndPath("patchouli", "guide_book"))) return;
        CompoundTag tag = new CompoundTag();
        tag.putString("id", "patchouli:guide_book");
        tag.putInt("count", 1);
        CompoundTag components = new CompoundTag();
        components.putString("patchouli:book", "datacenter:guide");
        tag.put("components", components);
        // If parsing yields nothing, the flag is not set and the book is tried again on the next
        // login.
        ItemStack.parse(player.registryAccess(), tag).ifPresent(book -> {
            give(player, book);
            // A full inventory drops the book, so it counts as given either way.
            setFlag(player, HANDBOOK_TAG);
        });
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        // Inventory.add shrinks the stack by what it stores, so only the part that did not fit is
        // dropped at the player.
        if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    /**
     * A hand-assembled starter server built from the legacy kit.
     */
    public static ItemStack assembledStarterServer() {
        return assembledStarterServer(legacyKit());
    }

    /**
     * A hand-assembled starter server: board, PSU, CPU and, if the kit has one, RAM in
     * their slots.
     */
    public static ItemStack assembledStarterServer(Kit kit) {
        ItemStack server = new ItemStack(ModItems.SERVER.get());
        // NonNullList forbids null, so unfilled slots stay ItemStack.EMPTY. The board goes in slot
        // 0, and the other parts use ServerLayout's slot indices.
        NonNullList<ItemStack> parts = NonNullList.withSize(71, ItemStack.EMPTY);
        parts.set(0, new ItemStack(kit.board().get()));
        parts.set(ServerLayout.psuSlot(0), new ItemStack(kit.psu().get()));
        parts.set(ServerLayout.cpuSlot(0), new ItemStack(kit.cpu().get()));
        // A null ram leaves that slot empty, as in the legacy kit.
        if (kit.ram() != null) parts.set(ServerLayout.ramSlot(0), new ItemStack(kit.ram().get()));
        server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(parts));
        return server;
    }

    // --- era kits ----------------------------------------------------------------------

    /**
     * The parts behind a starter kit - CPU, board, PSU and RAM (may be null) - how many
     * servers to assemble from them, and whether a mining rig comes along.
     */
    public record Kit(Supplier<? extends ProcessorItem> cpu, Supplier<? extends MainboardItem> board,
                      Supplier<? extends PsuItem> psu, Supplier<? extends RamItem> ram,
                      int servers, boolean miningRig) {
    }

    /**
     * The default kit: Athlon 64 3500+ / Vertex Core / Sea Stone Bronze 550, no RAM,
     * three servers and a mining rig.
     */
    public static Kit legacyKit() {
        return new Kit(ModItems.AMP_PISTON_ATHLON_64_3500PLUS, ModItems.VERTEX_CORE,
                ModItems.SEASTONE_BRONZE_550, null, 3, true);
    }

    /**
     * The kit for a given date: from the crypto era on the legacy kit, before it a
     * date-matched CPU, board, PSU and RAM module with two servers and no mining rig.
     */
    public static Kit kitFor(java.time.LocalDate date) {
        // The check is "not before", so the crypto-era date itself already gets the legacy kit.
        if (!date.isBefore(MiningEra.CRYPTO_ERA)) return legacyKit();
        // Tiers are checked in ascending order and each bound is exclusive. For example,
        // 2000-08-01 falls into the Celeron 700 tier.
        if (date.isBefore(java.time.LocalDate.of(2000, 8, 1))) return new Kit(
                ModItems.FLINT_RIDGE_CELERON_333, ModItems.VERTEX_CORE_SLOT1,
                ModItems.SEASTONE_ATX_250, ModItems.KINGSLEY_SDRAM_32, 2, false);
        if (date.isBefore(java.time.LocalDate.of(2001, 8, 20))) return new Kit(
                ModItems.FLINT_RIDGE_CELERON_700, ModItems.VERTEX_CORE_S370,
                ModItems.SEASTONE_ATX_350, ModItems.KINGSLEY_PC100_128, 2, false);
        if (date.isBefore(java.time.LocalDate.of(2003, 12, 15))) return new Kit(
                ModItems.AMP_PISTON_DURON_1000, ModItems.VERTEX_CORE_SOCKETA_VALUE,
                ModItems.CORSAIRE_ATX_400, ModItems.KINGSLEY_PC1600_128, 2, false);
        if (date.isBefore(java.time.LocalDate.of(2005, 4, 4))) return new Kit(
                ModItems.AMP_PISTON_ATHLON_64_3000PLUS_SOCKET_754, ModItems.VERTEX_CORE_S754,
                ModItems.CORSAIRE_ATX_500, ModItems.KINGSLEY_DDR1_256, 2, false);
        // This covers 2005-04-04 up to the day before the crypto era.
        return new Kit(ModItems.AMP_PISTON_ATHLON_64_3500PLUS, ModItems.VERTEX_CORE,
                ModItems.SEASTONE_PLUS_400, ModItems.KINGSLEY_DDR1_512, 2, false);
    }
}
