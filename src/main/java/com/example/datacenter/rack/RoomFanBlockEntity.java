/*
 * Each server tick the fan sorts the block behind it and the block it faces into a space type and
 * records a status for each side. It then pays an energy draw scaled by the overclock level, and
 * if neither side is walled off it moves heat between the rooms on the two sides. The statuses,
 * overclock level and energy figures reach the client through the container data, whose setters
 * fill the client-side fields that the screen getters read. Only the overclock level and the
 * energy are saved; statuses and intake temperature are recomputed every tick.
 */
package com.example.datacenter.rack;

import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.util.ChunkedContainerData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

/**
 * A wall fan. It moves air from its intake side (behind it) to its exhaust side (the way it
 * faces), and with the air the heat: rooms on either side exchange heat with each other or with
 * the outside in proportion to the airflow. Overclocking raises the airflow by a quarter a
 * level at the cube of the airflow in power, as real fans do.
 */
public class RoomFanBlockEntity extends BlockEntity implements MenuProvider, MachineBlock.Ticking {
    private static final float RATED_CFM = 2000f;
    private static final int BASE_POWER_DRAW = 40;
    private static final int MAX_OVERCLOCK_LEVEL = 4;
    /** Status codes of a side, synced to the screen. */
    private static final String[] STATUS_KEYS = {
            "gui.datacenter.fan.status.room", "gui.datacenter.fan.status.outside",
            "gui.datacenter.fan.status.interior", "gui.datacenter.fan.status.blocked"};
    /**
     * Status code for a walled-off side; it stops the airflow, and it is also index 3 of
     * STATUS_KEYS.
     */
    private static final int BLOCKED = 3;

    private final EnergyStorage energyStorage = new EnergyStorage(16000, 4000, 4000);
    private int overclockLevel;
    private int intakeStatus;
    private int exhaustStatus;
    /**
     * Stays NaN until the first tick and whenever the intake side is not a room; it is refreshed
     * even on ticks when the fan lacks power.
     */
    private float intakeRoomTempC = Float.NaN;

    private int clientOverclockLevel;
    private int clientEnergyStored;
    private int clientEnergyMax;
    private int clientIntakeStatus;
    private int clientExhaustStatus;

    /**
     * On the server the suppliers publish live values; on the client the setters write the client
     * fields below, which is the only place those fields change.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addPlain(() -> overclockLevel, v -> clientOverclockLevel = v)
            .addInt(energyStorage::getEnergyStored, v -> clientEnergyStored = v)
            .addInt(energyStorage::getMaxEnergyStored, v -> clientEnergyMax = v)
            .addPlain(() -> intakeStatus, v -> clientIntakeStatus = v)
            .addPlain(() -> exhaustStatus, v -> clientExhaustStatus = v)
            .build();

    public RoomFanBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ROOM_FAN.get(), pos, state);
    }

    public static int getMaxOverclockLevel() { return MAX_OVERCLOCK_LEVEL; }

    /** Airflow multiplier of an overclock level: +25 % a level. */
    public static float transferMultiplier(int level) {
        return 1f + 0.25f * level;
    }

    /** Power multiplier of an overclock level: the cube of the airflow. */
    public static float powerDrawMultiplier(int level) {
        // Level 0 gives 1, level 2 gives 1.5 cubed = 3.375, and level 4 gives 2 cubed = 8, so full
        // overclock doubles the airflow for eight times the power.
        float t = transferMultiplier(level);
        return t * t * t;
    }

    public static float ratedCfm() { return RATED_CFM; }

    public static int basePowerDrawPerTick() { return BASE_POWER_DRAW; }

    public EnergyStorage getEnergyStorage() { return energyStorage; }

    public ContainerData getDataAccess() { return dataAccess; }

    public int getOverclockLevel() { return overclockLevel; }

    public void setOverclockLevel(int level) {
        // Out-of-range requests are clamped, so 7 becomes 4 and -1 becomes 0; the block entity is
        // marked dirty only when the level really changes.
        int clamped = Math.max(0, Math.min(MAX_OVERCLOCK_LEVEL, level));
        if (clamped != overclockLevel) {
            overclockLevel = clamped;
            setChanged();
        }
    }

    /** Air temperature of the room the fan draws from; NaN when it draws from no room. */
    public float getIntakeRoomTempC() { return intakeRoomTempC; }

    public int getClientOverclockLevel() { return clientOverclockLevel; }
    public int getClientEnergyStored() { return clientEnergyStored; }
    public int getClientEnergyMax() { return clientEnergyMax; }
    /**
     * floorMod keeps the index within 0..3 for any synced value, negative ones included.
     */
    public String getClientIntakeStatusKey() { return STATUS_KEYS[Math.floorMod(clientIntakeStatus, 4)]; }
    public String getClientExhaustStatusKey() { return STATUS_KEYS[Math.floorMod(clientExhaustStatus, 4)]; }
    public boolean isClientIntakeBlocked() { return clientIntakeStatus == BLOCKED; }
    public boolean isClientExhaustBlocked() { return clientExhaustStatus == BLOCKED; }

    @Override
    public void serverTick() {
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        BlockPos intake = worldPosition.relative(facing.getOpposite());
        BlockPos exhaust = worldPosition.relative(facing);
        RoomThermalManager.Space inSpace = RoomThermalManager.spaceAt(level, intake);
        RoomThermalManager.Space outSpace = RoomThermalManager.spaceAt(level, exhaust);
        // The statuses are set before the power check, so the screen still shows both sides of an
        // unpowered fan.
        intakeStatus = status(inSpace);
        exhaustStatus = status(outSpace);
        RoomThermalManager.Room inRoom = inSpace == RoomThermalManager.Space.ROOM
                ? RoomThermalManager.roomAt(level, intake) : null;
        RoomThermalManager.Room outRoom = outSpace == RoomThermalManager.Space.ROOM
                ? RoomThermalManager.roomAt(level, exhaust) : null;
        intakeRoomTempC = inRoom != null ? inRoom.tempC() : Float.NaN;

        // The base of 40 times the multiplier, rounded: 40 at level 0, 78 at level 1, 135 at level
        // 2, 214 at level 3 and 320 at level 4.
        int draw = Math.round(BASE_POWER_DRAW * powerDrawMultiplier(overclockLevel));
        // The draw is simulated first, so a buffer holding less than the full amount is left
        // untouched and the fan does nothing this tick.
        if (energyStorage.extractEnergy(draw, true) < draw) return;
        energyStorage.extractEnergy(draw, false);
        // A fan with a walled side still pays for the tick but moves no heat.
        if (intakeStatus == BLOCKED || exhaustStatus == BLOCKED) return;
        // Air moves from the intake side to the exhaust side and the same volume comes back.
        float cfm = RATED_CFM * transferMultiplier(overclockLevel);
        float inC = inRoom != null ? inRoom.tempC() : RoomThermalManager.AMBIENT_C;
        float outC = outRoom != null ? outRoom.tempC() : RoomThermalManager.AMBIENT_C;
        // The value is positive when the intake side is warmer: that heat leaves the intake room
        // and enters the exhaust room, and a negative value runs the other way. A side that is not
        // a room counts at ambient temperature and gets no heat added, so the outside absorbs or
        // supplies it.
        float watts = RoomThermalManager.AIR_W_PER_CFM_K * cfm * (inC - outC);
        if (inRoom != null) inRoom.addHeat(-watts);
        if (outRoom != null) outRoom.addHeat(watts);
    }

    private static int status(RoomThermalManager.Space space) {
        return switch (space) {
            case ROOM -> 0;
            case OPEN_AIR -> 1;
            case LARGE_INTERIOR -> 2;
            case WALL -> BLOCKED;
        };
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energyStorage.serializeNBT(registries));
        tag.putInt("overclock", overclockLevel);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
        // Clamped the same way as setOverclockLevel, so a saved value out of range never reaches
        // the multipliers.
        overclockLevel = Math.max(0, Math.min(MAX_OVERCLOCK_LEVEL, tag.getInt("overclock")));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.room_fan");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new RoomFanMenu(containerId, inventory, this);
    }
}
