// Stand-in for Minecraft's GuiGraphicsExtractor, the renderer here: it records each draw call, offset by the current
// translation, so what a screen drew can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    /** kind is fill, blit, text, item or tooltip; value is the colour, or the source v of a blit. */
    public record Draw(String kind, Object subject, int x, int y, int width, int height, int value) {}

    public final List<Draw> draws = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    private void record(String kind, Object subject, int x, int y, int width, int height, int value) {
        draws.add(new Draw(kind, subject, x + offsetX, y + offsetY, width, height, value));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) { record("fill", null, x1, y1, x2 - x1, y2 - y1, color); }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        record("blit", texture, x, y, width, height, (int) v);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        record("text", text.getString(), x, y, 0, font.lineHeight, color);
    }

    public void item(ItemStack stack, int x, int y) { record("item", stack, x, y, 16, 16, 0); }

    public void fakeItem(ItemStack stack, int x, int y) { record("item", stack, x, y, 16, 16, 0); }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) { record("tooltip", stack, x, y, 0, 0, 0); }
}
