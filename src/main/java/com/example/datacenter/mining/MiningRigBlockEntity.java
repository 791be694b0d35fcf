/*
 * A block entity for a five-bay mining rig that turns its parts, its power and its heat into coin
 * for its owner. Each server tick it draws power for the healthy GPUs and drives it holds. It
 * scales the raw hashrate of the selected algorithm by the overclock, the share of power actually
 * drawn, the thermal throttle and the software output, and pays the result through MiningIncome.
 * The chain and the algorithm are kept in step, because the algorithm is always derived from the
 * chain through ChainSpec. Figures of the last tick sit in last* fields, and the ContainerData
 * copies them into client* mirrors that most client getters read. Running parts are then worn,
 * burned out or failed, and a failed part becomes a warranty replacement or a defective copy.
 */
package com.example.datacenter.mining;

import com.example.datacenter.certification.AuditableMachine;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.Overclock;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.Reliability;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.component.Upkeep;
import com.example.datacenter.component.UpkeepMachine;
import com.example.datacenter.component.Warranty;
import com.example.datacenter.endgame.HashCensus;
import com.example.datacenter.incident.Incidents;
import com.example.datacenter.power.Busway;
import com.example.datacenter.power.BuswayMachine;
import com.example.datacenter.power.EnergyPassthrough;
import com.example.datacenter.power.SitePower;
import com.example.datacenter.rack.BladeActivityTracker;
import com.example.datacenter.rack.FanBayInventory;
import com.example.datacenter.rack.PowerDemandSource;
import com.example.datacenter.rack.RackThermalSimulation;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.software.MachineSoftware;
import com.example.datacenter.software.OperatingSystem;
import com.example.datacenter.software.SoftwareSwitch;
import com.example.datacenter.staff.ServiceContract;
import com.example.datacenter.staff.ServiceContractMachine;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnerMessages;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The GPU mining rig: five mount bays for GPUs (or drives, for Chia plots) and a fan bay. It
 * mines the chain chosen in its dropdown with the algorithm that chain uses, and pays its owner's
 * wallet through {@link MiningIncome}: through a pool, or solo by its owner's {@link MiningPolicy}
 * on SHA-256. Power, heat, dust, wear, overclock, software and service contract work as on the
 * rack.
 */
public class MiningRigBlockEntity extends BlockEntity implements MenuProvider, PowerDemandSource, AuditableMachine,
        BuswayMachine, UpkeepMachine, ServiceContractMachine {
    /**
     * Sizes the bay inventory and every bay loop; bay i is bit 1 << i in the occupied and active
     * masks.
     */
    public static final int BAY_COUNT = 5;
    /** Power a drive draws while it is farming plots (W). */
    private static final int DRIVE_WATTS = 8;

    /**
     * One part per bay, limited to GPUs and storage drives so that every stack matches a branch in
     * hashrateFor and serverTick.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(BAY_COUNT) {
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Processors of any kind other than GPU are refused, while any StorageItem is
            // accepted.
            return stack.getItem() instanceof ProcessorItem p && p.getKind() == ProcessorKind.GPU
                    || stack.getItem() instanceof StorageItem;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marks the rig for saving first; the incident hook runs only once the entity sits in
            // a level, since the handler can change before that, for example during loading.
            setChanged();
            if (level != null) Incidents.onBayChanged(level, worldPosition, slot);
        }
    };
    /**
     * Fan changes go through onFanBayChanged, so they are saved and reported to Incidents like bay
     * changes.
     */
    private final FanBayInventory fanBay = new FanBayInventory(this::onFanBayChanged);
    /**
     * Capacity 160000, at most 80000 received and 76000 extracted per call, so one tick's demand
     * can never draw more than 76000.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(160000, 80000, 76000);
    private final RackThermalSimulation thermal = new RackThermalSimulation();
    private final Upkeep upkeep = new Upkeep();
    private final ServiceContract serviceContract = new ServiceContract();
    private final MachineSoftware software = new MachineSoftware(OperatingSystem.Platform.MINER);
    private final MachineOwner owner = new MachineOwner();
    private final BladeActivityTracker activity = new BladeActivityTracker();
    /**
     * The main chain's income record, saved under "mining"; solo blocks found here are counted
     * from it.
     */
    private final MiningIncome.Account account = new MiningIncome.Account();
    /**
     * A separate record for the Dogecoin merge-mined alongside Litecoin, saved under "miningDoge".
     */
    private final MiningIncome.Account dogeAccount = new MiningIncome.Account();
    /**
     * Used for the burn-out, wear and crash rolls in wearParts; the incident roll uses the level's
     * random instead.
     */
    private final Random random = new Random();

    /**
     * Only chain is saved; algorithm is rebuilt from it on load, so the pair must be changed
     * through setChain or setChainQuietly.
     */
    private CoinMarket chain = CoinMarket.BTC;
    private MiningAlgorithm algorithm = MiningAlgorithm.SHA256;
    /**
     * Always holds a value passed through Overclock.clampStep, whether it comes from the setter or
     * from a load.
     */
    private int overclockStep;

    /* Server-side figures of the last tick. */
    private long lastHashrate;
    /**
     * This field and the other last* figures are zeroed by idle() while the rig cools down after a
     * crash.
     */
    private long lastRatePerHour;
    private long lastDogeRatePerHour;
    private int lastPowerDemand;
    /**
     * A MiningPolicy payout mode; any value other than MiningPolicy.POOL means the rig mines solo.
     */
    private int lastPayoutMode;
    /**
     * Refreshed at the start of every server tick, even during cooldown, so the screen's world
     * total stays current.
     */
    private int lastWorldSoloBlocks;

    /* Client-synced mirrors. */
    private int clientAlgorithm;
    private int clientChain;
    private long clientHashrate;
    private float clientRigTempC;
    private int clientUpkeep;
    private long clientRatePerHour;
    private long clientDogeRatePerHour;
    private int clientEnergyStored;
    private int clientEnergyMax;
    private int clientPowerDemand;
    private int clientMode;
    private float clientRoomTempC;
    private int clientCapacityWatts;
    private float clientIntakeTempC;
    private float clientExhaustTempC;
    private float clientDustPercent;
    private float clientFilterPercent;
    private int clientSoftware;
    private int clientOverclockStep;
    private int clientPayoutMode;
    private int clientSoloBlocksHere;
    private int clientSoloBlocks;
    private int clientContractStatus;
    private int clientContractFee;

    /**
     * Each entry pairs a server getter with the client setter that fills its mirror. Temperatures
     * and percentages travel as hundredths, so 42.37 °C is sent as 4237 and read back as 42.37f,
     * which keeps two decimals. The software choice count falls back to 1 when there is no level.
     * The contract fee is capped at Integer.MAX_VALUE before the int cast, so a larger fee arrives
     * as that cap rather than wrapping negative.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addPlain(() -> algorithm.ordinal(), v -> clientAlgorithm = v)
            .addPlain(() -> chain.ordinal(), v -> clientChain = v)
            .addLong(() -> lastHashrate, v -> clientHashrate = v)
            .addInt(() -> Math.round(thermal.getTempC() * 100f), v -> clientRigTempC = v / 100f)
            .addInt(this::upkeepPacked, v -> clientUpkeep = v)
            .addLong(() -> lastRatePerHour, v -> clientRatePerHour = v)
            .addLong(() -> lastDogeRatePerHour, v -> clientDogeRatePerHour = v)
            .addInt(energyStorage::getEnergyStored, v -> clientEnergyStored = v)
            .addInt(energyStorage::getMaxEnergyStored, v -> clientEnergyMax = v)
            .addInt(() -> lastPowerDemand, v -> clientPowerDemand = v)
            .addPlain(thermal::getLastMode, v -> clientMode = v)
            .addInt(() -> Math.round(thermal.getLastRoomTempC() * 100f), v -> clientRoomTempC = v / 100f)
            .addInt(() -> Math.round(thermal.getLastCapacityWatts()), v -> clientCapacityWatts = v)
            .addInt(() -> Math.round(thermal.getLastIntakeTempC() * 100f), v -> clientIntakeTempC = v / 100f)
            .addInt(() -> Math.round(thermal.getLastExhaustTempC() * 100f), v -> clientExhaustTempC = v / 100f)
            .addPlain(() -> Math.round(thermal.getDustPercent() * 100f), v -> clientDustPercent = v / 100f)
            .addPlain(() -> Math.round(thermal.getFilterPercent() * 100f), v -> clientFilterPercent = v / 100f)
            .addInt(() -> software.packForSync(level == null ? 1
                    : SoftwareSwitch.choices(level, worldPosition, software).size()), v -> clientSoftware = v)
            .addPlain(() -> overclockStep, v -> clientOverclockStep = v)
            .addPlain(() -> lastPayoutMode, v -> clientPayoutMode = v)
            .addInt(account::soloBlocks, v -> clientSoloBlocksHere = v)
            .addInt(() -> lastWorldSoloBlocks, v -> clientSoloBlocks = v)
            .addInt(() -> serviceContract.packStatus(this), v -> clientContractStatus = v)
            .addInt(() -> (int) Math.min(Integer.MAX_VALUE, ServiceContract.feePerServerCents()),
                    v -> clientContractFee = v)
            .build();

    public MiningRigBlockEntity(BlockPos pos, BlockState state) {
        // The block entity type comes from the registry, so the registry must already be loaded
        // when a rig is created.
        super(ModBlockEntities.MINING_RIG.get(), pos, state);
    }

    // ---- machine views ----

    @Override public ItemStackHandler getInventory() { return inventory; }
    public ItemStackHandler getFanBay() { return fanBay; }
    @Override public EnergyStorage getEnergyStorage() { return energyStorage; }
    @Override public BuswayMachine.Family busFamily() { return BuswayMachine.Family.RACK; }
    @Override public RackThermalSimulation getThermal() { return thermal; }
    @Override public Upkeep getUpkeep() { return upkeep; }
    /**
     * Returns 0 without a level. Otherwise it packs the upkeep discount for the current game time
     * and rig temperature, with a flag that is false only when the last thermal mode is 6;
     * wearParts passes the same inputs to upkeep.factor.
     */
    @Override public int upkeepPacked() {
        if (level == null) return 0;
        return upkeep.discount(level.getGameTime(), thermal.getTempC(), thermal.getLastMode() != 6).pack();
    }
    @Override public ServiceContract getServiceContract() { return serviceContract; }
    /**
     * On the client, or before a level is set, this returns the synced mirror; on the server it is
     * worked out fresh from the contract.
     */
    @Override public int serviceContractStatus() {
        return level == null || level.isClientSide ? clientContractStatus : serviceContract.packStatus(this);
    }
    @Override public int serviceContractFee() {
        // Applies the same Integer.MAX_VALUE cap as the synced entry, so server and client report
        // the same figure.
        return level == null || level.isClientSide ? clientContractFee
                : (int) Math.min(Integer.MAX_VALUE, ServiceContract.feePerServerCents());
    }
    @Override public MachineOwner getOwner() { return owner; }
    public MachineSoftware getSoftware() { return software; }
    public ContainerData getDataAccess() { return dataAccess; }
    @Override public int getLastPowerDemand() { return lastPowerDemand; }
    @Override public int getBayCount() { return BAY_COUNT; }
    @Override public int getActiveBayMask() { return activity.mask(); }
    @Override public boolean isFaulted() { return activity.faulted(); }
    @Override public int getOverclockStep() { return overclockStep; }

    /**
     * An out-of-range step is clamped, and the rig is marked for saving only when the clamped step
     * actually differs.
     */
    @Override public void setOverclockStep(int step) {
        int clamped = Overclock.clampStep(step);
        if (clamped != overclockStep) {
            overclockStep = clamped;
            setChanged();
        }
    }

    public MiningAlgorithm getAlgorithm() { return algorithm; }

    /** Mines {@code coin} from now on, with the algorithm its chain uses. */
    public void setChain(CoinMarket coin) {
        // There is no equality check, so choosing the current chain again still marks the rig
        // changed.
        chain = coin;
        algorithm = ChainSpec.of(coin).algorithm();
        setChanged();
    }

    /** Mines with {@code a}: the first chain of that algorithm minable today, or keeps the chain. */
    public void setAlgorithm(MiningAlgorithm a) {
        // Leaves the chain alone when the algorithm is already active, even if another minable
        // chain shares that algorithm.
        if (a == algorithm) return;
        // Without a level it uses MiningEra.START_DATE. The first selectable chain with a matching
        // algorithm wins, and if none matches, nothing changes.
        LocalDate today = level == null ? MiningEra.START_DATE : MiningEra.currentDate(level);
        for (ChainSpec spec : ChainSpec.selectableOn(today)) {
            if (spec.algorithm() == a) {
                setChain(spec.coin());
                return;
            }
        }
    }

    /** The rig's raw hashrate for {@code a} (H/s; plotted bytes for Chia), from its healthy parts. */
    public long hashrateFor(MiningAlgorithm a) {
        // Sums in double and truncates once at the end. Defective parts are skipped, and an empty
        // stack matches neither branch, so it adds nothing. A drive counts only on Chia, as its
        // capacity in bytes: a 4000 GB drive adds 4e12.
        double total = 0;
        for (int bay = 0; bay < BAY_COUNT; bay++) {
            ItemStack stack = inventory.getStackInSlot(bay);
            if (ComponentCondition.isDefective(stack)) continue;
            if (stack.getItem() instanceof StorageItem drive) {
                if (a == MiningAlgorithm.CHIA) total += drive.getCapacityGb() * 1e9;
            } else if (stack.getItem() instanceof ProcessorItem gpu) {
                total += gpuHashrate(gpu, a);
            }
        }
        return (long) total;
    }

    /** A GPU on each algorithm: its own SHA-256, Ethash and kHeavyHash figures, the rest in proportion. */
    private static double gpuHashrate(ProcessorItem gpu, MiningAlgorithm a) {
        // Every constant of the enum is covered without a default, so a new algorithm will not
        // compile until it gets a case here. For a GPU rated at 30e6 on Ethash, RandomX gives 750,
        // Equihash 600, KawPow 18e6 and Autolykos 60e6. Chia gives 0 because only drives farm
        // plots.
        return switch (a) {
            case SHA256 -> gpu.getHashesPerSecond();
            case SCRYPT -> gpu.getHashesPerSecond() / 1000.0;
            case ETHASH -> gpu.getEthashHashesPerSecond();
            case KHEAVYHASH -> gpu.getKHeavyHashHashesPerSecond();
            case CHIA -> 0.0;
            case RANDOMX -> gpu.getEthashHashesPerSecond() / 40_000.0;
            case EQUIHASH -> gpu.getEthashHashesPerSecond() * 2e-5;
            case KAWPOW -> gpu.getEthashHashesPerSecond() * 0.6;
            case AUTOLYKOS -> gpu.getEthashHashesPerSecond() * 2.0;
        };
    }

    // ---- client getters ----

    public MiningAlgorithm getClientAlgorithm() { return MiningAlgorithm.values()[clientAlgorithm]; }
    public CoinMarket getClientChain() { return CoinMarket.ofOrdinal(clientChain); }
    public long getClientHashrate() { return clientHashrate; }
    public float getClientRigTempC() { return clientRigTempC; }
    public int getClientUpkeep() { return clientUpkeep; }
    public long getClientRatePerHour() { return clientRatePerHour; }
    public long getClientDogeRatePerHour() { return clientDogeRatePerHour; }
    public int getClientEnergyStored() { return clientEnergyStored; }
    public int getClientEnergyMax() { return clientEnergyMax; }
    public int getClientPowerDemand() { return clientPowerDemand; }
    public int getClientMode() { return clientMode; }
    public float getClientRoomTempC() { return clientRoomTempC; }
    public int getClientCapacityWatts() { return clientCapacityWatts; }
    public float getClientIntakeTempC() { return clientIntakeTempC; }
    public float getClientExhaustTempC() { return clientExhaustTempC; }
    public float getClientDustPercent() { return clientDustPercent; }
    public float getClientFilterPercent() { return clientFilterPercent; }
    /**
     * The three software getters unpack one synced int that holds the OS, the reinstall ticks and
     * the choice count.
     */
    public OperatingSystem getClientOperatingSystem() { return MachineSoftware.unpackOs(clientSoftware); }
    public int getClientReinstallTicks() { return MachineSoftware.unpackReinstallTicks(clientSoftware); }
    public int getClientSoftwareChoices() { return MachineSoftware.unpackChoiceCount(clientSoftware); }
    public int getClientOverclockStep() { return clientOverclockStep; }
    /** 0 pool, 1 solo, 2 solo because there are no pools yet. */
    public int getClientPayoutMode() { return clientPayoutMode; }
    public int getClientSoloBlocksHere() { return clientSoloBlocksHere; }
    /** Blocks found solo in this world, by every miner. */
    public int getClientSoloBlocks() { return clientSoloBlocks; }
    /**
     * Unlike the other client getters, this one reads the owner directly; the owner reaches the
     * client through the update tag that saveAdditional fills.
     */
    public Component getClientOwnerName() { return owner.displayName(); }

    // ---- ticking ----

    public static void tick(Level level, BlockPos pos, BlockState state, MiningRigBlockEntity be) {
        // Runs on the server only. Busway.draw runs before serverTick spends the buffer, and the
        // service contract ticks after the mining.
        if (!(level instanceof ServerLevel sl)) return;
        Busway.draw(be);
        be.serverTick(sl);
        be.serviceContract.tick(sl, be);
        // Leftover energy is pushed down only when the block below is not a rack.
        if (!EnergyPassthrough.isRack(level.getBlockState(pos.below()))) {
            EnergyPassthrough.pushDown(level, pos, be.energyStorage);
        }
    }

    private void serverTick(ServerLevel sl) {
        // The facing is read from the block state and passed to the thermal update and to the
        // cooldown.
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        LocalDate today = MiningEra.currentDate(sl);
        lastWorldSoloBlocks = MiningIncome.worldSoloBlocks(sl);
        // The software ticks first, so the output and power multipliers below reflect its current
        // state.
        software.tick(sl, owner, worldPosition);
        // Crashed software zeroes the output, but the GPUs still draw their full power.
        double softwareOutput = Incidents.softwareCrashed(sl, worldPosition) ? 0.0 : software.outputMultiplier(today);
        // A seized fan means no airflow, although the fans stay in the bay.
        float fanCfm = Incidents.fanSeized(sl, worldPosition) ? 0f : fanBay.totalCfm();
        // Counts occupied bays, defective parts included, with a minimum of 1: bays 0, 2 and 3
        // filled give mask 0b1101, so the scale is 3.
        thermal.setHeatsinkScale(Math.max(1, Integer.bitCount(occupiedMask())));

        // While cooling down after a crash, the rig draws no energy, earns nothing and wears
        // nothing; only the thermal cooldown advances.
        if (thermal.isCoolingDown()) {
            thermal.tickCooldown(sl, worldPosition, facing, fanCfm);
            idle();
            return;
        }

        // Power: every healthy part draws, GPUs scaled by the overclock and the software.
        float oc = Overclock.fraction(overclockStep);
        int demand = 0;
        // The bays that draw power this tick; the active mask, the wear rolls and the crash pick
        // use only these.
        List<Integer> parts = new ArrayList<>();
        for (int bay = 0; bay < BAY_COUNT; bay++) {
            ItemStack stack = inventory.getStackInSlot(bay);
            // Empty and defective bays neither draw power nor count as running.
            if (stack.isEmpty() || ComponentCondition.isDefective(stack)) continue;
            if (stack.getItem() instanceof ProcessorItem gpu) {
                // Each GPU's draw is rounded separately: a base of 150 with multipliers of 1.2 and
                // 0.9 adds 162.
                demand += Math.round(gpu.getPowerDrawPerTick() * Overclock.powerMultiplier(oc)
                        * (float) software.powerMultiplier());
            } else if (stack.getItem() instanceof StorageItem) {
                demand += DRIVE_WATTS;
            } else {
                // A stack of any other item draws nothing and stays out of parts.
                continue;
            }
            parts.add(bay);
        }
        // The draw is limited by the stored energy and by the 76000 extract cap; what was drawn is
        // reported to site power.
        int drawn = energyStorage.extractEnergy(demand, false);
        SitePower.reportDrawn(sl, drawn);
        lastPowerDemand = demand;
        // For example, a demand of 200 with 150 drawn gives 0.75. A demand of zero gives 0 instead
        // of dividing by zero.
        float powerRatio = demand > 0 ? drawn / (float) demand : 0f;
        int activeMask = 0;
        // Any power at all marks every drawing bay active, even when the power covers only part of
        // the demand.
        if (powerRatio > 0f) for (int bay : parts) activeMask |= 1 << bay;
        activity.publish(this, activeMask, Incidents.anyFault(sl, worldPosition));

        // Worked example: a raw rate of 1e9 with output multiplier 1, power ratio 0.75, throttle
        // 0.8 and software output 1 gives 6e8. The throttle comes from the previous thermal
        // update, because update runs after this line.
        double hashrate = hashrateFor(algorithm) * Overclock.outputMultiplier(oc) * powerRatio
                * thermal.getPerformanceThrottle() * softwareOutput;
        thermal.update(sl, worldPosition, facing, drawn, fanCfm);
        // Truncated to a whole rate for the screen; the censuses and income get the unrounded
        // double.
        lastHashrate = (long) hashrate;
        HashrateCensus.report(chain, hashrate);
        HashCensus.report(sl, owner, algorithm, hashrate);

        // Pay the owner (an unowned rig mines into nobody's wallet).
        Wallet wallet = owner.id() == null ? null : owner.wallet(sl);
        if (wallet == null) wallet = Wallet.UNOWNED;
        // Only SHA-256 asks the owner's MiningPolicy for a payout mode for today; every other
        // algorithm always pays through a pool.
        lastPayoutMode = algorithm == MiningAlgorithm.SHA256
                ? MiningPolicy.forKey(sl, owner.id() == null ? null : owner.key(sl)).payoutMode(today)
                : MiningPolicy.POOL;
        boolean solo = lastPayoutMode != MiningPolicy.POOL;
        // The software's payout fraction is applied to both the paid amount and the shown hourly
        // rate.
        double keep = software.payoutFraction();
        MiningIncome.mine(sl, wallet, chain, hashrate, solo, keep, account);
        // The hourly rate uses the same arguments as the payment, so the screen matches what is
        // actually paid.
        lastRatePerHour = MiningIncome.ratePerHour(sl, chain, hashrate, solo, keep);
        // Litecoin miners merge-mine Dogecoin once it accepts auxiliary proof of work.
        if (chain == CoinMarket.LTC && !today.isBefore(DogecoinBlockReward.MERGE_MINING_WITH_LITECOIN_START)) {
            MiningIncome.mine(sl, wallet, CoinMarket.DOGE, hashrate, false, keep, dogeAccount);
            lastDogeRatePerHour = MiningIncome.ratePerHour(sl, CoinMarket.DOGE, hashrate, false, keep);
        } else {
            lastDogeRatePerHour = 0L;
        }

        // Incidents and wear are rolled only while some bay runs, so an unpowered rig neither
        // crashes nor wears.
        if (activeMask != 0) {
            Incidents.rollMachine(sl, worldPosition, thermal.getTempC(), true, thermal.hasLiquidCooling(),
                    List.of(), sl.getRandom(), software.crashRate(today));
            wearParts(sl, today, parts, oc);
        }
        // Marked changed every tick, because the thermal state, the accounts and the activity all
        // move each tick.
        setChanged();
    }

    /** Overclock burn-outs, wear and failures of the running parts, as in the rack. */
    private void wearParts(ServerLevel sl, LocalDate today, List<Integer> parts, float oc) {
        // Same inputs as upkeepPacked, so the wear the screen's upkeep figure suggests is the wear
        // applied.
        double upkeepFactor = upkeep.factor(sl.getGameTime(), thermal.getTempC(), thermal.getLastMode() != 6);
        for (int bay : parts) {
            ItemStack stack = inventory.getStackInSlot(bay);
            // A burn-out needs an overclock and a processor. A burned part skips the reliability
            // and wear rolls for that tick.
            if (oc > 0f && stack.getItem() instanceof ProcessorItem
                    && random.nextDouble() < Overclock.burnChancePerTick(oc, Overclock.level(sl, stack),
                    thermal.getTempC())) {
                fail(sl, bay, today, "overclock.burned");
                continue;
            }
            // WEAR costs one point of condition, FAIL replaces the part, and any other outcome
            // leaves it untouched.
            switch (Reliability.roll(stack, thermal.getTempC(), random, upkeepFactor)) {
                case WEAR -> inventory.setStackInSlot(bay, ComponentCondition.wear(stack, 1, sl, worldPosition));
                case FAIL -> fail(sl, bay, today, null);
                default -> {
                }
            }
            if (thermal.isWearZone() && random.nextFloat() < thermal.wearChance()) {
                // The stack is read again because the switch above may have replaced it.
                stack = inventory.getStackInSlot(bay);
                inventory.setStackInSlot(bay, ComponentCondition.wear(stack, 1, sl, worldPosition));
            }
        }
        // In the crash zone, one running part chosen at random takes 40 points of wear and the
        // cooldown starts, so the following ticks take the cooldown branch.
        if (thermal.isCrashZone() && !parts.isEmpty() && random.nextFloat() < thermal.crashChance(0f, 0f)) {
            int bay = parts.get(random.nextInt(parts.size()));
            inventory.setStackInSlot(bay, ComponentCondition.wear(inventory.getStackInSlot(bay), 40, sl, worldPosition));
            thermal.startCrashCooldown();
        }
    }

    /** A failed part becomes a warranty replacement or a defective copy, and the owner is told. */
    private void fail(ServerLevel sl, int bay, LocalDate today, String burnedKey) {
        ItemStack stack = inventory.getStackInSlot(bay);
        // Returns early for an empty or already defective stack, so a part cannot fail twice.
        if (stack.isEmpty() || ComponentCondition.isDefective(stack)) return;
        Component part = stack.getHoverName();
        // Burn-outs are never covered; other failures get a replacement when the warranty covers
        // the part on today's date.
        boolean rma = burnedKey == null && Warranty.covers(stack, today);
        inventory.setStackInSlot(bay, rma ? Warranty.replacement(stack, sl, worldPosition)
                : ComponentCondition.fail(stack, sl, worldPosition));
        // Bays are shown 1-based, and the overclock as a whole percent, so fraction 0.25 prints as
        // 25. A warranty message is yellow, while a burn-out or a plain failure is red.
        Component message = burnedKey != null
                ? Component.translatable(burnedKey, part, getBlockState().getBlock().getName(), bay + 1,
                        Math.round(Overclock.fraction(overclockStep) * 100)).withStyle(ChatFormatting.RED)
                : Component.translatable(rma ? "reliability.rma" : "reliability.failed", part,
                        getBlockState().getBlock().getName(), bay + 1,
                        worldPosition.getX(), worldPosition.getY(), worldPosition.getZ())
                        .withStyle(rma ? ChatFormatting.YELLOW : ChatFormatting.RED);
        OwnerMessages.aboutMachine(sl, worldPosition, message);
    }

    private void idle() {
        // Zeroes the figures that a normal tick would set, and publishes an empty mask with the
        // fault flag raised.
        lastHashrate = 0L;
        lastRatePerHour = 0L;
        lastDogeRatePerHour = 0L;
        lastPowerDemand = 0;
        activity.publish(this, 0, true);
    }

    /**
     * Counts any non-empty bay, defective or not; it is used only for the heatsink scale.
     */
    private int occupiedMask() {
        int mask = 0;
        for (int i = 0; i < BAY_COUNT; i++) if (!inventory.getStackInSlot(i).isEmpty()) mask |= 1 << i;
        return mask;
    }

    private void onFanBayChanged() {
        setChanged();
        if (level != null) Incidents.onFanBayChanged(level, worldPosition);
    }

    /**
     * Busway is told when the rig loads and again when it is removed.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        Busway.changed(level, worldPosition);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        Busway.changed(level, worldPosition);
    }

    // ---- persistence and menu ----

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // The algorithm is not written; the chain's name alone restores both on load.
        super.saveAdditional(tag, registries);
        software.save(tag);
        owner.save(tag);
        serviceContract.save(tag);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.put("fanBay", fanBay.serializeNBT(registries));
        tag.put("energy", energyStorage.serializeNBT(registries));
        tag.putInt("overclock", overclockStep);
        tag.putString("chain", chain.name());
        activity.save(tag);
        thermal.save(tag);
        upkeep.save(tag);
        account.save(tag, "mining");
        dogeAccount.save(tag, "miningDoge");
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        software.load(tag);
        owner.load(tag);
        serviceContract.load(tag);
        // The inventory is always read, while the fan bay and the energy are read only when their
        // keys exist, so a tag without them keeps the defaults.
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        if (tag.contains("fanBay")) fanBay.deserializeNBT(registries, tag.getCompound("fanBay"));
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
        // Clamped again so a bad saved value cannot set an invalid step.
        overclockStep = Overclock.clampStep(tag.getInt("overclock"));
        // The chain is matched by enum name; a missing or unknown name leaves the current chain in
        // place.
        for (CoinMarket coin : CoinMarket.values()) {
            if (coin.name().equals(tag.getString("chain"))) setChainQuietly(coin);
        }
        activity.load(tag);
        thermal.load(tag);
        upkeep.load(tag);
        account.load(tag, "mining");
        dogeAccount.load(tag, "miningDoge");
    }

    /**
     * Sets the pair without setChanged, for use while loading.
     */
    private void setChainQuietly(CoinMarket coin) {
        chain = coin;
        algorithm = ChainSpec.of(coin).algorithm();
    }

    public Component getDisplayName() {
        // Translation key for the menu title.
        return Component.translatable("block.datacenter.mining_rig");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets the block entity itself, so it reads dataAccess and the inventories from
        // here.
        return new MiningRigMenu(containerId, playerInventory, this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client update carries the full save data, including the inventory, the owner and the
        // income accounts.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
