/*
 * Tests client rules that need no open screen. It covers how ItemTypes.classify picks a type from
 * an item and its data components, and which menu slot indices Sorting treats as the player's
 * region and the container's region. It also checks how ConfigPanel sizes itself and places its
 * widgets. The type helper builds a stack and marks components on it, so each case isolates a
 * single rule.
 */
package io.github.telterix.forkraft.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.telterix.forkraft.Game;
import io.github.telterix.forkraft.client.config.InventoryConfig;
import io.github.telterix.forkraft.client.gui.ConfigPanel;
import io.github.telterix.forkraft.client.inventory.Sorting;
import io.github.telterix.forkraft.inventory.ExpandedPlayer;
import io.github.telterix.forkraft.item.ItemTypes;
import io.github.telterix.forkraft.item.ItemTypes.ItemType;

import java.util.stream.IntStream;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ClientRulesTest {

    @Test
    void itemTypesTakeTheFirstMatchingRuleThenFallBackOnComponentsAndBlocks() {
        Game.client();
        assertEquals(ItemType.WEAPON, type(Items.DIAMOND_SWORD));
        // Adding components to plain items shows which rule wins: dirt with FOOD is FOOD while
        // plain dirt falls through to NATURAL_BLOCK, and planks with TOOL are ARMOR when also
        // EQUIPPABLE but TOOL when also WEAPON.
        assertEquals(ItemType.POTION, type(Items.APPLE, DataComponents.POTION_CONTENTS));
        assertEquals(ItemType.FOOD, type(Items.DIRT, DataComponents.FOOD));
        assertEquals(ItemType.NATURAL_BLOCK, type(Items.DIRT));
        assertEquals(ItemType.ARMOR, type(Items.ELYTRA));
        assertEquals(ItemType.ARMOR, type(Items.OAK_PLANKS, DataComponents.TOOL, DataComponents.EQUIPPABLE));
        assertEquals(ItemType.TOOL, type(Items.OAK_PLANKS, DataComponents.TOOL, DataComponents.WEAPON));
        assertEquals(ItemType.BLOCK, type(Items.OAK_PLANKS));
        assertEquals(ItemType.MISC, type(Game.module(1)));
    }

    @Test
    void sortingRegionsTakeMainThenUnlockedGridThenOptionalHotbarAndOnlyOnePlainContainer() {
        ServerPlayer player = Game.newPlayer();
        // A tier-1 module unlocks 9 grid slots. In this chest menu the chest takes 0–26, the main
        // inventory 27–53, the hotbar 54–62 and the grid starts at 63.
        ExpandedPlayer.of(player).setItem(0, new ItemStack(Game.module(1)));
        ChestMenu menu = new ChestMenu(1, player.getInventory(), new SimpleContainer(27), 3);
        InventoryConfig config = new InventoryConfig(InventoryConfig.AutoOrderingType.ITEM_TYPE, true, false, false, null);
        // With hotbar ordering off, the region is the main rows followed by only the 9 unlocked
        // grid slots, 63–71.
        assertArrayEquals(IntStream.concat(IntStream.range(27, 54), IntStream.range(63, 72)).toArray(),
                Sorting.playerRegion(menu, config));
        config.setOrderHotbar(true);
        // Turning hotbar ordering on appends the hotbar, 54–62, after the grid rather than putting
        // it back in menu order.
        assertArrayEquals(IntStream.concat(IntStream.concat(IntStream.range(27, 54), IntStream.range(63, 72)),
                IntStream.range(54, 63)).toArray(), Sorting.playerRegion(menu, config));

        assertArrayEquals(IntStream.range(0, 27).toArray(), Sorting.containerRegion(menu));
        // The player's own menu has no separate container, so its container region is empty.
        assertArrayEquals(new int[0], Sorting.containerRegion(player.inventoryMenu));
    }

    @Test
    void configPanelGrowsToItsSectionsButNotBelowItsFloor() {
        ConfigPanel panel = new ConfigPanel(0, 0, 100, 50, Component.literal("Panel"));
        AbstractWidget first = button();
        AbstractWidget second = button();
        panel.addSection(Component.literal("A")).add(first).add(second);
        // One section holding two 20-high buttons gives 86, and an empty second section adds 18
        // more, for 104.
        assertEquals(86, panel.getHeight());
        panel.addSection(Component.literal("B"));
        assertEquals(104, panel.getHeight());
        panel.place(0, 10);
        assertEquals(70, second.getY());

        ConfigPanel tall = new ConfigPanel(0, 0, 100, 200, Component.literal("Tall"));
        tall.addSection(Component.literal("A")).add(button());
        // The content needs less than the 200 floor, so the height stays at 200.
        assertEquals(200, tall.getHeight());
    }

    private static AbstractWidget button() {
        return CycleButton.onOffBuilder(true).create(0, 0, 80, 20, Component.literal("x"), (b, v) -> {});
    }

    private static ItemType type(Item item, DataComponentType<?>... components) {
        ItemStack stack = new ItemStack(item);
        for (DataComponentType<?> component : components) {
            // The unchecked cast lets any listed component be set with a Boolean true whatever its
            // real value type, so a case can add a component without building a real value for it.
            stack.set((DataComponentType<Boolean>) component, true);
        }
        return ItemTypes.classify(stack);
    }
}
