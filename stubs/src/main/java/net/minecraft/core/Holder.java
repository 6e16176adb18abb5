// Stand-in for Minecraft's Holder: a registered value with its key.
package net.minecraft.core;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public boolean is(Predicate<ResourceKey<T>> predicate) {
        return key != null && predicate.test(key);
    }
}
