package com.example.datacenter.software;

import com.example.datacenter.rack.MachineBlock;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;

/** The Software Lab block: researches operating systems on power drawn through the compute cables. */
public class SoftwareLabBlock extends MachineBlock {
    public static final MapCodec<SoftwareLabBlock> CODEC = simpleCodec(SoftwareLabBlock::new);

    public SoftwareLabBlock(Properties properties) {
        super(properties, SoftwareLabBlockEntity::new, SoftwareLabBlockEntity::tick, false);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }
}
