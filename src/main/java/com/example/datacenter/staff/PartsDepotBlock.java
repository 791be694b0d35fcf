package com.example.datacenter.staff;

import com.example.datacenter.rack.MachineBlock;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The parts depot: stocks the spare parts of its room. Its front is where the room count starts;
 * a comparator reads how much is missing.
 */
public class PartsDepotBlock extends MachineBlock {
    public static final MapCodec<PartsDepotBlock> CODEC = simpleCodec(PartsDepotBlock::new);

    public PartsDepotBlock(Properties properties) {
        super(properties, PartsDepotBlockEntity::new, PartsDepotBlockEntity::serverTick, false);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /** Counts the room first when the depot knows no parts yet, then opens its menu. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof PartsDepotBlockEntity depot)) return InteractionResult.PASS;
        if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
            depot.scanOnOpen(serverLevel);
            serverPlayer.openMenu(depot, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof PartsDepotBlockEntity depot ? depot.signal() : 0;
    }

    /** Stock and the dead parts in the output drop with the block. */
    @Override
    protected void dropContents(Level level, BlockPos pos, @Nullable BlockEntity be) {
        if (be instanceof PartsDepotBlockEntity depot) depot.contents().forEach(stack -> drop(level, pos, stack));
    }
}
