/*
 * Checks in one test that booting the game loads the mod completely. It covers the initialization
 * log line, the six module tiers, and the thief chest entity with its spawn egg in the registries.
 * It also checks what the mod adds to two creative tabs, and that the mixins make the client and
 * server players implement the mod's player interfaces. The tab helper collects what the
 * registered tab listeners emit instead of reading a built tab.
 */
package io.github.telterix.forkraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telterix.forkraft.inventory.ExpandedPlayer;
import io.github.telterix.forkraft.inventory.FilteredPlayer;
import io.github.telterix.forkraft.item.custom.inventory_expansion.InventoryExpansion;
import io.github.telterix.forkraft.mob.ThiefChest.ThiefChest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

import org.junit.jupiter.api.Test;

class LoadingTest {

    @Test
    void hostLoadsEntrypointsRegistriesTabsAndMixins() throws Exception {
        Game.client();
        // The logger writes to the file named by the simpleLogger system property, so the log is
        // read back from there; the whole log text is the failure message when the line is
        // missing.
        String log = Files.readString(Path.of(System.getProperty("org.slf4j.simpleLogger.logFile")));
        assertTrue(log.contains("Forkraft initialized with 6 items and 1 mobs"), log);

        // Tiers 1 through 6 inclusive, in order, so the list comparison against the tab below also
        // checks the ordering.
        List<Item> modules = IntStream.rangeClosed(1, 6)
                .mapToObj(tier -> BuiltInRegistries.ITEM.getValue(id("inventory_expansion_t" + tier))).toList();
        modules.forEach(module -> assertInstanceOf(InventoryExpansion.class, module));
        // assertSame demands the very instance the definition created, not just an equal type, and
        // the egg must point at that same instance.
        assertSame(ThiefChest.DEFINITION.getType(), BuiltInRegistries.ENTITY_TYPE.getValue(id("thief_chest")));
        SpawnEggItem egg = assertInstanceOf(SpawnEggItem.class, BuiltInRegistries.ITEM.getValue(id("thief_chest_spawn_egg")));
        assertSame(ThiefChest.DEFINITION.getType(), egg.getType());

        // List equality means the tools tab receives exactly the six modules in tier order, and
        // nothing else from the mod.
        assertEquals(modules, tab(CreativeModeTabs.TOOLS_AND_UTILITIES));
        assertEquals(List.of(egg), tab(CreativeModeTabs.SPAWN_EGGS));

        // The mixins are checked through their effect: both the client's local player and a
        // freshly spawned server player must implement the added interfaces.
        assertInstanceOf(ExpandedPlayer.class, Game.client().player);
        assertInstanceOf(FilteredPlayer.class, Game.newPlayer());
    }

    private static List<Item> tab(ResourceKey<CreativeModeTab> tab) {
        List<Item> contents = new ArrayList<>();
        // Fires the tab's modify-output event directly, with a collector that appends each emitted
        // item, so only what listeners add is seen.
        CreativeModeTabEvents.modifyOutputEvent(tab).invoker().modifyOutput(contents::add);
        return contents;
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("forkraft", path);
    }
}
