/*
 * Registers the GPU mining rig as a machine block. The constructor hands the base class the rig's
 * block entity factory and its ticker, and the codec rebuilds the block from its properties alone.
 */
package com.example.datacenter.mining;

import com.example.datacenter.rack.MachineBlock;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The GPU mining rig: five mount bays and a fan bay; its front faces the player who placed it. */
public class MiningRigBlock extends MachineBlock {
    public static final MapCodec<MiningRigBlock> CODEC = simpleCodec(MiningRigBlock::new);

    public MiningRigBlock(Properties properties) {
        super(properties, MiningRigBlockEntity::new, MiningRigBlockEntity::tick, false);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void dropContents(Level level, BlockPos pos, @Nullable BlockEntity be) {
        // When the rig is broken, its five bays and its fan bay are dropped; any other block
        // entity at this position drops nothing.
        if (be instanceof MiningRigBlockEntity rig) drop(level, pos, rig.getInventory(), rig.getFanBay());
    }
}
