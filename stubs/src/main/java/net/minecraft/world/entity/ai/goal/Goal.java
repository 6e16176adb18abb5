// Stand-in for Minecraft's Goal: goals stay inert here; the host, a test or a run calls the mob's hooks.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean canUse() { return false; }

    public boolean canContinueToUse() { return canUse(); }
}
