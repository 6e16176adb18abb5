// Stand-in for Minecraft's LootTable: a list of stacks rolled into random free slots of a container.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    public static final Codec<ResourceKey<LootTable>> KEY_CODEC = Codec.of(key -> key.identifier().toString(),
            tree -> ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse((String) tree)));

    private final List<ItemStack> entries;

    public LootTable(List<ItemStack> entries) { this.entries = List.copyOf(entries); }

    /** Puts a copy of each entry into a free slot picked with the seed (any seed when 0). */
    public void fill(Container container, LootParams params, long seed) {
        Random random = seed == 0L ? new Random() : new Random(seed);
        List<Integer> free = new ArrayList<>();
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (container.getItem(slot).isEmpty()) {
                free.add(slot);
            }
        }
        Collections.shuffle(free, random);
        for (int i = 0; i < entries.size() && i < free.size(); i++) {
            container.setItem(free.get(i), entries.get(i).copy());
        }
    }
}
