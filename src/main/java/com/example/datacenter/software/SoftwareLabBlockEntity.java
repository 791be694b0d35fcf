package com.example.datacenter.software;

import com.example.datacenter.Config;
import com.example.datacenter.cable.ComputeNetwork;
import com.example.datacenter.cable.ComputeSink;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.OwnedMachine;

import java.time.LocalDate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The Software Lab: the block where operating systems are researched for the
 * lab's owner.
 *
 * <h3>Power</h3>
 * Fuelled through the compute-cable network via {@link ComputeSink}: while a job
 * is active the lab demands one unit through the cables and banks the delivered
 * bytes as progress. Without a job it demands nothing.
 */
public class SoftwareLabBlockEntity extends BlockEntity implements MenuProvider, ComputeSink, OwnedMachine {
    private final MachineOwner owner = new MachineOwner();

    /** The OS currently being researched, or null when idle. */
    @Nullable
    private OperatingSystem job;
    /** On the server: bytes banked toward {@link #job}. */
    private long progressBytes;
    // Client mirror — read by the menu from chunk-synced container data.
    private long clientProgressBytes;
    private long clientJobCost;
    /**
     * Zero means no job, so the synced value is ordinal + 1 and ordinal 0 arrives as 1.
     */
    private int clientJobOrdinalPlusOne;
    /** Bitmask over {@link OperatingSystem#ordinal()} of unlocked OSes. */
    private long clientUnlockedMask;

    /** Bitmask width — the number of OSes must stay within it. */
    public static final int MAX_SYSTEMS = 64;

    static {
        // Java masks a long shift to six bits, so an ordinal of 64 would set bit 0 and alias the
        // first OS in the mask. Failing at class load stops that.
        if (OperatingSystem.values().length > MAX_SYSTEMS) {
            throw new IllegalStateException("SoftwareLab unlocked mask holds " + MAX_SYSTEMS
                    + " systems, there are " + OperatingSystem.values().length);
        }
    }

    /**
     * Each getter runs on the server and its setter fills the matching client mirror field. The
     * job is sent as ordinal + 1 so that 0 can mean idle.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addLong(() -> progressBytes, v -> clientProgressBytes = v)
            .addLong(() -> job == null ? 0L : job.researchCostBytes(), v -> clientJobCost = v)
            .addInt(() -> job == null ? 0 : job.ordinal() + 1, v -> clientJobOrdinalPlusOne = v)
            .addLong(this::unlockedMask, v -> clientUnlockedMask = v)
            .build();

    public SoftwareLabBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOFTWARE_LAB.get(), pos, state);
    }

    public ContainerData getDataAccess() { return dataAccess; }

    @Override
    public MachineOwner getOwner() { return owner; }

    // --- power ---

    @Override
    public int activeDemandUnits() {
        // One unit only while researching. This must match the unit count requested from the
        // network in serverTick.
        return job != null ? 1 : 0;
    }

    // --- research ---

    /** Whether {@code os} can be started here now — software enabled, not default-on, offered and not already held. */
    public boolean canResearch(OperatingSystem os) {
        // A null level means the lab is not placed yet. Default-on systems are excluded because
        // they are already usable without research.
        if (os == null || level == null || os.isDefaultOn(MiningEra.currentDate(level), MiningEra.startDate(level))
                || !Config.SOFTWARE_ENABLED.get()) return false;
        // Null off the server, so on the client the "already held" test is skipped and only the
        // date and config checks apply.
        var research = SoftwareResearch.of(level, worldPosition);
        return os.offered(MiningEra.currentDate(level), MiningEra.startDate(level))
                && (research == null || !research.isUnlocked(os));
    }

    public void startJob(OperatingSystem os) {
        if (!canResearch(os)) return;
        this.job = os;
        this.progressBytes = 0;
        setChanged();
    }

    /** Drop the current job. Progress already banked is forfeit. */
    public void cancelJob() {
        this.job = null;
        this.progressBytes = 0;
        setChanged();
    }

    /**
     * Always 0 off the server, because SoftwareResearch.of returns null there.
     */
    private long unlockedMask() {
        var research = SoftwareResearch.of(level, worldPosition);
        if (research == null) return 0L;
        // "Unlocked" to the client means held or default-on this era.
        long mask = 0L;
        LocalDate today = MiningEra.currentDate(level);
        LocalDate worldStart = MiningEra.startDate(level);
        for (OperatingSystem os : OperatingSystem.values())
            if (research.isUnlocked(os) || os.isDefaultOn(today, worldStart)) mask |= 1L << os.ordinal();
        return mask;
    }

    // --- tick: spend cable power on research ---

    public static void tick(Level level, BlockPos pos, BlockState state, SoftwareLabBlockEntity be) {
        if (level.isClientSide) return;
        be.serverTick();
    }

    private void serverTick() {
        if (job == null || !(level instanceof ServerLevel serverLevel)) return;
        // Rechecked every tick because the date, the config or the owner's unlocks can change
        // mid-job. If the OS becomes held through another lab, this job ends and its banked bytes
        // are lost.
        if (!canResearch(job)) {
            // The job can no longer be researched here; drop it so progress doesn't silently stall.
            cancelJob();
            return;
        }
        // Requests one unit, the same amount activeDemandUnits reports.
        long supplied = ComputeNetwork.resolve(level, worldPosition).deliverableForDevice(worldPosition, 1);
        if (supplied <= 0) return; // nothing delivered this tick
        progressBytes += supplied;
        // Example: cost 1000, banked 990, supplied 50 gives 1040. The OS unlocks and the extra 40
        // is discarded.
        if (progressBytes >= job.researchCostBytes()) {
            // SoftwareResearch.of only returns null for non-server levels, and serverLevel is a
            // server level here.
            SoftwareResearch.of(serverLevel, worldPosition).unlock(serverLevel, job, worldPosition);
            level.playSound(null, worldPosition, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.6f, 1.6f);
            cancelJob(); // surplus progress carries no credit
            return;
        }
        // Marked dirty only when progress actually moved.
        setChanged();
    }

    // --- client mirror accessors ---

    public long getClientProgressBytes() { return clientProgressBytes; }
    public long getClientJobCost() { return clientJobCost; }
    @Nullable
    public OperatingSystem getClientJob() {
        OperatingSystem[] all = OperatingSystem.values();
        // Zero or out-of-range synced values yield null rather than an index error.
        return clientJobOrdinalPlusOne > 0 && clientJobOrdinalPlusOne <= all.length
                ? all[clientJobOrdinalPlusOne - 1] : null;
    }
    public boolean isUnlockedClient(OperatingSystem os) {
        // Default systems count as unlocked even before the first mask sync arrives.
        return os.isDefault() || (clientUnlockedMask & (1L << os.ordinal())) != 0;
    }

    // --- menu ---

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new SoftwareLabMenu(containerId, playerInventory, this);
    }

    // --- persistence ---

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        owner.save(tag);
        // The key is left out when idle, which lets loadAdditional use contains() to detect no
        // job.
        if (job != null) tag.putString("job", job.id());
        tag.putLong("progressBytes", progressBytes);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owner.load(tag);
        // An ID that byId does not recognise leaves the lab idle.
        this.job = tag.contains("job") ? OperatingSystem.byId(tag.getString("job")) : null;
        this.progressBytes = tag.getLong("progressBytes");
    }
}
