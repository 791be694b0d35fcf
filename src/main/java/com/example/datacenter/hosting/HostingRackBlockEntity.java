/*
 * Runs one hosting rack. Each server tick it pulls energy into its buffer. It powers the servers
 * in its bays, or the tenant servers in colocation, and turns delivered power into compute and
 * then into income for the selected hosting product. Whole cents go to the owner's wallet. The
 * same tick feeds the thermal simulation and rolls incidents, overclock burns, wear, failures and
 * crashes on powered parts. It also records reputation and market reports. Results are kept in
 * last* fields, and dataAccess copies them into the client* fields the menu screen reads. A
 * product change starts a 600-tick move window that earns nothing.
 */
package com.example.datacenter.hosting;

import com.example.datacenter.Config;
import com.example.datacenter.DataCenterMod;
import com.example.datacenter.certification.AuditableMachine;
import com.example.datacenter.certification.CertificationRegistry;
import com.example.datacenter.certification.CertificationTier;
import com.example.datacenter.client.sound.MachineSounds;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.Overclock;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.Reliability;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.component.Upkeep;
import com.example.datacenter.component.UpkeepMachine;
import com.example.datacenter.component.Warranty;
import com.example.datacenter.endgame.ComputeCensus;
import com.example.datacenter.incident.Incidents;
import com.example.datacenter.incident.SiteActivity;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.politics.Politics;
import com.example.datacenter.power.Busway;
import com.example.datacenter.power.BuswayMachine;
import com.example.datacenter.power.EnergyPassthrough;
import com.example.datacenter.power.SitePower;
import com.example.datacenter.rack.BladeActivityTracker;
import com.example.datacenter.rack.BladeCabinet;
import com.example.datacenter.rack.DemoCabinet;
import com.example.datacenter.rack.FanBayInventory;
import com.example.datacenter.rack.MachineSoundSource;
import com.example.datacenter.rack.PowerDemandSource;
import com.example.datacenter.rack.RackThermalSimulation;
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
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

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
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The static tick method is the only per-tick entry point. On the client it only drives sounds. On
 * the server it runs the busway draw, serverTick, the service contract and the energy push-down,
 * in that order.
 */
public class HostingRackBlockEntity extends BlockEntity implements MenuProvider, PowerDemandSource,
        BladeCabinet,
        MachineSoundSource,
        AuditableMachine,
        DemoCabinet,
        OwnedMachine,
        BuswayMachine,
        UpkeepMachine, ServiceContractMachine {
    /**
     * The inventory always has this many slots. bayCapacity may report fewer for a smaller block,
     * and most loops stop at bayCapacity rather than at this constant.
     */
    public static final int BAY_COUNT = 5;

    /** Intrinsic PSU-inefficiency strength. */
    private static final float PSU_LOAD_PENALTY_STRENGTH = 0.06f;

    /**
     * One slot per bay, each holding at most one server item; see HostingInventory for what a slot
     * accepts.
     */
    private final HostingInventory inventory = new HostingInventory();
    /** The shared rack fan bay, cooling the whole stack. */
    private final FanBayInventory fanBay = new FanBayInventory(this::onFanBayChanged);
    /** The power buffer between the external feed and the bays. */
    private final EnergyStorage energyStorage = new EnergyStorage(80000, 40000, 48000);
    /**
     * Shared by serverTick, the fan and sound helpers, the upkeep factor and dataAccess. It holds
     * rack temperature, dust, filter, crash zone and cooldown state, and it is saved with the
     * block.
     */
    private final RackThermalSimulation thermal = new RackThermalSimulation();
    /**
     * Exposed so shared rack code can read or drive the same simulation this entity ticks.
     */
    @Override
    public RackThermalSimulation getThermal() { return thermal; }

    /** Maintenance freshness; scales reliability damage. */
    private final Upkeep upkeep = new Upkeep();
    /**
     * The same Upkeep instance feeds both the synced discount and the reliability factor used in
     * serverTick.
     */
    @Override
    public Upkeep getUpkeep() { return upkeep; }

    /** The upkeep discount at the current game time and temperature, packed for sync. */
    @Override
    public int upkeepPacked() {
        // Without a level, for example before the entity is placed, this returns 0. Otherwise the
        // discount is built from game time, rack temperature and whether the last thermal mode
        // differs from 6, then packed into one int for dataAccess.
        if (level == null) return 0;
        return upkeep.discount(level.getGameTime(),
                thermal.getTempC(),
                thermal.getLastMode() != 6)
                .pack();
    }

    /**
     * Client-side copy of upkeepPacked, written only by the dataAccess setter.
     */
    private int clientUpkeep;

    public int getClientUpkeep() { return clientUpkeep; }

    /** The rack's service contract; server-authoritative, synced for display. */
    private final ServiceContract serviceContract = new ServiceContract();
    /**
     * Client copies of the contract status and fee; the two methods below fall back to them
     * whenever they are not running on a server level.
     */
    private int clientContractStatus;
    private int clientContractFee;

    @Override public ServiceContract getServiceContract() {
        return serviceContract; }

    /**
     * On the server the status is computed live from the contract and this rack. On the client, or
     * with no level yet, the last synced value is returned, which starts at 0.
     */
    @Override public int serviceContractStatus() {
        return level != null && !level.isClientSide
                ? serviceContract.packStatus(this)
                : clientContractStatus; }

    @Override public int serviceContractFee() {
        // The fee is clamped to Integer.MAX_VALUE before the narrowing cast, so a very large fee
        // saturates instead of wrapping to a negative int.
        return level != null && !level.isClientSide
                ? (int) Math.min(Integer.MAX_VALUE,
                        ServiceContract.feePerServerCents())
                : clientContractFee; }

    /**
     * Per-entity random source for the overclock burn, reliability, wear and crash rolls in
     * serverTick; incident rolls use the level's random instead.
     */
    private final Random random = new Random();
    /**
     * Fractional cents carried between ticks. serverTick pays out only whole cents, so after every
     * paying tick this stays below one cent. It is saved so the fraction survives reloads.
     */
    private double accumulatedUsdCents = 0;

    /** Per-bay activity + fault; drives the faceplate lights and the sounds. */
    private final BladeActivityTracker activity = new BladeActivityTracker();

    /**
     * Income rate of the last server tick after every multiplier. Demo and post-crash cooldown
     * ticks set it to 0.
     */
    private double lastUsdCentsPerTick = 0;
    /**
     * Counts ticks only while debug logging is enabled; it resets on the 20th tick, so one log
     * line is written per 20 ticks.
     */
    private int debugTickCounter = 0;
    /**
     * Total watts the bays asked for last tick, before PSU capacity or buffer limits, so it can
     * exceed what was actually drawn.
     */
    private int lastPowerDemand = 0;
    /**
     * Client-side mirrors filled by the dataAccess setters; the server never reads them.
     */
    private int clientEnergyStored;
    private int clientEnergyMax;
    private double clientUsdCentsPerTick;
    private float clientRackTempC;
    private int clientCapacityWatts;
    private float clientRoomTempC;
    private int clientMode;
    private float clientDustPercent;
    private float clientFilterPercent;
    private float clientIntakeTempC;
    private float clientExhaustTempC;
    private int clientPowerDemand;

    // Reputation state
    private int lastReputationPoints;
    /**
     * Stored as enum ordinals so they fit the int-based container sync; the client getters turn
     * them back with CustomerClass.ofOrdinal.
     */
    private int lastUnlockedClass;
    private int lastEffectiveClass;
    private int clientReputationPoints;
    private int clientUnlockedClass;
    private int clientEffectiveClass;

    // Overclocking dial; 0 = stock, persisted + synced
    private int overclockStep = 0;
    /**
     * Synced copy of overclockStep for the screen, separate from the server value returned by
     * getOverclockStep.
     */
    private int clientOverclockStep;

    @Override
    public int getOverclockStep() { return overclockStep; }
    public int getClientOverclockStep() { return clientOverclockStep; }

    @Override
    public void setOverclockStep(int step) {
        // Out-of-range input is clamped by Overclock.clampStep. The entity is only marked changed
        // when the clamped step actually differs, so repeated clicks at a limit do not save.
        int clamped = Overclock.clampStep(step);
        if (clamped != overclockStep) {
            overclockStep = clamped;
            setChanged();
        }
    }

    /**
     * Each entry pairs a server getter with a client setter, and the menu syncs them by position,
     * so this order defines the data slots. Temperatures and percentages travel as hundredths and
     * are divided back on receipt: 41.237 C is sent as 4124 and read as 41.24. The double income
     * rate travels as its raw long bits, so it arrives unchanged. The software entry packs the OS,
     * reinstall state and the size of the switch menu, using 1 as the size while there is no
     * level.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addInt(() -> energyStorage.getEnergyStored(), v -> clientEnergyStored = v)
            .addInt(() -> energyStorage.getMaxEnergyStored(), v -> clientEnergyMax = v)
            .addLong(() -> Double.doubleToLongBits(lastUsdCentsPerTick),
                    bits -> clientUsdCentsPerTick = Double.longBitsToDouble(bits))
            // packed OS + reinstall + switch-menu size
            .addInt(() -> this.software.packForSync(level == null ? 1
                    : SoftwareSwitch.choices(
                            level, worldPosition, this.software).size()),
                    v -> clientSoftware = v)
            .addInt(() -> Math.round(thermal.getTempC() * 100), v -> clientRackTempC = v / 100f)
            .addPlain(() -> Math.round(thermal.getLastCapacityWatts()), v -> clientCapacityWatts = v)
            .addInt(() -> Math.round(thermal.getLastRoomTempC() * 100), v -> clientRoomTempC = v / 100f)
            .addPlain(() -> thermal.getLastMode(), v -> clientMode = v)
            .addPlain(() -> Math.round(thermal.getDustPercent() * 100), v -> clientDustPercent = v / 100f)
            .addPlain(() -> Math.round(thermal.getFilterPercent() * 100), v -> clientFilterPercent = v / 100f)
            .addInt(() -> Math.round(thermal.getLastIntakeTempC() * 100), v -> clientIntakeTempC = v / 100f)
            .addInt(() -> Math.round(thermal.getLastExhaustTempC() * 100), v -> clientExhaustTempC = v / 100f)
            .addInt(() -> lastPowerDemand, v -> clientPowerDemand = v)
            // reputation
            .addPlain(() -> lastReputationPoints, v -> clientReputationPoints = v)
            .addPlain(() -> lastUnlockedClass, v -> clientUnlockedClass = v)
            .addPlain(() -> lastEffectiveClass, v -> clientEffectiveClass = v)
            // overclocking dial
            .addPlain(() -> overclockStep, v -> clientOverclockStep = v)
            // the live offer - packed (mode, fill%, switch seconds, status)
            .addInt(() -> packModeState(), v -> clientModeState = v)
            .addInt(() -> (int) Math.round(Math.min(Integer.MAX_VALUE, this.lastModeCustomers * 10d)), v -> clientModeCustomersTenths = v)
            .addInt(() -> (int) Math.round(Math.min(Integer.MAX_VALUE, this.lastModeCapacity * 10d)), v -> clientModeCapacityTenths = v)
            // live demand desk
            .addInt(() -> tenths(this.lastStock), v -> clientStockTenths = v)
            .addInt(() -> tenths(this.lastOrders), v -> clientOrdersTenths = v)
            .addInt(() -> tenths(this.lastChurn), v -> clientChurnTenths = v)
            // segment mix and its factors
            .addInt(() -> this.lastMixA, v -> clientMixA = v)
            .addInt(() -> this.lastMixB, v -> clientMixB = v)
            .addInt(() -> this.lastMixFactors, v -> clientMixFactors = v)
            .addInt(this::upkeepPacked, v -> clientUpkeep = v)
            .addInt(() -> serviceContract.packStatus(this),
                    v -> clientContractStatus = v)
            .addInt(() -> (int) Math.min(Integer.MAX_VALUE,
                            ServiceContract.feePerServerCents()),
                    v -> clientContractFee = v)
            .build();

    /** Tenths; clamps so large values cannot overflow the int path. */
    private static int tenths(double v) {
        // Clamps to zero and to Integer.MAX_VALUE / 10 before scaling, so multiplying by ten can
        // never exceed the int range. For example 12.34 becomes 123, and a negative value becomes
        // 0.
        return (int) Math.round(Math.max(0, Math.min(Integer.MAX_VALUE / 10d, v)) * 10);
    }

    // The rack's selected offer
    private HostingMode hostingMode = HostingMode.DEDICATED;
    // Fill ceiling for VPS/shared, one of HostingModeRates.FILL_STEPS
    private int hostingFill = 100;
    // Ticks left until the pending mode takes effect (0 = none)
    private int modeSwitchTicks = 0;
    // Last tick's modeled offer, for the screen. Transient.
    private double lastModeCustomers;
    /**
     * This and the next two are transient: serverTick rewrites them every tick, and they are not
     * saved.
     */
    private double lastModeCapacity;
    private int lastModeStatus;
    private int lastModeBottleneck;
    /**
     * Holds the packed word built by packModeState; the client getters below pick it apart by the
     * bit ranges documented there.
     */
    private int clientModeState;
    /**
     * These carry customers and capacity in tenths, clamped at Integer.MAX_VALUE before rounding,
     * so 12.34 customers arrive as 123 and read back as 12.3.
     */
    private int clientModeCustomersTenths;
    private int clientModeCapacityTenths;

    /**
     * Public so other code can read or write the fill ceiling under the same NBT key that save and
     * load use.
     */
    public static final String FILL_NBT_KEY = "hostingFill";

    /**
     * Status codes must fit the four status bits in packModeState. MODE_MOVING is never stored in
     * lastModeStatus; it is substituted while a move window runs.
     */
    public static final int MODE_OK = 0;
    public static final int MODE_NO_PANEL = 1;
    public static final int MODE_NO_HYPERVISOR = 2;
    public static final int MODE_MOVING = 3;
    public static final int MODE_NO_SERVER = 4;
    /** Game shared: the OS cannot run the game server. */
    public static final int MODE_NO_GAME_OS = 5;

    // The shared-hosting offer sold from the machine.
    private SharedOffer sharedOffer = SharedOffer.WEB;

    // Last tick's demand-desk state, for the screen
    private double lastStock;
    private double lastOrders;
    private double lastChurn;
    private int lastMixA = -1;
    private int lastMixB = -1;
    private int lastMixFactors;
    private int clientStockTenths;
    private int clientOrdersTenths;
    private int clientChurnTenths;
    private int clientMixA = -1;
    private int clientMixB = -1;
    private int clientMixFactors;

    /** Bits 0-3 status, 4-5 bottleneck, 8-11 mode ordinal, 12-15 fill index,
     *  16-23 switch countdown seconds (saturated), 24-27 sub-offer. */
    private int packModeState() {
        // If hostingFill is not found in FILL_STEPS, index 0 is packed, so the client would show
        // the first step.
        int fillIndex = 0;
        for (int i = 0; i < HostingModeRates.FILL_STEPS.length; i++) {
            if (HostingModeRates.FILL_STEPS[i] == hostingFill) fillIndex = i;
        }
        // A running move window overrides whatever status the last tick computed.
        int status = modeSwitchTicks > 0 ? MODE_MOVING : lastModeStatus;
        // Switch time is sent in whole seconds, floored and capped at 255. Example: status 3,
        // bottleneck 1, mode ordinal 2, fill index 1 and 600 ticks left (30 seconds) with offer
        // ordinal 0 pack to 3 + 16 + 512 + 4096 + 1966080 = 1970707. Ordinals above 15 would be
        // cut to four bits.
        return (status & 0xF)
                | ((lastModeBottleneck & 0x3) << 4)
                | ((hostingMode.ordinal() & 0xF) << 8)
                | ((fillIndex & 0xF) << 12)
                | ((modeSwitchTicks > 0 ? Math.min(modeSwitchTicks / 20, 255) : 0) << 16)
                | ((sharedOffer.ordinal() & 0xF) << 24);
    }

    /**
     * The selected mode, which may differ from what serverTick runs; effectiveMode reduces it by
     * date and block.
     */
    public HostingMode getHostingMode() { return hostingMode; }
    public SharedOffer getSharedOffer() { return sharedOffer; }

    /**
     * Built from the selected mode and offer. A null product stands for the dedicated lease, as in
     * CYCLE.
     */
    public HostingProduct getProduct() { return HostingProduct.of(hostingMode, sharedOffer); }
    public SharedOffer getClientSharedOffer() {
        // Reads bits 24-27 of the synced mode word.
        return SharedOffer.ofOrdinal((clientModeState >>> 24) & 0xF);
    }

    /**
     * The client counterpart of getProduct, rebuilt from the synced mode and offer bits.
     */
    public HostingProduct getClientProduct() {
        return HostingProduct.of(getClientHostingMode(), getClientSharedOffer());
    }

    /** The live demand desk - stock, arrivals and churn. */
    public double getClientStock() { return clientStockTenths / 10d; }

    /**
     * Orders and churn arrive in tenths via tenths() and are divided back here.
     */
    public double getClientOrders() { return clientOrdersTenths / 10d; }

    public double getClientChurn() { return clientChurnTenths / 10d; }

    /** The leading segments of this tenant base; each 16-bit half packs
     *  an 8-bit ordinal (255 = empty) and an 8-bit percentage. */
    public List<Map.Entry<CustomerSegment, Integer>> getClientMix() {
        // Both words hold -1 when the server had no customer book, and such a word is skipped
        // whole. Inside a word, a half with ordinal 255 or an ordinal beyond the enum is also
        // skipped. Example: a half of 0x3205 yields segment ordinal 5 at 50 percent.
        List<Map.Entry<CustomerSegment, Integer>> out = new ArrayList<>();
        for (int packed : new int[] {clientMixA, clientMixB}) {
            if (packed == -1) continue;
            for (int half = 0; half < 2; half++) {
                int v = (packed >>> (half * 16)) & 0xFFFF;
                int ord = v & 0xFF;
                int pct = v >>> 8;
                if (ord != 255 && ord < CustomerSegment.values().length)
                    out.add(Map.entry(CustomerSegment.values()[ord], pct));
            }
        }
        return out;
    }

    /** The mix's compute / pay / line factors in percent, packed 10 bits apiece. */
    public int[] getClientMixFactors() {
        // Each field is 0-1023 percent as produced by pct(), so 125 means a factor of 1.25.
        return new int[] {clientMixFactors & 0x3FF, (clientMixFactors >>> 10) & 0x3FF,
                (clientMixFactors >>> 20) & 0x3FF};
    }

    /** Up to four highest-weight segments with at least half a percent share;
     *  unused slots are padded with 0xFF. */
    private static int[] packMix(double[] weights) {
        // Indices are sorted by weight, largest first. Shares under 0.005 and missing slots become
        // 0xFF, which getClientMix skips. Example: weights [0.1, 0.6, 0.3] give halves 0x3C01,
        // 0x1E02, 0x0A00 and 0xFF, packed as two words. Ordinals must stay below 255 to fit their
        // byte. Percentages are capped at 100.
        Integer[] order = new Integer[weights.length];
        for (int i = 0; i < order.length; i++) order[i] = i;
        Arrays.sort(order, (a, b) -> Double.compare(weights[b], weights[a]));
        int[] halves = new int[4];
        for (int k = 0; k < 4; k++) {
            if (k < order.length && weights[order[k]] >= 0.005) {
                halves[k] = order[k] | (int) Math.min(100, Math.round(weights[order[k]] * 100)) << 8;
            } else {
                halves[k] = 0xFF;
            }
        }
        return new int[] {halves[0] | (halves[1] << 16), halves[2] | (halves[3] << 16)};
    }

    /**
     * Server-side values from the last tick, used without going through the synced tenths.
     */
    public double getModeCustomers() { return lastModeCustomers; }
    public double getModeCapacity() { return lastModeCapacity; }
    /**
     * Same rule as packModeState: a running move window reports MODE_MOVING.
     */
    public int getModeStatus() { return modeSwitchTicks > 0 ? MODE_MOVING : lastModeStatus; }
    /** The hosting income rate this tick, after every multiplier. */
    public double getLastUsdCentsPerTick() { return lastUsdCentsPerTick; }

    /** Test seam: skip the move window. */
    public void finishMoveForTest() { modeSwitchTicks = 0; }

    /**
     * Always one of FILL_STEPS once loaded, because load passes the value through clampFill and
     * stepFill only picks from the table.
     */
    public int getHostingFill() { return hostingFill; }

    public HostingMode getClientHostingMode() {
        // Mode ordinal from bits 8-11 of the synced word.
        return HostingMode.ofOrdinal((clientModeState >>> 8) & 0xF);
    }

    public int getClientHostingFill() {
        // An index outside the table shows 100 percent, the same default used elsewhere for an
        // unknown fill.
        int i = (clientModeState >>> 12) & 0xF;
        return i < HostingModeRates.FILL_STEPS.length
                ? HostingModeRates.FILL_STEPS[i] : 100;
    }

    /**
     * Each getter masks its own bit range of the synced mode word, matching packModeState.
     */
    public int getClientModeStatus() { return clientModeState & 0xF; }
    public int getClientModeBottleneck() { return (clientModeState >>> 4) & 0x3; }
    public int getClientModeSecondsLeft() { return (clientModeState >>> 16) & 0xFF; }
    public double getClientModeCustomers() { return clientModeCustomersTenths / 10d; }
    public double getClientModeCapacity() { return clientModeCapacityTenths / 10d; }

    /** Colocation needs a block that allows it. */
    private boolean allowsColocation() {
        // False for any block that is not a HostingRackBlock, so other block types never offer
        // colocation.
        return getBlockState().getBlock() instanceof HostingRackBlock block
                && block.allowsColocation();
    }

    /**
     * canUseMode calls this, so colocation can only be chosen while no server sits anywhere in the
     * rack.
     */
    private boolean baysEmpty() {
        // Checks every slot, not just the block's capacity.
        for (int bay = 0; bay < BAY_COUNT; bay++) {
            if (!inventory.getStackInSlot(bay).isEmpty()) return false;
        }
        return true;
    }

    /**
     * Dedicated is always allowed, even without a level. Every other mode needs a level and must
     * exist on the current in-game date. Colocation also needs a supporting block and fully empty
     * bays.
     */
    public boolean canUseMode(HostingMode mode) {
        if (mode == HostingMode.DEDICATED) return true;
        if (level == null) return false;
        LocalDate today = MiningEra.currentDate(level);
        // Availability is judged against both the current in-game date and the level's start date.
        if (!mode.existsOn(today, MiningEra.startDate(level))) return false;
        return mode != HostingMode.COLOCATION
                || (allowsColocation() && baysEmpty());
    }

    /** The selected mode, reduced to what today's date and the block allow
     *  (the selection itself is kept). */
    private HostingMode effectiveMode(LocalDate today) {
        // Unlike canUseMode this does not recheck the bays, so a running colocation rack keeps its
        // mode regardless of inventory. Any failed check falls back to dedicated without changing
        // hostingMode.
        if (hostingMode == HostingMode.DEDICATED || level == null) return HostingMode.DEDICATED;
        if (!hostingMode.existsOn(today, MiningEra.startDate(level))) return HostingMode.DEDICATED;
        if (hostingMode == HostingMode.COLOCATION && !allowsColocation()) return HostingMode.DEDICATED;
        return hostingMode;
    }

    // Product cycle order for stepMode. null = dedicated lease.
    private static final HostingProduct[] CYCLE = {
            null, HostingProduct.SHARED_WEB, HostingProduct.SHARED_MAIL,
            HostingProduct.SHARED_RESELLER, HostingProduct.SHARED_GAME,
            HostingProduct.VPS, HostingProduct.COLOCATION };

    /** Set on chunk unload so setRemoved keeps the market report. */
    private boolean chunkUnloading;

    /** The (product, owner) this rack is currently reported under in
     *  {@code HostingMarket}; null when unreported. */
    private HostingProduct reportedProduct;
    /**
     * Kept next to reportedProduct so a change of owner alone also moves the market report.
     */
    private UUID reportedOwner;

    /** Demo cabinet: no draw, no heat, no income. */
    private boolean demo;

    /**
     * A null product, the dedicated lease, is always usable. Otherwise the mode must pass
     * canUseMode, and any sub-offer other than web must exist on the current date.
     */
    public boolean canUseProduct(HostingProduct product) {
        if (product == null) return true;
        if (!canUseMode(product.mode())) return false;
        return product.offer() == SharedOffer.WEB
                || product.offer().existsOn(MiningEra.currentDate(level));
    }

    /**
     * Step through the product cycle, skipping unusable products; returns
     * false when no other product can be used.
     */
    public boolean stepMode(int direction) {
        // If the current product is not found in CYCLE, the search starts from index 0, the
        // dedicated entry.
        HostingProduct current = HostingProduct.of(hostingMode, sharedOffer);
        int index = 0;
        for (int i = 0; i < CYCLE.length; i++) if (CYCLE[i] == current) index = i;
        // Every other entry is tried once, and the current one is never retried. Example: from
        // SHARED_MAIL at index 2, direction +1 tries 3, 4, 5, 6, 0, 1, and direction -1 tries 1,
        // 0, 6, 5, 4, 3. floorMod keeps negative indices in range. The first usable candidate
        // wins, and the method returns whatever the setter returns.
        for (int i = 1; i < CYCLE.length; i++) {
            HostingProduct candidate = CYCLE[Math.floorMod(index + direction * i, CYCLE.length)];
            if (canUseProduct(candidate)) {
                return candidate == null
                        ? setHostingMode(HostingMode.DEDICATED) : setProduct(candidate);
            }
        }
        return false;
    }

    /** Start the move window; false when the product is not allowed or already live. */
    public boolean setProduct(HostingProduct product) {
        // Null means the dedicated lease and goes through the mode setter, which also refuses when
        // the rack is already dedicated.
        if (product == null) return setHostingMode(HostingMode.DEDICATED);
        // Selecting the product already live is refused, so it does not restart the move window.
        if (product == HostingProduct.of(hostingMode, sharedOffer)
                || !canUseProduct(product)) return false;
        return switchTo(product.mode(), product.offer());
    }

    public boolean setHostingMode(HostingMode mode) {
        // A plain mode change always resets the sub-offer to web.
        if (mode == hostingMode || !canUseMode(mode)) return false;
        return switchTo(mode, SharedOffer.WEB);
    }

    private boolean switchTo(HostingMode mode, SharedOffer offer) {
        // Performs no checks itself; setProduct and setHostingMode validate first. The mode is
        // stored even when effectiveMode will later reduce it.
        hostingMode = mode;
        // A sub-offer means nothing on any other mode.
        sharedOffer = mode == HostingMode.SHARED ? offer : SharedOffer.WEB;
        // serverTick counts this down once per tick. While it is above zero, customers and income
        // are zero and the status reads MODE_MOVING.
        modeSwitchTicks = 600; // 30s
        // Clears the modeled offer at once, so the screen shows no customers before the next tick
        // recomputes them.
        lastModeCustomers = 0;
        lastModeCapacity = 0;
        setChanged();
        // Flag 3 also sends the block update to clients, whose update tag carries the new mode and
        // offer.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
        return true;
    }

    /** Step the fill ceiling one notch; only shared and VPS use it. */
    public void stepFill(int direction) {
        // Does nothing without a level or when the effective mode is neither shared nor VPS, since
        // only those modes use the fill ceiling.
        if (level == null) return;
        HostingMode active = effectiveMode(MiningEra.currentDate(level));
        if (active != HostingMode.SHARED && active != HostingMode.VPS) return;
        int[] steps = HostingModeRates.FILL_STEPS;
        int index = 0;
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] == hostingFill) index = i;
        }
        // The index is clamped to the table, so stepping past either end leaves the fill unchanged
        // and skips setChanged.
        int next = Math.max(0, Math.min(steps.length - 1, index + direction));
        if (steps[next] != hostingFill) {
            hostingFill = steps[next];
            setChanged();
        }
    }

    /**
     * Any stored value not in FILL_STEPS loads as 100.
     */
    private static int clampFill(int percent) {
        for (int step : HostingModeRates.FILL_STEPS) if (step == percent) return step;
        return 100;
    }

    /**
     * The class getters map synced ordinals back through CustomerClass.ofOrdinal.
     */
    public int getClientReputationPoints() { return clientReputationPoints; }
    public CustomerClass getClientUnlockedClass() { return CustomerClass.ofOrdinal(clientUnlockedClass); }
    public CustomerClass getClientEffectiveClass() { return CustomerClass.ofOrdinal(clientEffectiveClass); }

    /** Bays holding a server with a mainboard. */
    private int occupiedBays() {
        // Only bays below bayCapacity are counted. The mainboard is read directly, not through
        // component(), so a bay with a defective mainboard still counts as occupied. It then earns
        // nothing and shows up as a down bay in the reputation step.
        int n = 0;
        for (int bay = 0, bays = bayCapacity(); bay < bays; bay++) {
            ItemStack server = inventory.getStackInSlot(bay);
            if (server.isEmpty()) continue;
            ItemContainerContents contents = server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            if (contents.getSlots() > 0 && contents.getStackInSlot(0).getItem() instanceof MainboardItem) n++;
        }
        return n;
    }

    /**
     * The rack's own registered block entity type.
     */
    public HostingRackBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HOSTING_RACK.get(), pos, state);
    }

    /** For subclasses sharing the rack logic under another block entity type. */
    public HostingRackBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Bay count follows the block. */
    public int bayCapacity() {
        // Falls back to all five bays when the block is not a HostingRackBlock, for example under
        // a subclass block.
        return getBlockState().getBlock() instanceof HostingRackBlock block
                ? block.bayCapacity() : BAY_COUNT;
    }

    /**
     * The bay inventory, returned as the handler itself, not a copy.
     */
    @Override
    public ItemStackHandler getInventory() {
        return inventory;
    }

    /**
     * Called by the fan bay on every change: it marks the rack for saving and lets Incidents react
     * at this position.
     */
    private void onFanBayChanged() {
        setChanged();
        if (level != null) Incidents.onFanBayChanged(level, worldPosition);
    }

    /**
     * Returned directly; changes made through it call onFanBayChanged.
     */
    public ItemStackHandler getFanBay() { return fanBay; }

    /**
     * NeoForge buffer constructed with 80000 capacity, 40000 max receive and 48000 max extract per
     * call.
     */
    @Override
    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    /**
     * Tells the busway code to treat this machine as a rack.
     */
    @Override
    public BuswayMachine.Family busFamily() { return BuswayMachine.Family.RACK; }

    /**
     * Tells the busway network about this rack once it loads.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        Busway.changed(level, worldPosition);
    }

    /**
     * The flag must be set before setRemoved runs during the unload, so the market report
     * survives.
     */
    @Override
    public void onChunkUnloaded() {
        this.chunkUnloading = true;
        super.onChunkUnloaded();
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        Busway.changed(level, worldPosition);
        // Only a real removal drops the market report; a chunk unload keeps it.
        if (!chunkUnloading && reportedProduct != null
                && level instanceof ServerLevel sl) {
            // Clearing reportedProduct afterwards means a later call finds nothing left to forget.
            HostingMarket.forget(sl,
                    reportedOwner, reportedProduct, HostingMarket.machineKey(sl, worldPosition));
            reportedProduct = null;
        }
    }

    /** Registers this rack under (product, owner), dropping the previous
     *  report when either changed. */
    private void reportedAs(ServerLevel sl,
            HostingProduct product,
            UUID owner) {
        // The old entry is forgotten only when the product or owner changed. Example: reported as
        // SHARED_WEB and now VPS drops the SHARED_WEB entry, while the same product and owner keep
        // it. Objects.equals allows a null owner. A null product, dedicated, drops any old report
        // and leaves the rack unreported.
        if (reportedProduct != null && (reportedProduct != product
                || !Objects.equals(reportedOwner, owner))) {
            HostingMarket.forget(sl,
                    reportedOwner, reportedProduct,
                    HostingMarket.machineKey(
                            sl, worldPosition));
        }
        // The new report itself is filed later by HostingMarket.report in serverTick; this only
        // records what is currently reported.
        reportedProduct = product;
        reportedOwner = owner;
    }

    /** The last tick's total power demand. */
    @Override
    public int getLastPowerDemand() {
        // Zero after demo ticks and cooldown ticks, which return before any demand is summed.
        return lastPowerDemand;
    }

    /**
     * Passed to the menu, which syncs these values to the client by slot position.
     */
    public ContainerData getDataAccess() {
        return dataAccess;
    }

    /**
     * The client getters only read values delivered by dataAccess or the update tag.
     */
    public int getClientEnergyStored() { return clientEnergyStored; }
    public int getClientEnergyMax() { return clientEnergyMax; }
    public int getClientPowerDemand() { return clientPowerDemand; }

    /**
     * Same as bayCapacity, so it follows the block.
     */
    @Override
    public int getBayCount() { return bayCapacity(); }
    /**
     * One bit per lit bay, as last published by serverTick.
     */
    @Override
    public int getActiveBayMask() { return activity.mask(); }
    /**
     * Fault state as last published to the activity tracker.
     */
    @Override
    public boolean isFaulted() { return activity.faulted(); }
    /**
     * Decoded from the raw long bits sent by dataAccess.
     */
    public double getClientUsdCentsPerTick() { return clientUsdCentsPerTick; }

    /** Rack-local simulated temperature (C). */
    public float getClientRackTempC() { return clientRackTempC; }
    /**
     * These thermal readings are rounded to hundredths by the sync, except capacity and mode,
     * which are sent whole.
     */
    public int getClientCapacityWatts() { return clientCapacityWatts; }
    public float getClientRoomTempC() { return clientRoomTempC; }
    public int getClientMode() { return clientMode; }
    public float getClientDustPercent() { return clientDustPercent; }
    public float getClientFilterPercent() { return clientFilterPercent; }
    public float getClientIntakeTempC() { return clientIntakeTempC; }
    public float getClientExhaustTempC() { return clientExhaustTempC; }

    /**
     * Client ticks only drive sounds. Server order matters: the busway draw fills the buffer
     * before serverTick extracts from it. Whatever remains is pushed down afterwards.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, HostingRackBlockEntity be) {
        if (level.isClientSide) {
            MachineSounds.tick(be);
            return;
        }
        // Runs for demo racks too; their serverTick then extracts nothing.
        Busway.draw(be);
        be.serverTick();
        // Demo cabinets have no service contract upkeep.
        if (!be.demo && level instanceof ServerLevel contractLevel)
            be.serviceContract.tick(contractLevel, be);
        // Pass energy down unless the block below is another rack.
        if (!EnergyPassthrough.isRack(
                level.getBlockState(pos.below())))
            EnergyPassthrough.pushDown(level, pos, be.energyStorage);
    }

    /** Blow dust out of the rack; false when the thermal sim refuses. */
    public boolean blowDust() {
        // Marks changed only when the thermal simulation accepted the cleaning.
        if (!thermal.blowDust()) return false;
        setChanged();
        return true;
    }

    /** Fit a filter; false when the thermal sim refuses. */
    public boolean installFilter() {
        // Same pattern as blowDust: only a fitted filter marks the rack for saving.
        if (!thermal.installFilter()) return false;
        setChanged();
        return true;
    }

    /**
     * A demo rack stays silent even though it lights its occupied bays.
     */
    @Override public boolean soundRunning() { return !demo && getActiveBayMask() != 0; }
    @Override public boolean soundFaulted() { return isFaulted(); }
    @Override public float soundAirflowCfm() { return totalFanCfm(); }
    /**
     * Share of lit bays, for example three lit of five gives 0.6. In colocation the lit count
     * follows tenant servers.
     */
    @Override public float soundLoad() {
        return Integer.bitCount(getActiveBayMask()) / (float) bayCapacity();
    }
    /**
     * Selects the rack sound profile.
     */
    @Override public MachineSoundSource.Kind soundKind() { return MachineSoundSource.Kind.RACK; }

    /**
     * Fan bay airflow plus the fans of every seated mainboard; a seized-fan
     * incident zeroes the whole rack.
     */
    private float totalFanCfm() {
        // A seized-fan incident at this position zeroes all airflow, fan bay included.
        if (level != null && Incidents.fanSeized(level, worldPosition)) return 0f;
        // Starts from the shared fan bay, then adds per-board fans.
        float cfm = fanBay.totalCfm();
        for (int bay = 0, bays = bayCapacity(); bay < bays; bay++) {
            ItemStack serverStack = inventory.getStackInSlot(bay);
            if (serverStack.isEmpty()) continue;
            ItemContainerContents contents =
                    serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            if (!(component(contents, 0)
                    .getItem() instanceof MainboardItem mainboard)) continue;
            // At most four fan slots per board count. component() hides defective boards and fans,
            // so they add nothing.
            int activeFan = Math.min(4, mainboard.getFanSlots());
            for (int f = 0; f < activeFan; f++) {
                if (component(contents, ServerLayout.fanSlot(f)).getItem() instanceof FanItem fan)
                    cfm += fan.getAirflowCfm();
            }
        }
        return cfm;
    }

    /**
     * Demo racks draw nothing and earn nothing; see serverTick.
     */
    @Override public boolean isDemo() { return demo; }
    @Override
    public void setDemo(boolean demo) {
        // The rack is always marked changed, but the busway network is only told when demo
        // actually flips.
        boolean was = this.demo;
        this.demo = demo;
        setChanged();
        if (was != demo) Busway.changed(level, worldPosition);
    }

    /**
     * Steps run in a fixed order. First demo and cooldown exits. Then power and compute per bay,
     * income and market reports, thermal update, incident rolls, burns, wear, failures and
     * crashes. Last come the income multipliers, reputation, the screen fields and payout.
     * Component damage is applied to the server items themselves, and setChanged runs once at the
     * end.
     */
    private void serverTick() {
        // Returns before software, thermal, income and incident logic, so nothing heats or wears.
        if (demo) {
            // No heat, no draw, no income.
            lastUsdCentsPerTick = 0;
            lastPowerDemand = 0;
            // Demo lights every occupied bay and never reports a fault.
            activity.publish(this, DemoCabinet.occupiedMask(inventory), false);
            return;
        }
        // The OS ticks unless the rack is actually running colocation.
        if (level instanceof ServerLevel sl
                && (hostingMode != HostingMode.COLOCATION
                    || effectiveMode(MiningEra.currentDate(level)) != HostingMode.COLOCATION)) {
            // The OS is skipped only when both the selected and the effective mode are colocation.
            software.tick(sl, owner, worldPosition);
        }
        // The config flag is read first, so the counter only advances while logging is on.
        boolean debugThisTick = Config.MACHINE_DEBUG_LOG.get() && ++debugTickCounter >= 20;
        if (debugThisTick) debugTickCounter = 0;
        // Requires the block to have the horizontal FACING property; getValue throws otherwise.
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);

        // Colocation scales the heatsink by tenant servers, other modes by occupied bays.
        int heatsinks = hostingMode == HostingMode.COLOCATION
                ? (int) Math.ceil(lastModeCustomers - 1e-9)
                : Integer.bitCount(
                        DemoCabinet.occupiedMask(inventory));
        // Colocation uses tenant servers rounded up, and other modes use occupied bays; the scale
        // never goes below 1. The 1e-9 keeps a value like 2.0000000001 from becoming 3.
        thermal.setHeatsinkScale(Math.max(1, heatsinks));

        // During cooldown nothing is extracted or earned and no incidents are rolled, but tick
        // still pushes buffered energy down.
        if (thermal.isCoolingDown()) {
            // Post-crash cooldown: the rack sits dark while it cools.
            thermal.tickCooldown(level, worldPosition, facing, totalFanCfm());
            lastUsdCentsPerTick = 0;
            lastPowerDemand = 0;
            activity.publish(this, 0, true);
            return;
        }

        // Below 1 when the rack runs hot; it scales compute and rent and flags throttled service
        // for reputation.
        float heatThrottle = thermal.getPerformanceThrottle();
        // Both take the best value over every powered bay and feed the rack-wide crash chance.
        float ramReduction = 0;
        float cpuStabilityBonus = 0;
        float fanCfm = totalFanCfm();
        // Compared with each bay index; only the matching bay loses its first PSU.
        int trippedBay = Incidents.trippedBay(level, worldPosition);
        // 0 at stock, where the burn rolls are skipped entirely.
        float ocFraction = Overclock.fraction(overclockStep);
        // Every powered component, for the burn / reliability / wear rolls
        List<int[]> activeComponents = new ArrayList<>();
        // Energy drawn from the buffer this tick, losses included; passed to the thermal
        // simulation.
        float generatedWatts = 0;
        double usdCentsThisTick = 0;
        // softwareDate and today below are both the current in-game date.
        LocalDate softwareDate = MiningEra.currentDate(level);
        double softwarePower = software.powerMultiplier();
        double softwareOutput = software.outputMultiplier(softwareDate);
        double softwareRent = software.rentMultiplier(softwareDate);
        // Output and rent go to zero while the power multiplier is kept, so a crashed OS still
        // draws and heats.
        if (Incidents.softwareCrashed(level, worldPosition)) {
            // A crashed OS computes and earns nothing, but still draws.
            softwareOutput = 0;
            softwareRent = 0;
        }
        int totalPowerDemand = 0;
        int activeMask = 0;

        LocalDate today = MiningEra.currentDate(level);
        int bays = bayCapacity();
        HostingMode mode = effectiveMode(today);
        // Captured before the decrement, so the tick that takes the counter from 1 to 0 still
        // counts as a move tick.
        boolean moving = modeSwitchTicks > 0;
        if (moving) modeSwitchTicks--;
        // Stays null unless a product or an old report needs an owner lookup.
        UUID modeOwner = null;

        // The sub-offer only applies on SHARED and once it exists; otherwise web.
        SharedOffer offer = mode == HostingMode.SHARED && sharedOffer.existsOn(today)
                ? sharedOffer : SharedOffer.WEB;
        // Built from the effective mode, so a reduced selection runs as the dedicated lease and
        // gives a null product.
        HostingProduct product = HostingProduct.of(mode, offer);
        // The customer book for this (owner, product).
        HostingCustomers book = null;
        // Total customers in the book over all segments, filled below.
        double stock = 0;
        // Neutral defaults of 1 leave dedicated income and capacity unscaled when there is no
        // book.
        double needCompute = 1, needDisk = 1, mixPay = 1, mixTraffic = 1, ownerPlaces = 0;
        double[] mixCounts = null;
        String machineKey = null;
        // Also runs for a null product when an old report exists, so falling back to dedicated
        // drops the stale market entry through reportedAs.
        if (level instanceof ServerLevel sl && (product != null || reportedProduct != null)) {
            modeOwner = OwnerMessages.ownerOf(sl, worldPosition);
            reportedAs(sl, product, modeOwner); // a mode switch leaves no stale report behind
        }

        // Reads the customer book for this owner and product. The segment counts weight each
        // demand factor via HostingGrowth.average.
        if (product != null && level instanceof ServerLevel sl) {
            machineKey = HostingMarket.machineKey(sl, worldPosition);
            book = HostingCustomers.get(sl);
            ownerPlaces = book.placesTotal(modeOwner, product);
            mixCounts = book.segments(modeOwner, product);
            for (double c : mixCounts) stock += c;
            // Segment-weighted averages of the demand factors for this mix.
            needCompute = HostingGrowth.average(product, mixCounts, today, HostingGrowth.Factor.COMPUTE);
            needDisk = HostingGrowth.average(product, mixCounts, today, HostingGrowth.Factor.DISK);
            mixPay = HostingGrowth.average(product, mixCounts, today, HostingGrowth.Factor.PAY);
            mixTraffic = HostingGrowth.average(product, mixCounts, today, HostingGrowth.Factor.TRAFFIC);
            // Marks this owner and product as active in the market.
            HostingMarket.touch(modeOwner, product);
        }
        // Income factor from the mix's pay and the product line factor (1 for dedicated).
        double mixNet = product == null ? 1
                : mixPay * HostingGrowth.lineFactor(product, today, mixTraffic);

        // Shared hosting needs a control panel (or, for game, an OS that runs
        // the game); VPS needs a hypervisor. With software disabled all pass.
        boolean softwareOn = Config.SOFTWARE_ENABLED.get();
        // A null panel means the current OS offers none on this date. With software disabled
        // CPANEL is used, so the panel check always passes.
        ControlPanel panel = softwareOn
                ? ControlPanel.forSystem(software.current(), today) : ControlPanel.CPANEL;
        // With software disabled the hypervisor check passes too.
        boolean hypervisor = !softwareOn || software.current().isHypervisor();
        // modeEarning counts served tenant servers in colocation but earning bays in shared and
        // VPS.
        double modeCustomers = 0, modeCapacity = 0, modeEarning = 0, modeDown = 0, modeComplaints = 0, machinePlaces = 0;
        // The bottleneck stays -1 until the first capable bay sets it; it is stored as 0 if none
        // does.
        int modeStatus = MODE_OK, modeBottleneck = -1;

        // The rack is billed as empty bays rented to tenant servers, with no components of its
        // own.
        if (mode == HostingMode.COLOCATION) {
            // Each empty bay is a place for a tenant server, billed and
            // powered per server.
            int emptyBays = 0;
            // Only bays below the block's capacity count as places.
            for (int bay = 0; bay < bays; bay++) {
                if (inventory.getStackInSlot(bay).isEmpty()) emptyBays++;
            }
            double places = emptyBays;
            // Share of the places filled, as decided by HostingMarket.takeRate from the book
            // stock, the owner's total places and these places.
            double take = HostingMarket.takeRate(stock, ownerPlaces, places);
            if (level instanceof ServerLevel sl) {
                HostingMarket.report(
                        sl, modeOwner, product, machineKey, places);
            }
            // Customers stay zero during a move window, but the places are still reported above.
            double customers = moving ? 0 : places * take;
            // Example: 2.5 tenant servers at 200 W each need 500.
            int need = (int) Math.round(customers * HostingModeRates.coloWattsPerServer(today));
            int extracted = need > 0 ? energyStorage.extractEnergy(need, false) : 0;
            // Only what was actually extracted is reported as drawn.
            SitePower.reportDrawn(level, extracted);
            generatedWatts += extracted;
            totalPowerDemand += need;
            // Example: 300 of 500 extracted gives a ratio of 0.6, so 1.5 of 2.5 tenants are served
            // and billed. The other 1.0 counts as down.
            double ratio = need <= 0 ? 0 : (double) extracted / need;
            double served = customers * ratio;
            usdCentsThisTick += HostingRates.centsPerTickForMonthlyUsd(
                    served * HostingModeRates.coloUsdPerServer(today) * mixNet);
            // Light as many bays as there are tenant servers.
            if (served > 0) {
                // Lights one bay per tenant, rounded up and capped at the bay count: 2.3 tenants
                // light bays 0-2, mask 0b111.
                int lit = Math.min(bays, (int) Math.ceil(customers - 1e-9));
                activeMask = (1 << lit) - 1;
            }
            modeCustomers = customers;
            modeCapacity = emptyBays;
            modeEarning = served;
            modeDown = customers - served;
            // A rack with no empty bay offers no places and reports MODE_NO_SERVER.
            if (emptyBays == 0) modeStatus = MODE_NO_SERVER;
        }
        else for (int bay = 0; bay < bays; bay++) {
            ItemStack serverStack = inventory.getStackInSlot(bay);
            if (serverStack.isEmpty()) continue;

            ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);

            ItemStack mainboardStack = component(contents, 0);
            // A defective mainboard reads as empty, so its bay is skipped entirely.
            if (!(mainboardStack.getItem() instanceof MainboardItem mainboard)) continue;

            // Per-board slot counts are capped at 4 PSUs, 2 CPUs, 24 RAM sticks and 12 drives; GPU
            // slots come from ServerAssembly.
            int activePsu = Math.min(4, mainboard.getPsuSlots());
            int activeCpu = Math.min(2, mainboard.getCpuSlots());
            int activeGpu = ServerAssembly.poweredGpuSlots(contents, mainboard);
            int activeRam = Math.min(24, mainboard.getRamSlots());
            int activeStorage = Math.min(12, mainboard.getStorageSlots());

            // A tripped bay loses its first PSU.
            List<PsuItem> psus = new ArrayList<>();
            int psuCapacity = 0;
            // Only the first PSU found is dropped. Example: PSUs in slots 0 and 2 of a tripped bay
            // leave only slot 2 supplying power.
            boolean psuStillTripped = bay == trippedBay;
            for (int p = 0; p < activePsu; p++) {
                ItemStack psuStack = component(contents, ServerLayout.psuSlot(p));
                if (psuStack.getItem() instanceof PsuItem psu) {
                    if (psuStillTripped) { psuStillTripped = false; continue; }
                    psus.add(psu);
                    psuCapacity += psu.getMaxPowerThroughput();
                }
            }

            // The best stick sets the multiplier rather than a sum, and it never drops below 1.
            float ramMultiplier = 1;
            // RAM and disk totals, used only by the non-dedicated modes' capacity.
            double bayRamMb = 0;
            double bayDiskGb = 0;
            // RAM size is only added up for non-dedicated modes, where it sizes capacity.
            for (int r = 0; r < activeRam; r++) {
                ItemStack ramStack = component(contents, ServerLayout.ramSlot(r));
                if (ramStack.getItem() instanceof RamItem ram) {
                    if (mode != HostingMode.DEDICATED) bayRamMb += ServerResources.ramMb(ram);
                    // These maxima carry across bays, so one good stick anywhere lowers the rack's
                    // crash chance.
                    ramReduction = Math.max(ramReduction, ram.getCrashChanceReduction());
                    ramMultiplier = Math.max(ramMultiplier, ram.getComputeMultiplier());
                }
            }

            // A bay with no working CPU draws nothing and earns nothing, whatever its GPUs.
            boolean hasCpu = false;
            int powerDemand = 0;
            // Each chip's draw is its rated draw times the overclock power multiplier and the OS
            // power multiplier, rounded per chip.
            for (int c = 0; c < activeCpu; c++) {
                ItemStack cpuStack = component(contents, ServerLayout.cpuSlot(c));
                if (cpuStack.getItem() instanceof ProcessorItem cpu) {
                    hasCpu = true;
                    float overclock = Overclock.powerMultiplier(ocFraction);
                    powerDemand += Math.round(cpu.getPowerDrawPerTick() * overclock * softwarePower);
                    cpuStabilityBonus = Math.max(cpuStabilityBonus, cpu.getStabilityBonus());
                }
            }
            // Every seated GPU adds draw, including those that add no compute below.
            for (int g = 0; g < activeGpu; g++) {
                ItemStack gpuStack = component(contents, ServerLayout.gpuSlot(g));
                if (gpuStack.getItem() instanceof ProcessorItem gpu) {
                    cpuStabilityBonus = Math.max(cpuStabilityBonus, gpu.getStabilityBonus());
                    float overclock = Overclock.powerMultiplier(ocFraction);
                    powerDemand += Math.round(gpu.getPowerDrawPerTick() * overclock * softwarePower);
                }
            }

            // Demand is totalled before the supply check, so a bay that cannot start still counts
            // in lastPowerDemand.
            totalPowerDemand += powerDemand;

            // A bay needs the board supply ServerAssembly accepts and at least one CPU before it
            // draws anything.
            if (ServerAssembly.hasBoardSupply(psus) && hasCpu) {
                // Net power is capped by total PSU rating.
                int powerAvailable = Math.min(psuCapacity, powerDemand);

                // Capacity-weighted efficiency. Example: a 1000 W PSU at 0.9 and a 500 W one at
                // 0.8 give 1300 / 1500 = 0.867.
                float weightedEfficiency = 0;
                for (PsuItem psu : psus) weightedEfficiency += psu.getEfficiency() * psu.getMaxPowerThroughput();
                weightedEfficiency = psuCapacity > 0 ? weightedEfficiency / psuCapacity : 1;
                // Efficiency drops the further PSU load is from 50%.
                float psuLoadOffCenter = (psuCapacity > 0 ? (float) powerAvailable / psuCapacity : 0) - 0.5f;
                weightedEfficiency = weightedEfficiency
                        * (1 - 0.24f * psuLoadOffCenter * psuLoadOffCenter);
                // Gross input needed to deliver the available net power.
                int neededInput = weightedEfficiency > 0 ? Math.round(powerAvailable / weightedEfficiency) : powerAvailable;

                // May return less than neededInput when the buffer runs low. Delivered power is
                // then extracted times efficiency, and powerRatio compares it to demand. Example:
                // 600 extracted at 0.8 gives 480 delivered; against 800 demanded the ratio is 0.6.
                int extracted = energyStorage.extractEnergy(neededInput, false);
                SitePower.reportDrawn(level, extracted);
                int powerDelivered = Math.round(extracted * weightedEfficiency);
                // Below 1 whenever PSU rating or the buffer falls short; it scales compute and
                // rent.
                float powerRatio = powerDemand <= 0 ? 0 : (float) powerDelivered / powerDemand;

                // A bay only runs (and heats) when it actually got power.
                if (powerDelivered > 0) {
                    // Only bays that received power get a bit, which drives lights, incident rolls
                    // and reputation.
                    activeMask |= (1 << bay);
                    double bayCompute = 0;
                    double bayDatacenterCompute = 0;
                    // Listed PSUs join the burn, reliability and wear rolls below.
                    for (int p = 0; p < activePsu; p++) {
                        if (component(contents, ServerLayout.psuSlot(p)).getItem() instanceof PsuItem)
                            activeComponents.add(new int[]{bay, ServerLayout.psuSlot(p)});
                    }
                    // The full extracted input, losses included, counts as heat.
                    generatedWatts += extracted;
                    // CPU compute multiplies rated output by the overclock output multiplier,
                    // power ratio, heat throttle, best RAM multiplier, the chip's memory bandwidth
                    // multiplier and the OS output multiplier.
                    for (int c = 0; c < activeCpu; c++) {
                        ItemStack cpuStack = component(contents, ServerLayout.cpuSlot(c));
                        if (cpuStack.getItem() instanceof ProcessorItem cpu) {
                            float overclock = Overclock.outputMultiplier(ocFraction);
                            double compute = cpu.getComputePerTick() * overclock * powerRatio * heatThrottle
                                    * ramMultiplier * cpu.getMemoryBandwidthMultiplier() * softwareOutput;
                            // Every CPU's compute goes to the census, and datacenter-grade chips
                            // also report it as datacenter compute.
                            ComputeCensus.report(level, owner, compute,
                                    cpu.isDatacenterGrade() ? compute : 0);
                            bayCompute += compute;
                            if (cpu.isDatacenterGrade()) bayDatacenterCompute += compute;
                            activeComponents.add(new int[]{bay, ServerLayout.cpuSlot(c)});
                        }
                    }
                    // Only general-purpose GPUs add compute.
                    for (int g = 0; g < activeGpu; g++) {
                        ItemStack gpuStack = component(contents, ServerLayout.gpuSlot(g));
                        if (gpuStack.getItem() instanceof ProcessorItem gpu) {
                            float overclock = Overclock.outputMultiplier(ocFraction);
                            // A GPU that is not general-purpose adds 0 compute but still draws
                            // power and is listed for wear.
                            double compute = gpu.isGeneralPurpose()
                                    ? gpu.getComputePerTick() * overclock * powerRatio * heatThrottle * ramMultiplier
                                            * gpu.getMemoryBandwidthMultiplier() * softwareOutput
                                    : 0;
                            ComputeCensus.report(level, owner, compute,
                                    gpu.isDatacenterGrade() ? compute : 0);
                            bayCompute += compute;
                            if (gpu.isDatacenterGrade()) bayDatacenterCompute += compute;
                            activeComponents.add(new int[]{bay, ServerLayout.gpuSlot(g)});
                        }
                    }
                    for (int s = 0; s < activeStorage; s++) {
                        ItemStack storageStack = component(contents, ServerLayout.storageSlot(s));
                        if (storageStack.getItem() instanceof StorageItem storage) {
                            // Dedicated rents storage directly; other modes count it as capacity.
                            if (mode == HostingMode.DEDICATED) {
                                // Dedicated rent per drive scales with powerRatio times
                                // heatThrottle.
                                usdCentsThisTick += HostingRates.storageRentCentsThisTick(
                                        today, storage.getCapacityGb(), powerRatio * heatThrottle);
                            } else {
                                bayDiskGb += storage.getCapacityGb();
                            }
                            activeComponents.add(new int[]{bay, ServerLayout.storageSlot(s)});
                        }
                    }
                    // Dedicated pays rent per bay; shared/VPS sell places and
                    // need a capable OS.
                    if (mode == HostingMode.DEDICATED) {
                        // Per-bay rent from its total and datacenter-grade compute, scaled the
                        // same way.
                        usdCentsThisTick += HostingRates.serverRentCentsThisTick(
                                today, bayCompute, bayDatacenterCompute,
                                powerRatio * heatThrottle);
                    } else {
                        // With software disabled every OS counts as able to run the game.
                        boolean gameOs = !softwareOn
                                || SharedOffer.GAME
                                        .runsOn(software.current(), today);
                        // Shared needs a panel, or for the game offer a game-capable OS, and VPS
                        // needs a hypervisor.
                        boolean capable = mode == HostingMode.SHARED
                                ? (offer == SharedOffer.GAME ? gameOs : panel != null)
                                : hypervisor;
                        // One incapable bay sets the rack status even when other bays earn.
                        if (!capable) {
                            modeStatus = mode == HostingMode.SHARED
                                    ? (offer == SharedOffer.GAME ? MODE_NO_GAME_OS : MODE_NO_PANEL)
                                    : MODE_NO_HYPERVISOR;
                        } else {
                            // Nominal compute undoes power and heat losses. Example: 60 compute at
                            // availability 0.6 gives 100. At zero availability it is 0.
                            double availability = powerRatio * heatThrottle;
                            double nominalCompute = availability > 0 ? bayCompute / availability : 0;
                            // Places are sized from nominal compute; paying
                            // customers are limited by actual capacity.
                            double nominalCap = HostingModeRates.capacity(product, today,
                                    nominalCompute, bayRamMb, bayDiskGb, needCompute, needDisk);
                            double actualCap = HostingModeRates.capacity(product, today,
                                    bayCompute, bayRamMb, bayDiskGb, needCompute, needDisk);
                            // Only the first capable bay sets the bottleneck shown on screen.
                            if (modeBottleneck < 0) {
                                modeBottleneck = HostingModeRates.bottleneck(product, today,
                                        nominalCompute, bayRamMb, bayDiskGb, needCompute, needDisk);
                            }
                            // Places are the fill share of nominal capacity, for example 40 at 75%
                            // fill gives 30.
                            double places = nominalCap * hostingFill / 100.0;
                            // No customers arrive during a move window.
                            double customers = moving ? 0
                                    : places * HostingMarket.takeRate(stock, ownerPlaces, places);
                            machinePlaces += places;
                            // Paying customers are limited by actual capacity, so throttled power
                            // or heat can leave customers unpaid.
                            double paying = HostingModeRates.paying(customers, actualCap);
                            // Non-game shared hosting pays a $30 monthly panel licence.
                            boolean panelLicence = softwareOn
                                    && mode == HostingMode.SHARED
                                    && offer != SharedOffer.GAME;
                            // Unit net times the mix factor, minus a 30-dollar licence for each
                            // capable non-game shared bay; the result is clamped at zero.
                            double monthly = paying * HostingModeRates.unitNet(product, today)
                                    * mixNet - (panelLicence ? 30 : 0);
                            usdCentsThisTick += HostingRates.centsPerTickForMonthlyUsd(
                                    Math.max(0, monthly));
                            modeCustomers += customers;
                            modeCapacity += nominalCap;
                            // Counts bays with customers and adds their complaint weight from
                            // customers against actual capacity.
                            if (customers > 0) {
                                modeEarning++;
                                modeComplaints += HostingModeRates.complaintWeight(customers, actualCap);
                            }
                        }
                    }
                }
            }
        }
        // Shared and VPS file one report with all bays' places after the loop. Colocation already
        // reported inside its branch, and dedicated never reports.
        if (product != null && product != HostingProduct.COLOCATION
                && level instanceof ServerLevel sl) {
            HostingMarket.report(sl, modeOwner, product, machineKey, machinePlaces);
        }
        // Summed demand, including bays that drew nothing.
        lastPowerDemand = totalPowerDemand;
        // Publishes the lit bays and any fault for lights and sounds.
        activity.publish(this, activeMask, Incidents.anyFault(level, worldPosition));
        // Heat comes from this tick's extracted energy. Airflow was sampled before the bay loop.
        thermal.update(level, worldPosition, facing, generatedWatts, fanCfm);

        // Incident rolls for the powered bays (not in colocation).
        if (activeMask != 0 && mode != HostingMode.COLOCATION
                && level instanceof ServerLevel sl) {
            // Built from the lit-bay mask, so only bays that got power can roll incidents.
            List<Integer> poweredBays = new ArrayList<>();
            for (int bay = 0; bay < bays; bay++) {
                if ((activeMask & (1 << bay)) != 0) poweredBays.add(bay);
            }
            // The OS crash rate is scaled by the worm factor for the current OS and date.
            Incidents.rollMachine(sl, worldPosition,
                    thermal.getTempC(), true,
                    thermal.hasLiquidCooling(), poweredBays, sl.getRandom(),
                    software.crashRate(softwareDate)
                            * InternetEvents
                                    .wormFactor(software.current(), softwareDate));
        }

        // Set by any component change or payout below, so setChanged runs at most once.
        boolean dirty = false;

        // Overclock burn: only processors can burn.
        if (ocFraction > 0) for (int[] target : activeComponents) {
            // peekComponent returns defective parts too; burnComponent then ignores them.
            ItemStack part = peekComponent(target[0], target[1]);
            if (part.getItem() instanceof ProcessorItem
                    && random.nextDouble() < Overclock.burnChancePerTick(ocFraction,
                            Overclock.level(level, part), thermal.getTempC())) {
                // The roll uses the overclock fraction, the part's overclock level and the rack
                // temperature.
                burnComponent(target[0], target[1]);
                dirty = true;
            }
        }

        // Reliability: every powered part can wear or fail, scaled by
        // temperature and upkeep.
        double upkeepFactor = upkeep.factor(level.getGameTime(),
                thermal.getTempC(),
                thermal.getLastMode() != 6);
        // The factor comes from the same inputs as upkeepPacked. WEAR adds 1 damage and FAIL goes
        // through failComponent, which replaces the part under warranty or marks it failed.
        for (int[] target : activeComponents) {
            switch (Reliability.roll(
                    peekComponent(target[0], target[1]),
                    thermal.getTempC(), random, upkeepFactor)) {
                case WEAR -> { mutateComponent(target[0], target[1], 1); dirty = true; }
                case FAIL -> { failComponent(target[0], target[1]); dirty = true; }
                default -> {}
            }
        }

        // Wear zone: each powered component may take extra wear.
        if (thermal.isWearZone() && !activeComponents.isEmpty()) {
            // One independent roll per powered component, each at the same chance.
            float wearChance = thermal.wearChance();
            for (int[] target : activeComponents) {
                if (random.nextFloat() < wearChance) {
                    mutateComponent(target[0], target[1], 1);
                    dirty = true;
                }
            }
        }

        // Crash zone: a crash heavily damages one powered component.
        if (thermal.isCrashZone() && !activeComponents.isEmpty()) {
            // The best RAM crash reduction and processor stability bonus across the rack lower the
            // chance.
            float crashChance = thermal.crashChance(ramReduction, cpuStabilityBonus);
            if (random.nextFloat() < crashChance) {
                // One powered component is chosen at random and takes 40 damage.
                int[] victim = activeComponents.get(random.nextInt(activeComponents.size()));
                mutateComponent(victim[0], victim[1], 40); // damage
                // The next tick takes the cooldown branch, so the rack goes dark until it cools.
                thermal.startCrashCooldown();
                // A crash counts against the owner's hosting reputation.
                if (level instanceof ServerLevel sl) {
                    // Recorded under the block's owner as looked up at this position.
                    HostingReputation.get(sl, OwnerMessages.ownerOf(sl, worldPosition))
                            .recordCrash(sl.getServer());
                }
                // Customers of the book suffer an outage only when some were modeled.
                if (book != null && modeCustomers > 0)
                    book.outage(modeOwner, product, modeCustomers);
                dirty = true;
            }
        }
        // Colocation crashes as one machine.
        if (mode == HostingMode.COLOCATION && modeEarning > 0
                && thermal.isCrashZone()
                && random.nextFloat() < thermal.crashChance(0, 0)) {
            // Colocation has no own components, so the crash roll gets no reductions and damages
            // nothing. It still starts the cooldown, costs reputation and records an outage.
            thermal.startCrashCooldown();
            if (level instanceof ServerLevel sl) {
                HostingReputation.get(sl, OwnerMessages.ownerOf(sl, worldPosition))
                        .recordCrash(sl.getServer());
            }
            if (book != null) book.outage(modeOwner, product, modeCustomers);
            dirty = true;
        }

        // Nothing is earned during a mode move.
        if (moving) {
            // Income from a move tick is dropped before any multiplier.
            usdCentsThisTick = 0;
        }

        // Every factor below only multiplies, so their order does not change the result.
        usdCentsThisTick *= Config.HOSTING_INCOME_MULTIPLIER.get();
        usdCentsThisTick *= LoadCurve.demandFactor(level);
        if (level instanceof ServerLevel g)
            usdCentsThisTick *= SitePower.hostingPremium(g);
        usdCentsThisTick *= Politics.hostingFactor(level);
        usdCentsThisTick *= HostingDemand.factor(level, today, mode);
        CertificationTier roomTier =
                CertificationRegistry.tierFor(level, thermal);
        // Hosting income scales with the room's certification tier, which also feeds reputation
        // and customer class below.
        usdCentsThisTick *= roomTier.hostingIncomeMultiplier;
        // VPS divides the OS rent multiplier by the OS base rent, for example 1.5 / 1.2 = 1.25.
        // With software off or a zero base it uses the raw multiplier. Colocation skips OS rent
        // altogether.
        if (mode == HostingMode.VPS) {
            // VPS applies the OS rent multiplier relative to its base rent.
            double base = software.current().baseRent();
            usdCentsThisTick *= softwareOn && base > 0
                    ? softwareRent / base : softwareRent;
        } else if (mode != HostingMode.COLOCATION) {
            usdCentsThisTick *= softwareRent;
        }

        // Reputation: record service and downtime, then apply the customer
        // class multiplier.
        if (level instanceof ServerLevel sl) {
            // Reputation is kept per owner, shared by all that owner's machines.
            UUID siteOwner = OwnerMessages.ownerOf(sl, worldPosition);
            HostingReputation reputation = HostingReputation.get(sl, siteOwner);
            int earningBays = Integer.bitCount(activeMask);
            // Example: four occupied bays with three lit leaves one down bay.
            int downBays = Math.max(0, occupiedBays() - earningBays);
            // Non-dedicated modes (and any move) count in customers, dedicated in bays.
            boolean byCustomers = mode != HostingMode.DEDICATED || moving;
            double earningWeight = moving ? 0
                    : mode == HostingMode.DEDICATED ? earningBays : modeEarning;
            // Colocation counts unserved tenants as down. Other modes use down bays except during
            // a move.
            double downWeight = mode == HostingMode.COLOCATION ? modeDown
                    : moving ? 0 : downBays;
            // Marks the site as actively hosting only when something earned this tick.
            if (byCustomers ? earningWeight > 0 : earningBays > 0) {
                SiteActivity.reportHosting(sl, siteOwner);
            }
            // A factor below 1 means an attack is in progress. It flags degraded service and also
            // scales income below.
            float attackFactor = Incidents.hostingFactor(sl, siteOwner);
            boolean underAttack = attackFactor < 1f;
            // The customer path also passes complaints, which are zeroed while moving.
            if (byCustomers) {
                reputation.recordService(sl.getServer(), earningWeight,
                        heatThrottle < 1 || underAttack, roomTier.level,
                        downWeight, moving ? 0 : modeComplaints);
            } else {
                reputation.recordService(sl.getServer(), earningBays,
                        heatThrottle < 1 || underAttack, roomTier.level, downBays);
            }
            // The effective class combines the unlocked class with the room tier and is then
            // capped by the block.
            CustomerClass customers = CustomerClass.effective(reputation.getUnlockedClass(), roomTier);
            // The block caps the customer class.
            if (getBlockState().getBlock() instanceof HostingRackBlock basic
                    && customers.ordinal() > basic.maxCustomerClass().ordinal()) {
                customers = basic.maxCustomerClass();
            }
            // The final income includes the class multiplier and the attack factor.
            usdCentsThisTick *= customers.incomeMultiplier * attackFactor;
            // Reputation snapshot for the screen, synced as plain ints.
            lastReputationPoints = (int) Math.round(reputation.getPoints());
            lastUnlockedClass = reputation.getUnlockedClass().ordinal();
            lastEffectiveClass = customers.ordinal();
        }

        lastUsdCentsPerTick = usdCentsThisTick;
        lastModeCustomers = modeCustomers;
        lastModeCapacity = modeCapacity;
        lastModeStatus = modeStatus;
        // A bottleneck still at -1 is stored as 0, the same as the first code.
        lastModeBottleneck = Math.max(0, modeBottleneck);
        // With a book, the demand desk and mix are refreshed. Without one, the fields are reset so
        // the client shows none.
        if (book != null) {
            HostingCustomers.Flow flow = book.flow(modeOwner, product);
            lastStock = stock;
            lastOrders = flow.orders();
            lastChurn = flow.cancellations();
            // The mix is recomputed once a second, not every tick.
            if (level.getGameTime() % 20 == 0 || lastMixA == -1) {
                int[] mix = packMix(HostingGrowth.weights(product, mixCounts, today));
                lastMixA = mix[0];
                lastMixB = mix[1];
            }
            // Example: factors 1.2, 0.95 and 1.1 pack as 120 | 95 << 10 | 110 << 20.
            lastMixFactors = pct(needCompute)
                    | pct(mixPay) << 10
                    | pct(HostingGrowth.lineFactor(product, today, mixTraffic)) << 20;
        } else {
            // -1 is the value getClientMix skips.
            lastChurn = 0;
            lastOrders = 0;
            lastStock = 0;
            lastMixB = -1;
            lastMixA = -1;
            lastMixFactors = 0;
        }

        // Pay out whole cents, carrying the fraction.
        if (usdCentsThisTick > 0 && level instanceof ServerLevel sl) {
            // Example: a carry of 0.7 plus 0.45 pays 1 cent and keeps 0.15.
            accumulatedUsdCents += usdCentsThisTick;
            long wholeCents = (long) Math.floor(accumulatedUsdCents);
            if (wholeCents > 0L) {
                accumulatedUsdCents -= wholeCents;
                // Paid to the owner's wallet or, without one, to Wallet.UNOWNED.
                payout(sl).addUsdCents(wholeCents);
                // Marked so the reduced carry gets saved.
                dirty = true;
            }
        }

        // Logged after payout, with the final income for this tick.
        if (debugThisTick) {
            DataCenterMod.LOGGER.info("[HostingRack {}] usdCentsThisTick={} rackTempC={} energyStored={}",
                    getBlockPos(), usdCentsThisTick, thermal.getTempC(), energyStorage.getEnergyStored());
        }

        // Component changes and payouts were already written into the stacks; this only flags the
        // entity for saving.
        if (dirty) setChanged();
    }

    /** A factor as whole percent, clamped to 10 bits. */
    private static int pct(double factor) {
        // Negative factors give 0, and anything at 10.23 or above gives 1023. Example: 1.257
        // becomes 126.
        return (int) Math.max(0, Math.min(1023, Math.round(factor * 100)));
    }

    /** A chassis component slot, treating a defective part as empty. */
    private static ItemStack component(ItemContainerContents contents, int role) {
        // A role beyond the container's slots, or a defective part, reads as empty, so power and
        // compute skip it.
        ItemStack stack = role < contents.getSlots()
                ? contents.getStackInSlot(role) : ItemStack.EMPTY;
        return ComponentCondition.isDefective(stack)
                ? ItemStack.EMPTY : stack;
    }

    /** A server component as stored, defective or not. */
    private ItemStack peekComponent(int bay, int role) {
        // Unlike component(), defective parts are returned, so rolls can still target them.
        ItemStack serverStack = inventory.getStackInSlot(bay);
        if (serverStack.isEmpty()) return ItemStack.EMPTY;
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        return role < contents.getSlots() ? contents.getStackInSlot(role) : ItemStack.EMPTY;
    }

    /** A component fails: replaced under warranty, otherwise marked failed;
     *  the owner is told either way. */
    private void failComponent(int bay, int role) {
        // Runs only on the server. The component is copied into a fixed 71-slot list, so role must
        // be below 71. The edited list is turned back into a container component and set on the
        // server stack, because editing the copy alone changes nothing.
        if (!(level instanceof ServerLevel sl)) return;
        ItemStack serverStack = inventory.getStackInSlot(bay);
        if (serverStack.isEmpty()) return;
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        contents.copyInto(list);
        ItemStack target = list.get(role);
        if (target.isEmpty()) return;
        // An already defective part cannot fail again.
        if (ComponentCondition.isDefective(target)) return;
        Component partName = target.getHoverName();
        // Warranty is judged on the current in-game date.
        boolean rma = Warranty.covers(
                target, MiningEra.currentDate(sl));
        list.set(role, rma
                ? Warranty.replacement(target, sl, worldPosition)
                : ComponentCondition.fail(target, sl, worldPosition));
        serverStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
        // The owner hears either way: yellow for a warranty replacement, red for a failure.
        OwnerMessages.aboutMachine(sl, worldPosition, Component.translatable(
                rma ? "reliability.rma" : "reliability.failed", partName,
                getBlockState().getBlock().getName(), bay + 1,
                worldPosition.getX(), worldPosition.getY(), worldPosition.getZ())
                .withStyle(rma ? ChatFormatting.YELLOW : ChatFormatting.RED));
    }

    /** An overclocked processor burns out; the owner is told. */
    private void burnComponent(int bay, int role) {
        // Same copy-and-replace as failComponent, but a burn is never covered by warranty.
        if (!(level instanceof ServerLevel sl)) return;
        ItemStack serverStack = inventory.getStackInSlot(bay);
        if (serverStack.isEmpty()) return;
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        contents.copyInto(list);
        ItemStack target = list.get(role);
        if (target.isEmpty()) return;
        // An already defective part cannot burn again.
        if (ComponentCondition.isDefective(target)) return;
        Component partName = target.getHoverName();
        list.set(role, ComponentCondition.fail(target, sl, worldPosition));
        serverStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
        OwnerMessages.aboutMachine(sl, worldPosition, Component.translatable(
                "overclock.burned", partName,
                getBlockState().getBlock().getName(), bay + 1, Math.round(Overclock.fraction(overclockStep) * 100))
                .withStyle(ChatFormatting.RED));
        // Also grants the burn advancement at this position.
        ModAdvancements.awardAt(sl,
                worldPosition, "operations/overclock_burned");
    }

    /** Wear a component in the bay's server by the given damage. */
    private void mutateComponent(int bay, int role, int damage) {
        // Has no defective check, so wear is applied to any non-empty stored part through
        // ComponentCondition.wear.
        if (!(level instanceof ServerLevel sl)) return;
        ItemStack serverStack = inventory.getStackInSlot(bay);
        if (serverStack.isEmpty()) return;
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        NonNullList<ItemStack> list = NonNullList.withSize(71, ItemStack.EMPTY);
        contents.copyInto(list);
        ItemStack target = list.get(role);
        if (target.isEmpty()) return;
        target = ComponentCondition.wear(target, damage, sl, worldPosition);
        list.set(role, target);
        serverStack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list));
    }

    // The installed operating system.
    private final MachineSoftware software = new MachineSoftware(OperatingSystem.Platform.SERVER);
    /**
     * Packed OS, reinstall ticks and switch-menu size, decoded by the three getters below.
     */
    private int clientSoftware;

    /**
     * These getters read the synced word, not the live software state.
     */
    public OperatingSystem getClientOperatingSystem() { return MachineSoftware.unpackOs(clientSoftware); }
    public int getClientReinstallTicks() { return MachineSoftware.unpackReinstallTicks(clientSoftware); }
    public int getClientSoftwareChoices() { return MachineSoftware.unpackChoiceCount(clientSoftware); }

    /**
     * Live server-side software state, ticked in serverTick unless colocation is running.
     */
    public MachineSoftware getSoftware() { return software; }

    // The machine's owner.
    private final MachineOwner owner = new MachineOwner();

    /**
     * Ownership, saved in NBT and included in the update tag.
     */
    @Override
    public MachineOwner getOwner() {
        return owner;
    }

    /**
     * Reads the owner directly; on the client it comes from the update tag.
     */
    public Component getClientOwnerName() {
        return owner.displayName();
    }

    /** The wallet this machine pays into: the owner's, else the unowned sink. */
    private Wallet payout(ServerLevel level) {
        // Falls back to Wallet.UNOWNED when the owner has no wallet, so income is still paid
        // somewhere.
        Wallet walletStore = owner.wallet(level);
        return walletStore != null ? walletStore : Wallet.UNOWNED;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Keys for default values are left out: demo false, dedicated mode, 100% fill and the web
        // offer. getUpdateTag reuses this whole method, so clients also receive inventory, energy
        // and owner.
        super.saveAdditional(tag, registries);
        owner.save(tag);
        serviceContract.save(tag);
        software.save(tag);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.put("fanBay", fanBay.serializeNBT(registries));
        tag.put("energy", energyStorage.serializeNBT(registries));
        tag.putInt("overclock", overclockStep);
        tag.putDouble("accumulatedUsdCents", accumulatedUsdCents);
        activity.save(tag);
        thermal.save(tag);
        upkeep.save(tag);
        if (demo) tag.putBoolean("demo", true);
        if (hostingMode != HostingMode.DEDICATED) tag.putString("hostingMode", hostingMode.id());
        if (hostingFill != 100) tag.putInt(FILL_NBT_KEY, hostingFill);
        if (sharedOffer != SharedOffer.WEB) tag.putString("hostingOffer", sharedOffer.id());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // The overclock step is clamped on load. The fan bay and energy keep their constructor
        // state when their keys are absent. The fill defaults to 100 and is clamped to the table.
        super.loadAdditional(tag, registries);
        owner.load(tag);
        serviceContract.load(tag);
        software.load(tag);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        if (tag.contains("fanBay")) fanBay.deserializeNBT(registries, tag.getCompound("fanBay"));
        overclockStep = Overclock.clampStep(tag.getInt("overclock"));
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
        accumulatedUsdCents = tag.getDouble("accumulatedUsdCents");
        activity.load(tag);
        thermal.load(tag);
        upkeep.load(tag);
        demo = tag.getBoolean("demo");
        hostingMode = HostingMode.byId(tag.getString("hostingMode"));
        hostingFill = tag.contains(FILL_NBT_KEY) ? clampFill(tag.getInt(FILL_NBT_KEY)) : 100;
        // The offer is read only for shared mode; any other mode loads as web, matching switchTo.
        sharedOffer = hostingMode == HostingMode.SHARED
                ? SharedOffer.byId(tag.getString("hostingOffer")) : SharedOffer.WEB;
    }

    /**
     * Bay inventory, one slot per bay, each holding a single server.
     */
    private class HostingInventory extends ItemStackHandler {
        HostingInventory() {
            super(BAY_COUNT);
        }

        @Override
        public int getSlotLimit(int slot) {
            // Each bay holds exactly one server.
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Slots beyond the block's capacity accept nothing, and a rack
            // running colocation takes no servers.
            boolean colocation = hostingMode == HostingMode.COLOCATION
                    && level != null
                    && effectiveMode(MiningEra.currentDate(level)) == HostingMode.COLOCATION;
            // Rejects non-server items, slots beyond the block's capacity, and every insert while
            // colocation is running.
            return slot < bayCapacity()
                    && stack.getItem() instanceof ServerItem && !colocation;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Incidents hear about every bay change.
            if (level != null) Incidents.onBayChanged(
                    level, worldPosition, slot);
            // On the server, slot 0 changes also toggle the shown server on the single-server
            // block.
            if (level != null && !level.isClientSide && slot == 0) {
                SingleServerRackBlock.showServer(HostingRackBlockEntity.this, !getStackInSlot(0).isEmpty());
            }
            // The faceplate activity is synced after each change.
            BladeActivityTracker.sync(HostingRackBlockEntity.this);
        }
    }

    /**
     * Menus use the block's name as their title.
     */
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Opens the rack menu, which reads this entity and its dataAccess.
        return new HostingRackMenu(containerId, playerInventory, this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // A full save, so the client copy gets mode, fill, offer, owner, inventory and thermal
        // state.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag, the same full save.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
