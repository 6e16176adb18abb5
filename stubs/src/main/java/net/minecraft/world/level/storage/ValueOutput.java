// Stand-in for Minecraft's ValueOutput: writes save data into a plain tree of maps and lists.
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

public class ValueOutput {
    private final Map<String, Object> tree = new LinkedHashMap<>();

    /**
     * Exposes the backing tree; Minecraft's ValueOutput is an interface with no such accessor.
     */
    public Map<String, Object> tree() { return tree; }

    public void putByte(String key, byte value) { tree.put(key, value); }

    public void putBoolean(String key, boolean value) { tree.put(key, value); }

    public void putString(String key, String value) { tree.put(key, value); }

    public void putInt(String key, int value) { tree.put(key, value); }

    public void putLong(String key, long value) { tree.put(key, value); }

    public void putDouble(String key, double value) { tree.put(key, value); }

    public <T> void store(String key, Codec<T> codec, T value) { tree.put(key, codec.encode(value)); }

    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        List<Object> list = new ArrayList<>();
        tree.put(key, list);
        return value -> list.add(codec.encode(value));
    }

    public interface TypedOutputList<T> {
        void add(T value);
    }
}
