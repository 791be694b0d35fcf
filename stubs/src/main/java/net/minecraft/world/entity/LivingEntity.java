// Stand-in for Minecraft's LivingEntity (not the real class): only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** An entity that lives: it can die. Health and combat are left out. */
public abstract class LivingEntity extends Entity {
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED);
    }

    /** Marks it dead; the stand-in drops no loot. */
    public void die(DamageSource cause) {
        if (!isRemoved() && !dead) {
            dead = true;
        }
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && !dead;
    }

    @Override
    public boolean isPushable() {
        return isAlive();
    }
}
