// Stand-in for Minecraft's Difficulty: peaceful, and the normal default.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, NORMAL
}
