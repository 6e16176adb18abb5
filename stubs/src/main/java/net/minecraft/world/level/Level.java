// Stand-in for Minecraft's Level: blocks and block entities in chunks, entities, rays and collisions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");
    public static final ResourceKey<Level> END = dimension("the_end");

    private static final double CLIP_STEP = 1.0 / 32;

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RandomSource random;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    /** Sounds and particles played here, in order: the stand-in's record of what a player would hear and see. */
    public final List<Object> effects = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.random = RandomSource.create(seed);
    }

    private static ResourceKey<Level> dimension(String name) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() { return dimension; }

    public boolean isClientSide() { return clientSide; }

    public RandomSource getRandom() { return random; }

    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    public LevelChunk getChunkAt(BlockPos pos) {
        int x = pos.x() >> 4;
        int z = pos.z() >> 4;
        return chunks.computeIfAbsent(((long) x << 32) ^ (z & 0xFFFFFFFFL), k -> new LevelChunk(x, z));
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = getChunkAt(pos).getBlockState(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Places the state; a block with a block entity gets a new one, any other loses its old one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunkAt(pos);
        chunk.setBlockState(pos, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
        if (blockEntity == null) {
            chunk.getBlockEntities().remove(pos);
        } else {
            chunk.getBlockEntities().put(pos, blockEntity);
        }
        // Always returns true and ignores flags, where Minecraft returns false for an unchanged
        // state or an out-of-range position and uses flags for neighbour updates and client sync.
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always places air and ignores isMoving, where Minecraft leaves behind the fluid that was
        // in the block, such as water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return getChunkAt(pos).getBlockEntities().get(pos); }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box)).toList();
    }

    public List<? extends Player> players() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }

    /** Walks the ray in small steps and stops in the first block that has a collision box. */
    public BlockHitResult clip(ClipContext context) {
        // Samples points 1/32 block apart, treats each colliding block as a full cube and ignores
        // the context's block, fluid and entity settings; Minecraft steps block by block against
        // exact shapes and reports the face that was hit.
        Vec3 delta = context.to().subtract(context.from());
        int steps = (int) Math.ceil(delta.length() / CLIP_STEP);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.from().add(delta.x * i / Math.max(1, steps), delta.y * i / Math.max(1, steps), delta.z * i / Math.max(1, steps));
            BlockPos pos = BlockPos.containing(point);
            if (getBlockState(pos).hasCollision()) {
                return new BlockHitResult(point, pos, false);
            }
        }
        return new BlockHitResult(context.to(), BlockPos.containing(context.to()), true);
    }

    /** True when no colliding block overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX()); x < box.maxX(); x++) {
            for (int y = (int) Math.floor(box.minY()); y < box.maxY(); y++) {
                for (int z = (int) Math.floor(box.minZ()); z < box.maxZ(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (getBlockState(pos).hasCollision() && new AABB(pos).intersects(box)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        effects.add(sound);
    }
}
