package com.example.datacenter.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's item data components. */
public final class ModDataComponents {
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents("datacenter");

    /** The product a blueprint builds (item id). */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> PRODUCT =
            DATA_COMPONENTS.registerComponentType("product", builder -> builder
                    .persistent(ResourceLocation.CODEC).networkSynchronized(ResourceLocation.STREAM_CODEC));

    /** How often a part was refurbished; used parts from the shop carry 1. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> REFURBISHED =
            DATA_COMPONENTS.registerComponentType("refurbished", builder -> builder
                    .persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    /** Last in-game day (epoch day) a bought part is under warranty. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> WARRANTY_UNTIL =
            DATA_COMPONENTS.registerComponentType("warranty_until", builder -> builder
                    .persistent(Codec.LONG).networkSynchronized(ByteBufCodecs.VAR_LONG));

    private ModDataComponents() {
    }

    public static void register(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
    }
}
