// Stand-in for Minecraft's PathNavigation: a target position the mob walks toward until stopped.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 target;

    public void moveTo(Vec3 target) { this.target = target; }

    public Vec3 getTarget() { return target; }

    public boolean isDone() { return target == null; }

    public void stop() { target = null; }
}
