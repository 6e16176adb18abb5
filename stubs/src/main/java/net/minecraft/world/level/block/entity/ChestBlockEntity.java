// Stand-in for Minecraft's ChestBlockEntity: 27 stacks plus an unrolled loot table and its seed.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public class ChestBlockEntity extends BlockEntity implements net.minecraft.world.Container {
    private final SimpleContainer items = new SimpleContainer(27);
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ResourceKey<LootTable> getLootTable() { return lootTable; }

    public void setLootTable(ResourceKey<LootTable> lootTable) { this.lootTable = lootTable; }

    public long getLootTableSeed() { return lootTableSeed; }

    public void setLootTableSeed(long seed) { this.lootTableSeed = seed; }

    @Override
    public int getContainerSize() { return items.getContainerSize(); }

    /**
     * Minecraft rolls a set loot table into the slots before any item access, but this stub never
     * fills slots from the loot table.
     */
    @Override
    public ItemStack getItem(int slot) { return items.getItem(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); }

    @Override
    public ItemStack removeItem(int slot, int amount) { return items.removeItem(slot, amount); }

    @Override
    public ItemStack removeItemNoUpdate(int slot) { return items.removeItemNoUpdate(slot); }

    @Override
    public void clearContent() { items.clearContent(); }
}
