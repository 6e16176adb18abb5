/*
 * Replaces the vanilla background blit in the inventory screen's extractBackground with a call to
 * ExpansionView.extractBackground, which receives the screen, the graphics target, the pipeline,
 * the texture, the draw position and the width. The UV offsets, height and texture size that
 * vanilla passes are dropped at this point, so how much of the texture is drawn, and where, is up
 * to ExpansionView.
 */
package io.github.telterix.forkraft.client.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import io.github.telterix.forkraft.client.gui.ExpansionView;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Draws the inventory background through {@link ExpansionView}, so it gets the extra rows, footer, trash tab and
 * scrollbar.
 */
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin {

    /**
     * A Redirect without an ordinal matches every call to this blit overload inside
     * extractBackground, and each one is routed to ExpansionView.
     */
    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V"))
    private void forkraft$extractExpandedBackground(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier texture,
                                                    int x, int y, float u, float v, int width, int height,
                                                    int textureWidth, int textureHeight) {
        // The double cast through Object compiles only because the mixin class is not a subtype of
        // InventoryScreen in source; at run time this is the screen instance.
        ExpansionView.extractBackground((InventoryScreen) (Object) this, graphics, pipeline, texture, x, y, width);
    }
}
