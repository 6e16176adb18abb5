// Stand-in for Minecraft's EntityRenderer: decides whether an entity and its name are drawn, and fills render states.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        // The game blends old and current position by partialTick; this stub ignores partialTick.
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
    }

    public boolean shouldRender(T entity, Frustum culler, double camX, double camY, double camZ) {
        return culler.isVisible(entity.getBoundingBox());
    }

    public boolean shouldShowName(T entity, double distanceToCameraSq) {
        return entity.hasCustomName();
    }
}
