package com.example.datacenter.power;

import com.example.datacenter.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Machines hand the power they don't need to the block below them, keeping a quarter of their
 * own buffer ({@link Config#PASS_ENERGY_DOWN}), so a stack can be fed by one cable at the top.
 */
public final class EnergyPassthrough {
    /** Share of its own buffer a machine keeps before passing anything on. */
    static final float KEEP_SHARE = 0.25f;

    private static final Map<Block, Boolean> RACKS = new ConcurrentHashMap<>();

    private EnergyPassthrough() {
    }

    /** Whether {@code state} is a rack-family busway machine (racks share power by busway instead). */
    public static boolean isRack(BlockState state) {
        Block block = state.getBlock();
        if (!(block instanceof EntityBlock entityBlock)) return false;
        return RACKS.computeIfAbsent(block, b -> entityBlock.newBlockEntity(BlockPos.ZERO, state)
                instanceof BuswayMachine m && m.busFamily() == BuswayMachine.Family.RACK);
    }

    /** Offers everything above the kept quarter to the block below. */
    public static void pushDown(Level level, BlockPos pos, IEnergyStorage storage) {
        if (!Config.PASS_ENERGY_DOWN.get()) return;
        int surplus = storage.getEnergyStored() - Math.round(storage.getMaxEnergyStored() * KEEP_SHARE);
        if (surplus <= 0) return;
        IEnergyStorage below = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos.below(), Direction.UP);
        if (below == null || !below.canReceive()) return;
        int accepted = below.receiveEnergy(surplus, true);
        if (accepted <= 0) return;
        int moved = storage.extractEnergy(accepted, false);
        below.receiveEnergy(moved, false);
    }
}
