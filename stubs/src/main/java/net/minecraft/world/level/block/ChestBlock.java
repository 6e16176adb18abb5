// Stand-in for Minecraft's ChestBlock: its properties and its chest block entity.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<ChestType> TYPE = new Property<>("type");
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged");

    /**
     * Takes no block properties, unlike Minecraft's ChestBlock, whose constructor takes them.
     */
    public ChestBlock() {
        super(true, false, null);
    }

    @Override
    protected Map<Property<?>, Object> defaultValues() {
        return Map.of(FACING, Direction.NORTH, TYPE, ChestType.SINGLE, WATERLOGGED, false);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
}
