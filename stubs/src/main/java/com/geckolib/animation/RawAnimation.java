// Stand-in for GeckoLib's RawAnimation: a chain of named animation stages.
package com.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String name) { return then(name, "loop"); }

    public RawAnimation thenPlayAndHold(String name) { return then(name, "hold_on_last_frame"); }

    private RawAnimation then(String name, String loopType) {
        stages.add(new Stage(name, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() { return List.copyOf(stages); }

    /**
     * Loop types are plain strings here, whereas GeckoLib uses LoopType values.
     */
    public record Stage(String animationName, String loopType) {}
}
