// Stand-in for Minecraft's LootContextParamSets: which parameters a kind of roll needs.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final Set CHEST = new Set("chest", java.util.Set.of(LootContextParams.ORIGIN));

    private LootContextParamSets() {}

    public record Set(String name, java.util.Set<LootContextParams.Param<?>> required) {}
}
