/*
 * Drives real screens on the shared client player. Screens are opened with setScreen and driven by
 * clicks and scrolls through their own input methods. The test then reads back slots, the
 * configuration and the draw calls recorded by a fresh GuiGraphicsExtractor. Before and after
 * every test, the shared InventoryConfig is put back to the snapshot taken when the test instance
 * was built, along with the inventory, grid, cursor and open menu, so a test can flip settings
 * freely. Widgets are found by class or by their tooltip or label text, and widget clicks land one
 * pixel inside the widget's corner.
 */
package io.github.telterix.forkraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telterix.forkraft.Game;
import io.github.telterix.forkraft.client.config.Configuration;
import io.github.telterix.forkraft.client.config.InventoryConfig;
import io.github.telterix.forkraft.client.gui.FilterGrid;
import io.github.telterix.forkraft.client.gui.InventorySettingsPanel;
import io.github.telterix.forkraft.client.inventory.PickupFilters;
import io.github.telterix.forkraft.client.mixin.AbstractContainerScreenAccessor;
import io.github.telterix.forkraft.client.mixin.AbstractRecipeBookScreenAccessor;
import io.github.telterix.forkraft.inventory.ExpandedPlayer;
import io.github.telterix.forkraft.inventory.ExpansionStorageSlot;
import io.github.telterix.forkraft.item.ItemTypes.ItemType;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Draw;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreenJobsTest {
    /**
     * Game.client runs before P and CONFIG are read, so the player and the configuration exist by
     * the time those fields are set.
     */
    static final Minecraft MC = Game.client();
    static final LocalPlayer P = MC.player;
    static final InventoryConfig CONFIG = Configuration.get(InventoryConfig.class);
    /**
     * JUnit builds a new instance for each test method by default, so this snapshot is taken
     * before each test. The filter is copied into a new list so the snapshot does not share the
     * configured list object.
     */
    final InventoryConfig before = new InventoryConfig(CONFIG.getAutoOrderingType(), CONFIG.isStackItems(),
            CONFIG.isShowItemTypeColors(), CONFIG.isOrderHotbar(), new ArrayList<>(CONFIG.getPickupFilter()));

    /**
     * Runs both before and after each test, so a failing test cannot leave grid items, a carried
     * stack or changed settings for the next test. The fixed 427 by 240 display and the fresh
     * inventory screen give every test the same starting layout.
     */
    @BeforeEach
    @AfterEach
    void restore() {
        P.getInventory().clearContent();
        ExpandedPlayer.of(P).clearContent();
        P.inventoryMenu.setCarried(ItemStack.EMPTY);
        // Chest tests point containerMenu at the chest menu, and pointing it back keeps later
        // clicks on the player's own menu.
        P.containerMenu = P.inventoryMenu;
        CONFIG.setAutoOrderingType(before.getAutoOrderingType());
        CONFIG.setStackItems(before.isStackItems());
        CONFIG.setShowItemTypeColors(before.isShowItemTypeColors());
        CONFIG.setOrderHotbar(before.isOrderHotbar());
        CONFIG.setPickupFilter(before.getPickupFilter());
        // Saving makes the file on disk match the restored values, which the configuration-button
        // test reads back.
        Configuration.save(InventoryConfig.class);
        MC.resizeDisplay(427, 240);
        MC.setScreen(new InventoryScreen(P));
    }

    @Test
    void sortButtonsOrderByTypeOrNameStackAndTakeTheHotbarOnlyWhenAsked() {
        // The chest helper makes this menu the player's open menu before showing it, so the sort
        // buttons act on this chest.
        ChestMenu menu = chest(new ContainerScreen(new ChestMenu(1, P.getInventory(), new SimpleContainer(27), 3),
                P.getInventory(), Component.literal("Chest")));
        Container chest = menu.getSlot(0).container;
        chest.setItem(0, new ItemStack(Items.DIRT, 10));
        chest.setItem(3, new ItemStack(Items.APPLE, 5));
        chest.setItem(5, new ItemStack(Items.DIAMOND_SWORD));
        chest.setItem(8, new ItemStack(Items.DIRT, 20));
        CONFIG.setAutoOrderingType(InventoryConfig.AutoOrderingType.ITEM_TYPE);
        CONFIG.setStackItems(true);
        CONFIG.setOrderHotbar(false);
        click(widget("Sort container"));
        // With type ordering and stacking on, the dirt stacks of 10 and 20 merge into 30. The
        // result is ordered weapon, food, then block, packed from slot 0, with slot 3 left empty.
        assertEquals("[1 minecraft:diamond_sword, 5 minecraft:apple, 30 minecraft:dirt, 0 minecraft:air]",
                IntStream.range(0, 4).mapToObj(chest::getItem).toList().toString());

        P.getInventory().setItem(9, new ItemStack(Items.STRING));
        P.getInventory().setItem(20, new ItemStack(Items.APPLE));
        P.getInventory().setItem(0, new ItemStack(Items.AMETHYST_SHARD));
        CONFIG.setAutoOrderingType(InventoryConfig.AutoOrderingType.ALPHABETIC);
        click(widget("Sort inventory"));
        // Alphabetic with the hotbar excluded: the amethyst stays in hotbar slot 0, while the
        // apple from 20 and the string from 9 are packed into 9 and 10 in name order.
        assertEquals("[0 1 minecraft:amethyst_shard, 9 1 minecraft:apple, 10 1 minecraft:string]", filled());
        CONFIG.setOrderHotbar(true);
        click(widget("Sort inventory"));
        // Once the hotbar is included, its amethyst joins the sort and all three items pack from
        // slot 9, the first main slot, which leaves the hotbar empty.
        assertEquals("[9 1 minecraft:amethyst_shard, 10 1 minecraft:apple, 11 1 minecraft:string]", filled());
    }

    @Test
    void configurationButtonTogglesThePanelClosesTheRecipeBookAndCycleButtonsSave() throws Exception {
        InventoryScreen screen = open(new InventoryScreen(P));
        InventorySettingsPanel panel = widget(InventorySettingsPanel.class);
        // Clicking the first widget opens the recipe book, and the next assert confirms it. This
        // sets up the check that opening the configuration panel closes the book.
        click(MC.screen.widgets().getFirst());
        assertTrue(recipeBookOpen(screen));
        click(widget("Configuration"));
        assertTrue(panel.visible);
        assertFalse(recipeBookOpen(screen));

        boolean colours = CONFIG.isShowItemTypeColors();
        click(widget("Type colors"));
        assertEquals(!colours, CONFIG.isShowItemTypeColors());
        // The cycle button saves as it changes, so the flipped value is already in the JSON file
        // without any explicit save.
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("forkraft/InventoryConfig.json"))
                .contains("\"showItemTypeColors\": " + !colours));
        click(widget("Configuration"));
        assertFalse(panel.visible);
    }

    @Test
    void filterGridAddsTheCarriedItemRemovesOnAnEmptyHandedClickAndHoldsEighteen() {
        open(new InventoryScreen(P));
        click(widget("Configuration"));
        FilterGrid grid = widget(FilterGrid.class);
        // Cleared first because restore brings back whatever filter the configuration held before,
        // which need not be empty.
        PickupFilters.set(List.of());
        // Registry ids 1 to 19 give nineteen different items, one more than the grid holds.
        List<Item> items = IntStream.rangeClosed(1, 19).mapToObj(BuiltInRegistries.ITEM::byId).toList();
        for (Item item : items) {
            P.inventoryMenu.setCarried(new ItemStack(item));
            // Each click hits the grid's first cell while carrying a different item; the list
            // keeps the first 18 in click order, and the nineteenth is not added.
            click(grid.getX() + 1, grid.getY() + 1);
        }
        assertEquals(items.subList(0, 18), PickupFilters.items());

        P.inventoryMenu.setCarried(ItemStack.EMPTY);
        // An empty-handed click 18 pixels further right lands in the second cell and removes the
        // second entry, index 1, while the rest keep their order.
        click(grid.getX() + 19, grid.getY() + 1);
        List<Item> left = new ArrayList<>(items.subList(0, 18));
        left.remove(1);
        assertEquals(left, PickupFilters.items());
        PickupFilters.set(List.of());
    }

    @Test
    void typeColoursFillFilledSlotsWithTheirTypesColourWhenSwitchedOn() {
        // Inventory indices 9 and 10 are the first two main slots, which the player menu also
        // numbers 9 and 10, so the same numbers are used for the menu slots below.
        P.getInventory().setItem(9, new ItemStack(Items.DIAMOND_SWORD));
        P.getInventory().setItem(10, new ItemStack(Items.APPLE));
        CONFIG.setShowItemTypeColors(true);
        AbstractContainerScreenAccessor screen = (AbstractContainerScreenAccessor) open(new InventoryScreen(P));
        List<Draw> fills = draws().stream().filter(d -> d.kind().equals("fill")).toList();
        for (int i : new int[] {9, 10}) {
            Slot slot = P.inventoryMenu.getSlot(i);
            int colour = (i == 9 ? ItemType.WEAPON : ItemType.FOOD).getSlotColor();
            // Slot coordinates are relative to the container image, so leftPos and topPos are
            // added before comparing against the screen-space fill.
            assertTrue(fills.contains(new Draw("fill", null, screen.forkraft$getLeftPos() + slot.x,
                    screen.forkraft$getTopPos() + slot.y, 16, 16, colour)), fills.toString());
        }
        CONFIG.setShowItemTypeColors(false);
        // Each draws() call records a new pass, so this one reflects the setting that was just
        // switched off.
        assertFalse(draws().stream().anyMatch(d -> d.value() == ItemType.WEAPON.getSlotColor()));
    }

    @Test
    void inventoryScreenShowsTheModulesRowsScrollsThemAndDrawsItsBackgroundThroughTheView() {
        AbstractContainerScreenAccessor screen = (AbstractContainerScreenAccessor) open(new InventoryScreen(P));
        // A tier-1 module unlocks grid indices 0 to 8, and a client tick runs before slot activity
        // is checked.
        module(1);
        MC.tick();
        assertTrue(grid(P.inventoryMenu, 8).isActive());
        assertFalse(grid(P.inventoryMenu, 9).isActive());
        Identifier texture = AbstractContainerScreen.INVENTORY_LOCATION;
        List<Draw> blits = draws().stream().filter(d -> texture.equals(d.subject())).toList();
        // The first blit of the inventory texture sits at the screen origin with width 176 and
        // value 83, instead of vanilla's single full-background blit.
        assertEquals(new Draw("blit", texture, screen.forkraft$getLeftPos(), screen.forkraft$getTopPos(), 176, 83, 0),
                blits.getFirst());
        // Four draws of width 176 with value 83 appear with a tier-1 module and five with tier 6,
        // so the repeated background pieces follow the unlocked rows.
        assertEquals(4, blits.stream().filter(d -> d.value() == 83 && d.width() == 176).count());

        module(6);
        MC.tick();
        assertEquals(5, draws().stream().filter(d -> d.value() == 83 && d.width() == 176).count());
        Slot firstRow = P.inventoryMenu.getSlot(9);
        assertTrue(firstRow.isActive());
        // The scroll is sent at topPos + 90 over the inventory rows, and a negative vertical
        // amount scrolls down by one step.
        MC.screen.mouseScrolled(screen.forkraft$getLeftPos() + 20, screen.forkraft$getTopPos() + 90, 0, -1);
        assertFalse(firstRow.isActive());
        assertTrue(draws().stream().anyMatch(d -> d.value() == 0xFF373737));
    }

    @Test
    void containerScreensShowTheRowsInlineOrWindowedScrollAndKeepClicksOverThemInside() {
        // The tier-6 module unlocks all 54 grid slots before the chest is opened.
        module(6);
        ChestMenu menu = chest(new ContainerScreen(new ChestMenu(1, P.getInventory(), new SimpleContainer(27), 3),
                P.getInventory(), Component.literal("Chest")));
        AbstractContainerScreenAccessor screen = (AbstractContainerScreenAccessor) MC.screen;
        Slot first = grid(menu, 0);
        // In the standard-width chest the grid sits inline at y 139, and the first hotbar slot,
        // menu slot 54, sits below it at 179.
        assertEquals(139, first.y);
        assertEquals(179, menu.getSlot(54).y);
        MC.screen.mouseScrolled(screen.forkraft$getLeftPos() + 20, screen.forkraft$getTopPos() + 150, 0, -1);
        assertFalse(first.isActive());
        // After one step down, grid index 9, the second row, takes the first row's y of 139.
        assertEquals(139, grid(menu, 9).y);

        menu.setCarried(new ItemStack(Items.DIRT));
        // This click lands over the grid rows. It must not count as a click outside the window,
        // which would throw the carried dirt, so the stack stays on the cursor.
        click(screen.forkraft$getLeftPos() + 2, screen.forkraft$getTopPos() + 170);
        assertFalse(menu.getCarried().isEmpty());
        menu.setCarried(ItemStack.EMPTY);

        // The anonymous subclass widens the image to 200 in its initializer. That gives the
        // windowed layout, where grid index 0 moves to x 20 and y 180, and the hotbar moves up to
        // 143.
        ChestMenu windowed = chest(new ContainerScreen(new ChestMenu(2, P.getInventory(), new SimpleContainer(27), 3),
                P.getInventory(), Component.literal("Wide")) {
            {
                imageWidth = 200;
            }
        });
        assertEquals(20, grid(windowed, 0).x);
        assertEquals(180, grid(windowed, 0).y);
        assertEquals(143, windowed.getSlot(54).y);
    }

    private static <S extends Screen> S open(S screen) {
        MC.setScreen(screen);
        return screen;
    }

    private static ChestMenu chest(ContainerScreen screen) {
        // Setting containerMenu before setScreen makes the menu this screen shows the player's
        // open menu.
        P.containerMenu = screen.getMenu();
        return open(screen).getMenu();
    }

    private static void module(int tier) {
        // Writes the module straight into expansion index 0, skipping any menu click on the module
        // slot.
        ExpandedPlayer.of(P).setItem(0, new ItemStack(Game.module(tier)));
    }

    private static Slot grid(AbstractContainerMenu menu, int index) {
        // Looks a grid slot up by its grid index, because its menu position differs between the
        // player menu and chest menus.
        return menu.slots.stream().filter(s -> s instanceof ExpansionStorageSlot g && g.index() == index).findFirst().orElseThrow();
    }

    /** The player's filled inventory slots as "slot stack". */
    private static String filled() {
        // Vanilla inventory indices 0 to 35, hotbar 0–8 then main 9–35; each entry reads as index,
        // count and item.
        return IntStream.range(0, 36).filter(i -> !P.getInventory().getItem(i).isEmpty())
                .mapToObj(i -> i + " " + P.getInventory().getItem(i)).toList().toString();
    }

    private static <W> W widget(Class<W> type) {
        return MC.screen.widgets().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static AbstractWidget widget(String label) {
        // A widget with a tooltip is matched by the tooltip text and any other widget by its
        // message, so icon buttons are found through their tooltips.
        return MC.screen.widgets().stream().filter(w -> label.equals(
                (w.getTooltip() == null ? w.getMessage() : w.getTooltip().message()).getString())).findFirst().orElseThrow();
    }

    private static void click(AbstractWidget widget) {
        click(widget.getX() + 1, widget.getY() + 1);
    }

    private static void click(double x, double y) {
        // A left click, button 0, with no modifiers, and false for the double-click argument.
        MC.screen.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(0, 0)), false);
    }

    private static List<Draw> draws() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // A fresh extractor for each call means the list holds only this pass's draws.
        MC.screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.draws;
    }

    private static boolean recipeBookOpen(InventoryScreen screen) {
        return ((AbstractRecipeBookScreenAccessor) screen).forkraft$getRecipeBookComponent().isVisible();
    }
}
