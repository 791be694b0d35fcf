/*
 * Supplies metered, billed utility power. Both the pull-only supplyView and the per-tick push in
 * serverTick go through supply(). supply() caps each amount by available(), which takes the
 * smaller of this connection's remaining limit and the level-wide site headroom tracked by
 * SitePower. It then records the FE, fictional Wh and cents owed. Each serverTick takes a snapshot
 * of the draw and resets it, settles the debt from the owner's wallet, and then pushes to its
 * neighbours. A refused payment sets unpaid, and available() stays zero until a later settle
 * succeeds.
 */
package com.example.datacenter.power;

import com.example.datacenter.Config;
import com.example.datacenter.hosting.LoadCurve;
import com.example.datacenter.incident.Incidents;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnedMachine;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;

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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * The utility hookup. Each tick it feeds the blocks around it (and whatever pulls from it)
 * up to its limit, the contracted capacity of one connection ({@link Config#GRID_CONNECTION_KW})
 * and what is left of the site's interconnect ({@link Config#GRID_SITE_CAPACITY_KW}); 1 kW =
 * 1,000 FE/t. Every FE is metered in fictional time and billed to the owner's wallet at the
 * date's price ({@link GridPrices}), following the time of day. A bill the wallet can't pay cuts the supply until it is
 * paid; so does a grid outage.
 */
public class GridConnectionBlockEntity extends BlockEntity implements MenuProvider, OwnedMachine,
        MachineBlock.Ticking {
    /** Half the peak-to-trough swing of the time-of-day tariff ({@link Config#LOAD_CURVE_ENABLED}). */
    static final double TARIFF_SWING = 0.25;

    private final MachineOwner owner = new MachineOwner();
    /** Operator's limit in kW; 0 = unlimited. */
    private int limitKw;
    /**
     * Pulls made between ticks count toward this counter too, because it is only reset at the
     * start of serverTick.
     */
    private int drawnThisTick;
    private int lastDrawFe;
    /**
     * A double, because each FE is worth only a fraction of a fictional hour.
     */
    private double lifetimeWh;
    private long lifetimePaidCents;
    /** Billed but not yet paid, in cents. */
    private double owedCents;
    /**
     * owedCents is a double so that fractions of a cent carry over between ticks. unpaid is set by
     * a refused payment and makes available() return 0.
     */
    private boolean unpaid;

    /**
     * Extraction goes through supply(), so pulls are limited, metered and billed exactly like
     * pushes. Stored and max energy both report this tick's headroom.
     */
    private final IEnergyStorage supplyView = new IEnergyStorage() {
        @Override public int receiveEnergy(int maxReceive, boolean simulate) { return 0; }
        @Override public int extractEnergy(int maxExtract, boolean simulate) { return supply(maxExtract, simulate); }
        @Override public int getEnergyStored() { return available(); }
        @Override public int getMaxEnergyStored() { return available(); }
        @Override public boolean canExtract() { return true; }
        @Override public boolean canReceive() { return false; }
    };

    /**
     * These fields are written only by the dataAccess setters and read by the panel on the client.
     */
    private int clientDrawFe;
    private int clientLimitKw;
    private int clientPriceHundredths;
    private int clientNextYearPriceHundredths;
    private int clientHoursPerTickMicro;
    private boolean clientUnpaid;
    private long clientWalletCents;
    private long clientLifetimeWh;
    private long clientLifetimePaidCents;
    private long clientOwedCents;
    private int clientSiteCapacityKw;
    private int clientSiteUsedFe;

    /**
     * Each entry pairs a server getter with a client setter, and the order fixes the sync layout.
     * Hours per tick are sent as millionths to fit an int, and the amount owed is rounded up so
     * the panel never shows less than is due.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addInt(() -> lastDrawFe, v -> clientDrawFe = v)
            .addInt(this::effectiveLimitKw, v -> clientLimitKw = v)
            .addInt(() -> hundredths(today()), v -> clientPriceHundredths = v)
            .addInt(() -> hundredths(today().plusYears(1)), v -> clientNextYearPriceHundredths = v)
            .addInt(() -> (int) Math.round(MiningEra.fictionalHoursPerTick() * 1_000_000), v -> clientHoursPerTickMicro = v)
            .addPlain(() -> unpaid ? 1 : 0, v -> clientUnpaid = v != 0)
            .addLong(this::walletCents, v -> clientWalletCents = v)
            .addLong(() -> (long) lifetimeWh, v -> clientLifetimeWh = v)
            .addLong(() -> lifetimePaidCents, v -> clientLifetimePaidCents = v)
            .addLong(() -> (long) Math.ceil(owedCents), v -> clientOwedCents = v)
            .addInt(Config.GRID_SITE_CAPACITY_KW::get, v -> clientSiteCapacityKw = v)
            .addInt(() -> level == null ? 0 : SitePower.utilityLastTick(level), v -> clientSiteUsedFe = v)
            .build();

    public GridConnectionBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GRID_CONNECTION.get(), pos, state);
    }

    /** The capability on every face: pull-only, as much as the limits allow this tick. */
    public IEnergyStorage getSupplyView() {
        return supplyView;
    }

    @Override
    public MachineOwner getOwner() {
        return owner;
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    public int getLimitKw() {
        return limitKw;
    }

    /** Sets the operator's limit in kW (0 = unlimited), within the contracted capacity. */
    public void setLimitKw(int kw) {
        // A negative request becomes 0, meaning unlimited. Requests above a positive contract cap
        // are clamped to that cap, and a cap of 0 allows any value.
        int cap = Config.GRID_CONNECTION_KW.get();
        int clamped = Math.max(0, kw);
        if (cap > 0 && clamped > cap) clamped = cap;
        if (clamped != limitKw) {
            limitKw = clamped;
            setChanged();
        }
    }

    public int getLastDrawFe() {
        return lastDrawFe;
    }

    /** The limit in force in kW: the operator's and the contract's, whichever is lower; 0 = none. */
    public int effectiveLimitKw() {
        // For example, cap 500 with limit 0 gives 500, cap 500 with limit 200 gives 200, cap 0
        // with limit 200 gives 200, and both 0 gives 0, meaning no limit.
        int cap = Config.GRID_CONNECTION_KW.get();
        if (limitKw <= 0) return cap;
        return cap > 0 ? Math.min(cap, limitKw) : limitKw;
    }

    /** FE that can still be supplied this tick. */
    private int available() {
        if (level == null || level.isClientSide || unpaid || Incidents.gridOutage(level)) return 0;
        // Start from int's maximum and let each configured limit narrow it; the products are
        // computed in long. For example, a 50 kW limit with 30,000 FE already drawn leaves 20,000.
        // A 100 kW site with 90,000 FE already used by all connections leaves 10,000, so the
        // result is 10,000. A negative result is clamped to 0.
        long left = Integer.MAX_VALUE;
        int limit = effectiveLimitKw();
        if (limit > 0) left = Math.min(left, limit * 1000L - drawnThisTick);
        int site = Config.GRID_SITE_CAPACITY_KW.get();
        if (site > 0) left = Math.min(left, site * 1000L - SitePower.utilityThisTick(level));
        return (int) Math.max(0, left);
    }

    private int supply(int max, boolean simulate) {
        int fe = Math.min(max, available());
        // Simulated or empty requests return without being metered or billed.
        if (fe <= 0 || simulate) return Math.max(0, fe);
        drawnThisTick += fe;
        // Reporting at once lets every other connection's available() see the site headroom shrink
        // within the same tick.
        SitePower.reportUtility(level, fe);
        double wh = fe * MiningEra.fictionalHoursPerTick();
        lifetimeWh += wh;
        // For example, 1000 FE at 0.01 fictional hours per tick is 10 Wh, or 0.01 kWh. At 20 cents
        // per kWh that adds 0.2 cents. The price uses the date and load curve at the moment of the
        // draw.
        owedCents += wh / 1000.0 * centsPerKwh(today());
        return fe;
    }

    @Override
    public void serverTick() {
        // lastDrawFe feeds the panel and is the starting point when the menu steps down from
        // unlimited.
        lastDrawFe = drawnThisTick;
        drawnThisTick = 0;
        // Settling before pushing means a paid bill restores supply this tick, and a refused one
        // cuts it before anything is pushed.
        settle();
        for (Direction d : Direction.values()) {
            BlockPos next = worldPosition.relative(d);
            if (level.getBlockEntity(next) instanceof GridConnectionBlockEntity) continue;
            IEnergyStorage target = level.getCapability(Capabilities.EnergyStorage.BLOCK, next, d.getOpposite());
            if (target == null || !target.canReceive()) continue;
            // available() is recomputed for each neighbour because every supply() shrinks it; the
            // loop stops once nothing is left.
            int offer = available();
            if (offer <= 0) break;
            // The neighbour accepts first, and only what it took is metered and billed.
            supply(target.receiveEnergy(offer, false), false);
        }
        setChanged();
    }

    /** Pays the whole cents owed from the owner's wallet; a refused payment cuts the supply. */
    private void settle() {
        // Only whole cents are paid, and the fraction carries over; for example, 12.7 owed pays 12
        // and leaves 0.7.
        long due = (long) Math.floor(owedCents);
        if (due <= 0) {
            // The cut is lifted here only once nothing at all is owed.
            if (unpaid && owedCents <= 0) unpaid = false;
            return;
        }
        // Without a server level or an owner wallet, the payment counts as refused.
        Wallet wallet = level instanceof ServerLevel sl ? owner.wallet(sl) : null;
        if (wallet != null && wallet.trySpendUsdCents(due)) {
            owedCents -= due;
            lifetimePaidCents += due;
            unpaid = false;
        } else {
            unpaid = true;
        }
    }

    private LocalDate today() {
        return MiningEra.currentDate(level);
    }

    /** The date's price with the time-of-day tariff: +/-25 % on the hosting load curve. */
    private double centsPerKwh(LocalDate date) {
        // The deviation of the load curve's demand factor from 1 is rescaled from RENT_SWING to
        // TARIFF_SWING. A factor of 1 + RENT_SWING gives a multiplier of 1.25, and a factor of 1
        // gives 1.
        double timeOfDay = 1.0 + (LoadCurve.demandFactor(level) - 1.0) * TARIFF_SWING / LoadCurve.RENT_SWING;
        return GridPrices.centsPerKwh(date) * timeOfDay;
    }

    private int hundredths(LocalDate date) {
        // The price is sent as hundredths of a cent so it fits the int data slot.
        return (int) Math.round(centsPerKwh(date) * 100);
    }

    private long walletCents() {
        Wallet wallet = level instanceof ServerLevel sl ? owner.wallet(sl) : null;
        return wallet == null ? 0L : wallet.getUsdCents();
    }

    public int getClientDrawFe() { return clientDrawFe; }
    public int getClientLimitKw() { return clientLimitKw; }
    public int getClientPriceHundredths() { return clientPriceHundredths; }
    public int getClientNextYearPriceHundredths() { return clientNextYearPriceHundredths; }
    public int getClientHoursPerTickMicro() { return clientHoursPerTickMicro; }
    public boolean isClientUnpaid() { return clientUnpaid; }
    public long getClientWalletCents() { return clientWalletCents; }
    public long getClientLifetimeWh() { return clientLifetimeWh; }
    public long getClientLifetimePaidCents() { return clientLifetimePaidCents; }
    public long getClientOwedCents() { return clientOwedCents; }
    public int getClientSiteCapacityKw() { return clientSiteCapacityKw; }
    public int getClientSiteUsedFe() { return clientSiteUsedFe; }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        owner.save(tag);
        // Per-tick counters and client fields are not saved, so drawnThisTick starts again at 0
        // after a load.
        tag.putInt("limitKw", limitKw);
        tag.putDouble("lifetimeWh", lifetimeWh);
        tag.putLong("lifetimePaidCents", lifetimePaidCents);
        tag.putDouble("owedCents", owedCents);
        tag.putBoolean("unpaid", unpaid);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owner.load(tag);
        limitKw = tag.getInt("limitKw");
        lifetimeWh = tag.getDouble("lifetimeWh");
        lifetimePaidCents = tag.getLong("lifetimePaidCents");
        owedCents = tag.getDouble("owedCents");
        unpaid = tag.getBoolean("unpaid");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.grid_connection");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new GridConnectionMenu(containerId, inventory, this);
    }
}
