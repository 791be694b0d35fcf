package com.example.datacenter.hosting;

import com.example.datacenter.rack.MachineBlock;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The dense hosting rack: five bays of servers rented out to customers. Its front faces the
 * player who placed it. Ticks on both sides: the server runs the rack, the client plays its sounds.
 */
public class HostingRackBlock extends MachineBlock {
    public static final MapCodec<HostingRackBlock> CODEC = simpleCodec(HostingRackBlock::new);

    public HostingRackBlock(Properties properties) {
        super(properties, HostingRackBlockEntity::new, HostingRackBlockEntity::tick, true);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    /** Bays that take a server. */
    public int bayCapacity() {
        return HostingRackBlockEntity.BAY_COUNT;
    }

    /** Highest customer class this rack can serve. */
    public CustomerClass maxCustomerClass() {
        return CustomerClass.FINANCE;
    }

    /** Whether customers may bring their own machine into the empty rack. */
    public boolean allowsColocation() {
        return true;
    }

    @Override
    protected void dropContents(Level level, BlockPos pos, @Nullable BlockEntity be) {
        if (be instanceof HostingRackBlockEntity rack) drop(level, pos, rack.getInventory(), rack.getFanBay());
    }
}
