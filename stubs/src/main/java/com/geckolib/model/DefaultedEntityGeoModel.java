// Stand-in for GeckoLib's DefaultedEntityGeoModel: the texture path follows the asset name.
package com.geckolib.model;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final Identifier assetSubpath;

    public DefaultedEntityGeoModel(Identifier assetSubpath) { this.assetSubpath = assetSubpath; }

    @Override
    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath(assetSubpath.getNamespace(), "textures/entity/" + assetSubpath.getPath() + ".png");
    }
}
