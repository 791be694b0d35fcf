/*
 * Each server tick the controller measures how many wall segments stand behind it, powers the
 * units in that many rack slots from its energy buffer, turns the power delivered into hashrate,
 * and pays the result to its owner through one payout per coin. Water-cooled units send their heat
 * into the coolant loop. The remaining heat goes to the thermal simulation along with the
 * air-cooled units' airflow, and the simulation's throttle scales the next tick's hashrate. Server
 * values reach an open menu through the data slots, which fill the client fields the screen reads.
 * Inventory, energy, coolant, payouts, thermal state and owner are saved to and loaded from NBT.
 */
package com.example.datacenter.asic;

import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.rack.RackThermalSimulation;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnedMachine;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The field mining container's controller: a 12-slot rack of ASIC units, water-cooled. The
 * container is the controller plus a row of container shells (and ports) behind it; each
 * segment opens one rack slot, and it runs from two segments on. SHA-256 units mine Bitcoin
 * together, the others their model's first coin; all pay the container's owner.
 */
public class MiningContainerBlockEntity extends BlockEntity implements MenuProvider, OwnedMachine,
        MachineBlock.Ticking, MachineBlock.Storage {
    /**
     * Rack size, and also the longest row measureLength will count; the port searches this far for
     * its controller.
     */
    public static final int RACK_SLOTS = 12;
    /** Segments the container needs to run. */
    public static final int MIN_LENGTH = 2;

    /**
     * One slot per rack position; each change marks the block entity dirty so it is saved.
     */
    private final ItemStackHandler inventory = AsicMining.unitSlots(RACK_SLOTS, this::setChanged);
    /**
     * Buffer the units draw from each tick; given only a capacity, a NeoForge EnergyStorage lets
     * one extract take up to the whole capacity.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(2_000_000);
    /**
     * Holds four loops' worth of water and refuses any fluid AsicMining.isWater rejects; changes
     * mark the block entity dirty.
     */
    private final FluidTank coolant = new FluidTank(AsicMining.LOOP_CAPACITY_MB * 4, AsicMining::isWater) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };
    /**
     * Coolant loop state; circulate draws on the tank, and the loop's flow and hot amounts are
     * shown in the menu.
     */
    private final AsicMining.Loop loop = new AsicMining.Loop();
    /**
     * Its throttle scales each tick's hashrate, and each tick's heat and airflow are fed back into
     * it.
     */
    private final RackThermalSimulation thermal = new RackThermalSimulation();
    private final MachineOwner owner = new MachineOwner();
    /**
     * One payout per coin mined, created on first use; BTC's entry is also created by the data
     * getters.
     */
    private final Map<CoinMarket, AsicMining.Payout> payouts = new EnumMap<>(CoinMarket.class);

    /**
     * Segment count from the latest tick; hasSegment reads it, so before the first tick no port
     * belongs here.
     */
    private int length;
    private int units;
    private int hydro;
    private long shaHashrate;
    private long otherHashrate;
    private int ratedWatts;
    /**
     * Energy actually extracted this tick, which falls below ratedWatts when the buffer runs low.
     */
    private int powerDelivered;

    private int clientLength;
    private int clientUnits;
    private int clientHydro;
    private long clientShaHashrate;
    private long clientOtherHashrate;
    private long clientSatPerHour;
    private int clientPowerDelivered;
    private int clientRatedWatts;
    private int clientEnergyStored;
    private int clientTempDeciC;
    private int clientMode;
    private int clientFlowMb;
    private int clientWaterMb;
    private int clientHotMb;
    private int clientPayoutMode;
    private int clientSoloBlocks;
    /**
     * Entry order fixes the data slot layout that server and client both build; temperature
     * travels as tenths of a degree, so 31.46 °C is sent as 315.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addPlain(() -> length, v -> clientLength = v)
            .addPlain(() -> units, v -> clientUnits = v)
            .addPlain(() -> hydro, v -> clientHydro = v)
            .addLong(() -> shaHashrate, v -> clientShaHashrate = v)
            .addLong(() -> otherHashrate, v -> clientOtherHashrate = v)
            .addLong(() -> btc().ratePerHour(), v -> clientSatPerHour = v)
            .addInt(() -> powerDelivered, v -> clientPowerDelivered = v)
            .addInt(() -> ratedWatts, v -> clientRatedWatts = v)
            .addInt(energyStorage::getEnergyStored, v -> clientEnergyStored = v)
            .addInt(() -> Math.round(thermal.getTempC() * 10f), v -> clientTempDeciC = v)
            .addPlain(thermal::getLastMode, v -> clientMode = v)
            .addInt(loop::flowMb, v -> clientFlowMb = v)
            .addInt(coolant::getFluidAmount, v -> clientWaterMb = v)
            .addInt(loop::hotMb, v -> clientHotMb = v)
            .addPlain(() -> btc().mode(), v -> clientPayoutMode = v)
            .addInt(() -> btc().soloBlocks(), v -> clientSoloBlocks = v)
            .build();

    public MiningContainerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MINING_CONTAINER.get(), pos, state);
    }

    @Override public ItemStackHandler getInventory() { return inventory; }
    public EnergyStorage getEnergyStorage() { return energyStorage; }
    public FluidTank getCoolant() { return coolant; }
    @Override public MachineOwner getOwner() { return owner; }
    public ContainerData getDataAccess() { return dataAccess; }

    public int getClientLength() { return clientLength; }
    public int getClientUnits() { return clientUnits; }
    public int getClientHydro() { return clientHydro; }
    public long getClientShaHashrate() { return clientShaHashrate; }
    public long getClientOtherHashrate() { return clientOtherHashrate; }
    /** The Bitcoin the SHA-256 units yield at full power, satoshi per hour. */
    public long getClientSatPerHour() { return clientSatPerHour; }
    public int getClientPowerDelivered() { return clientPowerDelivered; }
    public int getClientRatedWatts() { return clientRatedWatts; }
    public int getClientEnergyStored() { return clientEnergyStored; }
    /**
     * Undoes the tenths scaling: 315 becomes 31.5.
     */
    public float getClientTempC() { return clientTempDeciC / 10f; }
    public int getClientMode() { return clientMode; }
    public int getClientFlowMb() { return clientFlowMb; }
    public int getClientWaterMb() { return clientWaterMb; }
    public int getClientHotMb() { return clientHotMb; }
    public int getClientPayoutMode() { return clientPayoutMode; }
    public int getClientSoloBlocks() { return clientSoloBlocks; }

    /**
     * Created on first call, so neither the tick nor the data getters ever see a missing BTC
     * payout.
     */
    private AsicMining.Payout btc() {
        return payouts.computeIfAbsent(CoinMarket.BTC, c -> new AsicMining.Payout());
    }

    /** Controller plus the shells and ports in a row behind it, at most {@link #RACK_SLOTS}. */
    private int measureLength() {
        // The row runs away from the facing, so a container facing north grows south.
        Direction back = getBlockState().getValue(HorizontalDirectionalBlock.FACING).getOpposite();
        int segments = 1;
        BlockPos pos = worldPosition.relative(back);
        // Counting stops at the first block that is neither shell nor port, or at twelve; a
        // controller plus three shells and a port gives 5, which opens slots 0 to 4.
        while (segments < RACK_SLOTS && (level.getBlockState(pos).is(ModBlocks.CONTAINER_SHELL.get())
                || level.getBlockState(pos).is(ModBlocks.CONTAINER_PORT.get()))) {
            segments++;
            pos = pos.relative(back);
        }
        return segments;
    }

    /** Whether {@code pos} is one of this container's shell or port segments. */
    boolean hasSegment(BlockPos pos) {
        Direction back = getBlockState().getValue(HorizontalDirectionalBlock.FACING).getOpposite();
        // Offsets 1 to length - 1 are the segments measureLength counted; the controller at offset
        // 0 is excluded.
        for (int i = 1; i < length; i++) {
            if (worldPosition.relative(back, i).equals(pos)) return true;
        }
        return false;
    }

    @Override
    public void serverTick() {
        // Also guards measureLength, which reads level without a null check.
        if (!(level instanceof ServerLevel sl)) return;
        // Remeasured every tick, so adding or breaking a shell takes effect at once, and slots
        // beyond the new length stop running.
        length = measureLength();
        units = 0;
        hydro = 0;
        ratedWatts = 0;
        powerDelivered = 0;
        int hydroWatts = 0;
        float cfm = 0f;
        long sha = 0L;
        long other = 0L;
        Map<CoinMarket, Long> hashrates = new EnumMap<>(CoinMarket.class);
        boolean cooled = true;
        // A lone controller runs no units, but the thermal update and payout calls below still run
        // with zeros.
        if (length >= MIN_LENGTH) {
            // Comes from the previous tick's thermal update, before this tick's heat is known.
            float throttle = thermal.getPerformanceThrottle();
            for (int i = 0; i < length; i++) {
                AsicSpec spec = AsicMinerBlock.specOf(inventory.getStackInSlot(i));
                if (spec == null) continue;
                units++;
                ratedWatts += spec.powerDrawWatts();
                // Slots draw in order, so when the buffer runs short the earlier slots are powered
                // first and later ones get the remainder or nothing.
                int delivered = energyStorage.extractEnergy(spec.powerDrawWatts(), false);
                powerDelivered += delivered;
                if (spec.liquidCooled()) {
                    hydro++;
                    hydroWatts += delivered;
                } else {
                    cfm += AsicMining.coolingCfm(spec.powerDrawWatts());
                }
                // Fraction of rated power received, guarded against a zero rating: a 3000 W unit
                // that gets 1500 W runs at 0.5, so 100 TH/s times 0.5 times a throttle of 0.8
                // yields 40 TH/s.
                double share = spec.powerDrawWatts() <= 0 ? 0.0 : delivered / (double) spec.powerDrawWatts();
                CoinMarket coin = AsicMining.defaultChain(spec);
                long rate = (long) (spec.hashrateFor(ChainSpec.of(coin).algorithm()) * share * throttle);
                // SHA-256 rates add up to sha, and only sha pays Bitcoin below; the per-coin map
                // still records every coin.
                if (ChainSpec.of(coin).algorithm() == MiningAlgorithm.SHA256) sha += rate;
                else other += rate;
                hashrates.merge(coin, rate, Long::sum);
            }
            // Only the delivered watts of water-cooled units load the loop; with no such units,
            // cooled stays true and hydroWatts stays zero.
            if (hydro > 0) cooled = loop.circulate(coolant, hydroWatts);
        }
        shaHashrate = sha;
        otherHashrate = other;
        // Water-cooled units heat the container unless their loop runs.
        int heat = powerDelivered - (cooled ? hydroWatts : 0);
        // Air comes in at the controller's front and leaves behind the last segment.
        Direction front = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        // Two 3000 W air units and a 5000 W water unit, all fully powered, give 6000 W of heat
        // while the loop circulates and 11000 W when it fails; the exit lies length blocks behind
        // the controller.
        thermal.update(level, worldPosition, worldPosition.relative(front),
                worldPosition.relative(front.getOpposite(), length), heat, cfm);
        // Bitcoin is paid from the summed SHA-256 rate every tick, even when that rate is zero.
        btc().mine(sl, owner, CoinMarket.BTC, sha);
        // The BTC entry is skipped so Bitcoin is not paid twice; every other coin gets its own
        // payout, created when first mined.
        for (Map.Entry<CoinMarket, Long> e : hashrates.entrySet()) {
            if (e.getKey() != CoinMarket.BTC) {
                payouts.computeIfAbsent(e.getKey(), c -> new AsicMining.Payout()).mine(sl, owner, e.getKey(), e.getValue());
            }
        }
        // Energy, coolant, payouts and thermal state change every tick, so the entity is marked
        // for saving each time.
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.put("energy", energyStorage.serializeNBT(registries));
        tag.put("coolant", coolant.writeToNBT(registries, new CompoundTag()));
        // Each payout is stored under "payout" plus its coin's ticker.
        for (Map.Entry<CoinMarket, AsicMining.Payout> e : payouts.entrySet()) {
            e.getValue().save(tag, "payout" + e.getKey().ticker);
        }
        thermal.save(tag);
        owner.save(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing compound reads as an empty one; only energy is skipped when absent, which
        // keeps the current buffer.
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
        coolant.readFromNBT(registries, tag.getCompound("coolant"));
        // Only coins with a saved entry get a payout here; the others are created when mined
        // again.
        for (CoinMarket coin : CoinMarket.values()) {
            if (tag.contains("payout" + coin.ticker)) {
                payouts.computeIfAbsent(coin, c -> new AsicMining.Payout()).load(tag, "payout" + coin.ticker);
            }
        }
        thermal.load(tag);
        owner.load(tag);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.mining_container");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Opened on the server; the client builds its menu from the block position through the
        // other constructor.
        return new MiningContainerMenu(containerId, playerInventory, this);
    }
}
