/*
 * Each server tick, asks the cable network how much compute it will deliver for this block's
 * demand, turns that into AE2 energy at 1000 compute per AE unit, and injects it into the attached
 * grid's energy service. Demand is one unit only while a grid is attached, so nothing is drawn
 * otherwise. The "last" fields record this tick's results and the grid's usage, storage and power
 * state. dataAccess hands them to the menu, and its setters fill the client mirror fields that the
 * screen reads through the getters.
 */
package com.example.datacenter.ae2integration;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.energy.IEnergyService;
import appeng.blockentity.grid.AENetworkedBlockEntity;

import com.example.datacenter.cable.ComputeNetwork;
import com.example.datacenter.cable.ComputeSink;
import com.example.datacenter.util.ChunkedContainerData;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each tick converts the compute actually delivered through its cable into
 * Applied Energistics 2 power for the attached energy grid.
 */
public class Ae2PowerInterfaceBlockEntity extends AENetworkedBlockEntity implements MenuProvider, ComputeSink {
    /** Compute is scaled to AE2 energy at a 1000:1 ratio. */
    private static final double COMPUTE_PER_AE = 1000.0;

    /** Server-side values synced to the GUI via container data. */
    private long lastComputeReceived = 0L;
    /**
     * AE actually accepted last tick (offered minus leftover); stays 0.0 when there is no grid or
     * nothing was delivered.
     */
    private double lastAeInjected = 0.0;
    /**
     * Measured for one demand unit even when demand is zero, so the GUI can show what the cable
     * offers before a grid is attached.
     */
    private long lastComputeAvailable = 0L;
    /**
     * Average usage, stored and maximum power are copied from the grid's energy service each tick
     * and reset to 0 when no grid is attached.
     */
    private double lastAeUsage = 0.0;
    private double lastAeStored = 0.0;
    private double lastAeCapacity = 0.0;
    /**
     * Whether the grid's energy service reports the network as powered; false without a grid.
     */
    private boolean lastGridPowered = false;

    /** Client-side mirrors (what the screen reads). */
    private long clientComputeReceived;
    /**
     * Double values arrive as raw long bits and are rebuilt with longBitsToDouble, so they match
     * the server values exactly.
     */
    private double clientAeInjected;
    /**
     * Connection flag as 1 or 0, taken from getMainNode().getGrid() when the data is read rather
     * than from a stored field.
     */
    private int clientConnected;
    private long clientComputeAvailable;
    private double clientAeUsage;
    private double clientAeStored;
    private double clientAeCapacity;
    private int clientGridPowered;

    /**
     * Each entry pairs a server-side getter with a client-side setter. Doubles travel as
     * doubleToLongBits longs, so a value like 2.5 AE round-trips without loss. Booleans travel as
     * plain 1/0 ints.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addLong(() -> lastComputeReceived, v -> clientComputeReceived = v)
            .addLong(() -> Double.doubleToLongBits(lastAeInjected), v -> clientAeInjected = Double.longBitsToDouble(v))
            .addPlain(() -> getMainNode().getGrid() != null ? 1 : 0, v -> clientConnected = v)
            .addLong(() -> lastComputeAvailable, v -> clientComputeAvailable = v)
            .addLong(() -> Double.doubleToLongBits(lastAeUsage), v -> clientAeUsage = Double.longBitsToDouble(v))
            .addLong(() -> Double.doubleToLongBits(lastAeStored), v -> clientAeStored = Double.longBitsToDouble(v))
            .addLong(() -> Double.doubleToLongBits(lastAeCapacity), v -> clientAeCapacity = Double.longBitsToDouble(v))
            .addPlain(() -> lastGridPowered ? 1 : 0, v -> clientGridPowered = v)
            .build();

    public Ae2PowerInterfaceBlockEntity(BlockPos pos, BlockState state) {
        super(Ae2IntegrationRegistry.BLOCK_ENTITY.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, Ae2PowerInterfaceBlockEntity be) {
        // Only the server mutates these fields and touches the AE2 grid; clients rely on the
        // synced container data.
        if (level.isClientSide) return;
        be.serverTick(level, pos);
    }

    private void serverTick(Level level, BlockPos pos) {
        int demandUnits = activeDemandUnits();
        ComputeNetwork.NetworkState network = ComputeNetwork.resolve(level, pos);
        // Skips the delivery query when there is no demand, so received compute is 0 without a
        // grid.
        long computeReceived = demandUnits > 0 ? network.deliverableForDevice(pos, demandUnits) : 0L;
        lastComputeReceived = computeReceived;
        // What the cable could deliver for a single demand unit, shown in the GUI.
        lastComputeAvailable = network.deliverableForDevice(pos, 1);

        double aeInjected = 0.0;
        IGrid grid = getMainNode().getGrid();
        if (grid != null) {
            IEnergyService energy = grid.getService(IEnergyService.class);
            if (computeReceived > 0) {
                // Example: 2500 compute received offers 2.5 AE to the grid.
                double offered = computeReceived / COMPUTE_PER_AE;
                // MODULATE performs the injection for real; the return value is the part the grid
                // could not take.
                double leftover = energy.injectPower(offered, Actionable.MODULATE);
                // Example: if the grid takes 2.0 of 2.5 AE, leftover is 0.5 and 2.0 is recorded.
                aeInjected = offered - leftover; // what was actually accepted this tick
            }
            lastAeUsage = energy.getAvgPowerUsage();
            lastAeStored = energy.getStoredPower();
            lastAeCapacity = energy.getMaxStoredPower();
            lastGridPowered = energy.isNetworkPowered();
        } else {
            // No AE2 grid attached.
            lastAeUsage = 0;
            lastAeStored = 0;
            lastAeCapacity = 0;
            lastGridPowered = false;
        }
        lastAeInjected = aeInjected;
        // Marks the block entity dirty every tick, since the recorded values change each tick.
        setChanged();
    }

    // --- ComputeSink ---------------------------------------------------------------------

    /**
     * Draws compute only while attached to an AE2 grid.
     */
    @Override
    public int activeDemandUnits() {
        // Ties demand to grid attachment, so the network delivers nothing to an unattached
        // interface.
        return getMainNode().getGrid() != null ? 1 : 0;
    }

    // --- GUI access ----------------------------------------------------------------------

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    public long getClientComputeReceived() {
        return clientComputeReceived;
    }

    public double getClientAeInjected() {
        return clientAeInjected;
    }

    public boolean isClientConnected() {
        return clientConnected != 0;
    }

    public long getClientComputeAvailable() {
        return clientComputeAvailable;
    }

    public double getClientAeUsage() {
        return clientAeUsage;
    }

    public double getClientAeStored() {
        return clientAeStored;
    }

    public double getClientAeCapacity() {
        return clientAeCapacity;
    }

    public boolean isClientGridPowered() {
        return clientGridPowered != 0;
    }

    /**
     * Exposes the ratio so the screen can convert available compute to AE and back without
     * duplicating the constant.
     */
    public static double computePerAe() {
        return COMPUTE_PER_AE;
    }

    // --- MenuProvider --------------------------------------------------------------------

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu receives this block entity, and the screen reads the client mirrors through
        // menu.getBlockEntity().
        return new Ae2PowerInterfaceMenu(containerId, playerInventory, this);
    }
}
