// Stand-in for Minecraft's PathType: terrain kinds a path may cross.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    WALKABLE, WATER, LAVA
}
