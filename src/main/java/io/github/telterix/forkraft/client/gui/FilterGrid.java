/*
 * Shows the pickup-filter items as a grid of slot-like cells and edits them with the mouse. The
 * grid starts from PickupFilters.items(). Each change goes through commit, which writes the whole
 * list back to PickupFilters and resizes the grid so that one empty cell stays visible, up to
 * three rows. Rendering and click handling both use cellAt, so the cell under the cursor has the
 * same number for the hover tint, the tooltip and removal.
 */
package io.github.telterix.forkraft.client.gui;

import io.github.telterix.forkraft.client.inventory.PickupFilters;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The pickup-filter editor: clicking with an item held adds it, clicking empty-handed removes the clicked entry.
 */
public class FilterGrid extends AbstractWidget {
    private static final int CELL = 18;
    private static final int COLUMNS = 6;
    private static final int MIN_ROWS = 1;

    private static final int MAX_ROWS = 3;

    /**
     * 18 entries at most; add ignores items past this count.
     */
    public static final int CAPACITY = COLUMNS * MAX_ROWS;

    /**
     * Slot-style cell colours.
     */
    private static final int CELL_BODY = 0xFF8B8B8B;
    private static final int CELL_SHADOW = 0xFF373737;
    private static final int CELL_HIGHLIGHT = 0xFFFFFFFF;
    private static final int HOVER_TINT = 0x80FFFFFF;

    private final List<Item> entries = new ArrayList<>();

    public FilterGrid() {
        // The width is fixed at 6 cells, or 108 pixels; resize then sets the height.
        super(0, 0, COLUMNS * CELL, CELL, Component.literal("Pickup filter"));
        this.entries.addAll(PickupFilters.items());
        this.resize();
    }

    @Override
    protected boolean isValidClickButton(MouseButtonInfo buttonInfo) {
        // Both the left and the right button are accepted, and onClick treats them the same way.
        return buttonInfo.button() == 0 || buttonInfo.button() == 1;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        final ItemStack carried = carried();
        final int cell = cellAt(event.x(), event.y());
        // A held item takes priority: clicking anywhere on the grid adds it, even over a filled
        // cell.
        if (!carried.isEmpty()) {
            this.add(carried.getItem());
        } else if (cell >= 0 && cell < entries.size()) {
            entries.remove(cell);
            this.commit();
        }
    }

    private void add(Item item) {
        // A duplicate or a full list leaves the grid unchanged and skips commit.
        if (entries.contains(item) || entries.size() >= CAPACITY)
            return;
        entries.add(item);
        this.commit();
    }

    private void commit() {
        PickupFilters.set(entries);
        this.resize();
    }

    /**
     * Leaves room for at least one empty cell after the items, up to {@link #MAX_ROWS} rows.
     */
    private void resize() {
        // 5 entries need ceil(6 / 6) = 1 row, 6 entries need 2, and 18 entries would need 4, which
        // is clamped to 3.
        final int wanted = Math.ceilDiv(entries.size() + 1, COLUMNS);
        this.setHeight(Math.clamp(wanted, MIN_ROWS, MAX_ROWS) * CELL);
    }

    private int rows() {
        return this.getHeight() / CELL;
    }

    private int cellAt(double mouseX, double mouseY) {
        // Flooring makes points left of or above the grid negative, so they fall outside the range
        // check.
        final int column = (int) Math.floor((mouseX - this.getX()) / CELL);
        final int row = (int) Math.floor((mouseY - this.getY()) / CELL);
        if (column < 0 || column >= COLUMNS || row < 0 || row >= this.rows())
            return -1;
        return row * COLUMNS + column;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        // Draws every cell in the current rows, including the empty ones after the items.
        for (int cell = 0; cell < this.rows() * COLUMNS; cell++) {
            final int x = this.getX() + (cell % COLUMNS) * CELL;
            final int y = this.getY() + (cell / COLUMNS) * CELL;
            // The white fill, the dark fill over its top-left part and the inset grey body
            // together leave dark top and left edges and white bottom and right edges.
            extractor.fill(x, y, x + CELL, y + CELL, CELL_HIGHLIGHT);
            extractor.fill(x, y, x + CELL - 1, y + CELL - 1, CELL_SHADOW);
            extractor.fill(x + 1, y + 1, x + CELL - 1, y + CELL - 1, CELL_BODY);

            if (cell < entries.size())
                extractor.fakeItem(new ItemStack(entries.get(cell)), x + 1, y + 1);
        }

        final int hovered = cellAt(mouseX, mouseY);
        if (hovered < 0)
            return;

        final int x = this.getX() + (hovered % COLUMNS) * CELL;
        final int y = this.getY() + (hovered / COLUMNS) * CELL;
        // The translucent tint goes over the body only, leaving the border visible.
        extractor.fill(x + 1, y + 1, x + CELL - 1, y + CELL - 1, HOVER_TINT);
        if (hovered < entries.size())
            extractor.setTooltipForNextFrame(Minecraft.getInstance().font,
                new ItemStack(entries.get(hovered)), mouseX, mouseY);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }

    private static ItemStack carried() {
        final Minecraft minecraft = Minecraft.getInstance();
        // With no player the result is empty, so a click can only remove.
        return minecraft.player == null ? ItemStack.EMPTY : minecraft.player.containerMenu.getCarried();
    }
}
