package com.example.datacenter.sim;

import com.example.datacenter.rack.MachineBlock;

import java.util.function.BiFunction;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/** A simulator block: its block entity's static server tick, its menu on use, its outputs dropped on removal. */
public class SimBlock extends MachineBlock {
    /** A simulator's static tick method. */
    public interface Tick<E extends BlockEntity> {
        void tick(Level level, BlockPos pos, BlockState state, E be);
    }

    private final Tick<BlockEntity> tick;
    private final Function<BlockEntity, IItemHandler> outputs;

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> SimBlock(Properties properties, BiFunction<BlockPos, BlockState, E> factory,
                                            Tick<? super E> tick, Function<? super E, ? extends IItemHandler> outputs) {
        super(properties, factory, false);
        this.tick = (level, pos, state, be) -> ((Tick<E>) tick).tick(level, pos, state, (E) be);
        this.outputs = be -> ((Function<E, IItemHandler>) outputs).apply((E) be);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide) return null;
        return (l, pos, s, be) -> tick.tick(l, pos, s, be);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        BlockEntity be = level.getBlockEntity(pos);
        if (!state.is(newState.getBlock()) && be instanceof SimNode) {
            IItemHandler items = outputs.apply(be);
            for (int i = 0; i < items.getSlots(); i++) {
                ItemStack stack = items.getStackInSlot(i);
                if (!stack.isEmpty()) Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack.copy());
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
