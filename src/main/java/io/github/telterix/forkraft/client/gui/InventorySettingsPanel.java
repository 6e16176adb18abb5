/*
 * Builds a fixed-size settings panel whose cycle buttons edit the inventory config. Each button
 * starts from the config's current value and, on every change, writes the new value into the
 * config and saves it immediately, so there is no separate apply step. The buttons are grouped
 * under three labelled sections, with a filter grid in the last one. configurationType tells the
 * Configurable side which config class this panel works on.
 */
package io.github.telterix.forkraft.client.gui;

import io.github.telterix.forkraft.client.config.Configurable;
import io.github.telterix.forkraft.client.config.InventoryConfig;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.network.chat.Component;

public class InventorySettingsPanel extends ConfigPanel implements Configurable<InventoryConfig> {

    public static final int WIDTH  = 130;
    public static final int HEIGHT = 166;
    public static final int GAP    = 4;

    public InventorySettingsPanel() {
        // The panel is created at 0,0 with its fixed 130x166 size.
        super(0, 0, WIDTH, HEIGHT, Component.literal("Configuration"));

        // This one config instance is captured by all four button callbacks, so every change
        // mutates it before saveConfiguration runs.
        InventoryConfig config = this.getConfiguration();

        // Offers every AutoOrderingType value in declaration order, starting at the stored one,
        // and labels each value through orderingLabel rather than the enum name.
        CycleButton<InventoryConfig.AutoOrderingType> orderingButton =
                CycleButton.<InventoryConfig.AutoOrderingType>builder(InventorySettingsPanel::orderingLabel, config.getAutoOrderingType())
                .withValues(InventoryConfig.AutoOrderingType.values())
                .create(0, 0, contentWidth(), 20, Component.literal("Sort by"),
                        (btn, value) -> { config.setAutoOrderingType(value); saveConfiguration(); });

        // The three boolean toggles follow the same pattern: an on/off cycle seeded from the
        // config, with a setter followed by a save in the callback.
        CycleButton<Boolean> stackButton =
                CycleButton.onOffBuilder(config.isStackItems())
                .create(0, 0, contentWidth(), 20, Component.literal("Auto-Stack"),
                        (btn, value) -> { config.setStackItems(value); saveConfiguration(); });

        CycleButton<Boolean> hotbarButton =
                CycleButton.onOffBuilder(config.isOrderHotbar())
                .create(0, 0, contentWidth(), 20, Component.literal("Order hotbar"),
                        (btn, value) -> { config.setOrderHotbar(value); saveConfiguration(); });

        CycleButton<Boolean> colorsButton =
                CycleButton.onOffBuilder(config.isShowItemTypeColors())
                .create(0, 0, contentWidth(), 20, Component.literal("Type colors"),
                        (btn, value) -> { config.setShowItemTypeColors(value); saveConfiguration(); });

        this.addSection(Component.literal("Ordering"))
                .add(orderingButton)
                .add(stackButton)
                .add(hotbarButton);

        this.addSection(Component.literal("General"))
                .add(colorsButton);

        this.addSection(Component.literal("Never pick up"))
                .add(new FilterGrid());
    }

    /**
     * Returns the class token that identifies the config type this panel reads and saves.
     */
    @Override
    public Class<InventoryConfig> configurationType() {
        return InventoryConfig.class;
    }

    /**
     * The switch expression has no default branch, so adding a constant to AutoOrderingType fails
     * compilation here until it gets a label.
     */
    private static Component orderingLabel(InventoryConfig.AutoOrderingType type) {
        return Component.literal(switch (type) {
                case ALPHABETIC -> "Alphabetical";
                case ITEM_TYPE -> "Item type";
        });
    }
}
