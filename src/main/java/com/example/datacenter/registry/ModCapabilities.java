/*
 * Hooks each machine into NeoForge's block capability lookup so that neighbouring blocks and
 * automation can query its energy, fluid and item handlers. Each registration pairs a capability
 * kind with one block entity type and a provider lambda that receives the block entity and the
 * queried face. Apart from the green meter, every provider ignores the face and gives the same
 * handler on all sides. Most machines expose energy only through a receive-only view. The assembly
 * output is registered against a block rather than a block entity, because it finds its handler
 * through its controller.
 */
package com.example.datacenter.registry;

import com.example.datacenter.assembly.AssemblyControllerBlockEntity;
import com.example.datacenter.assembly.AssemblyLine;
import com.example.datacenter.power.Busway;
import com.example.datacenter.rack.ReceiveOnlyEnergyView;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * Registers the mod's block capabilities: energy, fluid and item handlers for each machine.
 */
public class ModCapabilities {

    /**
     * Must be called with the capability registration event. A machine type with no entry here
     * answers that capability kind with nothing, so each new machine needs its own registration
     * lines.
     */
    public static void register(RegisterCapabilitiesEvent e) {
        // racks, rigs, ASIC miners and hosting racks → busway input adapter
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.RACK.get(),
                (be, face) -> new Busway.Input(be));
        // Each query builds a fresh Busway.Input around the block entity instead of returning a
        // stored object, so nothing kept in the adapter carries over from one lookup to the next.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.MINING_RIG.get(),
                (be, face) -> new Busway.Input(be));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ASIC_MINER.get(),
                (be, face) -> new Busway.Input(be));
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.HOSTING_RACK.get(),
                (be, face) -> new Busway.Input(be));
        // container port → its own energy, fluid and item views
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.CONTAINER_PORT.get(),
                (be, face) -> be.energyView());
        // The container port answers all three capability kinds from views it builds itself, so
        // the same block can take power, fluid and items.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.CONTAINER_PORT.get(),
                (be, face) -> be.fluidView());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.CONTAINER_PORT.get(),
                (be, face) -> be.itemView());
        // mining container → receive-only energy, coolant tank and inventory
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.MINING_CONTAINER.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // Only energy is wrapped to block outside extraction; the coolant tank and the inventory
        // below are handed out as they are, with whatever rules those handlers enforce.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.MINING_CONTAINER.get(),
                (be, face) -> be.getCoolant());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.MINING_CONTAINER.get(),
                (be, face) -> be.getInventory());
        // ASIC shelf → receive-only energy and inventory
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ASIC_SHELF.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ASIC_SHELF.get(),
                (be, face) -> be.getInventory());
        // parts & assembly item automation
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.PARTS_CABINET.get(),
                (be, face) -> be.getInventory());
        // The parts depot and assembly controller give automation a dedicated automation handler
        // rather than their raw inventory.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.PARTS_DEPOT.get(),
                (be, face) -> be.getAutomation());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ASSEMBLY_CONTROLLER.get(),
                (be, face) -> be.getAutomation());
        // receive-only power intake on the assembly controller
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ASSEMBLY_CONTROLLER.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // assembly output block → the output view of the controller it belongs to, if any
        e.registerBlock(Capabilities.ItemHandler.BLOCK, (level, pos, state, be, face) -> {
            // The output block holds no handler of its own. The controller of the line this
            // position belongs to is looked up again on every query.
            AssemblyControllerBlockEntity controller = AssemblyLine.controllerOf(level, pos);
            // Null here means no item handler is present, which is what callers see when the
            // output block is not attached to any line.
            return controller == null ? null : controller.getOutputView();
        }, ModBlocks.ASSEMBLY_OUTPUT.get());
        // green meter → per-face energy view
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.GREEN_METER.get(),
                (be, face) -> be.getFaceView(face));
        // heat exchanger → receive-only power plus its coolant loop
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.HEAT_EXCHANGER.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // The heat exchanger takes power through a receive-only view but exposes its coolant loop
        // directly for fluid transfer.
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.HEAT_EXCHANGER.get(),
                (be, face) -> be.getLoop());
        // ASIC miner → its coolant tank
        e.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.ASIC_MINER.get(),
                (be, face) -> be.getCoolant());
        // grid connection → its supply view
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.GRID_CONNECTION.get(),
                (be, face) -> be.getSupplyView());
        // UPS → receive-only energy
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.UPS.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // room fan → receive-only energy
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.ROOM_FAN.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // air conditioner and its outdoor unit → receive-only energy
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.AIR_CONDITIONER.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // The outdoor unit needs its own registration because it is a separate block entity type
        // from the indoor air conditioner.
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.AC_OUTDOOR_UNIT.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
        // simulators and salvage bench — item ports from each machine's inventory
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.MINER_SIM.get(),
                (be, face) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ANIMAL_FARM_SIM.get(),
                (be, face) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.MOB_FARM_SIM.get(),
                (be, face) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.NETHER_SIM.get(),
                (be, face) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.SALVAGE_BENCH.get(),
                (be, face) -> be.getInventory());
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.TERRAIN_SIM.get(),
                (be, face) -> be.getInventory());
        // The radiation simulator's handler rejects every item in isItemValid, so automation on
        // any face can pull rolled results out but can never insert anything.
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.RADIATION_SIM.get(),
                (be, face) -> be.getInventory());
        // enchantment downloader → its inventory
        e.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ENCHANT_DOWNLOADER.get(),
                (be, face) -> be.getInventory());
        // switch → receive-only energy
        e.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.SWITCH.get(),
                (be, face) -> new ReceiveOnlyEnergyView(be.getEnergyStorage()));
    }
}
