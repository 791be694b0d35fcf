/*
 * Audits its room every 20 game ticks and keeps the latest readings for the menu. It also counts
 * how many audits in a row the room has met the same tier. A higher tier is granted only after
 * enough unbroken audits, while a drop takes effect at once. After each audit the certified tier
 * is published to CertificationRegistry for the room.
 */
package com.example.datacenter.certification;

import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.util.ChunkedContainerData;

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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Audits the room it stands in once a second. A room is certified at a tier once it has met
 * that tier's criteria for {@link #REQUIRED_UPTIME_SECONDS} without a break; it loses the tier
 * the moment it falls short. The certified tier is published for the room's hosting racks.
 */
public class CertificationTerminalBlockEntity extends BlockEntity implements MenuProvider, MachineBlock.Ticking {
    /** Continuous seconds a room must meet a tier before it is certified at it. */
    public static final int REQUIRED_UPTIME_SECONDS = 600;
    /**
     * Uptime counts audits, so the required 600 is 12000 game ticks.
     */
    private static final int AUDIT_TICKS = 20;

    private int criteriaMask;
    /**
     * Tier level 0-4, matching CertificationTier.level.
     */
    private int certifiedLevel;
    /** The tier the room is meeting now, and for how many seconds without a break. */
    private int meetingLevel;
    private int uptimeSeconds;
    private float roomTempC;
    private int machines;
    private int coolingUnits;
    private int upsUnits;

    /**
     * Filled by the data-slot setters on the client side of the menu.
     */
    private int clientCriteriaMask;
    private int clientTierLevel;
    private float clientRoomTempC;
    private int clientMachines;
    private int clientCoolingUnits;
    private int clientUpsUnits;
    private int clientUptimeSeconds;

    /**
     * Temperature is sent as rounded hundredths of a degree and divided back on the client.
     * Example: 27.456 is sent as 2746 and read as 27.46.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addInt(() -> criteriaMask, v -> clientCriteriaMask = v)
            .addPlain(() -> certifiedLevel, v -> clientTierLevel = v)
            .addInt(() -> Math.round(roomTempC * 100f), v -> clientRoomTempC = v / 100f)
            .addInt(() -> machines, v -> clientMachines = v)
            .addInt(() -> coolingUnits, v -> clientCoolingUnits = v)
            .addInt(() -> upsUnits, v -> clientUpsUnits = v)
            .addInt(() -> uptimeSeconds, v -> clientUptimeSeconds = v)
            .build();

    public CertificationTerminalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CERTIFICATION_TERMINAL.get(), pos, state);
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    public CertificationTier getCertifiedTier() {
        return CertificationTier.ofLevel(certifiedLevel);
    }

    @Override
    public void serverTick() {
        // Using game time modulo 20 rather than a per-terminal counter makes every terminal audit
        // on the same ticks.
        if (!(level instanceof ServerLevel sl) || sl.getGameTime() % AUDIT_TICKS != 0) return;
        CertificationAudit.Result result = CertificationAudit.audit(sl, worldPosition);
        criteriaMask = result.mask();
        roomTempC = result.roomTempC();
        machines = result.machines();
        coolingUnits = result.coolingUnits();
        upsUnits = result.upsUnits();
        int meeting = result.tier().level;
        // A change of tier restarts the count. An unchanged tier adds one, stopping at
        // Integer.MAX_VALUE so the count cannot overflow.
        if (meeting != meetingLevel) {
            meetingLevel = meeting;
            uptimeSeconds = 0;
        } else if (uptimeSeconds < Integer.MAX_VALUE) {
            uptimeSeconds++;
        }
        // Example: certified at 2 and now meeting 3, the terminal needs 600 unbroken audits at 3
        // before it certifies 3. If the room falls to 1, certification drops to 1 on this same
        // audit.
        if (meeting < certifiedLevel || meeting > certifiedLevel && uptimeSeconds >= REQUIRED_UPTIME_SECONDS) {
            certifiedLevel = meeting;
        }
        // The registry keeps an entry for 60 ticks and audits come every 20, so a certificate
        // lapses only once the terminal stops publishing.
        if (result.hasRoom()) CertificationRegistry.publish(sl, result.roomKey(), getCertifiedTier());
        // Marks the block entity for saving, since tier and uptime may have changed.
        setChanged();
    }

    public int getClientCriteriaMask() { return clientCriteriaMask; }
    public int getClientTierLevel() { return clientTierLevel; }
    public float getClientRoomTempC() { return clientRoomTempC; }
    public int getClientMachines() { return clientMachines; }
    public int getClientCoolingUnits() { return clientCoolingUnits; }
    public int getClientUpsUnits() { return clientUpsUnits; }
    public int getClientUptimeSeconds() { return clientUptimeSeconds; }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only the tiers and uptime are saved; the readings are refilled by the next audit.
        tag.putInt("certifiedTier", certifiedLevel);
        tag.putInt("meetingTier", meetingLevel);
        tag.putInt("uptimeSeconds", uptimeSeconds);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as 0, which means NONE with a fresh count.
        certifiedLevel = tag.getInt("certifiedTier");
        meetingLevel = tag.getInt("meetingTier");
        uptimeSeconds = tag.getInt("uptimeSeconds");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.certification_terminal");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new CertificationTerminalMenu(containerId, inventory, this);
    }
}
