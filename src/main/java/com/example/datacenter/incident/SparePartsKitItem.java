package com.example.datacenter.incident;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Spare parts: used on a machine they clear its open fault - a seized fan, a tripped power supply
 * or a coolant leak, in that order - as a technician would. One kit per fault.
 */
public class SparePartsKitItem extends Item {

    public SparePartsKitItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos pos = context.getClickedPos();
        IncidentManager incidents = IncidentManager.get(level);
        if (incidents.isOpen(level, pos, IncidentType.FAN_SEIZURE)) {
            incidents.resolve(level, IncidentType.FAN_SEIZURE, pos, -1);
        } else if (incidents.trippedBay(level, pos) >= 0) {
            incidents.resolve(level, IncidentType.PSU_TRIP, pos, incidents.trippedBay(level, pos));
        } else if (incidents.isOpen(level, pos, IncidentType.COOLANT_LEAK)) {
            incidents.resolve(level, IncidentType.COOLANT_LEAK, pos, -1);
        } else {
            return InteractionResult.PASS;
        }
        context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
