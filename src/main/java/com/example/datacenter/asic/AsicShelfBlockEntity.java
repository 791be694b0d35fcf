/*
 * Each server tick walks the shelf's slots in order. Every racked unit pulls its draw from one
 * shared buffer and adds the delivered power to the shelf's heat; air-cooled units also add their
 * fans to the airflow. Each unit then mines its model's default coin at its hashrate, scaled by
 * its delivered share and the throttle. The combined heat and airflow update the thermal
 * simulation once per tick, and each slot keeps its own payout account, saved under its index.
 */
package com.example.datacenter.asic;

import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.rack.RackThermalSimulation;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnedMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * An ASIC shelf: each racked unit draws its power from the shelf's buffer, in slot order, and
 * mines its model's first coin for the shelf's owner. The units share the shelf's airflow; a
 * water-cooled unit has no loop here and cools by air alone.
 */
public class AsicShelfBlockEntity extends BlockEntity implements OwnedMachine, MachineBlock.Ticking,
        MachineBlock.Storage {
    /**
     * A two-slot shelf buffers 160,000 and a four-slot shelf 320,000.
     */
    private static final int BUFFER_PER_SLOT = 80_000;

    private final ItemStackHandler inventory;
    private final EnergyStorage energyStorage;
    private final AsicMining.Payout[] payouts;
    private final RackThermalSimulation thermal = new RackThermalSimulation();
    private final MachineOwner owner = new MachineOwner();

    public AsicShelfBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASIC_SHELF.get(), pos, state);
        // A shelf entity on any other block falls back to two slots.
        int slots = state.getBlock() instanceof AsicShelfBlock shelf ? shelf.getSlots() : 2;
        this.inventory = AsicMining.unitSlots(slots, this::setChanged);
        this.energyStorage = new EnergyStorage(BUFFER_PER_SLOT * slots);
        // Indexed like the inventory, so a mining account belongs to the slot rather than to the
        // unit in it.
        this.payouts = new AsicMining.Payout[slots];
        for (int i = 0; i < slots; i++) payouts[i] = new AsicMining.Payout();
    }

    @Override public ItemStackHandler getInventory() { return inventory; }
    public EnergyStorage getEnergyStorage() { return energyStorage; }
    @Override public MachineOwner getOwner() { return owner; }

    @Override
    public void serverTick() {
        if (!(level instanceof ServerLevel sl)) return;
        int heat = 0;
        float cfm = 0f;
        // Read once before the loop, so every unit uses the throttle from the previous update.
        float throttle = thermal.getPerformanceThrottle();
        for (int i = 0; i < inventory.getSlots(); i++) {
            AsicSpec spec = AsicMinerBlock.specOf(inventory.getStackInSlot(i));
            if (spec == null) continue;
            // Earlier slots take power first; for example, with 100,000 buffered and two units
            // drawing 60,000 each, the first gets 60,000 and the second 40,000.
            int delivered = energyStorage.extractEnergy(spec.powerDrawWatts(), false);
            heat += delivered;
            // Liquid-cooled units add heat but no airflow, since the shelf has no water loop.
            if (!spec.liquidCooled()) cfm += AsicMining.coolingCfm(spec.powerDrawWatts());
            double share = spec.powerDrawWatts() <= 0 ? 0.0 : delivered / (double) spec.powerDrawWatts();
            // Always the model's default coin; the shelf offers no coin choice.
            CoinMarket coin = AsicMining.defaultChain(spec);
            long hashrate = (long) (spec.hashrateFor(ChainSpec.of(coin).algorithm()) * share * throttle);
            // Runs for unpowered units too, at zero hashrate.
            payouts[i].mine(sl, owner, coin, hashrate);
        }
        thermal.update(level, worldPosition, getBlockState().getValue(HorizontalDirectionalBlock.FACING), heat, cfm);
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.put("energy", energyStorage.serializeNBT(registries));
        // Keys are payout0, payout1 and so on, matching the slot indices used when loading.
        for (int i = 0; i < payouts.length; i++) payouts[i].save(tag, "payout" + i);
        thermal.save(tag);
        owner.save(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
        for (int i = 0; i < payouts.length; i++) payouts[i].load(tag, "payout" + i);
        thermal.load(tag);
        owner.load(tag);
    }
}
