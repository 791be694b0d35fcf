/*
 * Used on a block whose block entity is a ThermalMachine, this item asks the machine's thermal
 * model to install a filter. The client reports success at once. The server marks the block entity
 * changed and uses one filter only when installFilter returns true. Other blocks pass.
 */
package com.example.datacenter.component;

import com.example.datacenter.certification.ThermalMachine;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A dust filter: used on a machine it is fitted there and slows the dust down. */
public class DustFilterItem extends Item {

    public DustFilterItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockEntity be = context.getLevel().getBlockEntity(context.getClickedPos());
        if (!(be instanceof ThermalMachine machine)) return InteractionResult.PASS;
        if (context.getLevel().isClientSide) return InteractionResult.SUCCESS;
        // When installFilter returns false, FAIL is returned and the filter is kept.
        if (!machine.getThermal().installFilter()) return InteractionResult.FAIL;
        be.setChanged();
        context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
