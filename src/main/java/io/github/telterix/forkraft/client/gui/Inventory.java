/*
 * Customizes the player inventory screen: attaches the expanded storage view, adds Order and
 * Configuration buttons in a row to the right of the recipe book button, and adds a settings panel
 * beside the inventory. A single relayout runnable lays out the storage again, sets the panel's
 * visibility, the screen's left position and the position of every added widget. It runs once in
 * apply, after each Configuration click and after every screen tick. The settings panel and the
 * recipe book are kept apart: opening the panel closes the book, and a book opened by other means
 * closes the panel.
 */
package io.github.telterix.forkraft.client.gui;

import io.github.telterix.forkraft.client.config.Configurable;
import io.github.telterix.forkraft.client.config.InventoryConfig;
import io.github.telterix.forkraft.client.inventory.Sorting;
import io.github.telterix.forkraft.client.mixin.AbstractContainerScreenAccessor;
import io.github.telterix.forkraft.client.mixin.AbstractRecipeBookScreenAccessor;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Inventory implements GuiOverride<InventoryScreen>, Configurable<InventoryConfig> {

    /** Which screen is currently showing its configuration panel instead of the recipe book. */
    private static final Map<Screen, Boolean> CONFIG_OPEN = new WeakHashMap<>();

    /** Horizontal gap between adjacent buttons. */
    private static final int BUTTON_GAP = 2;

    /** The recipe book button's Y offset from the top of the panel. */
    private static final int RECIPE_BUTTON_Y = 61;

    @Override
    public Class<InventoryScreen> target() {
        return InventoryScreen.class;
    }

    @Override
    public Class<InventoryConfig> configurationType() {
        return InventoryConfig.class;
    }

    @Override
    public void apply(InventoryScreen screen) {
        // Laid out before the buttons are added, so the panel height and top position are current
        // when they are placed.
        final ExpansionView expansion = ExpansionView.attach(screen);
        expansion.layout();

        // The recipe book button is taken to be the first image button on the screen.
        final List<AbstractWidget> widgets = Screens.getWidgets(screen);
        final ImageButton recipeBtn = widgets.stream()
            .filter(w -> w instanceof ImageButton)
            .map(w -> (ImageButton) w)
            .findFirst()
            .orElse(null);
        // Without an image button, no buttons, panel or tick relayout are added, though the
        // storage view stays laid out.
        if (recipeBtn == null) {
            return;
        }

        // Holder so the configuration button can run the relayout defined below.
        final Runnable[] relayout = new Runnable[1];

        // The new buttons copy the recipe button's size and are chained to its right.
        final ImageButton orderButton = addSpriteButton(widgets, "Order",
            "inventory_order_button", recipeBtn,
            btn -> orderInventory(screen));
        final ImageButton configButton = addSpriteButton(widgets, "Configuration",
            "inventory_configuration_button", orderButton,
            btn -> {
                toggleConfig(screen);
                // Safe to call because relayout[0] is assigned in apply, before any click can
                // reach this button.
                relayout[0].run();
            });
        final InventorySettingsPanel panel = addConfigPanel(widgets);

        relayout[0] = () -> {
            // Comes first because it can change the panel height and top position, which
            // syncScreenPosition and positionPanel read.
            expansion.layout();
            boolean open = configOpen(screen);
            panel.setPanelVisible(open);
            syncScreenPosition(screen, recipeBtn, open);
            placeRightOf(orderButton, recipeBtn);
            placeRightOf(configButton, orderButton);
            positionPanel(screen, panel);
        };
        relayout[0].run();

        // Re-apply the layout every tick so the buttons and panel follow the screen and the recipe book.
        ScreenEvents.afterTick(screen).register(s -> relayout[0].run());
    }

    private static ImageButton addSpriteButton(List<AbstractWidget> widgets, String label, String spriteName,
                                               AbstractWidget leftOf, Button.OnPress onPress) {
        // Each button uses a normal sprite and a hover sprite, with the name plus _hover, under
        // the forkraft namespace.
        final Identifier sprite = Identifier.fromNamespaceAndPath("forkraft", spriteName);
        final Identifier hoverSprite = Identifier.fromNamespaceAndPath("forkraft", spriteName + "_hover");
        final ImageButton button = new ImageButton(0, 0, leftOf.getWidth(), leftOf.getHeight(),
            new WidgetSprites(sprite, hoverSprite), onPress) {
            @Override
            public boolean shouldTakeFocusAfterInteraction() {
                // Returns false so that a click does not leave the button focused.
                return false;
            }
        };
        button.setTooltip(Tooltip.create(Component.literal(label)));
        placeRightOf(button, leftOf);
        widgets.add(button);
        return button;
    }

    private static void placeRightOf(AbstractWidget widget, AbstractWidget leftOf) {
        // Places the widget two pixels past the right edge of leftOf and at the same Y.
        widget.setPosition(leftOf.getRight() + BUTTON_GAP, leftOf.getY());
    }

    private InventorySettingsPanel addConfigPanel(List<AbstractWidget> widgets) {
        InventorySettingsPanel panel = new InventorySettingsPanel();
        // The panel starts hidden; relayout shows it once configOpen is true.
        panel.setPanelVisible(false);
        widgets.add(panel);
        // The panel's controls are added as separate widgets.
        widgets.addAll(panel.controls());
        return panel;
    }

    private static void toggleConfig(InventoryScreen screen) {
        boolean opening = !configOpen(screen);
        // Stored per screen in a weak map, so entries for discarded screens do not keep them
        // alive.
        CONFIG_OPEN.put(screen, opening);
        if (opening && recipeBookVisible(screen)) {
            // Hide the recipe book so it does not share the space with the settings panel.
            recipeBook(screen).toggleVisibility();
        }
    }

    private static boolean configOpen(InventoryScreen screen) {
        // The recipe book can be opened without going through toggleConfig; an open book closes the panel.
        if (CONFIG_OPEN.getOrDefault(screen, false) && recipeBookVisible(screen)) {
            // Clears the stored flag, so the panel stays closed after the book is closed again.
            CONFIG_OPEN.put(screen, false);
        }
        return CONFIG_OPEN.getOrDefault(screen, false);
    }

    private static void syncScreenPosition(InventoryScreen screen, ImageButton recipeBtn, boolean configOpen) {
        AbstractContainerScreenAccessor layout = (AbstractContainerScreenAccessor) screen;
        // The recipe button follows the top position, which the storage view can move when it
        // re-centers the panel.
        recipeBtn.setY(layout.forkraft$getTopPos() + RECIPE_BUTTON_Y);

        // Position from the recipe book, shifted left while the settings panel is open.
        int vanillaLeft = recipeBook(screen).updateScreenPosition(screen.width, layout.forkraft$getImageWidth());
        int left = vanillaLeft - (configOpen ? panelShift(screen, layout) : 0);

        int current = layout.forkraft$getLeftPos();
        // The recipe button moves by the same amount as the screen, so it keeps its place on the
        // panel.
        if (left != current) {
            layout.forkraft$setLeftPos(left);
            recipeBtn.setX(recipeBtn.getX() + (left - current));
        }
    }

    /**
     * How far to shift the screen left for the settings panel; no shift when the screen is too narrow.
     */
    private static int panelShift(InventoryScreen screen, AbstractContainerScreenAccessor layout) {
        // The shift is used only when the screen is at least as wide as the panel, the gap and the
        // settings panel together.
        int needed = layout.forkraft$getImageWidth() + InventorySettingsPanel.GAP + InventorySettingsPanel.WIDTH;
        return screen.width >= needed ? 67 : 0;
    }

    private static void positionPanel(InventoryScreen screen, InventorySettingsPanel panel) {
        AbstractContainerScreenAccessor layout = (AbstractContainerScreenAccessor) screen;
        // Centers the settings panel on the inventory panel; a 188-pixel image with a 100-pixel
        // panel places it 44 pixels below the top, clamped to stay on screen.
        int top = layout.forkraft$getTopPos() + (layout.forkraft$getImageHeight() - panel.getHeight()) / 2;
        panel.place(layout.forkraft$getLeftPos() + layout.forkraft$getImageWidth() + InventorySettingsPanel.GAP,
            Math.clamp(top, 0, Math.max(0, screen.height - panel.getHeight())));
    }

    private static RecipeBookComponent<?> recipeBook(InventoryScreen screen) {
        return ((AbstractRecipeBookScreenAccessor) screen).forkraft$getRecipeBookComponent();
    }

    private static boolean recipeBookVisible(InventoryScreen screen) {
        return recipeBook(screen).isVisible();
    }

    private void orderInventory(InventoryScreen screen) {
        AbstractContainerMenu menu = screen.getMenu();
        InventoryConfig config = getConfiguration();
        // Sorts only the player's inventory region of the open menu, using the current
        // InventoryConfig.
        Sorting.sort(menu, Sorting.playerRegion(menu, config), config);
    }
}
