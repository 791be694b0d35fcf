/*
 * Opens a tripped-supply fault on bay 2 and a seized-fan fault at one position, then uses a stack
 * of three spare parts kits there three times. The first use clears the fan and leaves the supply
 * tripped, the second clears the supply, and the third finds nothing open and passes. The stack
 * ends at one, so only the two uses that cleared a fault took a kit.
 */
package com.example.datacenter.incident;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.example.datacenter.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** A spare parts kit used on a machine clears one fault a kit: a seized fan before a tripped supply. */
class SparePartsKitTest {
    @Test
    void aKitClearsOneFaultInOrderAndNothingWithoutOne() {
        ServerPlayer player = Main.login(Main.start(), "Fixer", 0);
        ServerLevel level = player.serverLevel();
        BlockPos pos = new BlockPos(40, 64, 174);
        IncidentManager incidents = IncidentManager.get(level);
        // The supply fault is opened first yet cleared second, so the clearing order comes from
        // the fault type, not from opening order.
        incidents.open(new Incident(IncidentType.PSU_TRIP, pos, 2, null, level.getGameTime(), -1));
        incidents.open(new Incident(IncidentType.FAN_SEIZURE, pos, -1, null, level.getGameTime(), -1));
        ItemStack kits = new ItemStack(ModItems.SPARE_PARTS_KIT.get(), 3);
        // One context holding the kits stack is reused for all three uses, so each consumed kit
        // shows in kits.getCount().
        UseOnContext use = new UseOnContext(level, player, InteractionHand.MAIN_HAND, kits,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));

        assertEquals(InteractionResult.CONSUME, kits.getItem().useOn(use));
        assertFalse(incidents.isOpen(level, pos, IncidentType.FAN_SEIZURE), "the fan first");
        assertEquals(2, incidents.trippedBay(level, pos), "the supply still tripped");
        assertEquals(InteractionResult.CONSUME, kits.getItem().useOn(use));
        // -1 from trippedBay means no tripped supply remains at the position.
        assertEquals(-1, incidents.trippedBay(level, pos));
        assertEquals(InteractionResult.PASS, kits.getItem().useOn(use), "no fault, no kit used");
        // Three kits minus the two uses that cleared a fault leaves one.
        assertEquals(1, kits.getCount());
    }
}
