// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public record BlockState(Block block, Map<Property<?>, Object> values) {
    public boolean is(Block other) { return block == other; }

    public Block getBlock() { return block; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " of " + block);
        }
        return (T) values.get(property);
    }

    /**
     * Builds a new record on each call, where Minecraft hands back one shared instance per set of
     * values, so compare states here with equals, not ==.
     */
    public <T, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property);
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }

    public boolean canBeReplaced() { return block.replaceable(); }

    public boolean hasCollision() { return block.collides(); }

    /** The block's own fluid, or water when a waterlogged block holds it. */
    public FluidState getFluidState() {
        if (Boolean.TRUE.equals(values.get(ChestBlock.WATERLOGGED))) {
            return new FluidState(Fluids.WATER);
        }
        return new FluidState(block.fluid());
    }
}
