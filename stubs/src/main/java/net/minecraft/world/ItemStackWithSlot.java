// Stand-in for Minecraft's ItemStackWithSlot: a saved stack with its slot number.
package net.minecraft.world;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record ItemStackWithSlot(int slot, ItemStack stack) {
    /**
     * Only the slot, item id and count are written and read here, while Minecraft's codec also
     * carries the stack's data components, so those are lost in this stub.
     */
    public static final Codec<ItemStackWithSlot> CODEC = Codec.of(
            entry -> Map.of("Slot", entry.slot, "id", BuiltInRegistries.ITEM.getKey(entry.stack.getItem()).toString(),
                    "count", entry.stack.getCount()),
            tree -> {
                Map<?, ?> map = (Map<?, ?>) tree;
                return new ItemStackWithSlot((Integer) map.get("Slot"), new ItemStack(
                        BuiltInRegistries.ITEM.getValue(Identifier.parse((String) map.get("id"))), (Integer) map.get("count")));
            });

    public boolean isValidInContainer(int size) { return slot >= 0 && slot < size; }
}
