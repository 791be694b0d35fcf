// Stand-in for Minecraft's RegistryAccess (not the real class): only what this mod calls.
package net.minecraft.core;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public interface RegistryAccess extends HolderLookup.Provider {
    /**
     * Stand-in (not empty despite the name): the one access the stand-in hands out (Level/Entity/server registryAccess()): the
     * built-in registries, plus a registry for each data-driven key (enchantments: only Efficiency).
     */
    RegistryAccess EMPTY = new RegistryAccess() {
        private final Map<ResourceLocation, Registry<?>> dataDriven = new ConcurrentHashMap<>();

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> builtIn = BuiltInRegistries.REGISTRY.get(key.location());
            if (builtIn != null) return Optional.of((Registry<E>) builtIn);
            return Optional.of((Registry<E>) dataDriven.computeIfAbsent(key.location(), id -> {
                MappedRegistry registry = new MappedRegistry((ResourceKey) key);
                // The one vanilla enchantment the mod names (Enchantments.EFFICIENCY).
                if (id.equals(Registries.ENCHANTMENT.location())) registry.register(Enchantments.EFFICIENCY.location(),
                        new Enchantment(Component.translatable("enchantment.minecraft.efficiency"), 5));
                return registry;
            }));
        }
    };

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new NoSuchElementException("Missing registry: " + key));
    }
}
