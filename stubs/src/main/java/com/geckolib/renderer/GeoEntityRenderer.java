// Stand-in for GeckoLib's GeoEntityRenderer: fills the render state, runs the entity's controllers on it, and takes the
// texture from the model. Nothing is drawn.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.AnimationController;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable, R extends EntityRenderState & GeoRenderState> extends EntityRenderer<T, R> {
    private final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R createRenderState() { return (R) new LivingEntityRenderState(); }

    @Override
    public void extractRenderState(T entity, R state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        addRenderData(entity, null, state, partialTick);
        boolean moving = entity.getDeltaMovement().x != 0 || entity.getDeltaMovement().z != 0;
        for (AnimationController<T> controller : entity.getAnimatableInstanceCache().<T>getManager().getAnimationControllers().values()) {
            controller.process(entity, state, moving);
        }
    }

    public void addRenderData(T animatable, Void relatedObject, R renderState, float partialTick) {
    }

    public Identifier getTextureLocation(R renderState) { return model.getTextureResource(renderState); }
}
