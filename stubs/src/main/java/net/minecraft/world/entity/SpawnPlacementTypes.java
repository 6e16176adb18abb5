// Stand-in for Minecraft's SpawnPlacementTypes.
package net.minecraft.world.entity;

public final class SpawnPlacementTypes {
    /** A free block above a solid one. */
    public static final SpawnPlacementType ON_GROUND = (level, pos) ->
            !level.getBlockState(pos).hasCollision() && level.getBlockState(pos.below()).hasCollision();

    private SpawnPlacementTypes() {}
}
