/*
 * Decorates container screens, except the player's own inventory, whose menu gets a
 * ContainerExpansion: it adds sort buttons, a configuration toggle and a settings panel to the
 * screen's widget list. All positioning runs through one relayout step. That step lays out the
 * expansion, shows or hides the panel from the per-screen open flag, lines the buttons up above
 * the window and places the panel beside it. It runs once at setup and again after every tick, so
 * positions follow the grown rows and the window.
 */
package io.github.telterix.forkraft.client.gui;

import io.github.telterix.forkraft.client.config.Configurable;
import io.github.telterix.forkraft.client.config.InventoryConfig;
import io.github.telterix.forkraft.client.inventory.Sorting;
import io.github.telterix.forkraft.client.mixin.AbstractContainerScreenAccessor;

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
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Adds sorting, inventory configuration and storage expansions to containers. */
public class Containers implements GuiOverride<AbstractContainerScreen>, Configurable<InventoryConfig> {

    /** Whether the settings panel is open, per screen. */
    private static final Map<Screen, Boolean> CONFIG_OPEN = new WeakHashMap<>();

    private static final int BUTTON_WIDTH = 20;
    private static final int BUTTON_HEIGHT = 18;
    private static final int BUTTON_GAP = 2;

    @Override
    public Class<AbstractContainerScreen> target() {
        return AbstractContainerScreen.class;
    }

    @Override
    public Class<InventoryConfig> configurationType() {
        return InventoryConfig.class;
    }

    @Override
    public void apply(AbstractContainerScreen rawScreen) {
        AbstractContainerScreen<?> screen = rawScreen;

        // The player's own inventory screen is skipped.
        if (screen instanceof InventoryScreen) {
            return;
        }

        // Null means the menu holds no expansion storage slots, and such screens get no buttons or
        // panel either.
        ContainerExpansion expansion = ContainerExpansion.attach(screen);
        if (expansion == null) {
            return;
        }

        expansion.layout();

        List<AbstractWidget> widgets = Screens.getWidgets(screen);
        AbstractContainerMenu menu = screen.getMenu();

        // An empty region means there are no container slots to sort, so this button is left null
        // and placeButtons skips it.
        int[] container = Sorting.containerRegion(menu);
        ImageButton sortContainer = container.length == 0 ? null
                : addSpriteButton(widgets, "Sort container", "inventory_order_button",
                        button -> Sorting.sort(menu, container, getConfiguration()));

        // The player region is looked up on each click with the current configuration, so
        // configuration changes apply to the next sort.
        ImageButton sortPlayer = addSpriteButton(widgets, "Sort inventory", "inventory_order_button",
                button -> Sorting.sort(menu, Sorting.playerRegion(menu, getConfiguration()), getConfiguration()));

        // A one-element array lets the configure handler call the relayout step, which is only
        // assigned further down, after the panel exists.
        Runnable[] relayout = new Runnable[1];
        ImageButton configure = addSpriteButton(widgets, "Configuration", "inventory_configuration_button",
                button -> {
                    // Flips the flag, reading a missing entry as closed; the panel itself only
                    // shows or hides once relayout runs.
                    CONFIG_OPEN.put(screen, !configOpen(screen));
                    relayout[0].run();
                });

        // The panel starts hidden, and its controls are added as widgets of their own next to it.
        InventorySettingsPanel panel = new InventorySettingsPanel();
        panel.setPanelVisible(false);
        widgets.add(panel);
        widgets.addAll(panel.controls());

        // Run again after every tick so expansion, buttons and panel follow the screen's layout.
        relayout[0] = () -> {
            expansion.layout();
            panel.setPanelVisible(configOpen(screen));
            placeButtons(screen, sortContainer, sortPlayer, configure);
            placePanel(screen, panel, expansion.grownHeight());
        };
        relayout[0].run();
        ScreenEvents.afterTick(screen).register(s -> relayout[0].run());
    }

    /**
     * Screens with no entry, including those never toggled, count as closed; since the map is
     * weakly keyed, entries go away with their screen.
     */
    private static boolean configOpen(Screen screen) {
        return CONFIG_OPEN.getOrDefault(screen, false);
    }

    private static ImageButton addSpriteButton(List<AbstractWidget> widgets, String label, String spriteName,
            Button.OnPress onPress) {
        Identifier sprite = Identifier.fromNamespaceAndPath("forkraft", spriteName);
        Identifier hoverSprite = Identifier.fromNamespaceAndPath("forkraft", spriteName + "_hover");
        ImageButton button = new ImageButton(0, 0, BUTTON_WIDTH, BUTTON_HEIGHT,
                new WidgetSprites(sprite, hoverSprite), onPress) {
            @Override
            public boolean shouldTakeFocusAfterInteraction() {
                // Clicking doesn't leave focus on the button.
                return false;
            }
        };
        button.setTooltip(Tooltip.create(Component.literal(label)));
        widgets.add(button);
        return button;
    }

    /** Lines buttons up above the window's top-right corner in the given order, skipping nulls. */
    private static void placeButtons(AbstractContainerScreen<?> screen, AbstractWidget... buttons) {
        AbstractContainerScreenAccessor layout = (AbstractContainerScreenAccessor) screen;
        int right = layout.forkraft$getLeftPos() + layout.forkraft$getImageWidth();
        // Clamped at 0 so a window near the top edge doesn't push the buttons off screen.
        int y = Math.max(0, layout.forkraft$getTopPos() - BUTTON_HEIGHT - BUTTON_GAP);
        // Walking backward puts the last button at the right edge: with right edge R, configure
        // lands at R-20, sort inventory at R-42 and sort container at R-64.
        for (int i = buttons.length - 1; i >= 0; i--) {
            if (buttons[i] == null) {
                continue;
            }
            right -= BUTTON_WIDTH;
            buttons[i].setPosition(right, y);
            right -= BUTTON_GAP;
        }
    }

    /**
     * Right of the window, centered on its full height including the grown
     * rows, clamped on-screen.
     */
    private static void placePanel(AbstractContainerScreen<?> screen, InventorySettingsPanel panel, int grown) {
        AbstractContainerScreenAccessor layout = (AbstractContainerScreenAccessor) screen;
        int right = layout.forkraft$getLeftPos() + layout.forkraft$getImageWidth() + InventorySettingsPanel.GAP;
        // Example: an image height of 166, 36 grown pixels and a 100-high panel give topPos + (202
        // - 100) / 2 = topPos + 51.
        int centered = layout.forkraft$getTopPos() + ((layout.forkraft$getImageHeight() + grown) - panel.getHeight()) / 2;
        // The upper bounds are floored at 0 so Math.clamp still gets min <= max when the panel is
        // larger than the screen, which leaves it at 0.
        panel.place(
                Math.clamp(right, 0, Math.max(0, screen.width - panel.getWidth())),
                Math.clamp(centered, 0, Math.max(0, screen.height - panel.getHeight())));
    }
}
