package io.github.telterix.forkraft.item.custom;

import java.util.List;

import lombok.Getter;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

/**
 * Base class for Forkraft custom items. Each item is registered under its own
 * registry key and, by default, inserted into the vanilla {@code TOOLS_AND_UTILITIES} creative tab.
 * Subclasses such as {@link io.github.telterix.forkraft.item.custom.inventory_expansion.InventoryExpansion}
 * supply their own {@link Item.Properties} (and tier) through the constructor.
 */
@Getter
public abstract class CustomItem extends Item implements CustomItemFamilyProvider {
    private final ResourceKey<Item> key;

    /**
     * The name becomes the path under the "forkraft" namespace, e.g. "inventory_expansion_t3" is
     * registered as forkraft:inventory_expansion_t3.
     */
    protected CustomItem(String name, Properties properties) {
        this(keyOf(name), properties);
    }

    private CustomItem(ResourceKey<Item> key, Properties properties) {
        // The id has to be on the properties before Item's constructor runs, so the key is built
        // first and handed through this private constructor.
        super(properties.setId(key));
        this.key = key;
    }

    /**
     * A single item is a family of its own.
     */
    @Override
    public List<CustomItem> items() {
        return List.of(this);
    }

    /** Registers the item and adds it to its creative tab, if any. */
    public final void register() {
        // Call once per item; both the registry entry and the tab listener are added on every
        // call.
        Registry.register(BuiltInRegistries.ITEM, key, this);
        ResourceKey<CreativeModeTab> tab = creativeTab();
        if (tab != null) {
            // The listener adds this item to the tab's output each time that tab's contents are
            // built.
            CreativeModeTabEvents.modifyOutputEvent(tab).register(output -> output.accept(this));
        }
    }

    /**
     * The vanilla creative tab this item lands in, or {@code null} to stay
     * hidden from the creative menu.
     */
    protected ResourceKey<CreativeModeTab> creativeTab() {
        return CreativeModeTabs.TOOLS_AND_UTILITIES;
    }

    /**
     * The same key the item registers under, so other code can look an item up by name alone.
     */
    public static ResourceKey<Item> keyOf(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("forkraft", name));
    }
}
