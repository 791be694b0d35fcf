/*
 * Simulates a server rack block with five server bays and a side fan bay. Each server tick it
 * takes power from the busway, checks each bay's server item for a mainboard, power supplies,
 * processors and memory, and turns stored energy into compute. It then feeds the drawn power and
 * airflow to the thermal model, rolls incidents, and applies burn-out, wear and failure to the
 * parts that ran. Part damage copies the server item's container contents into a list, changes one
 * slot, and writes the list back onto the stack. Clients only tick sounds; they see the rack's
 * state through the menu's container data and the block update tag, both filled on the server.
 */
package com.example.datacenter.rack;

import com.example.datacenter.Config;
import com.example.datacenter.DataCenterMod;
import com.example.datacenter.cable.ComputeNetwork;
import com.example.datacenter.certification.AuditableMachine;
import com.example.datacenter.client.sound.MachineSounds;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.Overclock;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.Reliability;
import com.example.datacenter.component.Upkeep;
import com.example.datacenter.component.UpkeepMachine;
import com.example.datacenter.component.Warranty;
import com.example.datacenter.endgame.ComputeCensus;
import com.example.datacenter.incident.Incidents;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.power.Busway;
import com.example.datacenter.power.BuswayMachine;
import com.example.datacenter.power.EnergyPassthrough;
import com.example.datacenter.power.SitePower;
import com.example.datacenter.registry.ModAdvancements;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.server.ServerAssembly;
import com.example.datacenter.server.ServerItem;
import com.example.datacenter.server.ServerLayout;
import com.example.datacenter.software.MachineSoftware;
import com.example.datacenter.software.OperatingSystem;
import com.example.datacenter.software.SoftwareSwitch;
import com.example.datacenter.staff.ServiceContract;
import com.example.datacenter.staff.ServiceContractMachine;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnedMachine;
import com.example.datacenter.wallet.OwnerMessages;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Rack cabinet that houses five {@link ServerItem} bays plus a side fan bay.
 *
 * <p>Each bay's server keeps its components in its item container. Only parts within
 * the installed mainboard's slot counts are used, and defective parts count as empty.
 *
 * <p>Thermal physics lives in {@link RackThermalSimulation}, fan attachment in
 * {@link FanBayInventory}, and client-readable state in {@link ChunkedContainerData}.
 */
public class RackBlockEntity extends BlockEntity implements MenuProvider, PowerDemandSource, BladeCabinet,
        MachineSoundSource, AuditableMachine, DemoCabinet, OwnedMachine, BuswayMachine, UpkeepMachine,
        ServiceContractMachine {
    /** Number of server bays per rack. */
    public static final int BAY_COUNT = 5;

    /** Fraction of processor power demand drawn when no network consumes compute. */
    private static final float IDLE_DEMAND_FRACTION = 0.2f;


    /** PSU efficiency lost at zero or full load. */
    private static final float PSU_LOAD_PENALTY_STRENGTH = 0.06f;

    /**
     * Five single-item slots, one server item per bay. The parts live inside each server item's
     * container component, not in this handler.
     */
    private final RackInventory inventory = new RackInventory();
    /**
     * Changes to the side fan bay go through onFanBayChanged, so they are saved and incidents hear
     * of them.
     */
    private final FanBayInventory fanBay = new FanBayInventory(this::onFanBayChanged);
    /**
     * Holds 160000 units, accepts at most 80000 per insert and gives at most 76000 per extract.
     * serverTick extracts once per powered bay, so that extract limit applies to each bay
     * separately, not to the whole tick.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(160000, 80000, 76000);
    /**
     * Shared thermal state: serverTick updates it, the cooling and dust helpers change it, and the
     * dataAccess getters read it for syncing.
     */
    private final RackThermalSimulation thermal = new RackThermalSimulation();
    @Override public RackThermalSimulation getThermal() { return thermal; }
    /** Wear/cooling service state (see {@link com.example.datacenter.component.Upkeep}). */
    private final Upkeep upkeep = new Upkeep();
    /**
     * Packed upkeep value as last synced to the client by dataAccess.
     */
    private int clientUpkeep;
    @Override public Upkeep getUpkeep() { return upkeep; }
    /**
     * Returns 0 before the rack has a level. Otherwise it packs the upkeep discount for the
     * current game time and rack temperature. The flag is false only when the last thermal mode
     * equals 6, and serverTick passes the same flag to upkeep.factor.
     */
    @Override public int upkeepPacked() {
        if (level == null) return 0;
        return upkeep.discount(level.getGameTime(), thermal.getTempC(),
                thermal.getLastMode() != 6).pack();
    }
    public int getClientUpkeep() { return clientUpkeep; }

    /** Paid-for maintenance state (see {@link ServiceContract}). */
    private final ServiceContract serviceContract = new ServiceContract();
    /**
     * Client mirrors of the contract status and per-server fee, written by dataAccess.
     */
    private int clientContractStatus;
    private int clientContractFee;
    @Override public ServiceContract getServiceContract() { return serviceContract; }
    /**
     * With no level or on the client this returns the synced mirror; on the server it packs the
     * live contract status.
     */
    @Override public int serviceContractStatus() {
        return level == null || level.isClientSide ? clientContractStatus : serviceContract.packStatus(this);
    }
    /**
     * The fee is capped at Integer.MAX_VALUE before the int cast, so a larger value becomes the
     * cap instead of wrapping negative.
     */
    @Override public int serviceContractFee() {
        return level == null || level.isClientSide
                ? clientContractFee
                : (int) Math.min(Integer.MAX_VALUE, ServiceContract.feePerServerCents());
    }
    /**
     * This rack's own generator drives the burn, reliability, wear and crash rolls in serverTick.
     * Incident rolls use the level's random instead.
     */
    private final Random random = new Random();
    /** Tracks which bays were powered and publishes that state to clients. */
    private final BladeActivityTracker activity = new BladeActivityTracker();

    /**
     * Compute from the most recent server tick. It is zeroed in demo mode and during crash
     * cooldown, and it is saved with the block.
     */
    private long lastComputeOutput = 0L;

    /** Throttle for debug logging (only log once per second at 20 TPS). */
    private int debugTickCounter = 0;
    /** Last tick's total processor power demand. */
    private int lastPowerDemand = 0;
    /** Client-synced mirrors of the server-side state. */
    private int clientEnergyStored;
    private int clientEnergyMax;
    private long clientComputeOutput;
    private float clientRackTempC;
    private int clientCapacityWatts;
    private float clientRoomTempC; 
    private int clientMode;
    private float clientDustPercent;
    /** Operator's overclock setting (see {@link Overclock}); persisted. */
    private int overclockStep = 0;
    /**
     * Overclock step as last synced to the client.
     */
    private int clientOverclockStep;
    private float clientFilterPercent;
    @Override public int getOverclockStep() { return overclockStep; }
    public int getClientOverclockStep() { return clientOverclockStep; }

    /** Sets the overclock step (clamped). Server-side; syncs to clients via container data. */
    @Override public void setOverclockStep(int step) {
        // Storing and calling setChanged happen only when the clamped value differs, so repeating
        // the current step does nothing.
        int clamped = Overclock.clampStep(step);
        if (clamped != overclockStep) {
            overclockStep = clamped;
            setChanged();
        }
    }
    /**
     * Client temperatures arrive in hundredths of a degree and are divided back by 100 here.
     */
    private float clientIntakeTempC; 
    private float clientExhaustTempC; 
    /**
     * Client copy of lastPowerDemand.
     */
    private int clientPowerDemand; 

    /** Client-visible telemetry, synced through the menu. */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addInt(() -> energyStorage.getEnergyStored(), value -> clientEnergyStored = value)
            .addInt(() -> energyStorage.getMaxEnergyStored(), value -> clientEnergyMax = value)
            .addLong(() -> lastComputeOutput, value -> clientComputeOutput = value)
            .addInt(() -> this.software.packForSync(level == null ? 1
                            : SoftwareSwitch.choices(level, worldPosition, this.software).size()),
                    value -> clientSoftware = value)
            .addInt(() -> Math.round(thermal.getTempC() * 100f), value -> clientRackTempC = value / 100f)
            .addPlain(() -> Math.round(thermal.getLastCapacityWatts()), value -> clientCapacityWatts = value)
            .addInt(() -> Math.round(thermal.getLastRoomTempC() * 100f), value -> clientRoomTempC = value / 100f)
            .addPlain(thermal::getLastMode, value -> clientMode = value)
            .addPlain(() -> Math.round(thermal.getDustPercent() * 100f), value -> clientDustPercent = value / 100f)
            .addPlain(() -> Math.round(thermal.getFilterPercent() * 100f), value -> clientFilterPercent = value / 100f)
            .addInt(() -> Math.round(thermal.getLastIntakeTempC() * 100f), value -> clientIntakeTempC = value / 100f)
            .addInt(() -> Math.round(thermal.getLastExhaustTempC() * 100f), value -> clientExhaustTempC = value / 100f)
            .addInt(() -> lastPowerDemand, value -> clientPowerDemand = value)
            .addPlain(() -> overclockStep, value -> clientOverclockStep = value)
            .addInt(this::upkeepPacked, value -> clientUpkeep = value)
            .addInt(() -> serviceContract.packStatus(this), value -> clientContractStatus = value)
            .addInt(() -> (int) Math.min(Integer.MAX_VALUE, ServiceContract.feePerServerCents()), value -> clientContractFee = value)
            .build();

    /**
     * Uses the registered rack block entity type, so the block and this entity stay paired.
     */
    public RackBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RACK.get(), pos, state);
    }

    @Override
    public ItemStackHandler getInventory() {
        return inventory;
    }

    /** Fan bay changes mark the rack dirty and notify incidents. */
    private void onFanBayChanged() {
        // Marks the rack dirty so the fan bay contents get saved.
        setChanged();
        // Level can be null while the entity is still loading, so incidents are told only once it
        // is in a world.
        if (level != null) Incidents.onFanBayChanged(level, worldPosition);
    }

    /** The external side-mounted fan bay. */
    public ItemStackHandler getFanBay() { return fanBay; }

    @Override
    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    /**
     * Tells the busway to treat this machine as a rack.
     */
    @Override
    public BuswayMachine.Family busFamily() {
        return BuswayMachine.Family.RACK;
    }

    @Override
    public void onLoad() {
        // After the base load runs, the busway is told this position changed so it picks up the
        // rack.
        super.onLoad();
        Busway.changed(level, worldPosition);
    }

    @Override
    public void setRemoved() {
        // Tells the busway the same way when the rack is removed, so it stops counting this
        // position.
        super.setRemoved();
        Busway.changed(level, worldPosition);
    }

    /** Last tick's aggregate compute. */
    public long getLastComputeOutput() {
        return lastComputeOutput;
    }

    /** Last tick's total processor power demand. */
    @Override
    public int getLastPowerDemand() {
        return lastPowerDemand;
    }

    // ---- BladeCabinet ----
    @Override public int getBayCount() { return BAY_COUNT; }
    /**
     * Bit n is set when bay n ran in the last published tick.
     */
    @Override public int getActiveBayMask() { return activity.mask(); }
    @Override public boolean isFaulted() { return activity.faulted(); }

    /**
     * The builder's order of entries fixes each value's sync position, so adding an entry in the
     * middle shifts every later one. The client getters below return whatever the last sync wrote
     * and keep old values when nothing syncs.
     */
    public ContainerData getDataAccess() {
        return dataAccess;
    }

    public int getClientEnergyStored() {
        return clientEnergyStored;
    }

    public int getClientEnergyMax() {
        return clientEnergyMax;
    }

    public long getClientComputeOutput() {
        return clientComputeOutput;
    }

    public int getClientPowerDemand() {
        return clientPowerDemand;
    }

    /**
     * Already converted back from hundredths, so a server temperature of 23.456 shows here as
     * 23.46.
     */
    public float getClientRackTempC() {
        return clientRackTempC;
    }

    public int getClientCapacityWatts() {
        return clientCapacityWatts;
    }

    public float getClientRoomTempC() {
        return clientRoomTempC;
    }

    public int getClientMode() {
        return clientMode;
    }

    public float getClientDustPercent() {
        return clientDustPercent;
    }

    public float getClientIntakeTempC() {
        return clientIntakeTempC;
    }

    public float getClientExhaustTempC() {
        return clientExhaustTempC;
    }

    public float getClientFilterPercent() {
        return clientFilterPercent;
    }

    /**
     * Ticks both sides. The client only updates machine sounds. The server first draws busway
     * power into storage, then runs the simulation that spends it, then ticks the service
     * contract, and last passes leftover energy on.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, RackBlockEntity be) {
        if (level.isClientSide) {
            MachineSounds.tick(be);
            return;
        }
        Busway.draw(be);
        be.serverTick();
        // Demo racks skip the service contract entirely.
        if (!be.demo && level instanceof ServerLevel sl) be.serviceContract.tick(sl, be);
        // Push energy down only when the block below is not another rack.
        if (!EnergyPassthrough.isRack(level.getBlockState(pos.below()))) {
            // A rack below would share the stack's power another way, so energy is pushed down
            // only into a block that is not a rack.
            EnergyPassthrough.pushDown(level, pos, be.energyStorage);
        }
    }

    /**
     * Sounds play only for a live rack with at least one bay powered last tick.
     */
    @Override public boolean soundRunning() { return !demo && getActiveBayMask() != 0; }
    @Override public boolean soundFaulted() { return isFaulted(); }
    @Override public float soundAirflowCfm() { return totalFanCfm(); }
    /**
     * Load is the fraction of bays that ran, e.g. three active bays give 3 / 5 = 0.6.
     */
    @Override public float soundLoad() { return Integer.bitCount(getActiveBayMask()) / (float) BAY_COUNT; }
    @Override public MachineSoundSource.Kind soundKind() { return MachineSoundSource.Kind.RACK; }

    /**
     * Total airflow from the side fan bay plus the fans on each bay's mainboard;
     * zero while a fan is seized.
     */
    private float totalFanCfm() {
        // While the incident system reports a seized fan, airflow is zero, which the thermal model
        // sees as no cooling.
        if (level != null && Incidents.fanSeized(level, worldPosition)) return 0f;
        // Starts from the side bay's airflow and adds mainboard fans for each occupied bay.
        float cfm = fanBay.totalCfm();
            for (int bay = 0; bay < BAY_COUNT; bay++) {
                ItemStack serverStack = inventory.getStackInSlot(bay);
                if (serverStack.isEmpty()) continue;
                ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
                if (!(component(contents, 0).getItem() instanceof MainboardItem mb)) continue;
                // A board counts at most four fans, even if it reports more fan slots.
                int activeFan = Math.min(4, mb.getFanSlots());
                for (int f = 0; f < activeFan; f++) {
                    // component() hides defective fans, so a broken fan adds no airflow.
                    if (component(contents, ServerLayout.fanSlot(f)).getItem() instanceof FanItem fan)
                        cfm += fan.getAirflowCfm();
                }
            }
        return cfm;
    }

    /**
     * The installed OS image, which scales compute output, power draw and crash rate, and is saved
     * with the rack.
     */
    private final MachineSoftware software = new MachineSoftware(OperatingSystem.Platform.SERVER);
    private final MachineOwner owner = new MachineOwner();
    private int clientSoftware;
    /** Demo state blocks power/compute; ownership metadata is retained. */
    private boolean demo;

    /** Client-readable: the OS installed on the rack. */
    public OperatingSystem getClientOperatingSystem() { return MachineSoftware.unpackOs(clientSoftware); }
    /** Client-readable: reinstall countdown in ticks (0 = usable). */
    public int getClientReinstallTicks() { return MachineSoftware.unpackReinstallTicks(clientSoftware); }
    /** Client-readable: how many platforms this rack can install. */
    public int getClientSoftwareChoices() { return MachineSoftware.unpackChoiceCount(clientSoftware); }
    public MachineSoftware getSoftware() { return software; }
    @Override public MachineOwner getOwner() { return owner; }
    @Override public boolean isDemo() { return demo; }
    @Override public void setDemo(boolean demo) {
        // The old value is kept so the busway is told only on an actual change; setChanged runs
        // either way.
        boolean was = this.demo;
        this.demo = demo;
        setChanged();
        // Let the busway re-evaluate this rack.
        if (was != demo) Busway.changed(level, worldPosition);
    }

    /**
     * Runs one simulation step on the server in this order: demo and cooldown checks, power and
     * compute per bay, activity publish, thermal update, incident rolls, burn-out, reliability,
     * wear zone, crash zone, then compute reporting.
     */
    private void serverTick() {
        // Demo racks report no compute and no demand but still publish which bays are occupied,
        // with no fault.
        if (demo) {
            // Unpowered showroom block: produces nothing, draws nothing.
            lastComputeOutput = 0L;
            lastPowerDemand = 0;
            activity.publish(this, DemoCabinet.occupiedMask(inventory), false);
            return;
        }
        long computeThisTick = 0L;
        long datacenterComputeThisTick = 0L;
        boolean dirty = false;
        // The counter advances only while debug logging is enabled, so a log line is written every
        // 20th tick.
        boolean debugThisTick = Config.MACHINE_DEBUG_LOG.get() && ++debugTickCounter >= 20;
        if (debugThisTick) debugTickCounter = 0;
        // The block's facing is passed to the thermal model and cooldown so they can read the
        // rack's orientation.
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        // More occupied bays add thermal mass.
        thermal.setHeatsinkScale(Math.max(1, Integer.bitCount(DemoCabinet.occupiedMask(inventory))));
        // Operating-system era + per-rack installed image govern this rack's compute.
        LocalDate softwareDate = MiningEra.currentDate(level);
        // Software ticks only on a ServerLevel, with the owner and position for its installs and
        // reinstall countdown.
        if (level instanceof ServerLevel itLevel) software.tick(itLevel, owner, worldPosition);
        // The output multiplier depends on the in-game era date; the power multiplier does not.
        double softwareOutput = software.outputMultiplier(softwareDate);
        double softwarePower = software.powerMultiplier();
        // A crashed OS produces no compute.
        if (Incidents.softwareCrashed(level, worldPosition)) softwareOutput = 0;

        // While cooling down after a crash the rack stays offline.
        if (thermal.isCoolingDown()) {
            // During cooldown the thermal model still runs with current airflow so the rack can
            // cool. No bays run, and the faulted flag is published with an empty mask.
            thermal.tickCooldown(level, worldPosition, facing, totalFanCfm());
            lastComputeOutput = 0L;
            lastPowerDemand = 0;
            activity.publish(this, 0, true);
            return;
        }

        // A heat-based factor that scales every processor's compute below.
        float heatThrottle = thermal.getPerformanceThrottle();
        // With no compute network drawing supply, processors ask for only 20 percent of their
        // power.
        float demandThrottle = hasNetworkDemand() ? 1.0f : IDLE_DEMAND_FRACTION;
        float ramReduction = 0f;
        float cpuStabilityBonus = 0f;
        // Fan airflow feeds the thermal model every tick.
        float fanCfm = totalFanCfm();
        // A tripped bay loses its first healthy PSU each tick until the incident clears.
        int trippedBay = Incidents.trippedBay(level, worldPosition);
        // The overclock fraction drives power draw, output and burn chance for every processor
        // this tick.
        float ocFraction = Overclock.fraction(overclockStep);
        // So we know which chips were "on" when we later risk frying one.
        List<int[]> activeComponents = new ArrayList<>();
        // Sum of energy pulled from storage by all bays; it becomes the heat input to the thermal
        // model.
        float generatedWatts = 0f;
        int totalPowerDemand = 0;
        // One bit per bay that received power this tick.
        int activeMask = 0;

        // The rack-wide values ramReduction and cpuStabilityBonus keep the best part across all
        // bays; the RAM multiplier and power figures are per bay.
        for (int bay = 0; bay < BAY_COUNT; bay++) {
            ItemStack serverStack = inventory.getStackInSlot(bay);
            if (serverStack.isEmpty()) continue;
            ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
                ItemStack mainboardStack = component(contents, 0);
                // Slot 0 must hold a working mainboard, or the bay is skipped and adds nothing to
                // demand or wear.
                if (!(mainboardStack.getItem() instanceof MainboardItem mainboard)) continue;

                // The mainboard's slot counts are capped at 4 PSUs, 2 CPUs and 24 RAM modules, so
                // parts beyond those slots are ignored.
                int activePsu = Math.min(4, mainboard.getPsuSlots());
                int activeCpu = Math.min(2, mainboard.getCpuSlots());
                // The GPU count comes from ServerAssembly, based on the contents and the board.
                int activeGpu = ServerAssembly.poweredGpuSlots(contents, mainboard);
                int activeRam = Math.min(24, mainboard.getRamSlots());
                List<PsuItem> psus = new ArrayList<>();
                int psuCapacity = 0;
                // The tripped bay's first healthy PSU is skipped for this tick.
                boolean psuStillTripped = bay == trippedBay;
                // Defective PSUs read as empty through component(). For example, with PSU slots
                // [defective, A, B] on the tripped bay, A is skipped and only B supplies power.
                for (int p = 0; p < activePsu; p++) {
                    ItemStack psuStack = component(contents, ServerLayout.psuSlot(p));
                    if (psuStack.getItem() instanceof PsuItem psu) {
                        if (psuStillTripped) { psuStillTripped = false; continue; }
                        psus.add(psu);
                        psuCapacity += psu.getMaxPowerThroughput();
                    }
                }
                // The best installed RAM sets crash reduction and compute multiplier.
                float ramComputeMultiplier = 1f;
                // The multiplier starts at 1, so RAM with a lower multiplier never slows compute.
                for (int r = 0; r < activeRam; r++) {
                    ItemStack ramStack = component(contents, ServerLayout.ramSlot(r));
                    if (ramStack.getItem() instanceof RamItem ram) {
                        // This is a maximum over every bay, not just the current one, and it feeds
                        // the crash-zone chance.
                        ramReduction = Math.max(ramReduction, ram.getCrashChanceReduction());
                        ramComputeMultiplier = Math.max(ramComputeMultiplier, ram.getComputeMultiplier());
                    }
                }
                boolean hasCpu = false;
                int powerDemand = 0;
                // Each CPU's draw is scaled by overclock, idle throttle and software power. For
                // example, a draw of 100 at no overclock with no network demand and a software
                // factor of 1 gives round(100 × 0.2) = 20.
                for (int c = 0; c < activeCpu; c++) {
                    ItemStack cpuStack = component(contents, ServerLayout.cpuSlot(c));
                    if (cpuStack.getItem() instanceof ProcessorItem cpu) {
                        hasCpu = true;
                        float oc = Overclock.powerMultiplier(ocFraction);
                        powerDemand += Math.round(cpu.getPowerDrawPerTick() * oc * demandThrottle * softwarePower);
                        cpuStabilityBonus = Math.max(cpuStabilityBonus, cpu.getStabilityBonus());
                    }
                }
                // GPUs add draw the same way and can raise the rack's stability bonus.
                for (int g = 0; g < activeGpu; g++) {
                    ItemStack gpuStack = component(contents, ServerLayout.gpuSlot(g));
                    if (gpuStack.getItem() instanceof ProcessorItem gpu) {
                        cpuStabilityBonus = Math.max(cpuStabilityBonus, gpu.getStabilityBonus());
                        float oc = Overclock.powerMultiplier(ocFraction);
                        powerDemand += Math.round(gpu.getPowerDrawPerTick() * oc * demandThrottle * softwarePower);
                    }
                }
                // Demand counts even for bays that fail the checks below, so the reported demand
                // can exceed what the rack actually draws.
                totalPowerDemand += powerDemand;
                // A bay runs only if its PSUs pass ServerAssembly's supply check and it has at
                // least one working CPU.
                if (!ServerAssembly.hasBoardSupply(psus) || !hasCpu) continue;
                // Power the PSUs can pass on, capped by their combined throughput.
                int powerAvailable = Math.min(psuCapacity, powerDemand);
                float efficiencyWeight = 0f;
                // Efficiency is weighted by throughput. For example, a PSU at 0.9 with 600
                // throughput and one at 0.8 with 400 give (540 + 320) / 1000 = 0.86.
                for (PsuItem psu : psus) efficiencyWeight += psu.getEfficiency() * psu.getMaxPowerThroughput();
                float psuEfficiency = psuCapacity > 0 ? efficiencyWeight / psuCapacity : 1f;
                // The capacity guards avoid dividing by zero when no PSU counted.
                float psuLoad = psuCapacity > 0 ? powerAvailable / (float) psuCapacity : 0f;
                // The penalty factor is 1 − 0.24 × (load − 0.5)². Half load gives factor 1, while
                // zero or full load gives 0.94, so 0.86 becomes about 0.808.
                float efficiencyLoad = psuLoad - 0.5F;
                // Too little and too much load both reduce PSU efficiency.
                psuEfficiency *= 1.0F - 0.24F * efficiencyLoad * efficiencyLoad;
                // Input is grossed up for losses. For example, 500 available at 0.86 efficiency
                // needs round(500 / 0.86) = 581.
                int neededInput = psuEfficiency > 0f
                        ? Math.round(powerAvailable / psuEfficiency) : powerAvailable;
                // Extraction can return less than asked when storage is low or the per-call limit
                // applies. Whatever is taken is reported to site power.
                int extracted = energyStorage.extractEnergy(neededInput, false);
                SitePower.reportDrawn(level, extracted);
                // Continuing the example, 581 extracted gives round(581 × 0.86) = 500 delivered,
                // so the power ratio is 1.0. A half-empty store gives about half the ratio.
                int powerDelivered = Math.round(extracted * psuEfficiency);
                float powerRatio = powerDemand <= 0 ? 0f : powerDelivered / (float) powerDemand;
                // A bay that received nothing stays out of the active mask and adds no parts to
                // the wear list.
                if (powerDelivered <= 0) continue;

                // For example, bay 2 sets bit 0b00100.
                activeMask |= 1 << bay;
                // Every working PSU in the active slots joins the wear list, including one skipped
                // because of a trip.
                for (int p = 0; p < activePsu; p++) {
                    if (component(contents, ServerLayout.psuSlot(p)).getItem() instanceof PsuItem) {
                        activeComponents.add(new int[]{bay, ServerLayout.psuSlot(p)});
                    }
                }
                // Heat counts the full input drawn, including PSU losses.
                generatedWatts += extracted;

                for (int c = 0; c < activeCpu; c++) {
                    ItemStack cpuStack = component(contents, ServerLayout.cpuSlot(c));
                    if (cpuStack.getItem() instanceof ProcessorItem cpu) {
                        // Throughput rises with the requested clock, discounted by power
                        // starvation and thermal throttling.
                        float ocOut = Overclock.outputMultiplier(ocFraction);
                        // The long cast truncates. For example, 100 per tick × 1 overclock × 0.5
                        // power ratio × 1 heat × 1.2 RAM × 1 bandwidth × 1 software gives 60.
                        long cpuCompute = (long) (cpu.getComputePerTick() * ocOut * powerRatio * heatThrottle
                                * ramComputeMultiplier * cpu.getMemoryBandwidthMultiplier() * softwareOutput);
                        computeThisTick += cpuCompute;
                        // Datacenter-grade output is also tallied separately for the census.
                        if (cpu.isDatacenterGrade()) datacenterComputeThisTick += cpuCompute;
                        activeComponents.add(new int[]{bay, ServerLayout.cpuSlot(c)});
                    }
                }
                for (int g = 0; g < activeGpu; g++) {
                    ItemStack gpuStack = component(contents, ServerLayout.gpuSlot(g));
                    if (gpuStack.getItem() instanceof ProcessorItem gpu) {
                        float ocOut = Overclock.outputMultiplier(ocFraction);
                        // Only general-purpose GPUs yield compute; the rest still draw power and wear.
                        long gpuCompute = gpu.isGeneralPurpose()
                                ? (long) (gpu.getComputePerTick() * ocOut * powerRatio * heatThrottle
                                        * ramComputeMultiplier * gpu.getMemoryBandwidthMultiplier() * softwareOutput)
                                : 0L;
                        // A GPU that is not general-purpose adds 0 here but still joins the wear
                        // list below.
                        computeThisTick += gpuCompute;
                        if (gpu.isDatacenterGrade()) datacenterComputeThisTick += gpuCompute;
                        activeComponents.add(new int[]{bay, ServerLayout.gpuSlot(g)});
                    }
                }
        }

        // Total demand is published even when some bays produced nothing.
        lastPowerDemand = totalPowerDemand;
        // The fault flag comes from the incident system, independent of whether any bay ran.
        activity.publish(this, activeMask, Incidents.anyFault(level, worldPosition));

        // The thermal model takes this tick's drawn power and airflow.
        thermal.update(level, worldPosition, facing, generatedWatts, fanCfm);

        // Powered bays roll for incidents.
        if (activeMask != 0 && level instanceof ServerLevel sl) {
            // Converts the mask to bay indices, e.g. 0b10010 gives [1, 4].
            List<Integer> poweredBays = new ArrayList<>();
            for (int b = 0; b < BAY_COUNT; b++) if ((activeMask & (1 << b)) != 0) poweredBays.add(b);
            // Runs only when some bay was powered on a ServerLevel, using the current temperature,
            // liquid cooling and the software's crash rate.
            Incidents.rollMachine(sl, worldPosition, thermal.getTempC(), true,
                    thermal.hasLiquidCooling(), poweredBays, sl.getRandom(), software.crashRate(softwareDate));
        }

        // Overclocked processors may burn out; the burned chip becomes defective.
        if (ocFraction > 0f) {
            // Only processors in the wear list roll to burn. peekComponent reads the raw stack, so
            // a part damaged earlier this tick is read as it is now.
            for (int[] target : activeComponents) {
                ItemStack part = peekComponent(target[0], target[1]);
                if (!(part.getItem() instanceof ProcessorItem)) continue;
                double chance = Overclock.burnChancePerTick(ocFraction,
                        Overclock.level(level, part), thermal.getTempC());
                // Each processor gets its own independent roll this tick.
                if (random.nextDouble() < chance) {
                    burnComponent(target[0], target[1]);
                    dirty = true;
                }
            }
        }

        // Heat and upkeep shape each active part's wear and failure roll.
        double upkeepFactor = upkeep.factor(level.getGameTime(), thermal.getTempC(),
                thermal.getLastMode() != 6);
        // One upkeep factor is computed per tick and shared by every part's reliability roll.
        for (int[] target : activeComponents) {
            switch (Reliability.roll(peekComponent(target[0], target[1]), thermal.getTempC(),
                    random, upkeepFactor)) {
                // WEAR adds one point of wear to the part; FAIL hands it to failComponent for
                // warranty replacement or a defective copy.
                case WEAR -> { mutateComponent(target[0], target[1], 1); dirty = true; }
                case FAIL -> { failComponent(target[0], target[1]); dirty = true; }
                default -> {
                }
            }
        }

        // In the wear zone each active part may take a point of wear.
        if (thermal.isWearZone() && !activeComponents.isEmpty()) {
            // Each part in the wear list rolls independently against the same chance.
            float wearChance = thermal.wearChance();
            for (int[] target : activeComponents) {
                if (random.nextFloat() < wearChance) {
                    mutateComponent(target[0], target[1], 1);
                    dirty = true;
                }
            }
        }

        // In the crash zone a random active part may take heavy damage and the rack cools down.
        if (thermal.isCrashZone() && !activeComponents.isEmpty()) {
            // The best RAM reduction and processor stability bonus found this tick lower the
            // chance.
            float crashChance = thermal.crashChance(ramReduction, cpuStabilityBonus);
            if (random.nextFloat() < crashChance) {
                // A single random part takes 40 points of wear, and cooldown starts, so the next
                // ticks go through the cooldown branch with no compute.
                int[] victim = activeComponents.get(random.nextInt(activeComponents.size()));
                mutateComponent(victim[0], victim[1], 40);
                thermal.startCrashCooldown();
                dirty = true;
            }
        }

        // Both totals go to the census even when they are zero.
        lastComputeOutput = computeThisTick;
        ComputeCensus.report(level, owner, computeThisTick, datacenterComputeThisTick);
        if (debugThisTick) {
            DataCenterMod.LOGGER.info(
                    "[Rack {}] mode={} rackTempC={} capacityW={} roomTempC={} generatedW={} computeThisTick={} energyStored={}",
                    getBlockPos(), thermal.getLastMode(), thermal.getTempC(), thermal.getLastCapacityWatts(),
                    thermal.getLastRoomTempC(), generatedWatts, computeThisTick, energyStorage.getEnergyStored());
        }
        // The part edits above change the server items' contents, so the rack is saved once if any
        // happened.
        if (dirty) setChanged();
    }

    /**
     * Returns false and leaves the rack unchanged when the thermal model rejects the cleaning;
     * success marks the rack for saving.
     */
    public boolean blowDust() {
        if (!thermal.blowDust()) return false;
        setChanged();
        return true;
    }

    /**
     * Works like blowDust: setChanged runs only if the thermal model accepted the filter.
     */
    public boolean installFilter() {
        if (!thermal.installFilter()) return false;
        setChanged();
        return true;
    }

    /**
     * True only when the resolved compute network has at least one supply entry; with no level the
     * rack counts as idle.
     */
    private boolean hasNetworkDemand() {
        if (level == null) return false;
        return !ComputeNetwork.resolve(level, worldPosition).supplyPerDevice().isEmpty();
    }

    /** The broken-part rule in one place: defective components produce nothing. */
    private static ItemStack component(ItemContainerContents contents, int role) {
        // A role beyond the contents' size reads as empty, and a defective part also reads as
        // empty, so callers see only usable parts.
        ItemStack stack = role < contents.getSlots() ? contents.getStackInSlot(role) : ItemStack.EMPTY;
        return ComponentCondition.isDefective(stack) ? ItemStack.EMPTY : stack;
    }

    /** Raw stack in a component slot, defective or not. */
    private ItemStack peekComponent(int bay, int role) {
        // Unlike component(), this returns defective stacks too, so damage code can see and skip
        // them.
        ItemStack serverStack = inventory.getStackInSlot(bay);
        if (serverStack.isEmpty()) return ItemStack.EMPTY;
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        return role < contents.getSlots() ? contents.getStackInSlot(role) : ItemStack.EMPTY;
    }

    /** A failed part becomes a warranty replacement or a defective copy, and the owner is told. */
    private void failComponent(int bay, int role) {
        // Runs only on a server level. A missing server item, an empty slot or an already
        // defective part leaves the contents untouched.
        if (!(level instanceof ServerLevel itLevel)) return;
        ItemStack serverStack = inventory.getStackInSlot(bay);
        if (serverStack.isEmpty()) return;
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        // Contents are copied into a 71-slot list, one slot changed, and the whole list written
        // back as new contents on the server stack.
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        contents.copyInto(list);
        ItemStack target = list.get(role);
        if (target.isEmpty() || ComponentCondition.isDefective(target)) return;
        // The name is read before the slot is replaced, so the message names the original part.
        Component partName = target.getHoverName();
        // Warranty cover is checked against the in-game era date, not the real date.
        boolean withinWarranty = Warranty.covers(target, MiningEra.currentDate(itLevel));
        list.set(role, withinWarranty
                ? Warranty.replacement(target, itLevel, worldPosition)
                : ComponentCondition.fail(target, itLevel, worldPosition));
        serverStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
        // The owner message shows the bay as 1-based and includes the rack's coordinates, in
        // yellow for a warranty replacement and red for a failure.
        OwnerMessages.aboutMachine(itLevel, worldPosition,
                Component.translatable(withinWarranty ? "reliability.rma" : "reliability.failed",
                        partName, getBlockState().getBlock().getName(), bay + 1,
                        worldPosition.getX(), worldPosition.getY(), worldPosition.getZ())
                        .withStyle(withinWarranty ? ChatFormatting.YELLOW : ChatFormatting.RED));
    }

    /** An overclock burn-out: the part becomes defective. */
    private void burnComponent(int bay, int role) {
        // Same guards and copy-back as failComponent, but the part always becomes defective with
        // no warranty check.
        if (!(level instanceof ServerLevel itLevel)) return;
        ItemStack serverStack = inventory.getStackInSlot(bay);
        if (serverStack.isEmpty()) return;
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        contents.copyInto(list);
        ItemStack target = list.get(role);
        if (target.isEmpty() || ComponentCondition.isDefective(target)) return;
        Component partName = target.getHoverName();
        list.set(role, ComponentCondition.fail(target, itLevel, worldPosition));
        serverStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
        // The message reports the overclock as a rounded percentage, e.g. a fraction of 0.25 shows
        // as 25.
        OwnerMessages.aboutMachine(itLevel, worldPosition, Component.translatable("overclock.burned",
                partName, getBlockState().getBlock().getName(), bay + 1,
                Math.round(Overclock.fraction(overclockStep) * 100))
                .withStyle(ChatFormatting.RED));
        // Also grants the overclock burn-out advancement near the rack.
        ModAdvancements.awardAt(itLevel, worldPosition,
                "operations/overclock_burned");
    }

    /** Wears one contained part and writes the contents back. */
    private void mutateComponent(int bay, int role, int damage) {
        // Unlike the other damage paths, this does not skip a part that is already defective; it
        // only returns for an empty slot.
        if (!(level instanceof ServerLevel itLevel)) return;
        ItemStack serverStack = inventory.getStackInSlot(bay);
        if (serverStack.isEmpty()) return;

        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        contents.copyInto(list);

        ItemStack target = list.get(role);
        if (target.isEmpty()) return;

        // ComponentCondition.wear returns the stack to store back, which is what gets written into
        // the list.
        target = ComponentCondition.wear(target, damage, itLevel, worldPosition);
        list.set(role, target);

        serverStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // The base data is written first, then each subsystem adds its own keys to the same tag.
        super.saveAdditional(tag, registries);
        software.save(tag);
        owner.save(tag);
        serviceContract.save(tag);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.put("fanBay", fanBay.serializeNBT(registries));
        tag.put("energy", energyStorage.serializeNBT(registries));
        tag.putInt("overclock", overclockStep);
        activity.save(tag);
        thermal.save(tag);
        upkeep.save(tag);
        tag.putLong("lastComputeOutput", lastComputeOutput);
        // Demo is written only when true; loading a tag without the key reads false.
        if (demo) tag.putBoolean("demo", true);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Fan bay and energy are loaded only if their keys exist, so tags without them keep the
        // defaults. A missing overclock reads as 0 and is clamped.
        super.loadAdditional(tag, registries);
        software.load(tag);
        owner.load(tag);
        serviceContract.load(tag);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        if (tag.contains("fanBay")) fanBay.deserializeNBT(registries, tag.getCompound("fanBay"));
        overclockStep = Overclock.clampStep(tag.getInt("overclock"));
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
        activity.load(tag);
        thermal.load(tag);
        upkeep.load(tag);
        lastComputeOutput = tag.getLong("lastComputeOutput");
        // Read last, so a missing key turns the rack into a normal live rack.
        demo = tag.getBoolean("demo");
    }

    /** Only accepts ServerItems, with single-item slots. */
    private class RackInventory extends ItemStackHandler {
        /**
         * One slot per bay.
         */
        RackInventory() {
            super(BAY_COUNT);
        }

        @Override
        public int getSlotLimit(int slot) {
            // Each bay holds exactly one server.
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only server items can be inserted into a bay.
            return stack.getItem() instanceof ServerItem;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // A bay change lets incidents react once the rack has a level, then pushes the
            // activity state to clients.
            if (RackBlockEntity.this.level != null) {
                // Let incidents react to the bay change.
                Incidents.onBayChanged(RackBlockEntity.this.level, RackBlockEntity.this.worldPosition, slot);
            }
            BladeActivityTracker.sync(RackBlockEntity.this);
        }
    }

    /**
     * Title of the rack's menu screen.
     */
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.rack");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets this entity, so it can reach the inventory and dataAccess.
        return new RackMenu(containerId, playerInventory, this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag carries the full saved state, including inventory, thermal and activity,
        // so clients have it when the chunk loads.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet builds its data from getUpdateTag, so clients get the same full state on
        // block updates.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
