// Stand-in for Minecraft's BlockEntity: data kept at a block's position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState blockState;
    private int changes;

    public BlockEntity(BlockPos pos, BlockState blockState) {
        this.pos = pos;
        this.blockState = blockState;
    }

    public BlockPos getBlockPos() { return pos; }

    public BlockState getBlockState() { return blockState; }

    /**
     * Only counts calls; Minecraft also marks the chunk unsaved.
     */
    public void setChanged() { changes++; }
}
