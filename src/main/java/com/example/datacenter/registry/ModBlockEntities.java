/*
 * Declares the mod's block entity types in one deferred register under the datacenter namespace,
 * each binding a registry name to a block entity constructor and the blocks that may carry it.
 * Nothing is built when the fields initialise: each supplier runs only when the block entity type
 * registry is filled, after register has handed BLOCK_ENTITIES to the mod event bus, and a
 * holder's get works only from then on. Every supplier reads ModBlocks holders with get, so it
 * relies on blocks being registered before block entity types, as the game's registry order
 * provides.
 */
package com.example.datacenter.registry;

import com.example.datacenter.mining.MiningRigBlockEntity;
import com.example.datacenter.assembly.AssemblyControllerBlockEntity;
import com.example.datacenter.assembly.AssemblyRobotArmBlockEntity;
import com.example.datacenter.cable.SwitchBlockEntity;
import com.example.datacenter.software.SoftwareLabBlockEntity;
import com.example.datacenter.staff.PartsCabinetBlockEntity;
import com.example.datacenter.staff.PartsDepotBlockEntity;
import com.example.datacenter.staff.WorkstationBlockEntity;
import com.example.datacenter.certification.CertificationTerminalBlockEntity;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.incident.AlarmPanelBlockEntity;
import com.example.datacenter.power.GreenMeterBlockEntity;
import com.example.datacenter.power.GridConnectionBlockEntity;
import com.example.datacenter.power.UpsBlockEntity;
import com.example.datacenter.rack.AcOutdoorUnitBlockEntity;
import com.example.datacenter.rack.AirConditionerBlockEntity;
import com.example.datacenter.rack.HeatExchangerBlockEntity;
import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.rack.RoomFanBlockEntity;
import com.example.datacenter.animalfarm.AnimalFarmBlockEntity;
import com.example.datacenter.asic.AsicMinerBlockEntity;
import com.example.datacenter.asic.AsicShelfBlockEntity;
import com.example.datacenter.asic.ContainerPortBlockEntity;
import com.example.datacenter.asic.MiningContainerBlockEntity;
import com.example.datacenter.enchant.EnchantDownloaderBlockEntity;
import com.example.datacenter.endsim.EndSimBlockEntity;
import com.example.datacenter.lifecycle.SalvageBenchBlockEntity;
import com.example.datacenter.minersim.MinerSimBlockEntity;
import com.example.datacenter.mobfarm.MobFarmBlockEntity;
import com.example.datacenter.nethersim.NetherSimBlockEntity;
import com.example.datacenter.radiationsim.RadiationSimBlockEntity;
import com.example.datacenter.terrainsim.TerrainSimBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Block entity types of the mod's machines. */
public final class ModBlockEntities {
    /**
     * Each name registered below becomes the id datacenter:<name>, which saved chunks store with
     * each block entity; renaming one leaves the saved machines of that kind pointing at an id
     * that no longer resolves.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "datacenter");

    // ---- server (workbench) ----

    // ---- wallet, bank, trading ----

    // ---- mining ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiningRigBlockEntity>> MINING_RIG =
            BLOCK_ENTITIES.register("mining_rig", () -> BlockEntityType.Builder.of(MiningRigBlockEntity::new,
                    ModBlocks.MINING_RIG.get()).build(null));

    // ---- racks, power, cables, cooling, incidents, certification, sims ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RackBlockEntity>> RACK =
            BLOCK_ENTITIES.register("rack", () -> BlockEntityType.Builder.of(RackBlockEntity::new,
                    ModBlocks.RACK.get()).build(null));
    /**
     * RoomFanMenu takes the entity this type builds, reads its data slots and steps its overclock,
     * so the entity at a room fan block must be a RoomFanBlockEntity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RoomFanBlockEntity>> ROOM_FAN =
            BLOCK_ENTITIES.register("room_fan", () -> BlockEntityType.Builder.of(RoomFanBlockEntity::new,
                    ModBlocks.ROOM_FAN.get()).build(null));
    /**
     * The blocks passed after the constructor form the set this type is valid for; a block missing
     * from it cannot carry this entity type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AirConditionerBlockEntity>> AIR_CONDITIONER =
            BLOCK_ENTITIES.register("air_conditioner", () -> BlockEntityType.Builder.of(AirConditionerBlockEntity::new,
                    ModBlocks.AIR_CONDITIONER.get()).build(null));
    /**
     * The constructor reference must fit the builder's factory, taking a position and a block
     * state; the game calls it when the block is placed and when a saved one is loaded.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AcOutdoorUnitBlockEntity>> AC_OUTDOOR_UNIT =
            BLOCK_ENTITIES.register("ac_outdoor_unit", () -> BlockEntityType.Builder.of(AcOutdoorUnitBlockEntity::new,
                    ModBlocks.AC_OUTDOOR_UNIT.get()).build(null));
    /**
     * build(null) attaches no data-fixer type, so this entity's saved data is not upgraded by a
     * fixer between game versions.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HeatExchangerBlockEntity>> HEAT_EXCHANGER =
            BLOCK_ENTITIES.register("heat_exchanger", () -> BlockEntityType.Builder.of(HeatExchangerBlockEntity::new,
                    ModBlocks.HEAT_EXCHANGER.get()).build(null));
    /**
     * A holder is read with get; until the registry event has bound it, get fails, so
     * GRID_CONNECTION.get() cannot be reached during mod construction.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GridConnectionBlockEntity>> GRID_CONNECTION =
            BLOCK_ENTITIES.register("grid_connection", () -> BlockEntityType.Builder.of(GridConnectionBlockEntity::new,
                    ModBlocks.GRID_CONNECTION.get()).build(null));
    /**
     * Each holder hands back the single type object its supplier built, shared by every UPS entity
     * in every level, so comparing types by identity against UPS.get() works.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UpsBlockEntity>> UPS =
            BLOCK_ENTITIES.register("ups", () -> BlockEntityType.Builder.of(UpsBlockEntity::new,
                    ModBlocks.UPS.get()).build(null));
    /**
     * The dashed headings group entries for reading only; GREEN_METER's place beside
     * GRID_CONNECTION and UPS changes nothing at runtime.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GreenMeterBlockEntity>> GREEN_METER =
            BLOCK_ENTITIES.register("green_meter", () -> BlockEntityType.Builder.of(GreenMeterBlockEntity::new,
                    ModBlocks.GREEN_METER.get()).build(null));
    /**
     * One type covers five switch blocks, so a SwitchBlockEntity cannot learn which of them it
     * sits in from its type alone, and a new switch block must be added to this list to carry one.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SwitchBlockEntity>> SWITCH =
            BLOCK_ENTITIES.register("switch", () -> BlockEntityType.Builder.of(SwitchBlockEntity::new,
                    ModBlocks.SWITCH.get(), ModBlocks.SWITCH_STANDARD.get(),
                    ModBlocks.SWITCH_ADVANCED.get(), ModBlocks.SWITCH_CORE.get(), ModBlocks.SWITCH_BACKBONE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AlarmPanelBlockEntity>> ALARM_PANEL =
            BLOCK_ENTITIES.register("alarm_panel", () -> BlockEntityType.Builder.of(AlarmPanelBlockEntity::new,
                    ModBlocks.ALARM_PANEL.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CertificationTerminalBlockEntity>> CERTIFICATION_TERMINAL =
            BLOCK_ENTITIES.register("certification_terminal", () -> BlockEntityType.Builder.of(CertificationTerminalBlockEntity::new,
                    ModBlocks.CERTIFICATION_TERMINAL.get()).build(null));

    // ---- asic, mining container, simulators, enchant, salvage ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AsicMinerBlockEntity>> ASIC_MINER =
            BLOCK_ENTITIES.register("asic_miner", () -> BlockEntityType.Builder.of(AsicMinerBlockEntity::new,
                    ModBlocks.ASIC_MINERS.stream().map(DeferredBlock::get).toArray(Block[]::new)).build(null));
    /**
     * ASIC_MINER above reads ModBlocks.ASIC_MINERS only when its supplier runs, turning every held
     * block into the valid-block array; ASIC_SHELF_2 and ASIC_SHELF_4 likewise share this one
     * type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AsicShelfBlockEntity>> ASIC_SHELF =
            BLOCK_ENTITIES.register("asic_shelf", () -> BlockEntityType.Builder.of(AsicShelfBlockEntity::new,
                    ModBlocks.ASIC_SHELF_2.get(), ModBlocks.ASIC_SHELF_4.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiningContainerBlockEntity>> MINING_CONTAINER =
            BLOCK_ENTITIES.register("mining_container", () -> BlockEntityType.Builder.of(MiningContainerBlockEntity::new,
                    ModBlocks.MINING_CONTAINER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ContainerPortBlockEntity>> CONTAINER_PORT =
            BLOCK_ENTITIES.register("container_port", () -> BlockEntityType.Builder.of(ContainerPortBlockEntity::new,
                    ModBlocks.CONTAINER_PORT.get()).build(null));
    /**
     * From here to RADIATION_SIM the field and registry names end in _sim while some entity
     * classes, such as AnimalFarmBlockEntity, do not; the saved id follows the registry name, not
     * the class.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MinerSimBlockEntity>> MINER_SIM =
            BLOCK_ENTITIES.register("miner_sim", () -> BlockEntityType.Builder.of(MinerSimBlockEntity::new,
                    ModBlocks.MINER_SIM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AnimalFarmBlockEntity>> ANIMAL_FARM_SIM =
            BLOCK_ENTITIES.register("animal_farm_sim", () -> BlockEntityType.Builder.of(AnimalFarmBlockEntity::new,
                    ModBlocks.ANIMAL_FARM_SIM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MobFarmBlockEntity>> MOB_FARM_SIM =
            BLOCK_ENTITIES.register("mob_farm_sim", () -> BlockEntityType.Builder.of(MobFarmBlockEntity::new,
                    ModBlocks.MOB_FARM_SIM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NetherSimBlockEntity>> NETHER_SIM =
            BLOCK_ENTITIES.register("nether_sim", () -> BlockEntityType.Builder.of(NetherSimBlockEntity::new,
                    ModBlocks.NETHER_SIM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EndSimBlockEntity>> END_SIM =
            BLOCK_ENTITIES.register("end_sim", () -> BlockEntityType.Builder.of(EndSimBlockEntity::new,
                    ModBlocks.END_SIM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TerrainSimBlockEntity>> TERRAIN_SIM =
            BLOCK_ENTITIES.register("terrain_sim", () -> BlockEntityType.Builder.of(TerrainSimBlockEntity::new,
                    ModBlocks.TERRAIN_SIM.get()).build(null));
    /**
     * RadiationSimMenu's client constructor hands resolve the RadiationSimBlockEntity class with
     * the position the server wrote; the entity found there is one this type built.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RadiationSimBlockEntity>> RADIATION_SIM =
            BLOCK_ENTITIES.register("radiation_sim", () -> BlockEntityType.Builder.of(RadiationSimBlockEntity::new,
                    ModBlocks.RADIATION_SIM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnchantDownloaderBlockEntity>> ENCHANT_DOWNLOADER =
            BLOCK_ENTITIES.register("enchant_downloader", () -> BlockEntityType.Builder.of(EnchantDownloaderBlockEntity::new,
                    ModBlocks.ENCHANT_DOWNLOADER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SalvageBenchBlockEntity>> SALVAGE_BENCH =
            BLOCK_ENTITIES.register("salvage_bench", () -> BlockEntityType.Builder.of(SalvageBenchBlockEntity::new,
                    ModBlocks.SALVAGE_BENCH.get()).build(null));

    // ---- hosting, shop ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HostingRackBlockEntity>> HOSTING_RACK =
            BLOCK_ENTITIES.register("hosting_rack", () -> BlockEntityType.Builder.of(HostingRackBlockEntity::new,
                    ModBlocks.HOSTING_RACK.get()).build(null));

    // ---- staff, assembly, software ----
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WorkstationBlockEntity>> WORKSTATION =
            BLOCK_ENTITIES.register("workstation", () -> BlockEntityType.Builder.of(WorkstationBlockEntity::new,
                    ModBlocks.WORKSTATION.get()).build(null));
    /**
     * PARTS_CABINET and PARTS_DEPOT are two types with two classes, so code that wants either one
     * by type must compare against both holders.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PartsCabinetBlockEntity>> PARTS_CABINET =
            BLOCK_ENTITIES.register("parts_cabinet", () -> BlockEntityType.Builder.of(PartsCabinetBlockEntity::new,
                    ModBlocks.PARTS_CABINET.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PartsDepotBlockEntity>> PARTS_DEPOT =
            BLOCK_ENTITIES.register("parts_depot", () -> BlockEntityType.Builder.of(PartsDepotBlockEntity::new,
                    ModBlocks.PARTS_DEPOT.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AssemblyControllerBlockEntity>> ASSEMBLY_CONTROLLER =
            BLOCK_ENTITIES.register("assembly_controller", () -> BlockEntityType.Builder.of(AssemblyControllerBlockEntity::new,
                    ModBlocks.ASSEMBLY_CONTROLLER.get()).build(null));
    /**
     * The robot arm has its own type apart from the controller's, so each arm block carries its
     * own AssemblyRobotArmBlockEntity rather than sharing the controller's entity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AssemblyRobotArmBlockEntity>> ASSEMBLY_ROBOT_ARM =
            BLOCK_ENTITIES.register("assembly_robot_arm", () -> BlockEntityType.Builder.of(AssemblyRobotArmBlockEntity::new,
                    ModBlocks.ASSEMBLY_ROBOT_ARM.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SoftwareLabBlockEntity>> SOFTWARE_LAB =
            BLOCK_ENTITIES.register("software_lab", () -> BlockEntityType.Builder.of(SoftwareLabBlockEntity::new,
                    ModBlocks.SOFTWARE_LAB.get()).build(null));

    /**
     * Only static registrations live here, so the class is never instantiated.
     */
    private ModBlockEntities() {
    }

    /**
     * Calling this loads the class, which runs every BLOCK_ENTITIES.register line above and so
     * queues all entries before the register joins the bus; it must run during mod construction,
     * before the registry event fires.
     */
    public static void register(IEventBus modEventBus) {
        // Subscribes the deferred register to the mod bus, where it adds every queued entry when
        // the block entity type registry is filled and binds each holder.
        BLOCK_ENTITIES.register(modEventBus);
    }
}
