/*
 * Runs one placed miner each server tick. It pulls busway power into its buffer, takes the model's
 * draw, runs the water loop for liquid-cooled models, updates the rack heat simulation, then turns
 * the model's hashrate, scaled by the delivered share and the throttle, into a payout for the
 * owner. Server-side values feed a ContainerData whose setters fill the client* fields the screen
 * reads. Chain, energy, coolant, thermal state, owner and payout accounts persist in NBT, and the
 * busway is notified when the entity loads and when it is removed.
 */
package com.example.datacenter.asic;

import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.power.Busway;
import com.example.datacenter.power.BuswayMachine;
import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.rack.RackThermalSimulation;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnedMachine;

import net.minecraft.core.BlockPos;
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

/**
 * One ASIC miner: draws its model's power from its buffer (fed over the busway), mines the coin it
 * is set to with its model's hashrate, scaled by the power it got and its heat throttle, and pays
 * its owner's wallet ({@link AsicMining}). Water-cooled models need water in their loop.
 */
public class AsicMinerBlockEntity extends BlockEntity implements MenuProvider, BuswayMachine, OwnedMachine,
        MachineBlock.Ticking {
    private final AsicSpec spec;
    private final EnergyStorage energyStorage;
    /**
     * Accepts water only, up to the loop capacity; each change marks the entity dirty so the
     * coolant is saved.
     */
    private final FluidTank coolant = new FluidTank(AsicMining.LOOP_CAPACITY_MB, AsicMining::isWater) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };
    private final RackThermalSimulation thermal = new RackThermalSimulation();
    private final MachineOwner owner = new MachineOwner();
    private final AsicMining.Loop loop = new AsicMining.Loop();
    private final AsicMining.Payout payout = new AsicMining.Payout();
    /**
     * Assigned only in the constructor and in setChain, so any coin stored here has passed the
     * model's algorithm check.
     */
    private CoinMarket chain;

    /**
     * Last tick's effective hashrate and the energy actually extracted, kept for display and
     * syncing.
     */
    private long hashrate;
    private int powerDelivered;

    /**
     * Filled on the client by the data-access setters; these are the values the panel shows.
     */
    private long clientHashrate;
    private int clientChain;
    private long clientRatePerHour;
    private long clientDogeRatePerHour;
    private int clientPayoutMode;
    private int clientSoloBlocksHere;
    private int clientPowerDelivered;
    private int clientTempDeciC;
    private int clientMode;
    private int clientFlowMb;
    private int clientWaterMb;
    private int clientHotMb;
    /**
     * The order of entries fixes the slot layout both sides share, so inserting or reordering
     * entries changes how every client reads them. Temperature is sent as rounded tenths of a
     * degree, for example 42.37 °C becomes 424.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addLong(() -> hashrate, v -> clientHashrate = v)
            .addPlain(() -> chain.ordinal(), v -> clientChain = v)
            .addLong(() -> payout.ratePerHour(), v -> clientRatePerHour = v)
            .addLong(() -> payout.dogeRatePerHour(), v -> clientDogeRatePerHour = v)
            .addPlain(() -> payout.mode(), v -> clientPayoutMode = v)
            .addInt(() -> payout.soloBlocks(), v -> clientSoloBlocksHere = v)
            .addInt(() -> powerDelivered, v -> clientPowerDelivered = v)
            .addInt(() -> Math.round(thermal.getTempC() * 10f), v -> clientTempDeciC = v)
            .addPlain(() -> thermal.getLastMode(), v -> clientMode = v)
            .addInt(() -> loop.flowMb(), v -> clientFlowMb = v)
            .addInt(() -> coolant.getFluidAmount(), v -> clientWaterMb = v)
            .addInt(() -> loop.hotMb(), v -> clientHotMb = v)
            .build();

    public AsicMinerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ASIC_MINER.get(), pos, state);
        // If the block is not an AsicMinerBlock, a SHA-256 spec built from zeros is used, so spec
        // is never null.
        this.spec = state.getBlock() instanceof AsicMinerBlock miner ? miner.getSpec()
                : AsicSpec.of(MiningAlgorithm.SHA256, 0, 0);
        // The buffer holds twenty ticks of the model's draw, but at least 1,000; a 3,250 W model
        // gets 65,000, and a 30 W model gets 1,000.
        this.energyStorage = new EnergyStorage(Math.max(1_000, spec.powerDrawWatts() * 20));
        // Starts on the model's default coin; loadAdditional replaces it with a saved chain the
        // model supports.
        this.chain = AsicMining.defaultChain(spec);
    }

    /** The model; the same on both sides, as it comes from the block. */
    public AsicSpec getSpec() { return spec; }

    @Override public EnergyStorage getEnergyStorage() { return energyStorage; }
    @Override public Family busFamily() { return Family.RACK; }
    @Override public MachineOwner getOwner() { return owner; }
    public FluidTank getCoolant() { return coolant; }
    public ContainerData getDataAccess() { return dataAccess; }
    public CoinMarket getChain() { return chain; }

    /** Switches the miner to {@code coin}, if its algorithm is one this model runs. */
    public boolean setChain(CoinMarket coin) {
        // Returns false and keeps the current chain if the model does not run the coin's
        // algorithm. There is no date check here; the menu does that before calling.
        if (!spec.supportedAlgorithms().contains(ChainSpec.of(coin).algorithm())) return false;
        chain = coin;
        setChanged();
        return true;
    }

    public long getClientHashrate() { return clientHashrate; }
    public CoinMarket getClientChain() { return CoinMarket.ofOrdinal(clientChain); }
    public MiningAlgorithm getClientAlgorithm() { return ChainSpec.of(getClientChain()).algorithm(); }
    public long getClientRatePerHour() { return clientRatePerHour; }
    public long getClientDogeRatePerHour() { return clientDogeRatePerHour; }
    public int getClientPayoutMode() { return clientPayoutMode; }
    public int getClientSoloBlocksHere() { return clientSoloBlocksHere; }
    public int getClientPowerDelivered() { return clientPowerDelivered; }
    public int getClientTempDeciC() { return clientTempDeciC; }
    public int getClientMode() { return clientMode; }
    public int getClientFlowMb() { return clientFlowMb; }
    public int getClientWaterMb() { return clientWaterMb; }
    public int getClientHotMb() { return clientHotMb; }

    @Override
    public void onLoad() {
        super.onLoad();
        // Notifies the busway at this position on load, and again on removal below.
        Busway.changed(level, worldPosition);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        Busway.changed(level, worldPosition);
    }

    @Override
    public void serverTick() {
        // Also skips the tick when level is null.
        if (!(level instanceof ServerLevel sl)) return;
        // Draws from the busway first, so this tick's extraction sees the topped-up buffer.
        Busway.draw(this);
        // Gets whatever the buffer can give, up to the model's draw.
        powerDelivered = energyStorage.extractEnergy(spec.powerDrawWatts(), false);
        // share is the fraction of the draw that was met, for example 2,000 of 3,250 W gives about
        // 0.615; a model with zero or negative draw gets 0 instead of dividing by zero.
        double share = spec.powerDrawWatts() <= 0 ? 0.0 : powerDelivered / (double) spec.powerDrawWatts();
        // Air-cooled models count as cooled without the loop. A liquid-cooled model pumps for its
        // full draw only if it got some power, and counts as cooled only if the loop had enough
        // water. With no power it pumps for 0 W, which needs 0 mB and so still counts as cooled.
        boolean cooled = !spec.liquidCooled() || loop.circulate(coolant, powerDelivered > 0 ? spec.powerDrawWatts() : 0);
        // Without cooling the unit's fans give no airflow; with cooling the airflow is half the
        // draw.
        thermal.update(level, worldPosition, getBlockState().getValue(HorizontalDirectionalBlock.FACING),
                powerDelivered, cooled ? AsicMining.coolingCfm(spec.powerDrawWatts()) : 0f);
        // The throttle was just updated, so this tick's heat already limits this tick's hashrate.
        // The long cast truncates the result.
        hashrate = (long) (spec.hashrateFor(ChainSpec.of(chain).algorithm()) * share * thermal.getPerformanceThrottle());
        // Runs even at zero hashrate, so the census reports and the payout mode stay current.
        payout.mine(sl, owner, chain, hashrate);
        // Marked dirty every tick so the mining accounts and thermal state are saved.
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energyStorage.serializeNBT(registries));
        tag.put("coolant", coolant.writeToNBT(registries, new CompoundTag()));
        tag.putString("chain", chain.name());
        thermal.save(tag);
        owner.save(tag);
        payout.save(tag, "payout");
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // If the tag has no energy entry, the buffer stays as the constructor left it.
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
        coolant.readFromNBT(registries, tag.getCompound("coolant"));
        // Goes through setChain, so a saved coin this model does not support is ignored and the
        // default stays. A missing or unknown name matches no coin.
        for (CoinMarket coin : CoinMarket.values()) {
            if (coin.name().equals(tag.getString("chain"))) setChain(coin);
        }
        thermal.load(tag);
        owner.load(tag);
        payout.load(tag, "payout");
    }

    @Override
    public Component getDisplayName() {
        // Uses the block's own name, so each model shows its own title.
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new AsicMinerMenu(containerId, playerInventory, this);
    }
}
