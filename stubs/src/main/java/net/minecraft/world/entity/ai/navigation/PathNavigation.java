// Stand-in for Minecraft's PathNavigation (not the real class): only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** No path finding: the mob walks straight at its target, a little each tick. */
public class PathNavigation {
    private static final double STEP = 0.2;

    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speed = speedModifier;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    @Nullable
    public BlockPos getTargetPos() {
        return target == null ? null : BlockPos.containing(target.x, target.y, target.z);
    }

    public void stop() {
        this.target = null;
    }

    public boolean isDone() {
        return target == null;
    }

    public boolean isInProgress() {
        return target != null;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        double dx = target.x - mob.getX();
        double dy = target.y - mob.getY();
        double dz = target.z - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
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
