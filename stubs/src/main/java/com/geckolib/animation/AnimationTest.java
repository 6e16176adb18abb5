// Stand-in for GeckoLib's AnimationTest: what a controller's handler sees for one frame, and how it picks an animation.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.constant.dataticket.DataTicket;
import com.geckolib.renderer.base.GeoRenderState;

public record AnimationTest<T extends GeoAnimatable>(T animatable, GeoRenderState renderState, boolean isMoving,
                                                      AnimationController<T> controller) {
    public <D> D getDataOrDefault(DataTicket<D> ticket, D fallback) { return renderState.getOrDefaultGeckolibData(ticket, fallback); }

    public void setControllerSpeed(float speed) { controller.setAnimationSpeed(speed); }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
