// Stand-in for Minecraft's PathNavigation: pathfinding is not rebuilt, so there is never a path to stop.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void stop() {
    }
}
