/*
 * Binds Ponder storyboards to the blocks they explain. Each scene gets a pad schematic name and a
 * list of datacenter-namespaced ids. Most scenes list their ids by hand through scene(). The ASIC
 * miner and shelf scenes instead scan the block registry for datacenter blocks of a given class,
 * so every tier registered under those classes shares one story without being listed. All
 * registrations happen inside registerScenes, using the helper it receives.
 */
package com.example.datacenter.ponderintegration;

import com.example.datacenter.asic.AsicMinerBlock;
import com.example.datacenter.asic.AsicShelfBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Registers every DataCenter Ponder scene, each on its pad schematic
 * (e.g. {@code "pad_7"}) and for the listed block ids.
 */
final class DataCenterPonderPlugin implements PonderPlugin {

    @Override
    public String getModId() {
        // The same namespace literal is repeated in scene() and blocksOfType(), so changing the
        // mod id means changing all three.
        return "datacenter";
    }

    /**
     * Each call adds one storyboard for every id it names, so ids listed together share a single
     * scene.
     */
    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // ── Resource collection & economy ───────────────────────────────────
        scene(helper, "pad_5", DataCenterPonderScenes::logBuyer, "log_buyer");
        scene(helper, "pad_5", DataCenterPonderScenes::shop, "shop");
        scene(helper, "pad_5", DataCenterPonderScenes::hostingRack, "hosting_rack");
        scene(helper, "pad_5", DataCenterPonderScenes::miningRig, "mining_rig");

        // ── Server rack chassis ─────────────────────────────────────────────
        scene(helper, "pad_7", DataCenterPonderScenes::rack, "rack");
        // The workbench storyboard covers both the workbench and the server id, so both show the
        // same scene.
        scene(helper, "pad_5", DataCenterPonderScenes::workbench, "workbench", "server");

        // ── Backbone: cables & switches ─────────────────────────────────────
        scene(helper, "pad_7", DataCenterPonderScenes::cables, "cable_ysty", "cable_lwl", "cable_lwl_16",
                "cable_superconductor");
        scene(helper, "pad_7", DataCenterPonderScenes::switches, "switch", "switch_advanced", "switch_backbone");

        // ── Software stack ──────────────────────────────────────────────────
        scene(helper, "pad_5", DataCenterPonderScenes::synthesizer, "synthesizer");
        // This is the only scene on the pad_9 schematic. All seven simulation ids share it.
        scene(helper, "pad_9", DataCenterPonderScenes::simulationNodes, "miner_sim", "terrain_sim", "nether_sim",
                "end_sim", "mob_farm_sim", "animal_farm_sim", "radiation_sim");
        scene(helper, "pad_5", DataCenterPonderScenes::enchantDownloader, "enchant_downloader");
        scene(helper, "pad_5", DataCenterPonderScenes::softwareLab, "software_lab");
        scene(helper, "pad_5", DataCenterPonderScenes::computeInterlock, "compute_interlock");

        // ── Dedicated server rooms ──────────────────────────────────────────
        scene(helper, "pad_7", DataCenterPonderScenes::rooms, "server_panel", "server_panel_vented", "server_door");
        scene(helper, "pad_7", DataCenterPonderScenes::roomFan, "room_fan");

        // ── HVAC: central AC, split-system AC, heat exchanger ───────────────
        scene(helper, "pad_5", DataCenterPonderScenes::airConditioner, "air_conditioner");
        scene(helper, "pad_7", DataCenterPonderScenes::splitSystem, "ac_indoor_unit", "ac_outdoor_unit",
                "refrigerant_pipe");
        scene(helper, "pad_5", DataCenterPonderScenes::heatExchanger, "heat_exchanger");

        // ── ASIC mining tiers (every registered tier shares the same story) ─
        helper.forComponents(blocksOfType(b -> b instanceof AsicMinerBlock))
                .addStoryBoard("pad_5", DataCenterPonderScenes::asicMiners);
        // Like the miner line above, this is evaluated during registerScenes. So only shelf blocks
        // already present in the block registry at that moment get the scene.
        helper.forComponents(blocksOfType(b -> b instanceof AsicShelfBlock))
                .addStoryBoard("pad_5", DataCenterPonderScenes::asicShelf);

        // ── Field mining container ──────────────────────────────────────────
        scene(helper, "pad_7", DataCenterPonderScenes::miningContainer, "mining_container", "container_shell",
                "container_port");

        // ── Grid connection, UPS, monitoring, operations ────────────────────
        scene(helper, "pad_5", DataCenterPonderScenes::gridConnection, "grid_connection");
        scene(helper, "pad_5", DataCenterPonderScenes::ups, "ups");
        scene(helper, "pad_5", DataCenterPonderScenes::greenMeter, "green_meter");
        scene(helper, "pad_5", DataCenterPonderScenes::certificationTerminal, "certification_terminal");
        // The alarm panel storyboard is shared with the spare parts kit id, just as the salvage
        // bench scene below is shared with thermal paste.
        scene(helper, "pad_5", DataCenterPonderScenes::alarmPanel, "alarm_panel", "spare_parts_kit");
        scene(helper, "pad_5", DataCenterPonderScenes::salvageBench, "salvage_bench", "thermal_paste");

        // ── Workstation, parts cabinet, assembly line ───────────────────────
        scene(helper, "pad_7", DataCenterPonderScenes::workstation, "workstation", "parts_cabinet");
        // All four assembly line parts point at one storyboard on the larger pad_7 schematic.
        scene(helper, "pad_7", DataCenterPonderScenes::assemblyLine, "assembly_controller", "assembly_conveyor",
                "assembly_robot_arm", "assembly_output");

        // ── Finance: banking, trading terminal ──────────────────────────────
        scene(helper, "pad_5", DataCenterPonderScenes::bankTerminal, "bank_terminal");
        scene(helper, "pad_5", DataCenterPonderScenes::tradingTerminal, "trading_terminal");
    }

    /**
     * Turns short ids into full resource locations and registers the board for all of them with a
     * single forComponents call. The ids are varargs, so a call may pass any number of them.
     */
    private static void scene(
            PonderSceneRegistrationHelper<ResourceLocation> helper,
            String pad,
            PonderStoryBoard board,
            String... ids) {
        List<ResourceLocation> components = new ArrayList<>();
        for (String id : ids) {
            // For example, "cable_lwl_16" becomes datacenter:cable_lwl_16. ResourceLocation
            // rejects paths with invalid characters such as uppercase letters, so ids must stay
            // lowercase.
            components.add(ResourceLocation.fromNamespaceAndPath("datacenter", id));
        }
        helper.forComponents(components).addStoryBoard(pad, board);
    }

    /** Ids of every datacenter block matching {@code test}. */
    private static List<ResourceLocation> blocksOfType(Predicate<Block> test) {
        List<ResourceLocation> ids = new ArrayList<>();
        // Walks the whole block registry, so the returned ids follow registry iteration order.
        for (Map.Entry<ResourceKey<Block>, Block> entry : BuiltInRegistries.BLOCK.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            // The namespace check runs first, so blocks from other mods are excluded even if they
            // subclass the tested type.
            if (id.getNamespace().equals("datacenter") && test.test(entry.getValue())) {
                ids.add(id);
            }
        }
        return ids;
    }
}
