// Stand-in for Minecraft's ImageButton: a button drawn with a sprite, the focused one while hovered.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;

public class ImageButton extends Button {
    private final WidgetSprites sprites;

    public ImageButton(int x, int y, int width, int height, WidgetSprites sprites, OnPress onPress) {
        super(x, y, width, height, Component.literal(""), onPress);
        this.sprites = sprites;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        // Only hover picks the highlighted sprite; the game also uses it under keyboard focus.
        extractor.blit(RenderPipelines.GUI_TEXTURED, sprites.get(isMouseOver(mouseX, mouseY)), getX(), getY(), 0, 0,
                width, height, width, height);
    }
}
