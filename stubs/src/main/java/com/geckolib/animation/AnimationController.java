// Stand-in for GeckoLib's AnimationController: each frame its handler picks the animation and speed to play.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.renderer.base.GeoRenderState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    /**
     * Only stored here and never used; GeckoLib uses it to blend into a new animation over that
     * many ticks.
     */
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;
    private float animationSpeed = 1.0f;

    public AnimationController(String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() { return name; }

    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }

    public float getAnimationSpeed() { return animationSpeed; }

    void setAnimation(RawAnimation animation) { this.currentAnimation = animation; }

    void setAnimationSpeed(float speed) { this.animationSpeed = speed; }

    /** Runs the handler for one frame; a STOP clears the animation. */
    public void process(T animatable, GeoRenderState renderState, boolean isMoving) {
        if (handler.handle(new AnimationTest<>(animatable, renderState, isMoving, this)) == PlayState.STOP) {
            currentAnimation = null;
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<T extends GeoAnimatable> {
        PlayState handle(AnimationTest<T> state);
    }
}
