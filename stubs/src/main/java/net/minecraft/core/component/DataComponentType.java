// Stand-in for Minecraft's DataComponentType (not the real class): only what this mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import javax.annotation.Nullable;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        @Nullable
        private Codec<T> codec;
        @Nullable
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public DataComponentType<T> build() {
            Codec<T> c = codec;
            StreamCodec<? super RegistryFriendlyByteBuf, T> s = streamCodec;
            // The built type keeps neither codec, unlike the real one, which exposes both through
            // codec() and streamCodec().
            return new DataComponentType<>() {
                @Override
                public String toString() {
                    return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
                }
            };
        }
    }
}
