// Stand-in for Minecraft's MinecraftServer: the three dimensions, the registries and the loot tables.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /**
     * Only three registries exist here and the structure one starts empty; the game's server
     * carries every built-in and data-pack registry.
     */
    private final RegistryAccess registryAccess = new RegistryAccess(BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE,
            new Registry<>(Registries.STRUCTURE, null));
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(long seed) {
        for (ResourceKey<Level> dimension : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension, seed));
        }
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
}
