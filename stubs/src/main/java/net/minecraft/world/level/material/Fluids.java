// Stand-in for Minecraft's Fluids (not the real class): only what this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla fluids the mod names, registered under {@code minecraft:} ids on first use. */
public final class Fluids {
    public static final Fluid WATER = register("water", new Fluid() {
    });

    private Fluids() {
    }

    private static Fluid register(String path, Fluid fluid) {
        ((MappedRegistry<Fluid>) BuiltInRegistries.FLUID).register(ResourceLocation.fromNamespaceAndPath("minecraft", path), fluid);
        return fluid;
    }
}
