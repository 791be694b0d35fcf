/*
 * Binds each menu type to the screen the client opens for it, on the client's mod event bus. Most
 * menu types get their own screen class through a constructor reference. The shop chooses between
 * two screens per menu by its remote flag. The synthesizer and the seven simulator menus share
 * PlainMenuScreen, each given a function that turns the open menu into lines of text. That
 * function runs when the screen is built and on every frame, so the simulator lines read the block
 * entity's progress and roll cost live, through simProgress.
 */
package com.example.datacenter.client;

import com.example.datacenter.client.screen.AlarmPanelScreen;
import com.example.datacenter.client.screen.AsicMinerScreen;
import com.example.datacenter.client.screen.AssemblyLineScreen;
import com.example.datacenter.client.screen.BankTerminalScreen;
import com.example.datacenter.client.screen.CertificationTerminalScreen;
import com.example.datacenter.client.screen.EnchantDownloaderScreen;
import com.example.datacenter.client.screen.GridConnectionScreen;
import com.example.datacenter.client.screen.HostingRackScreen;
import com.example.datacenter.client.screen.MiningContainerScreen;
import com.example.datacenter.client.screen.MiningRigScreen;
import com.example.datacenter.client.screen.PartsCabinetScreen;
import com.example.datacenter.client.screen.PartsDepotScreen;
import com.example.datacenter.client.screen.PlainMenuScreen;
import com.example.datacenter.client.screen.RackScreen;
import com.example.datacenter.client.screen.ReorderScreen;
import com.example.datacenter.client.screen.RoomFanScreen;
import com.example.datacenter.client.screen.SalvageBenchScreen;
import com.example.datacenter.client.screen.ShopScreen;
import com.example.datacenter.client.screen.SoftwareLabScreen;
import com.example.datacenter.client.screen.TechnicianScreen;
import com.example.datacenter.client.screen.TradingTerminalScreen;
import com.example.datacenter.client.screen.WalletScreen;
import com.example.datacenter.client.screen.WorkbenchScreen;
import com.example.datacenter.client.screen.WorkstationScreen;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.util.ByteFormat;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** The client's registrations: a screen for every menu type. */
@EventBusSubscriber(modid = "datacenter", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // A constructor reference fits here because each of these screens has a constructor taking
        // menu, inventory and title, the shape the factory needs.
        event.register(ModMenuTypes.RACK.get(), RackScreen::new);
        event.register(ModMenuTypes.WORKBENCH.get(), WorkbenchScreen::new);
        event.register(ModMenuTypes.MINING_RIG.get(), MiningRigScreen::new);
        // A remote shop sells nothing: it opens on the wallet.
        event.register(ModMenuTypes.SHOP.get(), (menu, inventory, title) -> menu.isRemote()
                ? new WalletScreen(menu, inventory, title) : new ShopScreen(menu, inventory, title));
        event.register(ModMenuTypes.ASIC_MINER.get(), AsicMinerScreen::new);
        event.register(ModMenuTypes.HOSTING_RACK.get(), HostingRackScreen::new);
        event.register(ModMenuTypes.ROOM_FAN.get(), RoomFanScreen::new);
        event.register(ModMenuTypes.TRADING_TERMINAL.get(), TradingTerminalScreen::new);
        event.register(ModMenuTypes.GRID_CONNECTION.get(), GridConnectionScreen::new);
        event.register(ModMenuTypes.BANK_TERMINAL.get(), BankTerminalScreen::new);
        event.register(ModMenuTypes.MINING_CONTAINER.get(), MiningContainerScreen::new);
        event.register(ModMenuTypes.CERTIFICATION_TERMINAL.get(), CertificationTerminalScreen::new);
        event.register(ModMenuTypes.WORKSTATION.get(), WorkstationScreen::new);
        event.register(ModMenuTypes.ALARM_PANEL.get(), AlarmPanelScreen::new);
        event.register(ModMenuTypes.SALVAGE_BENCH.get(), SalvageBenchScreen::new);
        event.register(ModMenuTypes.REORDER.get(), ReorderScreen::new);
        event.register(ModMenuTypes.ENCHANT_DOWNLOADER.get(), EnchantDownloaderScreen::new);
        event.register(ModMenuTypes.SOFTWARE_LAB.get(), SoftwareLabScreen::new);
        event.register(ModMenuTypes.PARTS_CABINET.get(), PartsCabinetScreen::new);
        event.register(ModMenuTypes.ASSEMBLY_LINE.get(), AssemblyLineScreen::new);
        event.register(ModMenuTypes.PARTS_DEPOT.get(), PartsDepotScreen::new);
        event.register(ModMenuTypes.TECHNICIAN.get(), TechnicianScreen::new);

        // Menus without a screen of their own: the plain one, with what each menu syncs.
        event.register(ModMenuTypes.SYNTHESIZER.get(), (menu, inventory, title) ->
                new PlainMenuScreen<>(menu, inventory, title, m -> List.of()));
        // Each simulator returns a one-entry list, so PlainMenuScreen reserves one line under the
        // slots. The synthesizer's empty list reserves none. getBlockEntity is called twice per
        // frame, once for the progress and once for the roll cost.
        event.register(ModMenuTypes.MINER_SIM.get(), (menu, inventory, title) -> new PlainMenuScreen<>(menu, inventory,
                title, m -> simProgress(m.getBlockEntity().getClientProgressBytes(), m.getBlockEntity().getRollCostBytes())));
        event.register(ModMenuTypes.ANIMAL_FARM_SIM.get(), (menu, inventory, title) -> new PlainMenuScreen<>(menu, inventory,
                title, m -> simProgress(m.getBlockEntity().getClientProgressBytes(), m.getBlockEntity().getRollCostBytes())));
        event.register(ModMenuTypes.MOB_FARM_SIM.get(), (menu, inventory, title) -> new PlainMenuScreen<>(menu, inventory,
                title, m -> simProgress(m.getBlockEntity().getClientProgressBytes(), m.getBlockEntity().getRollCostBytes())));
        event.register(ModMenuTypes.END_SIM.get(), (menu, inventory, title) -> new PlainMenuScreen<>(menu, inventory,
                title, m -> simProgress(m.getBlockEntity().getClientProgressBytes(), m.getBlockEntity().getRollCostBytes())));
        event.register(ModMenuTypes.NETHER_SIM.get(), (menu, inventory, title) -> new PlainMenuScreen<>(menu, inventory,
                title, m -> simProgress(m.getBlockEntity().getClientProgressBytes(), m.getBlockEntity().getRollCostBytes())));
        event.register(ModMenuTypes.TERRAIN_SIM.get(), (menu, inventory, title) -> new PlainMenuScreen<>(menu, inventory,
                title, m -> simProgress(m.getBlockEntity().getClientProgressBytes(), m.getBlockEntity().getRollCostBytes())));
        event.register(ModMenuTypes.RADIATION_SIM.get(), (menu, inventory, title) -> new PlainMenuScreen<>(menu, inventory,
                title, m -> simProgress(m.getBlockEntity().getClientProgressBytes(), m.getBlockEntity().getRollCostBytes())));
    }

    /** A simulator's one synced value: compute done towards its next roll. */
    private static List<Component> simProgress(long doneBytes, long rollCostBytes) {
        // Both byte counts pass through ByteFormat.format and fill the two arguments of the
        // translation key. The result is a single line of done and cost, for example the bytes
        // gathered so far against the bytes one roll needs.
        return List.of(Component.translatable("gui.datacenter.sim.progress",
                ByteFormat.format(doneBytes), ByteFormat.format(rollCostBytes)));
    }
}
