package com.example.datacenter.asic;

import com.example.datacenter.rack.ReceiveOnlyEnergyView;
import com.example.datacenter.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * A container port: a segment of a mining container's wall through which power, water and
 * units reach the container's controller. Nothing while it belongs to no container.
 */
public class ContainerPortBlockEntity extends BlockEntity {
    public ContainerPortBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CONTAINER_PORT.get(), pos, state);
    }

    /** The controller whose row of segments this port stands in. */
    @Nullable
    private MiningContainerBlockEntity controller() {
        if (level == null) return null;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            for (int i = 1; i < MiningContainerBlockEntity.RACK_SLOTS; i++) {
                if (level.getBlockEntity(worldPosition.relative(dir, i)) instanceof MiningContainerBlockEntity c
                        && c.hasSegment(worldPosition)) {
                    return c;
                }
            }
        }
        return null;
    }

    @Nullable
    public IEnergyStorage energyView() {
        MiningContainerBlockEntity c = controller();
        return c == null ? null : new ReceiveOnlyEnergyView(c.getEnergyStorage());
    }

    @Nullable
    public IFluidHandler fluidView() {
        MiningContainerBlockEntity c = controller();
        return c == null ? null : c.getCoolant();
    }

    @Nullable
    public IItemHandler itemView() {
        MiningContainerBlockEntity c = controller();
        return c == null ? null : c.getInventory();
    }
}
