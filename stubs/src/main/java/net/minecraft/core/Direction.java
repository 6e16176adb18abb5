// Stand-in for Minecraft's Direction: the four horizontal facings with their yaw.
package net.minecraft.core;

public enum Direction {
    SOUTH, WEST, NORTH, EAST;

    public float toYRot() { return ordinal() * 90.0f; }

    /** The facing nearest to the yaw, south being 0 and west 90. */
    public static Direction fromYRot(double yRot) {
        return values()[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }
}
