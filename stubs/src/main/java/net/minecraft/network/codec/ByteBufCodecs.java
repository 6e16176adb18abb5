// Stand-in for Minecraft's ByteBufCodecs: registry entries by numeric id, and bounded lists.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return new StreamCodec<>() {
            public T decode(RegistryFriendlyByteBuf buffer) {
                return buffer.registryAccess().<T>lookupOrThrow(key).byId(buffer.readVarInt());
            }

            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                buffer.writeVarInt(buffer.registryAccess().<T>lookupOrThrow(key).getId(value));
            }
        };
    }

    /** The count then each element; decoding refuses a count over max. */
    public static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) {
        return element -> new StreamCodec<>() {
            public List<V> decode(B buffer) {
                int count = buffer.readVarInt();
                // Oversized counts throw IllegalStateException here; the game throws Netty's
                // DecoderException when reading and EncoderException when writing.
                if (count > max) {
                    throw new IllegalStateException(count + " elements exceeded max size of: " + max);
                }
                List<V> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    list.add(element.decode(buffer));
                }
                return list;
            }

            public void encode(B buffer, List<V> list) {
                if (list.size() > max) {
                    throw new IllegalStateException(list.size() + " elements exceeded max size of: " + max);
                }
                buffer.writeVarInt(list.size());
                list.forEach(value -> element.encode(buffer, value));
            }
        };
    }
}
