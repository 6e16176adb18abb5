// Stand-in for Minecraft's ServerLevel: the server's level with its structures, particles, chunk loads and ticks.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final StructureManager structureManager;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
        this.server = server;
        this.structureManager = new StructureManager(server.registryAccess().lookupOrThrow(Registries.STRUCTURE));
    }

    public MinecraftServer getServer() { return server; }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public StructureManager structureManager() { return structureManager; }

    /**
     * Only records the particle; the game sends it to nearby players and returns how many got it.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        effects.add(particle);
        return count;
    }

    /** Tells listeners a chunk was loaded, newly generated or not. */
    public void onChunkLoaded(LevelChunk chunk, boolean generated) {
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk, generated);
    }

    /** One game tick: every entity ticks, then mobs that nothing keeps may despawn. */
    public void tick() {
        // The game checks despawn before each entity's tick in one pass, not after all ticks.
        for (Entity entity : getEntities()) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        for (Entity entity : getEntities()) {
            if (entity instanceof Mob mob && !mob.isRemoved()) {
                mob.checkDespawn();
            }
        }
    }
}
