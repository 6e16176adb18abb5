// Stand-in for Minecraft's LootParams: the level, the context kind and its parameters.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootParams(ServerLevel level, LootContextParamSets.Set set, Map<LootContextParams.Param<?>, Object> params) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParams.Param<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder withParameter(LootContextParams.Param<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public LootParams create(LootContextParamSets.Set set) {
            // Only missing required parameters are rejected here; Minecraft's builder also throws
            // for parameters the set does not allow.
            if (!params.keySet().containsAll(set.required())) {
                throw new IllegalArgumentException("Missing loot parameters for " + set.name());
            }
            return new LootParams(level, set, Map.copyOf(params));
        }
    }
}
