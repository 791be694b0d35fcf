package com.example.datacenter.util;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** The shared light function of machine blocks: they glow while their {@code LIT} state is true. */
public final class LitBlocks {

    /** Light level of a lit machine. */
    public static final int LIGHT = 7;

    private LitBlocks() {}

    public static int lightLevel(BlockState state) {
        return state.hasProperty(BlockStateProperties.LIT) && state.getValue(BlockStateProperties.LIT) ? LIGHT : 0;
    }
}
