// Stand-in for Minecraft's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    long nextLong();

    float nextFloat();

    static RandomSource create() { return new Seeded(new Random().nextLong()); }

    static RandomSource create(long seed) { return new Seeded(seed); }

    final class Seeded extends Random implements RandomSource {
        Seeded(long seed) { super(seed); }
    }
}
