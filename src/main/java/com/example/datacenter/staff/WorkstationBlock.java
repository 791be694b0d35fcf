package com.example.datacenter.staff;

import com.example.datacenter.rack.MachineBlock;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The technician's workstation: hires him, pays him from its owner's wallet and holds his shelf.
 * He stands in front of it, on the side it faces.
 */
public class WorkstationBlock extends MachineBlock {
    public static final MapCodec<WorkstationBlock> CODEC = simpleCodec(WorkstationBlock::new);

    public WorkstationBlock(Properties properties) {
        super(properties, WorkstationBlockEntity::new, WorkstationBlockEntity::tick, false);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /** The shelf drops; the technician leaves by himself once his workstation is gone. */
    @Override
    protected void dropContents(Level level, BlockPos pos, @Nullable BlockEntity be) {
        if (be instanceof WorkstationBlockEntity station) drop(level, pos, station.getShelf());
    }
}
