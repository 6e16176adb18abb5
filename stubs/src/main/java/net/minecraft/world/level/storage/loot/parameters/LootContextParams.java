// Stand-in for Minecraft's LootContextParams: the named parameters of a loot roll.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final Param<Vec3> ORIGIN = new Param<>("origin");

    private LootContextParams() {}

    public record Param<T>(String name) {}
}
