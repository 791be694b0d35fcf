/*
 * Entry class for the mod, loaded by NeoForge. Its static fields declare three creative tabs. The
 * main tab lists the mod's blocks and items by hand. The other two split the shop catalog between
 * them with one shared predicate. The constructor attaches every deferred register and listener to
 * the mod event bus, registers the static event holders on the game bus, builds the shop catalog
 * and turns on optional integrations. Common setup then fills the shop shelves on the main thread
 * and logs the calendar settings. Each server tick runs the site-wide simulation systems in a
 * fixed order, and server shutdown clears the hosting market.
 */
package com.example.datacenter;

import com.example.datacenter.ae2integration.Ae2IntegrationRegistry;
import com.example.datacenter.assembly.AssemblyShop;
import com.example.datacenter.bank.Bank;
import com.example.datacenter.cable.ComputeNetworkLevelEvents;
import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.endgame.ComputeCensus;
import com.example.datacenter.endgame.HashCensus;
import com.example.datacenter.endgame.Leaderboard;
import com.example.datacenter.endgame.LeaderboardDisplay;
import com.example.datacenter.ftbteamsintegration.FtbTeamsIntegration;
import com.example.datacenter.ftbteamsintegration.TeamWatcher;
import com.example.datacenter.hosting.HostingMarket;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.incident.IncidentLevelEvents;
import com.example.datacenter.incident.Incidents;
import com.example.datacenter.mining.HashrateCensus;
import com.example.datacenter.mining.MiningIncome;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.moneyintegration.MoneyLedger;
import com.example.datacenter.network.CalendarPacePayload;
import com.example.datacenter.network.CalendarStartPayload;
import com.example.datacenter.network.NetworkHandler;
import com.example.datacenter.news.NewsBroadcaster;
import com.example.datacenter.nuclearscienceintegration.NuclearScienceIntegrationRegistry;
import com.example.datacenter.politics.Politics;
import com.example.datacenter.rack.RoomThermalLevelEvents;
import com.example.datacenter.rack.RoomThermalManager;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModCapabilities;
import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.registry.ModEntities;
import com.example.datacenter.registry.ModFluids;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.registry.ModSounds;
import com.example.datacenter.shop.EarlyCatalog;
import com.example.datacenter.shop.EarlyServers;
import com.example.datacenter.shop.PrebuiltServers;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntries;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.UsedServers;
import com.example.datacenter.skyworldsintegration.SkyWorldsBridge;
import com.example.datacenter.staff.PartsDepotShop;
import com.example.datacenter.wallet.AddUsdCommand;
import com.example.datacenter.wallet.BalanceCommand;
import com.example.datacenter.wallet.PayCommand;
import com.example.datacenter.wallet.Wallet;
import com.example.datacenter.wallet.WalletOwners;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * NeoForge finds this class by the annotation and calls the constructor below, passing the mod's
 * event bus and container; the id given here must equal the mod id the loader knows this mod by.
 */
@Mod(DataCenterMod.MODID)
public class DataCenterMod {
    /**
     * Used as the namespace for the creative tab register, so the tabs get ids such as
     * "datacenter:main", and as the prefix-free id in the annotation above.
     */
    public static final String MODID = "datacenter";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Holds the three tab definitions below; nothing is created until the constructor attaches
     * this register to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * The builder supplier runs only when the registry fires. withTabsBefore(COMBAT) puts the
     * vanilla Combat tab ahead of this one in the tab order.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB =
            CREATIVE_MODE_TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.datacenter"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> ModBlocks.RACK_ITEM.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The displayItems lambda runs only when the tab contents are built, so
                        // these holder lookups happen after registration instead of while the
                        // class loads. The icon is wrapped in a supplier for the same reason.
                        output.accept(ModBlocks.RACK_ITEM.get());
                        output.accept(ModBlocks.WORKBENCH_ITEM.get());
                        // Cables and switches
                        output.accept(ModBlocks.CABLE_YSTY_ITEM.get());
                        output.accept(ModBlocks.CABLE_CAT_ITEM.get());
                        output.accept(ModBlocks.CABLE_LWL_ITEM.get());
                        output.accept(ModBlocks.CABLE_LWL_8_ITEM.get());
                        output.accept(ModBlocks.CABLE_LWL_16_ITEM.get());
                        output.accept(ModBlocks.CABLE_LWL_64_ITEM.get());
                        // Superconductor
                        output.accept(ModBlocks.CABLE_SUPERCONDUCTOR_ITEM.get());
                        output.accept(ModBlocks.SWITCH_ITEM.get());
                        output.accept(ModBlocks.SWITCH_STANDARD_ITEM.get());
                        output.accept(ModBlocks.SWITCH_ADVANCED_ITEM.get());
                        output.accept(ModBlocks.SWITCH_CORE_ITEM.get());
                        // Switch backbone
                        output.accept(ModBlocks.SWITCH_BACKBONE_ITEM.get());
                        output.accept(ModItems.SERVER.get());
                        // Voucher
                        output.accept(ModItems.PAYMENT_VOUCHER.get());
                        // Synthesizers
                        output.accept(ModBlocks.SYNTHESIZER_ITEM.get());
                        output.accept(ModBlocks.SYNTHESIZER_ADVANCED_ITEM.get());
                        // Mining rig
                        output.accept(ModBlocks.MINING_RIG_ITEM.get());
                        // Hosting rack
                        output.accept(ModBlocks.HOSTING_RACK_ITEM.get());
                        // Room thermal hardware
                        output.accept(ModBlocks.ROOM_FAN_ITEM.get());
                        output.accept(ModBlocks.AIR_CONDITIONER_ITEM.get());
                        output.accept(ModBlocks.AC_INDOOR_UNIT_ITEM.get());
                        output.accept(ModBlocks.AC_OUTDOOR_UNIT_ITEM.get());
                        output.accept(ModBlocks.REFRIGERANT_PIPE_ITEM.get());
                        output.accept(ModBlocks.REFRIGERANT_WALL_SEAL_ITEM.get());
                        // Compute network interlock
                        output.accept(ModBlocks.COMPUTE_INTERLOCK_ITEM.get());
                        // Farm and mining simulators
                        output.accept(ModBlocks.MINER_SIM_ITEM.get());
                        output.accept(ModBlocks.ANIMAL_FARM_SIM_ITEM.get());
                        output.accept(ModBlocks.MOB_FARM_SIM_ITEM.get());
                        output.accept(ModBlocks.ENCHANT_DOWNLOADER_ITEM.get());
                        // Server-room panels and doors
                        output.accept(ModBlocks.SERVER_PANEL_ITEM.get());
                        output.accept(ModBlocks.SERVER_PANEL_VENTED_ITEM.get());
                        output.accept(ModBlocks.SERVER_PANEL_TRAY_ITEM.get());
                        output.accept(ModBlocks.SERVER_DOOR_ITEM.get());
                        output.accept(ModBlocks.SERVER_TRAPDOOR_ITEM.get());
                        output.accept(ModBlocks.NETHER_SIM_ITEM.get());
                        output.accept(ModBlocks.TERRAIN_SIM_ITEM.get());
                        output.accept(ModBlocks.LOG_BUYER_ITEM.get());
                        output.accept(ModBlocks.SHOP_ITEM.get());
                        output.accept(ModBlocks.SALVAGE_BENCH_ITEM.get());
                        output.accept(ModBlocks.UPS_ITEM.get());
                        output.accept(ModBlocks.GRID_CONNECTION_ITEM.get());
                        output.accept(ModBlocks.HEAT_EXCHANGER_ITEM.get());
                        output.accept(ModBlocks.MINING_CONTAINER_ITEM.get());
                        // Rack-wall shell pieces
                        output.accept(ModBlocks.ALARM_PANEL_ITEM.get());
                        output.accept(ModBlocks.ASIC_SHELF_2_ITEM.get());
                        output.accept(ModBlocks.ASIC_SHELF_4_ITEM.get());
                        output.accept(ModBlocks.BLANKING_PANEL_ITEM.get());
                        // More simulators
                        output.accept(ModBlocks.END_SIM_ITEM.get());
                        output.accept(ModBlocks.RADIATION_SIM_ITEM.get());
                        output.accept(ModBlocks.GREEN_METER_ITEM.get());
                        // Parts depot + assembly pipeline
                        output.accept(ModBlocks.PARTS_CABINET_ITEM.get());
                        output.accept(ModBlocks.PARTS_DEPOT_ITEM.get());
                        output.accept(ModBlocks.ASSEMBLY_CONTROLLER_ITEM.get());
                        output.accept(ModBlocks.ASSEMBLY_CONVEYOR_ITEM.get());
                        output.accept(ModBlocks.ASSEMBLY_ROBOT_ARM_ITEM.get());
                        output.accept(ModBlocks.ASSEMBLY_OUTPUT_ITEM.get());
                        // Workstation and software lab
                        output.accept(ModBlocks.WORKSTATION_ITEM.get());
                        output.accept(ModBlocks.SOFTWARE_LAB_ITEM.get());
                        // Trading terminal
                        output.accept(ModBlocks.TRADING_TERMINAL_ITEM.get());
                        // Bank terminal
                        output.accept(ModBlocks.BANK_TERMINAL_ITEM.get());
                        // Colocation container hall
                        output.accept(ModBlocks.CONTAINER_SHELL_ITEM.get());
                        output.accept(ModBlocks.CONTAINER_PORT_ITEM.get());
                        // Certification terminal
                        output.accept(ModBlocks.CERTIFICATION_TERMINAL_ITEM.get());
                        // Thermal paste
                        output.accept(ModItems.THERMAL_PASTE.get());
                        // Optional integrations — appear only when their mod is installed.
                        if (ModList.get().isLoaded("ae2"))
                            output.accept(Ae2IntegrationRegistry.BLOCK_ITEM.get());
                        // The same ModList checks gate the integration registries in the
                        // constructor, so without ae2 or nuclearscience these holders are never
                        // bound, and reading them here would fail.
                        if (ModList.get().isLoaded("nuclearscience"))
                            output.accept(NuclearScienceIntegrationRegistry.BLOCK_ITEM.get());
                    })
                    .build());

    /** Whether a shop entry goes into the Early Hardware tab: Early catalog entries plus
     *  the single-server shelf and cabinet. */
    private static boolean inEarlyTab(ShopEntry entry, ItemStack stack) {
        // Matches the shelf and cabinet by item type only, so count or components on the created
        // stack don't affect the result, and such a stack goes to the Early tab even if
        // early(entry) is false.
        return ShopCatalog.early(entry)
                || stack.is(SingleServerRacks.SERVER_SHELF_ITEM.get())
                || stack.is(SingleServerRacks.SERVER_CABINET_ITEM.get());
    }

    /** The full shop catalog minus the Early entries, which live in the separate
     *  "Early Hardware" tab, so each entry appears in exactly one tab. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> COMPONENTS_TAB =
            CREATIVE_MODE_TABS.register("components_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.datacenter.components"))
                    .withTabsAfter(CreativeModeTabs.COMBAT)
                    .icon(() -> ModItems.INVIDIA_VTX_RTX_4090.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Reads ShopCatalog.entries() each time the contents are built and makes a
                        // fresh stack per entry, so entries added during common setup also appear
                        // here.
                        for (ShopEntry entry : ShopCatalog.entries()) {
                            ItemStack stack = entry.createStack();
                            // Empty stacks are dropped. For example, an entry whose stack is the
                            // server shelf item fails here through inEarlyTab and is listed only
                            // by the loop in the Early tab.
                            if (inEarlyTab(entry, stack) || stack.isEmpty()) continue;
                            output.accept(stack);
                        }
                    })
                    .build());

    /** The "Early Hardware" tab: the non-empty shop entries that belong to the Early tier. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> EARLY_TAB =
            CREATIVE_MODE_TABS.register("early_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.datacenter.early"))
                    .withTabsAfter(COMPONENTS_TAB.getKey())
                    .icon(() -> ModItems.FLINT_RIDGE_CELERON_333.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Same walk over the catalog as the components tab, in the same order, so
                        // items keep the shop's listing order within each tab.
                        for (ShopEntry entry : ShopCatalog.entries()) {
                            ItemStack stack = entry.createStack();
                            // The exact opposite of the components filter apart from the empty
                            // check. Any non-empty stack lands in exactly one of the two loops,
                            // and an empty one in neither.
                            if (stack.isEmpty() || !inEarlyTab(entry, stack)) continue;
                            output.accept(stack);
                        }
                    })
                    .build());

    /**
     * Runs once while the mod is constructed. Deferred registers and mod-bus listeners must be
     * attached here, because the registration events they rely on fire after construction.
     */
    public DataCenterMod(IEventBus modEventBus, ModContainer modContainer) {
        // commonSetup runs later, during the common setup phase, after every deferred register has
        // been filled.
        modEventBus.addListener(this::commonSetup);

        // Each register call adds a listener for the registry event. The call order here doesn't
        // set the registry order; NeoForge processes registries in its own order.
        CREATIVE_MODE_TABS.register(modEventBus);
        ModItems.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModFluids.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        SingleServerRacks.register(modEventBus);
        ModEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModSounds.register(modEventBus);
        // Method references used as listeners; the bus picks the event type from each method's
        // parameter.
        modEventBus.addListener(ModCapabilities::register);
        modEventBus.addListener(NetworkHandler::register);

        // Registering the instance subscribes its non-static @SubscribeEvent methods
        // (onServerStopped and onServerTick). The class registrations below subscribe each class's
        // static @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(StarterKit.class);
        NeoForge.EVENT_BUS.register(CalendarPacePayload.class);
        NeoForge.EVENT_BUS.register(CalendarStartPayload.class);
        NeoForge.EVENT_BUS.register(WorldStart.class);

        // The three wallet command classes are subscribed the same way; the events they handle are
        // set by their own code.
        NeoForge.EVENT_BUS.register(BalanceCommand.class);
        NeoForge.EVENT_BUS.register(AddUsdCommand.class);
        NeoForge.EVENT_BUS.register(PayCommand.class);

        NeoForge.EVENT_BUS.register(ComputeNetworkLevelEvents.class);
        NeoForge.EVENT_BUS.register(RoomThermalLevelEvents.class);
        NeoForge.EVENT_BUS.register(IncidentLevelEvents.class);

        // Build the shop catalog.
        ShopEntries.registerAll();

        // Optional integrations register only when their mod is installed.
        if (ModList.get().isLoaded("ae2"))
            Ae2IntegrationRegistry.register(modEventBus);
        // Team support is checked through WalletOwners rather than ModList, and only the status is
        // logged here; the tick handler uses the same check before calling TeamWatcher.
        if (WalletOwners.teamsAvailable())
            FtbTeamsIntegration.logStatus();
        if (ModList.get().isLoaded("nuclearscience"))
            NuclearScienceIntegrationRegistry.register(modEventBus);
        // Called without a ModList check, unlike the integrations above.
        SkyWorldsBridge.register();

        // With the Money mod installed, the wallet keeps USD balances in Money accounts.
        if (ModList.get().isLoaded("money")) {
            // Swaps the wallet's storage back end before any server starts. When the Money mod is
            // absent, Wallet keeps whatever ledger it starts with.
            Wallet.setLedger(new MoneyLedger());
            LOGGER.info("Money mod found - USD balances now live in Money accounts");
        }

        // Registers Config.SPEC as a COMMON config, which supplies the values commonSetup reads
        // for its log line.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * enqueueWork hands the shelf filling to the main thread, after the parallel setup work. The
     * shelves fill in call order: used servers first, then prebuilt, the first Early catalog
     * batch, the single-server racks, Early parts, Early servers, assembly and finally the parts
     * depot. Moving a call moves its entries in the listing and in both shop tabs.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Populate the shop shelves in listing order.
        event.enqueueWork(() -> {
            UsedServers.registerAll();
            PrebuiltServers.registerAll();
            EarlyCatalog.registerAll();
            // Single-server rack tier.
            SingleServerRacks.registerShop();
            EarlyCatalog.registerParts();
            // Early servers.
            EarlyServers.registerAll();
            // Assembly pipeline.
            AssemblyShop.registerAll();
            // Parts depot.
            PartsDepotShop.registerAll();
        });
        // Both branches log the same two config values. When the calendar bridge is present, the
        // message only notes that the pace comes from the per-world calendar and that the
        // days-per-day setting is ignored.
        if (CalendarBridge.present())
            LOGGER.info("Data Center: Tycoon Calendar sets the calendar pace "
                            + "(per world, see /calendar tempo); own config value of "
                            + "{} days per Minecraft day is ignored, starter kit {}",
                    Config.FICTIONAL_DAYS_PER_MC_DAY.get(),
                    Config.GIVE_STARTER_KIT.get() ? "enabled" : "disabled");
        else
            LOGGER.info("Data Center: calendar runs at {} in-world days per Minecraft day, starter kit {}",
                    Config.FICTIONAL_DAYS_PER_MC_DAY.get(),
                    Config.GIVE_STARTER_KIT.get() ? "enabled" : "disabled");
    }

    /** Clears the hosting market when the server stops. */
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        // HostingMarket is called statically, so its state would otherwise carry over to the next
        // server started in the same game session.
        HostingMarket.clear();
    }

    /**
     * Post fires after the server has run its own tick work, so every system here sees that tick's
     * finished world state. The calls run one after another on the server thread, in this order.
     * MiningIncome.refreshPolitics comes after Politics.tick, and Leaderboard.endTick after the
     * compute and hash censuses, within the same tick.
     */
    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        RoomThermalManager.tickAll(event.getServer());
        NewsBroadcaster.tick(event.getServer());
        Incidents.tickSite(event.getServer());
        Politics.tick(event.getServer());
        MiningIncome.refreshPolitics(event.getServer());
        ComputeCensus.endTick(event.getServer());
        HostingMarket.endTick(event.getServer());
        HashCensus.endTick(event.getServer());
        // Takes no server argument, unlike the calls around it, so it acts on shared static state
        // once per tick.
        HashrateCensus.swap();
        Leaderboard.endTick(event.getServer());
        LeaderboardDisplay.tick(event.getServer());
        Bank.tick(event.getServer());
        // Guarded by the same check used for team logging in the constructor, so TeamWatcher is
        // never ticked when teams are unavailable.
        if (WalletOwners.teamsAvailable())
            TeamWatcher.tick(event.getServer());
    }
}
