// Stand-in for Minecraft's Structure: a structure kind, registered under its key.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
