package com.example.datacenter.staff;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Drives a {@link TechnicianEntity}'s work. All job logic lives on the entity; this goal only
 * adapts it to vanilla's goal loop and keeps the entity standing still while it works.
 */
public class TechnicianWorkGoal extends Goal {
    private final TechnicianEntity technician;

    public TechnicianWorkGoal(TechnicianEntity technician) {
        this.technician = technician;
        // Claiming MOVE and LOOK keeps other goals with those flags from running while the
        // technician works.
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // hasJob is checked first, so findJob is only tried when no job is held.
        return technician.hasJob() || technician.findJob();
    }

    @Override
    public boolean canContinueToUse() {
        return technician.hasJob();
    }

    @Override
    public void stop() {
        technician.clearJob();
        technician.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        // Works where it stands.
        technician.getNavigation().stop();
        technician.tickWork();
    }
}
