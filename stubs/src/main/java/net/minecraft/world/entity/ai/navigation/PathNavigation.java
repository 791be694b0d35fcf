// Stand-in for Minecraft's PathNavigation (not the real class): only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** No path finding: the mob walks straight at its target, a little each tick. */
public class PathNavigation {
    private static final double STEP = 0.2;

    protected final Mob mob;
    @Nullable
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    public void stop() {
        this.target = null;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        double dx = target.x - mob.getX();
        double dy = target.y - mob.getY();
        double dz = target.z - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Speed 1 moves 0.2 blocks a tick; speeds below 0.1 count as 0.1.
        double step = STEP * Math.max(speed, 0.1);
        if (distance <= step) {
            mob.setPos(target.x, target.y, target.z);
            target = null;
            return;
        }
        mob.setPos(mob.getX() + dx / distance * step, mob.getY() + dy / distance * step,
                mob.getZ() + dz / distance * step);
    }
}
