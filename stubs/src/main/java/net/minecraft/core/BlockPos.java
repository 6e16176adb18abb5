// Stand-in for Minecraft's BlockPos: integer block coordinates.
package net.minecraft.core;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    /**
     * Bad input throws here; the game's codec reads an int stream and returns a decode error.
     */
    public static final Codec<BlockPos> CODEC = Codec.of(pos -> List.of(pos.x, pos.y, pos.z), tree -> {
        List<?> xyz = (List<?>) tree;
        return new BlockPos((Integer) xyz.get(0), (Integer) xyz.get(1), (Integer) xyz.get(2));
    });

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Vec3 position) { return containing(position.x, position.y, position.z); }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos above() { return new BlockPos(x, y + 1, z); }

    public BlockPos below() { return new BlockPos(x, y - 1, z); }
}
