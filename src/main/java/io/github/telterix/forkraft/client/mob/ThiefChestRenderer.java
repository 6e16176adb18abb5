/*
 * Draws the thief chest with ThiefChestModel. Each frame, addRenderData copies the entity's
 * current phase into the render state under PHASE_STATE, where the model reads it to choose a
 * texture. The entity is hidden entirely while shelled, and its name is hidden while disguised.
 */
package io.github.telterix.forkraft.client.mob;

import com.geckolib.renderer.GeoEntityRenderer;

import io.github.telterix.forkraft.mob.ThiefChest.ThiefChest;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class ThiefChestRenderer extends GeoEntityRenderer<ThiefChest, LivingEntityRenderState> {

    public ThiefChestRenderer(final EntityRendererProvider.Context context) {
        super(context, new ThiefChestModel());
    }

    @Override
    public void addRenderData(final ThiefChest animatable, final Void relatedObject,
                              final LivingEntityRenderState renderState, final float partialTick) {
        // The base render data is filled in first, and the phase is then added to the same state.
        super.addRenderData(animatable, relatedObject, renderState, partialTick);
        // Without this entry, the model would use its DISGUISED default and show the chest texture
        // in every phase.
        renderState.addGeckolibData(ThiefChest.PHASE_STATE, animatable.phase());
    }

    @Override
    public boolean shouldRender(final ThiefChest animatable, final Frustum culler, final double camX,
                                final double camY, final double camZ) {
        // While shelled, this short-circuits, so the base visibility and frustum check is never
        // consulted.
        return !animatable.isShelled() && super.shouldRender(animatable, culler, camX, camY, camZ);
    }

    @Override
    public boolean shouldShowName(final ThiefChest animatable, final double distToCameraSqr) {
        // A disguised chest never shows a name; otherwise the base rules decide.
        return !animatable.isDisguised() && super.shouldShowName(animatable, distToCameraSqr);
    }
}
