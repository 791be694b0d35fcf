package com.example.datacenter.power;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * The Grid Connection's panel: no slots, the meter readings as data and seven buttons:
 * 0-2 lower the limit by 100, 10, 1 kW, 3-5 raise it by 1, 10, 100 kW, 6 lifts it.
 */
public class GridConnectionMenu extends MachineMenu<GridConnectionBlockEntity> {
    private static final int[] STEPS_KW = {-100, -10, -1, 1, 10, 100};
    public static final int UNLIMITED_BUTTON = 6;

    public GridConnectionMenu(int containerId, Inventory playerInventory, GridConnectionBlockEntity blockEntity) {
        super(ModMenuTypes.GRID_CONNECTION.get(), containerId, blockEntity);
        addDataSlots(blockEntity.getDataAccess());
    }

    public GridConnectionMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, GridConnectionBlockEntity.class));
    }

    /**
     * Steps the limit, never below 1 kW. Stepping down from unlimited starts from the
     * present draw; stepping up while unlimited changes nothing.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id > UNLIMITED_BUTTON) return false;
        if (player.level().isClientSide) return true;
        if (id == UNLIMITED_BUTTON) {
            blockEntity.setLimitKw(0);
            return true;
        }
        int step = STEPS_KW[id];
        int limit = blockEntity.effectiveLimitKw();
        if (limit <= 0) {
            if (step > 0) return true;
            limit = Math.max(1, (int) Math.ceil(blockEntity.getLastDrawFe() / 1000.0));
        }
        blockEntity.setLimitKw(Math.max(1, limit + step));
        return true;
    }
}
