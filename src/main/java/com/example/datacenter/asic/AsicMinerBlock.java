package com.example.datacenter.asic;

import com.example.datacenter.rack.MachineBlock;

import javax.annotation.Nullable;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

/** An ASIC or FPGA miner; one block per model, carrying the model's {@link AsicSpec}. */
public class AsicMinerBlock extends MachineBlock {
    private final AsicSpec spec;

    public AsicMinerBlock(Properties properties, AsicSpec spec) {
        super(properties, AsicMinerBlockEntity::new, false);
        this.spec = spec;
    }

    public AsicSpec getSpec() {
        return spec;
    }

    /** The model of a miner item (as racked in a shelf or container); null for anything else. */
    @Nullable
    public static AsicSpec specOf(ItemStack stack) {
        return stack.getItem() instanceof BlockItem item && item.getBlock() instanceof AsicMinerBlock miner
                ? miner.spec : null;
    }
}
