/*
 * A simulator block that keeps a typed accessor for its block entity's output handler. On removal
 * it drops those outputs and then lets MachineBlock handle the remaining drops.
 */
package com.example.datacenter.sim;

import com.example.datacenter.rack.MachineBlock;

import java.util.function.BiFunction;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/** A simulator block: its block entity's static server tick, its menu on use, its outputs dropped on removal. */
public class SimBlock extends MachineBlock {
    /**
     * Stores the accessor typed to plain BlockEntity, so the field needs no type parameter.
     */
    private final Function<BlockEntity, IItemHandler> outputs;

    /**
     * The cast is unchecked. It relies on the block entity found here being the type E that the
     * factory creates.
     */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> SimBlock(Properties properties, BiFunction<BlockPos, BlockState, E> factory,
                                            Tick<? super E> tick, Function<? super E, ? extends IItemHandler> outputs) {
        super(properties, factory, tick, false);
        this.outputs = be -> ((Function<E, IItemHandler>) outputs).apply((E) be);
    }

    @Override
    protected void dropContents(Level level, BlockPos pos, @Nullable BlockEntity be) {
        // Outputs drop only when the block entity is a SimNode, and they drop before the
        // superclass handles its own contents.
        if (be instanceof SimNode) drop(level, pos, outputs.apply(be));
        super.dropContents(level, pos, be);
    }
}
