// Stand-in for Minecraft's Item: its id, default components and tags, set through Properties.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class Item {
    private final ResourceKey<Item> id;
    private final Map<DataComponentType<?>, Object> components;
    private final Set<TagKey<Item>> tags;
    final EntityType<?> spawnEggType;

    public Item(Properties properties) {
        this.id = Objects.requireNonNull(properties.id, "Item id not set");
        this.components = Map.copyOf(properties.components);
        this.tags = Set.copyOf(properties.tags);
        this.spawnEggType = properties.spawnEggType;
    }

    Map<DataComponentType<?>, Object> components() { return components; }

    /**
     * Tags are fixed on the item here; Minecraft binds them from data-pack tag files to the item's
     * registry holder.
     */
    boolean isIn(TagKey<Item> tag) { return tags.contains(tag); }

    public String getDescriptionId() {
        return "item." + id.identifier().getNamespace() + "." + id.identifier().getPath();
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    @Override
    public String toString() { return id.identifier().toString(); }

    public static class Properties {
        /**
         * Only these two are defaults here; Minecraft's properties start with further components,
         * lore and enchantments among them.
         */
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(
                DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));
        private final Set<TagKey<Item>> tags = new HashSet<>();
        private ResourceKey<Item> id;
        private EntityType<?> spawnEggType;

        public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }

        public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEggType = type;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        @SafeVarargs
        public final Properties tags(TagKey<Item>... tags) {
            this.tags.addAll(List.of(tags));
            return this;
        }
    }
}
