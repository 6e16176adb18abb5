// Stand-in for GeckoLib's GeoModel: where an animatable's texture comes from.
package com.geckolib.model;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract Identifier getTextureResource(GeoRenderState renderState);
}
