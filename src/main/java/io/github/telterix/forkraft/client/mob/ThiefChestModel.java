/*
 * Supplies the GeckoLib model for the thief chest, using one identifier as the basis for its
 * resources. The texture is picked every frame from the phase the renderer stored in the render
 * state.
 */
package io.github.telterix.forkraft.client.mob;

import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.base.GeoRenderState;

import io.github.telterix.forkraft.mob.ThiefChest.ThiefChest;

import net.minecraft.resources.Identifier;

public class ThiefChestModel extends DefaultedEntityGeoModel<ThiefChest> {

    private static final Identifier CHEST_TEXTURE = Identifier.fromNamespaceAndPath("forkraft",
            "textures/mob/thief_chest_disguised.png");
    private static final Identifier THIEF_TEXTURE = Identifier.fromNamespaceAndPath("forkraft",
            "textures/mob/thief_chest.png");

    public ThiefChestModel() {
        super(Identifier.fromNamespaceAndPath("forkraft", "thief_chest"));
    }

    @Override
    public Identifier getTextureResource(final GeoRenderState renderState) {
        // When no phase was stored, the lookup falls back to DISGUISED, so the chest texture is
        // used. Every phase other than DISGUISED gets the thief texture.
        return renderState.getOrDefaultGeckolibData(ThiefChest.PHASE_STATE, ThiefChest.Phase.DISGUISED)
                == ThiefChest.Phase.DISGUISED ? CHEST_TEXTURE : THIEF_TEXTURE;
    }
}
