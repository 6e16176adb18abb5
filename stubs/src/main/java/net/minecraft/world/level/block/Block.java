// Stand-in for Minecraft's Block: whether it collides, can be replaced, and what fluid it is.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class Block {
    private final boolean collides;
    private final boolean replaceable;
    private final Fluid fluid;
    private BlockState defaultState;

    public Block(boolean collides, boolean replaceable, Fluid fluid) {
        this.collides = collides;
        this.replaceable = replaceable;
        this.fluid = fluid == null ? Fluids.EMPTY : fluid;
    }

    public boolean collides() { return collides; }

    public boolean replaceable() { return replaceable; }

    public Fluid fluid() { return fluid; }

    protected Map<Property<?>, Object> defaultValues() { return Map.of(); }

    public BlockState defaultBlockState() {
        if (defaultState == null) {
            defaultState = new BlockState(this, defaultValues());
        }
        return defaultState;
    }

    /** The block entity a newly placed block of this kind gets, if any. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
}
