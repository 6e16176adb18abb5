// Stand-in for Minecraft's ChatFormatting: the text colour the mod uses.
package net.minecraft;

public enum ChatFormatting {
    RED
}
