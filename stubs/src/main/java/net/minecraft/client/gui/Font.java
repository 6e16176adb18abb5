// Stand-in for Minecraft's Font: nothing is rendered, so it only has a line height.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
}
