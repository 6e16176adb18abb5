// Stand-in for Minecraft's ValueInput: reads save data from a plain tree, with defaults for what is missing.
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public class ValueInput {
    private final Map<String, Object> tree;

    public ValueInput(Map<String, Object> tree) { this.tree = tree; }

    public byte getByteOr(String key, byte fallback) { return tree.get(key) instanceof Byte b ? b : fallback; }

    public boolean getBooleanOr(String key, boolean fallback) { return tree.get(key) instanceof Boolean b ? b : fallback; }

    public int getIntOr(String key, int fallback) { return tree.get(key) instanceof Integer i ? i : fallback; }

    public long getLongOr(String key, long fallback) { return tree.get(key) instanceof Long l ? l : fallback; }

    public double getDoubleOr(String key, double fallback) { return tree.get(key) instanceof Double d ? d : fallback; }

    /** Empty when the key is missing or its value does not decode. */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Object value = tree.get(key);
        try {
            return value == null ? Optional.empty() : Optional.ofNullable(codec.decode(value));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    /** The decodable entries of the list under key; none when it is missing. */
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        List<T> decoded = new ArrayList<>();
        if (tree.get(key) instanceof List<?> list) {
            for (Object entry : list) {
                try {
                    decoded.add(codec.decode(entry));
                } catch (RuntimeException ignored) {
                    // An entry that does not decode is skipped, as the game skips it.
                }
            }
        }
        return decoded::iterator;
    }

    public interface TypedInputList<T> extends Iterable<T> {
    }
}
