/*
 * Builds the DataCenter Ponder scenes. Each scene method passes an id, a title, a pad size, one
 * explanatory sentence and its blocks to story, which runs the same timeline for all of them. It
 * shows the title and base plate, then places and reveals the blocks one by one in a row along the
 * pad's middle. Last it shows the sentence pointing at the first block. Pad sizes are matched to
 * the row length, so a scene with more blocks gets a wider pad.
 */
package com.example.datacenter.ponderintegration;

import com.example.datacenter.registry.ModBlocks;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

/**
 * The DataCenter Ponder storyboards: each shows its pad, sets its blocks down in a row across
 * the middle and explains them in one text.
 */
final class DataCenterPonderScenes {
    /**
     * Side lengths of the square pads. story centres the row with x0 = (pad - blocks.length) / 2,
     * so a row must not be longer than its pad. Five fits one or two blocks, seven up to four with
     * a margin, and nine holds the seven-block simulator row.
     */
    private static final int PAD_5 = 5;
    private static final int PAD_7 = 7;
    private static final int PAD_9 = 9;

    private DataCenterPonderScenes() {
    }

    /**
     * One block on pad 5: x0 = (5 - 1) / 2 = 2, so the Log Buyer sits at the exact centre (2, 1,
     * 2). The other single-block scenes on pad 5 land in the same spot.
     */
    static void logBuyer(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "log_buyer", "Selling logs", PAD_5,
                "Use a stack of logs on the Log Buyer: it pays for them into your wallet.",
                ModBlocks.LOG_BUYER.get());
    }

    static void shop(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "shop", "Buying hardware", PAD_5,
                "The Shop sells servers, parts and machines for the money in your wallet.",
                ModBlocks.SHOP.get());
    }

    static void hostingRack(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "hosting_rack", "Hosting customers", PAD_5,
                "A Hosting Rack rents its servers out to customers, who pay as long as it runs.",
                ModBlocks.HOSTING_RACK.get());
    }

    static void miningRig(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "mining_rig", "Mining coins", PAD_5,
                "A Mining Rig turns its graphics cards and power into coins for its owner.",
                ModBlocks.MINING_RIG.get());
    }

    static void rack(SceneBuilder scene, SceneBuildingUtil util) {
        // A single block on pad 7: x0 = (7 - 1) / 2 = 3, the centre column, at z = 3.
        story(scene, util, "rack", "The server rack", PAD_7,
                "The Rack holds servers; powered and cooled, they deliver compute into the cables.",
                ModBlocks.RACK.get());
    }

    static void workbench(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "workbench", "Building a server", PAD_5,
                "Open the Workbench with a server in hand to fit its mainboard, processors, memory and drives.",
                ModBlocks.WORKBENCH.get());
    }

    static void cables(SceneBuilder scene, SceneBuildingUtil util) {
        // Four cable tiers on pad 7: x0 = (7 - 4) / 2 = 1, so they fill x = 1 to 4 at z = 3. The
        // text points at the first cable listed.
        story(scene, util, "cables", "Compute cables", PAD_7,
                "Cables carry compute from racks to the machines that use it; better cables carry more.",
                ModBlocks.CABLE_YSTY.get(), ModBlocks.CABLE_LWL.get(), ModBlocks.CABLE_LWL_16.get(),
                ModBlocks.CABLE_SUPERCONDUCTOR.get());
    }

    static void switches(SceneBuilder scene, SceneBuildingUtil util) {
        // Three switch tiers on pad 7: x0 = 2, filling x = 2 to 4, which is centred.
        story(scene, util, "switches", "Network switches", PAD_7,
                "Switches join cables into one network; each tier passes more compute and more ports.",
                ModBlocks.SWITCH.get(), ModBlocks.SWITCH_ADVANCED.get(), ModBlocks.SWITCH_BACKBONE.get());
    }

    static void synthesizer(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "synthesizer", "The synthesizer", PAD_5,
                "The Synthesizer runs on compute from the cable network.",
                ModBlocks.SYNTHESIZER.get());
    }

    static void simulationNodes(SceneBuilder scene, SceneBuildingUtil util) {
        // Seven simulators need the widest pad. With pad 9, x0 = (9 - 7) / 2 = 1, so they fill x =
        // 1 to 7 at z = 4, one block of margin each side.
        story(scene, util, "simulation_nodes", "Simulation nodes", PAD_9,
                "Simulators spend compute from the cables to simulate mines, farms and other dimensions, and yield their loot.",
                ModBlocks.MINER_SIM.get(), ModBlocks.TERRAIN_SIM.get(), ModBlocks.NETHER_SIM.get(),
                ModBlocks.END_SIM.get(), ModBlocks.MOB_FARM_SIM.get(), ModBlocks.ANIMAL_FARM_SIM.get(),
                ModBlocks.RADIATION_SIM.get());
    }

    static void enchantDownloader(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "enchant_downloader", "Downloading enchantments", PAD_5,
                "The Enchantment Downloader puts an enchantment on the item in its slot once enough compute has come in.",
                ModBlocks.ENCHANT_DOWNLOADER.get());
    }

    static void softwareLab(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "software_lab", "Researching software", PAD_5,
                "The Software Lab researches operating systems on compute drawn through the cables.",
                ModBlocks.SOFTWARE_LAB.get());
    }

    static void computeInterlock(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "compute_interlock", "The compute interlock", PAD_5,
                "The Compute Interlock joins or cuts the cable network where it sits.",
                ModBlocks.COMPUTE_INTERLOCK.get());
    }

    static void rooms(SceneBuilder scene, SceneBuildingUtil util) {
        // Three blocks on pad 7: x0 = 2, so panel, vented panel and door stand at x = 2, 3 and 4.
        story(scene, util, "rooms", "Server rooms", PAD_7,
                "Server panels and doors close a room off, so its heat can be managed.",
                ModBlocks.SERVER_PANEL.get(), ModBlocks.SERVER_PANEL_VENTED.get(), ModBlocks.SERVER_DOOR.get());
    }

    static void roomFan(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "room_fan", "Room fans", PAD_7,
                "A Room Fan in the wall moves air, and with it heat, from behind it to the side it faces.",
                ModBlocks.ROOM_FAN.get());
    }

    static void airConditioner(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "air_conditioner", "Air conditioning", PAD_5,
                "An Air Conditioner in the wall pumps heat out of the room in front of it.",
                ModBlocks.AIR_CONDITIONER.get());
    }

    static void splitSystem(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "split_system", "Split-system air conditioning", PAD_7,
                "The indoor unit cools the room; refrigerant pipes carry the heat to the outdoor unit.",
                ModBlocks.AC_INDOOR_UNIT.get(), ModBlocks.REFRIGERANT_PIPE.get(), ModBlocks.AC_OUTDOOR_UNIT.get());
    }

    static void heatExchanger(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "heat_exchanger", "The heat exchanger", PAD_5,
                "Machines next to a running Heat Exchanger shed heat into its loop; with water it cools three times as much.",
                ModBlocks.HEAT_EXCHANGER.get());
    }

    static void asicMiners(SceneBuilder scene, SceneBuildingUtil util) {
        // Shows only the first entry of the ASIC miner list as the example model.
        story(scene, util, "asic_miners", "ASIC miners", PAD_5,
                "An ASIC miner mines its model's coin on power alone, for its owner.",
                ModBlocks.ASIC_MINERS.get(0).get());
    }

    static void asicShelf(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "asic_shelf", "ASIC shelves", PAD_5,
                "Use an ASIC unit on a shelf to rack it; the units share one power feed.",
                ModBlocks.ASIC_SHELF_4.get());
    }

    static void miningContainer(SceneBuilder scene, SceneBuildingUtil util) {
        // Controller first, so the text points at it; x0 = 2 on pad 7 gives x = 2 to 4.
        story(scene, util, "mining_container", "The mining container", PAD_7,
                "Container shells and ports behind the controller each open a rack slot; it runs from two segments on.",
                ModBlocks.MINING_CONTAINER.get(), ModBlocks.CONTAINER_SHELL.get(), ModBlocks.CONTAINER_PORT.get());
    }

    static void gridConnection(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "grid_connection", "The grid connection", PAD_5,
                "The Grid Connection feeds the machines around it from the utility grid and bills your wallet.",
                ModBlocks.GRID_CONNECTION.get());
    }

    static void ups(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "ups", "Uninterruptible power", PAD_5,
                "The UPS charges from whatever feeds it and keeps the machines around it running through an outage.",
                ModBlocks.UPS.get());
    }

    static void greenMeter(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "green_meter", "The green meter", PAD_5,
                "Put the Green Meter between a generator and the site: it passes the power on and counts it.",
                ModBlocks.GREEN_METER.get());
    }

    static void certificationTerminal(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "certification_terminal", "Room certification", PAD_5,
                "The Certification Terminal audits its room and certifies a tier once the room has kept it long enough.",
                ModBlocks.CERTIFICATION_TERMINAL.get());
    }

    static void alarmPanel(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "alarm_panel", "Incidents", PAD_5,
                "The Alarm Panel lists the site's open incidents; open it to acknowledge the alarm.",
                ModBlocks.ALARM_PANEL.get());
    }

    static void salvageBench(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "salvage_bench", "Salvage and refurbishing", PAD_5,
                "The Salvage Bench strips a part into materials, or refurbishes it with one Thermal Paste.",
                ModBlocks.SALVAGE_BENCH.get());
    }

    static void workstation(SceneBuilder scene, SceneBuildingUtil util) {
        // Two blocks on pad 7: integer division gives x0 = (7 - 2) / 2 = 2. The pair sits at x = 2
        // and 3, half a block off centre toward lower x.
        story(scene, util, "workstation", "Technicians", PAD_7,
                "The Workstation hires a technician, who takes spare parts from Parts Cabinets nearby.",
                ModBlocks.WORKSTATION.get(), ModBlocks.PARTS_CABINET.get());
    }

    static void assemblyLine(SceneBuilder scene, SceneBuildingUtil util) {
        // Four blocks on pad 7: x0 = 1, so controller, conveyor, arm and output fill x = 1 to 4 in
        // assembly order.
        story(scene, util, "assembly_line", "The assembly line", PAD_7,
                "The controller, conveyor, robot arm and output assemble servers one after another.",
                ModBlocks.ASSEMBLY_CONTROLLER.get(), ModBlocks.ASSEMBLY_CONVEYOR.get(),
                ModBlocks.ASSEMBLY_ROBOT_ARM.get(), ModBlocks.ASSEMBLY_OUTPUT.get());
    }

    static void bankTerminal(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "bank_terminal", "Banking", PAD_5,
                "The Bank Terminal lends you money against a credit line; repay it before the interest grows.",
                ModBlocks.BANK_TERMINAL.get());
    }

    static void tradingTerminal(SceneBuilder scene, SceneBuildingUtil util) {
        story(scene, util, "trading_terminal", "Trading coins", PAD_5,
                "The Trading Terminal buys and sells coins against your wallet at the day's price, less its fee.",
                ModBlocks.TRADING_TERMINAL.get());
    }

    /** Shows the pad of the given size, sets {@code blocks} down in a row across its middle and explains them. */
    private static void story(SceneBuilder scene, SceneBuildingUtil util, String id, String title, int pad,
                              String text, Block... blocks) {
        // Every scene follows the same fixed order: title, plate, a short pause, the blocks one at
        // a time, then the text and a closing wait.
        scene.title(id, title);
        scene.showBasePlate();
        // A pause after the plate appears, before the first block is placed.
        scene.idle(10);
        // Integer division: an odd leftover width centres the row exactly, while an even one
        // shifts it half a block toward lower x.
        int x0 = (pad - blocks.length) / 2;
        // The row runs along x at height 1, just above the plate, in the middle row z = pad / 2.
        // For pad 5 that is z = 2.
        BlockPos first = util.grid().at(x0, 1, pad / 2);
        // Each block is set, revealed and followed by a pause before the next, so the row builds
        // up visibly in list order.
        for (int i = 0; i < blocks.length; i++) {
            BlockPos pos = util.grid().at(x0 + i, 1, pad / 2);
            scene.world().setBlock(pos, blocks[i].defaultBlockState(), false);
            scene.world().showSection(util.select().position(pos), Direction.DOWN);
            scene.idle(5);
        }
        // The text lasts 100 ticks and points at the top of the first block, placed beside it.
        scene.overlay().showText(100).text(text).pointAt(util.vector().topOf(first)).placeNearTarget();
        // Waits 110 ticks, covering the 100-tick text plus a short gap before the scene ends.
        scene.idle(110);
    }
}
