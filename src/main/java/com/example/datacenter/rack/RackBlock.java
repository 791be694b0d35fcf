package com.example.datacenter.rack;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The server rack: five bays and a fan bay; its front faces the player who placed it. Ticks on
 * both sides: the server runs the rack, the client plays its sounds.
 */
public class RackBlock extends MachineBlock {
    public static final MapCodec<RackBlock> CODEC = simpleCodec(RackBlock::new);

    public RackBlock(Properties properties) {
        super(properties, RackBlockEntity::new, RackBlockEntity::tick, true);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void dropContents(Level level, BlockPos pos, @Nullable BlockEntity be) {
        if (be instanceof RackBlockEntity rack) drop(level, pos, rack.getInventory(), rack.getFanBay());
    }
}
