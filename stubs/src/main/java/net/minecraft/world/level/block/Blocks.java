// Stand-in for Minecraft's Blocks: the blocks the mod and the stand-in place.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = new Block(false, true, Fluids.EMPTY);
    public static final Block STONE = new Block(true, false, Fluids.EMPTY);
    public static final Block WATER = new Block(false, true, Fluids.WATER);
    public static final Block LAVA = new Block(false, true, Fluids.LAVA);
    public static final Block CHEST = new ChestBlock();

    private Blocks() {}
}
