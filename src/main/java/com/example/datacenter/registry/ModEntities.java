/*
 * Registers one entity type, the technician, under the datacenter namespace and supplies its
 * attribute set when the mod bus fires EntityAttributeCreationEvent. register must be given the
 * mod event bus so that both the deferred register and that listener are hooked up.
 */
package com.example.datacenter.registry;

import com.example.datacenter.staff.TechnicianEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's entity types and their attributes. */
public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "datacenter");

    /**
     * The 0.6 by 1.95 size is the hitbox width and height in blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TechnicianEntity>> TECHNICIAN =
            ENTITY_TYPES.register("technician", () -> EntityType.Builder.of(TechnicianEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f).build("technician"));

    private ModEntities() {
    }

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
        modEventBus.addListener(ModEntities::attributes);
    }

    /**
     * This event fires after registries are filled, so TECHNICIAN.get() resolves here.
     */
    private static void attributes(EntityAttributeCreationEvent event) {
        event.put(TECHNICIAN.get(), TechnicianEntity.createAttributes().build());
    }
}
