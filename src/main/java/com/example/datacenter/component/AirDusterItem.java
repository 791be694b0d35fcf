/*
 * Used on a block whose block entity is a ThermalMachine, this item asks the machine's thermal
 * model to blow out its dust. The client reports success at once. The server cleans, marks the
 * block entity changed and uses one can only when blowDust returns true. Other blocks pass.
 */
package com.example.datacenter.component;

import com.example.datacenter.certification.ThermalMachine;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Compressed air: used on a machine it blows the dust out; one can per cleaning. */
public class AirDusterItem extends Item {

    public AirDusterItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockEntity be = context.getLevel().getBlockEntity(context.getClickedPos());
        if (!(be instanceof ThermalMachine machine)) return InteractionResult.PASS;
        if (context.getLevel().isClientSide) return InteractionResult.SUCCESS;
        // When blowDust returns false, FAIL is returned and the can is kept.
        if (!machine.getThermal().blowDust()) return InteractionResult.FAIL;
        be.setChanged();
        context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
