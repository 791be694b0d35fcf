/*
 * Declares every block of the mod and a matching block item under the "datacenter" namespace,
 * through two NeoForge deferred registers that build nothing until the mod event bus fires the
 * registry events. Each public field holds a lazy holder whose supplier constructs the block,
 * usually with the shared machine() properties. Small helpers register whole families (cables,
 * switches, ASIC miners, simulators) from a few numbers or method references, and the ASIC helper
 * also collects its blocks into a public list. Static fields initialise in textual order, so the
 * two registers and that list must stay above every field that uses them. register() must run
 * during mod construction to attach both registers to the bus.
 */
package com.example.datacenter.registry;

import com.example.datacenter.server.WorkbenchBlock;
import com.example.datacenter.mining.MiningRigBlock;
import com.example.datacenter.assembly.AssemblyControllerBlock;
import com.example.datacenter.assembly.AssemblyConveyorBlock;
import com.example.datacenter.assembly.AssemblyOutputBlock;
import com.example.datacenter.assembly.AssemblyRobotArmBlock;
import com.example.datacenter.software.SoftwareLabBlock;
import com.example.datacenter.staff.PartsCabinetBlockEntity;
import com.example.datacenter.staff.PartsDepotBlock;
import com.example.datacenter.staff.WorkstationBlock;
import com.example.datacenter.cable.CableBlock;
import com.example.datacenter.cable.SwitchBlock;
import com.example.datacenter.certification.CertificationTerminalBlockEntity;
import com.example.datacenter.incident.AlarmPanelBlockEntity;
import com.example.datacenter.power.GreenMeterBlockEntity;
import com.example.datacenter.power.GridConnectionBlockEntity;
import com.example.datacenter.power.UpsBlockEntity;
import com.example.datacenter.rack.AcOutdoorUnitBlockEntity;
import com.example.datacenter.rack.AirConditionerBlockEntity;
import com.example.datacenter.rack.HeatExchangerBlockEntity;
import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.rack.RackBlock;
import com.example.datacenter.rack.RoomFanBlockEntity;
import com.example.datacenter.rack.RoomFittingBlock;
import com.example.datacenter.rack.ServerDoorBlock;
import com.example.datacenter.hosting.HostingRackBlock;
import com.example.datacenter.shop.LogBuyerBlock;
import com.example.datacenter.shop.ShopBlock;
import com.example.datacenter.synthesizer.SynthesizerBlock;
import com.example.datacenter.bank.BankTerminalBlock;
import com.example.datacenter.trading.TradingTerminalBlock;
import com.example.datacenter.animalfarm.AnimalFarmBlockEntity;
import com.example.datacenter.asic.AsicMinerBlock;
import com.example.datacenter.asic.AsicShelfBlock;
import com.example.datacenter.asic.AsicSpec;
import com.example.datacenter.asic.ContainerPortBlockEntity;
import com.example.datacenter.asic.MiningContainerBlockEntity;
import com.example.datacenter.enchant.EnchantDownloaderBlockEntity;
import com.example.datacenter.endsim.EndSimBlockEntity;
import com.example.datacenter.lifecycle.SalvageBenchBlockEntity;
import com.example.datacenter.minersim.MinerSimBlockEntity;
import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.mobfarm.MobFarmBlockEntity;
import com.example.datacenter.nethersim.NetherSimBlockEntity;
import com.example.datacenter.radiationsim.RadiationSimBlockEntity;
import com.example.datacenter.sim.LootSimBlockEntity;
import com.example.datacenter.sim.SimBlock;
import com.example.datacenter.terrainsim.TerrainSimBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's blocks and their block items; registry ids are the lower-case field names. */
public final class ModBlocks {
    /**
     * Block register for the "datacenter" namespace. It is declared first because every later
     * field calls BLOCKS.register during static initialisation, and a field placed above it would
     * see null and fail with a NullPointerException.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("datacenter");
    /**
     * Item register in the same namespace. Each block item below reuses its block's id string, so
     * a block and its item always share one registry name.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");

    // ---- server (workbench) ----
    public static final DeferredBlock<WorkbenchBlock> WORKBENCH = BLOCKS.register("workbench",
            () -> new WorkbenchBlock(machine(MapColor.METAL)));
    /**
     * registerSimpleBlockItem wraps the block holder in a BlockItem with default item properties.
     * The block is looked up only when items are registered, after blocks have been, so the
     * still-unresolved holder can be passed here.
     */
    public static final DeferredItem<BlockItem> WORKBENCH_ITEM = ITEMS.registerSimpleBlockItem("workbench", WORKBENCH);

    // ---- wallet, bank, trading ----
    public static final DeferredBlock<TradingTerminalBlock> TRADING_TERMINAL = BLOCKS.register("trading_terminal",
            () -> new TradingTerminalBlock(machine(MapColor.METAL)));
    /**
     * The terminals share the machine() properties and differ only in the block class they
     * construct.
     */
    public static final DeferredItem<BlockItem> TRADING_TERMINAL_ITEM =
            ITEMS.registerSimpleBlockItem("trading_terminal", TRADING_TERMINAL);
    public static final DeferredBlock<BankTerminalBlock> BANK_TERMINAL = BLOCKS.register("bank_terminal",
            () -> new BankTerminalBlock(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> BANK_TERMINAL_ITEM =
            ITEMS.registerSimpleBlockItem("bank_terminal", BANK_TERMINAL);

    // ---- mining ----
    public static final DeferredBlock<MiningRigBlock> MINING_RIG = BLOCKS.register("mining_rig",
            () -> new MiningRigBlock(machine(MapColor.METAL)));
    /**
     * The mining rig is built like the terminals; its behaviour lives entirely in MiningRigBlock.
     */
    public static final DeferredItem<BlockItem> MINING_RIG_ITEM = ITEMS.registerSimpleBlockItem("mining_rig", MINING_RIG);

    // ---- racks, power, cables, cooling, incidents, certification, sims ----
    public static final DeferredBlock<RackBlock> RACK = BLOCKS.register("rack",
            () -> new RackBlock(machine(MapColor.METAL)));
    /**
     * The rack is a plain machine-properties block; the cables, switches and room hardware below
     * are registered separately and connect to it only through their own classes.
     */
    public static final DeferredItem<BlockItem> RACK_ITEM = ITEMS.registerSimpleBlockItem("rack", RACK);
    // Cables, by bandwidth in compute bytes per tick.
    public static final DeferredBlock<CableBlock> CABLE_YSTY = cable("cable_ysty", 5_000L, false);
    public static final DeferredItem<BlockItem> CABLE_YSTY_ITEM = ITEMS.registerSimpleBlockItem("cable_ysty", CABLE_YSTY);
    /**
     * Cable tiers rise by ten times over the first three steps (5,000 to 50,000 to 500,000 bytes
     * per tick), then by 8, 2 and 4 times (4,000,000, 8,000,000, 32,000,000).
     */
    public static final DeferredBlock<CableBlock> CABLE_CAT = cable("cable_cat", 50_000L, false);
    public static final DeferredItem<BlockItem> CABLE_CAT_ITEM = ITEMS.registerSimpleBlockItem("cable_cat", CABLE_CAT);
    public static final DeferredBlock<CableBlock> CABLE_LWL = cable("cable_lwl", 500_000L, false);
    public static final DeferredItem<BlockItem> CABLE_LWL_ITEM = ITEMS.registerSimpleBlockItem("cable_lwl", CABLE_LWL);
    public static final DeferredBlock<CableBlock> CABLE_LWL_8 = cable("cable_lwl_8", 4_000_000L, false);
    public static final DeferredItem<BlockItem> CABLE_LWL_8_ITEM = ITEMS.registerSimpleBlockItem("cable_lwl_8", CABLE_LWL_8);
    /**
     * Bandwidth is passed as a long; 32,000,000 would still fit in an int, but the CableBlock
     * constructor takes a long.
     */
    public static final DeferredBlock<CableBlock> CABLE_LWL_16 = cable("cable_lwl_16", 8_000_000L, false);
    public static final DeferredItem<BlockItem> CABLE_LWL_16_ITEM = ITEMS.registerSimpleBlockItem("cable_lwl_16", CABLE_LWL_16);
    public static final DeferredBlock<CableBlock> CABLE_LWL_64 = cable("cable_lwl_64", 32_000_000L, false);
    public static final DeferredItem<BlockItem> CABLE_LWL_64_ITEM = ITEMS.registerSimpleBlockItem("cable_lwl_64", CABLE_LWL_64);
    /**
     * The top cable tier passes the CableBlock.UNLIMITED constant instead of a number, so its
     * capacity is whatever CableBlock treats that value as.
     */
    public static final DeferredBlock<CableBlock> CABLE_SUPERCONDUCTOR = cable("cable_superconductor",
            CableBlock.UNLIMITED, false);
    public static final DeferredItem<BlockItem> CABLE_SUPERCONDUCTOR_ITEM =
            ITEMS.registerSimpleBlockItem("cable_superconductor", CABLE_SUPERCONDUCTOR);
    /** Carries the network through a sealed room's wall. */
    public static final DeferredBlock<CableBlock> COMPUTE_INTERLOCK = BLOCKS.register("compute_interlock",
            () -> new CableBlock(machine(MapColor.METAL), CableBlock.UNLIMITED, true));
    /**
     * Unlike the cable() helper, the interlock above is built with machine() properties (strength
     * 3.5, cannot be pushed) instead of the light 0.5-strength cable properties. It is the only
     * CableBlock here that passes true as the wall flag.
     */
    public static final DeferredItem<BlockItem> COMPUTE_INTERLOCK_ITEM =
            ITEMS.registerSimpleBlockItem("compute_interlock", COMPUTE_INTERLOCK);
    // Switches, by bandwidth in compute bytes per tick and power draw in FE/t.
    public static final DeferredBlock<SwitchBlock> SWITCH = networkSwitch("switch", 20_000L, 20);
    public static final DeferredItem<BlockItem> SWITCH_ITEM = ITEMS.registerSimpleBlockItem("switch", SWITCH);
    /**
     * Switch tiers multiply bandwidth by ten (20,000 to 20,000,000) while the power draw only
     * doubles (20, 40, 80, 160 FE/t). So each tier gives five times more bandwidth per FE: 1,000
     * per FE for "switch", 5,000 for "switch_standard".
     */
    public static final DeferredBlock<SwitchBlock> SWITCH_STANDARD = networkSwitch("switch_standard", 200_000L, 40);
    public static final DeferredItem<BlockItem> SWITCH_STANDARD_ITEM =
            ITEMS.registerSimpleBlockItem("switch_standard", SWITCH_STANDARD);
    public static final DeferredBlock<SwitchBlock> SWITCH_ADVANCED = networkSwitch("switch_advanced", 2_000_000L, 80);
    public static final DeferredItem<BlockItem> SWITCH_ADVANCED_ITEM =
            ITEMS.registerSimpleBlockItem("switch_advanced", SWITCH_ADVANCED);
    /**
     * Core switch: 20,000,000 bytes per tick, which lies between the cable_lwl_16 and cable_lwl_64
     * tiers.
     */
    public static final DeferredBlock<SwitchBlock> SWITCH_CORE = networkSwitch("switch_core", 20_000_000L, 160);
    public static final DeferredItem<BlockItem> SWITCH_CORE_ITEM = ITEMS.registerSimpleBlockItem("switch_core", SWITCH_CORE);
    /**
     * The backbone switch borrows CableBlock.UNLIMITED as its bandwidth and draws 320 FE/t, double
     * the core tier.
     */
    public static final DeferredBlock<SwitchBlock> SWITCH_BACKBONE = networkSwitch("switch_backbone",
            CableBlock.UNLIMITED, 320);
    public static final DeferredItem<BlockItem> SWITCH_BACKBONE_ITEM =
            ITEMS.registerSimpleBlockItem("switch_backbone", SWITCH_BACKBONE);
    /**
     * Both synthesizer blocks are built with identical constructor arguments. Any difference in
     * behaviour between them is not set by this registration.
     */
    public static final DeferredBlock<SynthesizerBlock> SYNTHESIZER = BLOCKS.register("synthesizer",
            () -> new SynthesizerBlock(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> SYNTHESIZER_ITEM = ITEMS.registerSimpleBlockItem("synthesizer", SYNTHESIZER);
    public static final DeferredBlock<SynthesizerBlock> SYNTHESIZER_ADVANCED = BLOCKS.register("synthesizer_advanced",
            () -> new SynthesizerBlock(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> SYNTHESIZER_ADVANCED_ITEM =
            ITEMS.registerSimpleBlockItem("synthesizer_advanced", SYNTHESIZER_ADVANCED);
    // Room thermal hardware.
    public static final DeferredBlock<MachineBlock> ROOM_FAN = BLOCKS.register("room_fan",
            () -> new MachineBlock(machine(MapColor.METAL), RoomFanBlockEntity::new, true));
    /**
     * MachineBlock takes the block-entity constructor to use and a boolean. Here ROOM_FAN passes
     * true.
     */
    public static final DeferredItem<BlockItem> ROOM_FAN_ITEM = ITEMS.registerSimpleBlockItem("room_fan", ROOM_FAN);
    /**
     * AIR_CONDITIONER also passes true. Every other MachineBlock registered in this class passes
     * false.
     */
    public static final DeferredBlock<MachineBlock> AIR_CONDITIONER = BLOCKS.register("air_conditioner",
            () -> new MachineBlock(machine(MapColor.METAL), AirConditionerBlockEntity::new, true));
    public static final DeferredItem<BlockItem> AIR_CONDITIONER_ITEM =
            ITEMS.registerSimpleBlockItem("air_conditioner", AIR_CONDITIONER);
    /**
     * RoomFittingBlock takes no block-entity factory, unlike MachineBlock, so the indoor unit,
     * pipe and wall seal carry only their flag and properties.
     */
    public static final DeferredBlock<RoomFittingBlock> AC_INDOOR_UNIT = BLOCKS.register("ac_indoor_unit",
            () -> new RoomFittingBlock(machine(MapColor.METAL), false));
    public static final DeferredItem<BlockItem> AC_INDOOR_UNIT_ITEM =
            ITEMS.registerSimpleBlockItem("ac_indoor_unit", AC_INDOOR_UNIT);
    /**
     * The outdoor unit is a MachineBlock with its own entity, unlike the indoor unit, which is a
     * RoomFittingBlock.
     */
    public static final DeferredBlock<MachineBlock> AC_OUTDOOR_UNIT = BLOCKS.register("ac_outdoor_unit",
            () -> new MachineBlock(machine(MapColor.METAL), AcOutdoorUnitBlockEntity::new, false));
    public static final DeferredItem<BlockItem> AC_OUTDOOR_UNIT_ITEM =
            ITEMS.registerSimpleBlockItem("ac_outdoor_unit", AC_OUTDOOR_UNIT);
    public static final DeferredBlock<RoomFittingBlock> REFRIGERANT_PIPE = BLOCKS.register("refrigerant_pipe",
            () -> new RoomFittingBlock(machine(MapColor.METAL), false));
    public static final DeferredItem<BlockItem> REFRIGERANT_PIPE_ITEM =
            ITEMS.registerSimpleBlockItem("refrigerant_pipe", REFRIGERANT_PIPE);
    /**
     * The wall seal is the only RoomFittingBlock passing true, and it uses COLOR_GRAY where the
     * indoor unit and pipe use METAL.
     */
    public static final DeferredBlock<RoomFittingBlock> REFRIGERANT_WALL_SEAL = BLOCKS.register("refrigerant_wall_seal",
            () -> new RoomFittingBlock(machine(MapColor.COLOR_GRAY), true));
    public static final DeferredItem<BlockItem> REFRIGERANT_WALL_SEAL_ITEM =
            ITEMS.registerSimpleBlockItem("refrigerant_wall_seal", REFRIGERANT_WALL_SEAL);
    public static final DeferredBlock<MachineBlock> HEAT_EXCHANGER = BLOCKS.register("heat_exchanger",
            () -> new MachineBlock(machine(MapColor.METAL), HeatExchangerBlockEntity::new, false));
    public static final DeferredItem<BlockItem> HEAT_EXCHANGER_ITEM =
            ITEMS.registerSimpleBlockItem("heat_exchanger", HEAT_EXCHANGER);
    // Power.
    public static final DeferredBlock<MachineBlock> GRID_CONNECTION = BLOCKS.register("grid_connection",
            () -> new MachineBlock(machine(MapColor.METAL), GridConnectionBlockEntity::new, false));
    /**
     * Power blocks are MachineBlocks differing only in the block entity their factory creates.
     */
    public static final DeferredItem<BlockItem> GRID_CONNECTION_ITEM =
            ITEMS.registerSimpleBlockItem("grid_connection", GRID_CONNECTION);
    /**
     * The UPS uses COLOR_GRAY on maps, while the other power blocks use METAL.
     */
    public static final DeferredBlock<MachineBlock> UPS = BLOCKS.register("ups",
            () -> new MachineBlock(machine(MapColor.COLOR_GRAY), UpsBlockEntity::new, false));
    public static final DeferredItem<BlockItem> UPS_ITEM = ITEMS.registerSimpleBlockItem("ups", UPS);
    public static final DeferredBlock<MachineBlock> GREEN_METER = BLOCKS.register("green_meter",
            () -> new MachineBlock(machine(MapColor.METAL), GreenMeterBlockEntity::new, false));
    /**
     * The green meter follows the same pattern, with GreenMeterBlockEntity supplying its logic.
     */
    public static final DeferredItem<BlockItem> GREEN_METER_ITEM = ITEMS.registerSimpleBlockItem("green_meter", GREEN_METER);
    // Monitoring.
    public static final DeferredBlock<MachineBlock> ALARM_PANEL = BLOCKS.register("alarm_panel",
            () -> new MachineBlock(machine(MapColor.METAL), AlarmPanelBlockEntity::new, false));
    /**
     * Alarm panel and certification terminal below are MachineBlocks whose entities come from the
     * incident and certification packages.
     */
    public static final DeferredItem<BlockItem> ALARM_PANEL_ITEM = ITEMS.registerSimpleBlockItem("alarm_panel", ALARM_PANEL);
    public static final DeferredBlock<MachineBlock> CERTIFICATION_TERMINAL = BLOCKS.register("certification_terminal",
            () -> new MachineBlock(machine(MapColor.METAL), CertificationTerminalBlockEntity::new, false));
    public static final DeferredItem<BlockItem> CERTIFICATION_TERMINAL_ITEM =
            ITEMS.registerSimpleBlockItem("certification_terminal", CERTIFICATION_TERMINAL);
    // Server-room panels and doors.
    public static final DeferredBlock<Block> SERVER_PANEL = BLOCKS.register("server_panel",
            () -> new Block(machine(MapColor.COLOR_GRAY)));
    /**
     * Panels are vanilla Block instances with machine() properties: no entity and no custom
     * behaviour, only hardness, map colour, no occlusion and resistance to pistons.
     */
    public static final DeferredItem<BlockItem> SERVER_PANEL_ITEM = ITEMS.registerSimpleBlockItem("server_panel", SERVER_PANEL);
    public static final DeferredBlock<Block> SERVER_PANEL_VENTED = BLOCKS.register("server_panel_vented",
            () -> new Block(machine(MapColor.COLOR_GRAY)));
    public static final DeferredItem<BlockItem> SERVER_PANEL_VENTED_ITEM =
            ITEMS.registerSimpleBlockItem("server_panel_vented", SERVER_PANEL_VENTED);
    public static final DeferredBlock<Block> SERVER_PANEL_TRAY = BLOCKS.register("server_panel_tray",
            () -> new Block(machine(MapColor.COLOR_GRAY)));
    public static final DeferredItem<BlockItem> SERVER_PANEL_TRAY_ITEM =
            ITEMS.registerSimpleBlockItem("server_panel_tray", SERVER_PANEL_TRAY);
    public static final DeferredBlock<Block> BLANKING_PANEL = BLOCKS.register("blanking_panel",
            () -> new Block(machine(MapColor.COLOR_GRAY)));
    public static final DeferredItem<BlockItem> BLANKING_PANEL_ITEM =
            ITEMS.registerSimpleBlockItem("blanking_panel", BLANKING_PANEL);
    public static final DeferredBlock<ServerDoorBlock> SERVER_DOOR = BLOCKS.register("server_door",
            () -> new ServerDoorBlock(machine(MapColor.COLOR_GRAY)));
    /**
     * ServerDoorBlock is used for both the door and the trapdoor with identical arguments; only
     * the registry id separates them.
     */
    public static final DeferredItem<BlockItem> SERVER_DOOR_ITEM = ITEMS.registerSimpleBlockItem("server_door", SERVER_DOOR);
    public static final DeferredBlock<ServerDoorBlock> SERVER_TRAPDOOR = BLOCKS.register("server_trapdoor",
            () -> new ServerDoorBlock(machine(MapColor.COLOR_GRAY)));
    public static final DeferredItem<BlockItem> SERVER_TRAPDOOR_ITEM =
            ITEMS.registerSimpleBlockItem("server_trapdoor", SERVER_TRAPDOOR);
    /**
     * LOG_BUYER is the only block here given MapColor.WOOD.
     */
    public static final DeferredBlock<LogBuyerBlock> LOG_BUYER = BLOCKS.register("log_buyer",
            () -> new LogBuyerBlock(machine(MapColor.WOOD)));
    public static final DeferredItem<BlockItem> LOG_BUYER_ITEM = ITEMS.registerSimpleBlockItem("log_buyer", LOG_BUYER);

    /**
     * Registers one cable tier under the given id. The bandwidth and wall flag are captured by the
     * supplier and handed to CableBlock when the register event fires.
     */
    private static DeferredBlock<CableBlock> cable(String id, long bandwidth, boolean wall) {
        // Built inline rather than with machine(): strength 0.5 instead of 3.5, and no
        // PushReaction.BLOCK, so these cables break quickly and keep the default piston behaviour.
        return BLOCKS.register(id, () -> new CableBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY)
                .strength(0.5f).noOcclusion(), bandwidth, wall));
    }

    /**
     * Registers a switch with machine() properties. The bandwidth and the FE/t power draw go
     * straight to the SwitchBlock constructor.
     */
    private static DeferredBlock<SwitchBlock> networkSwitch(String id, long bandwidth, int powerDraw) {
        return BLOCKS.register(id, () -> new SwitchBlock(machine(MapColor.METAL), bandwidth, powerDraw));
    }

    // ---- asic, mining container, simulators, enchant, salvage ----
    /** Every ASIC and FPGA miner model, in registration order. */
    public static final List<DeferredBlock<AsicMinerBlock>> ASIC_MINERS = new ArrayList<>();
    // FPGA boards (hashrate H/s on SHA-256 and Scrypt, watts), then ASICs (H/s, watts).
    public static final DeferredBlock<AsicMinerBlock> GATEFORGE_LC200 = asicMiner("gateforge_lc200", AsicSpec.fpga(200e6, 150e3, 15));
    /**
     * AsicSpec.fpga takes two hashrates and watts: for GATEFORGE_IC380 that is 380e6 H/s on
     * SHA-256, 280e3 H/s on Scrypt, at 20 W.
     */
    public static final DeferredBlock<AsicMinerBlock> GATEFORGE_IC380 = asicMiner("gateforge_ic380", AsicSpec.fpga(380e6, 280e3, 20));
    public static final DeferredBlock<AsicMinerBlock> GATEFORGE_ZX860 = asicMiner("gateforge_zx860", AsicSpec.fpga(860e6, 600e3, 40));
    /**
     * The sha, kas and scrypt helpers fix the algorithm, so each line gives only H/s and watts;
     * millhash_s1 is 180e9 H/s at 360 W, or 0.5e9 H/s per watt.
     */
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S1 = asicMiner("millhash_s1", sha(180e9, 360));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S3 = asicMiner("millhash_s3", sha(441e9, 340));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S5 = asicMiner("millhash_s5", sha(1.155e12, 590));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S7 = asicMiner("millhash_s7", sha(4.73e12, 1_293));
    /**
     * Worked ratio: 13.5e12 H/s over 1,323 W is about 10.2e9 H/s per watt, against about 29.2e9
     * for the S19 at 95e12 over 3,250 W.
     */
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S9 = asicMiner("millhash_s9", sha(13.5e12, 1_323));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S9I = asicMiner("millhash_s9i", sha(14e12, 1_320));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S15 = asicMiner("millhash_s15", sha(28e12, 1_596));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S17 = asicMiner("millhash_s17", sha(56e12, 2_520));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S19 = asicMiner("millhash_s19", sha(95e12, 3_250));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S19_PRO = asicMiner("millhash_s19_pro", sha(110e12, 3_250));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S19J_PRO = asicMiner("millhash_s19j_pro", sha(100e12, 3_050));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S19_XP = asicMiner("millhash_s19_xp", sha(140e12, 3_010));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S21 = asicMiner("millhash_s21", sha(200e12, 3_500));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S21_XP = asicMiner("millhash_s21_xp", sha(270e12, 3_645));
    /**
     * AsicSpec.hydro is called directly with no algorithm argument, so the algorithm these four
     * models mine is chosen inside AsicSpec.
     */
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S21_XP_HYDRO = asicMiner("millhash_s21_xp_hydro", AsicSpec.hydro(473e12, 5_676));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S23_HYDRO = asicMiner("millhash_s23_hydro", AsicSpec.hydro(580e12, 5_510));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S21E_XP_HYDRO = asicMiner("millhash_s21e_xp_hydro", AsicSpec.hydro(860e12, 11_180));
    /**
     * 1_160e12 is 1.16e15 H/s, the highest hashrate in this list, at 11,020 W.
     */
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_S23_HYD_3U = asicMiner("millhash_s23_hyd_3u", AsicSpec.hydro(1_160e12, 11_020));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_1 = asicMiner("elyria_1", sha(66e9, 620));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_741 = asicMiner("elyria_741", sha(7.3e12, 1_150));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_841 = asicMiner("elyria_841", sha(13.6e12, 1_290));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_921 = asicMiner("elyria_921", sha(20e12, 1_700));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_1066 = asicMiner("elyria_1066", sha(50e12, 3_250));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_1166 = asicMiner("elyria_1166", sha(68e12, 3_276));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_1166_PRO = asicMiner("elyria_1166_pro", sha(81e12, 3_400));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_1246 = asicMiner("elyria_1246", sha(90e12, 3_420));
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_1366 = asicMiner("elyria_1366", sha(130e12, 3_250));
    /**
     * ELYRIA_Q matches ELYRIA_1246's 90e12 H/s at 1,674 W instead of 3,420 W, roughly half the
     * power.
     */
    public static final DeferredBlock<AsicMinerBlock> ELYRIA_Q = asicMiner("elyria_q", sha(90e12, 1_674));
    /**
     * From here the kas helper tags specs with MiningAlgorithm.KHEAVYHASH; hashrates are not
     * comparable with the SHA-256 entries above.
     */
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_KS3 = asicMiner("millhash_ks3", kas(9.4e12, 3_500));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_KS5 = asicMiner("millhash_ks5", kas(20e12, 3_000));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_KS5_PRO = asicMiner("millhash_ks5_pro", kas(21e12, 3_150));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_KS7 = asicMiner("millhash_ks7", kas(40e12, 3_080));
    /**
     * The FROSTFLOW models run from 65 W to 3,400 W. KS0_PRO and KS0_ULTRA both draw 100 W, yet
     * the ULTRA has twice the hashrate.
     */
    public static final DeferredBlock<AsicMinerBlock> FROSTFLOW_KS0 = asicMiner("frostflow_ks0", kas(100e9, 65));
    public static final DeferredBlock<AsicMinerBlock> FROSTFLOW_KS0_PRO = asicMiner("frostflow_ks0_pro", kas(200e9, 100));
    public static final DeferredBlock<AsicMinerBlock> FROSTFLOW_KS0_ULTRA = asicMiner("frostflow_ks0_ultra", kas(400e9, 100));
    public static final DeferredBlock<AsicMinerBlock> FROSTFLOW_KS1 = asicMiner("frostflow_ks1", kas(1e12, 600));
    public static final DeferredBlock<AsicMinerBlock> FROSTFLOW_KS2 = asicMiner("frostflow_ks2", kas(2e12, 1_200));
    public static final DeferredBlock<AsicMinerBlock> FROSTFLOW_KS5L = asicMiner("frostflow_ks5l", kas(12e12, 3_400));
    public static final DeferredBlock<AsicMinerBlock> FROSTFLOW_KS5M = asicMiner("frostflow_ks5m", kas(15e12, 3_400));
    /**
     * The last three miners use Scrypt; being the final asicMiner calls, they are also the last
     * entries in ASIC_MINERS.
     */
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_L3_PLUS = asicMiner("millhash_l3_plus", scrypt(504e6, 800));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_L3_PLUS_PLUS = asicMiner("millhash_l3_plus_plus", scrypt(580e6, 942));
    public static final DeferredBlock<AsicMinerBlock> MILLHASH_L7 = asicMiner("millhash_l7", scrypt(9.5e9, 3_425));
    /**
     * The two shelves differ only in the integer passed to AsicShelfBlock, 2 or 4, matching their
     * ids.
     */
    public static final DeferredBlock<AsicShelfBlock> ASIC_SHELF_2 = BLOCKS.register("asic_shelf_2",
            () -> new AsicShelfBlock(machine(MapColor.METAL), 2));
    public static final DeferredItem<BlockItem> ASIC_SHELF_2_ITEM = ITEMS.registerSimpleBlockItem("asic_shelf_2", ASIC_SHELF_2);
    public static final DeferredBlock<AsicShelfBlock> ASIC_SHELF_4 = BLOCKS.register("asic_shelf_4",
            () -> new AsicShelfBlock(machine(MapColor.METAL), 4));
    public static final DeferredItem<BlockItem> ASIC_SHELF_4_ITEM = ITEMS.registerSimpleBlockItem("asic_shelf_4", ASIC_SHELF_4);
    // The field mining container: controller, wall shells and ports.
    public static final DeferredBlock<MachineBlock> MINING_CONTAINER = BLOCKS.register("mining_container",
            () -> new MachineBlock(machine(MapColor.METAL), MiningContainerBlockEntity::new, false));
    /**
     * The container controller is a MachineBlock backed by MiningContainerBlockEntity.
     */
    public static final DeferredItem<BlockItem> MINING_CONTAINER_ITEM =
            ITEMS.registerSimpleBlockItem("mining_container", MINING_CONTAINER);
    /**
     * The shell is a plain Block with machine() properties and no entity, like the server panels.
     */
    public static final DeferredBlock<Block> CONTAINER_SHELL = BLOCKS.register("container_shell",
            () -> new Block(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> CONTAINER_SHELL_ITEM =
            ITEMS.registerSimpleBlockItem("container_shell", CONTAINER_SHELL);
    /**
     * Ports get their own ContainerPortBlockEntity, unlike the shell.
     */
    public static final DeferredBlock<MachineBlock> CONTAINER_PORT = BLOCKS.register("container_port",
            () -> new MachineBlock(machine(MapColor.METAL), ContainerPortBlockEntity::new, false));
    public static final DeferredItem<BlockItem> CONTAINER_PORT_ITEM =
            ITEMS.registerSimpleBlockItem("container_port", CONTAINER_PORT);

    // Simulators: compute from the network in, loot out.
    public static final DeferredBlock<SimBlock> MINER_SIM = simulator("miner_sim",
            MinerSimBlockEntity::new, LootSimBlockEntity::tick, LootSimBlockEntity::getInventory);
    /**
     * MINER_SIM pairs its own entity constructor with LootSimBlockEntity's tick and inventory, so
     * MinerSimBlockEntity must be usable wherever those references expect their entity type.
     */
    public static final DeferredItem<BlockItem> MINER_SIM_ITEM = ITEMS.registerSimpleBlockItem("miner_sim", MINER_SIM);
    public static final DeferredBlock<SimBlock> ANIMAL_FARM_SIM = simulator("animal_farm_sim",
            AnimalFarmBlockEntity::new, LootSimBlockEntity::tick, LootSimBlockEntity::getInventory);
    public static final DeferredItem<BlockItem> ANIMAL_FARM_SIM_ITEM =
            ITEMS.registerSimpleBlockItem("animal_farm_sim", ANIMAL_FARM_SIM);
    /**
     * MOB_FARM_SIM, NETHER_SIM and RADIATION_SIM pass their own tick and getInventory. The miner,
     * animal farm, end and terrain sims share LootSimBlockEntity's.
     */
    public static final DeferredBlock<SimBlock> MOB_FARM_SIM = simulator("mob_farm_sim",
            MobFarmBlockEntity::new, MobFarmBlockEntity::tick, MobFarmBlockEntity::getInventory);
    public static final DeferredItem<BlockItem> MOB_FARM_SIM_ITEM = ITEMS.registerSimpleBlockItem("mob_farm_sim", MOB_FARM_SIM);
    public static final DeferredBlock<SimBlock> NETHER_SIM = simulator("nether_sim",
            NetherSimBlockEntity::new, NetherSimBlockEntity::tick, NetherSimBlockEntity::getInventory);
    public static final DeferredItem<BlockItem> NETHER_SIM_ITEM = ITEMS.registerSimpleBlockItem("nether_sim", NETHER_SIM);
    public static final DeferredBlock<SimBlock> END_SIM = simulator("end_sim",
            EndSimBlockEntity::new, LootSimBlockEntity::tick, LootSimBlockEntity::getInventory);
    public static final DeferredItem<BlockItem> END_SIM_ITEM = ITEMS.registerSimpleBlockItem("end_sim", END_SIM);
    public static final DeferredBlock<SimBlock> TERRAIN_SIM = simulator("terrain_sim",
            TerrainSimBlockEntity::new, LootSimBlockEntity::tick, LootSimBlockEntity::getInventory);
    public static final DeferredItem<BlockItem> TERRAIN_SIM_ITEM = ITEMS.registerSimpleBlockItem("terrain_sim", TERRAIN_SIM);
    /**
     * The radiation sim is the last simulator; like the others it is wired only through the three
     * references given to simulator().
     */
    public static final DeferredBlock<SimBlock> RADIATION_SIM = simulator("radiation_sim",
            RadiationSimBlockEntity::new, RadiationSimBlockEntity::tick, RadiationSimBlockEntity::getInventory);
    public static final DeferredItem<BlockItem> RADIATION_SIM_ITEM =
            ITEMS.registerSimpleBlockItem("radiation_sim", RADIATION_SIM);
    /**
     * The enchant downloader and salvage bench below are ordinary MachineBlocks with entities from
     * their own packages.
     */
    public static final DeferredBlock<MachineBlock> ENCHANT_DOWNLOADER = BLOCKS.register("enchant_downloader",
            () -> new MachineBlock(machine(MapColor.METAL), EnchantDownloaderBlockEntity::new, false));
    public static final DeferredItem<BlockItem> ENCHANT_DOWNLOADER_ITEM =
            ITEMS.registerSimpleBlockItem("enchant_downloader", ENCHANT_DOWNLOADER);
    public static final DeferredBlock<MachineBlock> SALVAGE_BENCH = BLOCKS.register("salvage_bench",
            () -> new MachineBlock(machine(MapColor.METAL), SalvageBenchBlockEntity::new, false));
    public static final DeferredItem<BlockItem> SALVAGE_BENCH_ITEM = ITEMS.registerSimpleBlockItem("salvage_bench", SALVAGE_BENCH);

    /**
     * Registers one miner block, its item under the same id, and appends the block holder to
     * ASIC_MINERS, then returns the holder for the field.
     */
    private static DeferredBlock<AsicMinerBlock> asicMiner(String id, AsicSpec spec) {
        // The spec is built eagerly during class initialisation and captured by the supplier. Only
        // the AsicMinerBlock itself is created later, at registration.
        DeferredBlock<AsicMinerBlock> block = BLOCKS.register(id, () -> new AsicMinerBlock(machine(MapColor.METAL), spec));
        // The returned item holder is discarded, which is why the miners have no *_ITEM fields.
        // Their items are reached through the registry by id.
        ITEMS.registerSimpleBlockItem(id, block);
        // ASIC_MINERS must already exist when the first miner field runs this; its declaration
        // sits above GATEFORGE_LC200, so static init order guarantees it. The list ends up in
        // field-declaration order.
        ASIC_MINERS.add(block);
        return block;
    }

    /**
     * Shorthand for AsicSpec.of with MiningAlgorithm.SHA256; the hashrate is in H/s and the power
     * in watts.
     */
    private static AsicSpec sha(double hashrate, int watts) {
        return AsicSpec.of(MiningAlgorithm.SHA256, hashrate, watts);
    }

    /**
     * Same shape as sha(), but tagged MiningAlgorithm.KHEAVYHASH.
     */
    private static AsicSpec kas(double hashrate, int watts) {
        return AsicSpec.of(MiningAlgorithm.KHEAVYHASH, hashrate, watts);
    }

    /**
     * Same shape as sha(), but tagged MiningAlgorithm.SCRYPT.
     */
    private static AsicSpec scrypt(double hashrate, int watts) {
        return AsicSpec.of(MiningAlgorithm.SCRYPT, hashrate, watts);
    }

    /**
     * The type variable E ties the three arguments together. Tick<? super E> and Function<? super
     * E, ...> let a tick or inventory getter written for a supertype, such as LootSimBlockEntity,
     * serve every subclass entity the factory produces.
     */
    private static <E extends BlockEntity> DeferredBlock<SimBlock> simulator(String id,
            BiFunction<BlockPos, BlockState, E> factory, SimBlock.Tick<? super E> tick,
            Function<? super E, ? extends IItemHandler> outputs) {
        // All three references are handed unchanged to SimBlock. This class stores no simulator
        // state; it only chooses which entity, tick and output handler belong together.
        return BLOCKS.register(id, () -> new SimBlock(machine(MapColor.METAL), factory, tick, outputs));
    }


    // ---- hosting, shop ----
    public static final DeferredBlock<HostingRackBlock> HOSTING_RACK = BLOCKS.register("hosting_rack",
            () -> new HostingRackBlock(machine(MapColor.METAL)));
    /**
     * The hosting rack is a distinct block class from RackBlock, built with the same machine()
     * properties.
     */
    public static final DeferredItem<BlockItem> HOSTING_RACK_ITEM = ITEMS.registerSimpleBlockItem("hosting_rack", HOSTING_RACK);
    public static final DeferredBlock<ShopBlock> SHOP = BLOCKS.register("shop",
            () -> new ShopBlock(machine(MapColor.METAL)));
    /**
     * The shop uses METAL, unlike the wood-coloured LOG_BUYER registered above.
     */
    public static final DeferredItem<BlockItem> SHOP_ITEM = ITEMS.registerSimpleBlockItem("shop", SHOP);

    // ---- staff, assembly, software ----
    public static final DeferredBlock<WorkstationBlock> WORKSTATION = BLOCKS.register("workstation",
            () -> new WorkstationBlock(machine(MapColor.METAL)));
    /**
     * Workstation and parts depot have their own block classes, while the parts cabinet is a
     * generic MachineBlock with PartsCabinetBlockEntity.
     */
    public static final DeferredItem<BlockItem> WORKSTATION_ITEM = ITEMS.registerSimpleBlockItem("workstation", WORKSTATION);
    public static final DeferredBlock<MachineBlock> PARTS_CABINET = BLOCKS.register("parts_cabinet",
            () -> new MachineBlock(machine(MapColor.METAL), PartsCabinetBlockEntity::new, false));
    public static final DeferredItem<BlockItem> PARTS_CABINET_ITEM =
            ITEMS.registerSimpleBlockItem("parts_cabinet", PARTS_CABINET);
    public static final DeferredBlock<PartsDepotBlock> PARTS_DEPOT = BLOCKS.register("parts_depot",
            () -> new PartsDepotBlock(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> PARTS_DEPOT_ITEM = ITEMS.registerSimpleBlockItem("parts_depot", PARTS_DEPOT);
    /**
     * The four assembly blocks each have their own class and share only the machine() properties.
     */
    public static final DeferredBlock<AssemblyControllerBlock> ASSEMBLY_CONTROLLER = BLOCKS.register("assembly_controller",
            () -> new AssemblyControllerBlock(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> ASSEMBLY_CONTROLLER_ITEM =
            ITEMS.registerSimpleBlockItem("assembly_controller", ASSEMBLY_CONTROLLER);
    public static final DeferredBlock<AssemblyConveyorBlock> ASSEMBLY_CONVEYOR = BLOCKS.register("assembly_conveyor",
            () -> new AssemblyConveyorBlock(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> ASSEMBLY_CONVEYOR_ITEM =
            ITEMS.registerSimpleBlockItem("assembly_conveyor", ASSEMBLY_CONVEYOR);
    public static final DeferredBlock<AssemblyRobotArmBlock> ASSEMBLY_ROBOT_ARM = BLOCKS.register("assembly_robot_arm",
            () -> new AssemblyRobotArmBlock(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> ASSEMBLY_ROBOT_ARM_ITEM =
            ITEMS.registerSimpleBlockItem("assembly_robot_arm", ASSEMBLY_ROBOT_ARM);
    public static final DeferredBlock<AssemblyOutputBlock> ASSEMBLY_OUTPUT = BLOCKS.register("assembly_output",
            () -> new AssemblyOutputBlock(machine(MapColor.METAL)));
    public static final DeferredItem<BlockItem> ASSEMBLY_OUTPUT_ITEM =
            ITEMS.registerSimpleBlockItem("assembly_output", ASSEMBLY_OUTPUT);
    public static final DeferredBlock<SoftwareLabBlock> SOFTWARE_LAB = BLOCKS.register("software_lab",
            () -> new SoftwareLabBlock(machine(MapColor.METAL)));
    /**
     * The software lab is the last registration; it completes before register() can attach the
     * registers to the bus.
     */
    public static final DeferredItem<BlockItem> SOFTWARE_LAB_ITEM = ITEMS.registerSimpleBlockItem("software_lab", SOFTWARE_LAB);

    /**
     * Private constructor: the class is only a holder for static registrations and is never
     * instantiated.
     */
    private ModBlocks() {
    }

    /**
     * Package-private so other classes in this package can reuse the same machine properties. Each
     * call builds a fresh Properties object, because it runs inside each supplier rather than
     * once.
     */
    static BlockBehaviour.Properties machine(MapColor color) {
        // strength(3.5f) sets both hardness and blast resistance to 3.5. noOcclusion stops the
        // block from hiding neighbouring faces, and PushReaction.BLOCK stops pistons from moving
        // it.
        return BlockBehaviour.Properties.of().mapColor(color).strength(3.5f).noOcclusion()
                .pushReaction(PushReaction.BLOCK);
    }

    /**
     * Must be called with the mod event bus during mod construction. Without it, neither register
     * receives registry events, so every holder above stays unbound.
     */
    public static void register(IEventBus modEventBus) {
        // Hooks the block register to the bus; its suppliers run when the block registry event
        // fires.
        BLOCKS.register(modEventBus);
        // Hooks the item register; block items resolve their block holders during the item
        // registry event.
        ITEMS.register(modEventBus);
    }
}
