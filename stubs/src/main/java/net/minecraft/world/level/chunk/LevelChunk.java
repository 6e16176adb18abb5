// Stand-in for Minecraft's LevelChunk: a 16x16 column's blocks and block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final int x;
    private final int z;
    final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() { return x; }

    public int getZ() { return z; }

    /**
     * Gives null for an unset position, where Minecraft's chunk gives air.
     */
    public BlockState getBlockState(BlockPos pos) { return blocks.get(pos); }

    public void setBlockState(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
}
