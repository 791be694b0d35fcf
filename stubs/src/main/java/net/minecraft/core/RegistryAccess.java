// Stand-in for Minecraft's RegistryAccess (not the real class): only what this mod calls.
package net.minecraft.core;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /**
     * Stand-in (not empty despite the name): the one access the stand-in hands out (Level/Entity/server registryAccess()): the
     * built-in registries, plus an empty registry for each data-driven key (e.g. enchantments).
     */
    RegistryAccess EMPTY = new RegistryAccess() {
        private final Map<ResourceLocation, Registry<?>> dataDriven = new ConcurrentHashMap<>();

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> builtIn = BuiltInRegistries.REGISTRY.get(key.location());
            if (builtIn != null) return Optional.of((Registry<E>) builtIn);
            return Optional.of((Registry<E>) dataDriven.computeIfAbsent(key.location(),
                    id -> new MappedRegistry((ResourceKey) key)));
        }
    };

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new NoSuchElementException("Missing registry: " + key));
    }
}
