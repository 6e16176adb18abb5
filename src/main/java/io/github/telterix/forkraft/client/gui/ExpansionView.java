/*
 * Lays out and draws the player inventory screen with more storage rows than the standard three,
 * and scrolls those rows when the screen is too short to show them all. attach keeps one view per
 * screen and hooks its mouse events. layout recomputes the row counts from the player's active
 * rows and the screen height, resizes and re-centers the panel, and moves or hides every slot.
 * extractBackground draws the panel from the same visibleRows and scrollRow state, so the drawn
 * bands and the slot positions line up. Wheel scrolling, clicking the scrollbar and dragging its
 * thumb all change scrollRow and then rerun layout.
 */
package io.github.telterix.forkraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import io.github.telterix.forkraft.client.mixin.AbstractContainerScreenAccessor;
import io.github.telterix.forkraft.client.mixin.SlotAccessor;
import io.github.telterix.forkraft.inventory.ExpandedPlayer;
import io.github.telterix.forkraft.inventory.ExpansionInventory;
import io.github.telterix.forkraft.inventory.ExpansionStorageSlot;
import io.github.telterix.forkraft.inventory.TrashSlot;

import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.Slot;

/**
 * Draws the player inventory screen with the extra unlocked storage rows and keeps its slots in step with it.
 *
 * <p>The panel is drawn as a header, one band per visible slot row, a footer strip and a tab holding
 * the trash slot. When there are more rows than fit on screen, the rows scroll and a scrollbar is shown.
 */
public final class ExpansionView implements ScreenExpansion {

    /**
     * Used only for the plain background that is drawn when no view is attached to the screen.
     */
    private static final int PANEL_HEIGHT = 166;
    private static final int ROW_HEIGHT = 18;
    private static final int SLOT_SIZE = 18;
    private static final int TEXTURE_SIZE = 256;
    private static final int VANILLA_ROWS = 3;
    /**
     * Texture offsets: the header, the row band, the footer strip, the caps and the body are cut
     * from fixed bands of one 256 by 256 texture and stacked on screen.
     */
    private static final int HEADER_HEIGHT = 83;
    private static final int FOOTER_SOURCE_V = 137;
    private static final int FOOTER_TOP_HEIGHT = 22;
    private static final int CAP_SOURCE_V = 159;
    private static final int CAP_HEIGHT = 7;
    private static final int CAP_MARGIN_HEIGHT = 4;
    private static final int BODY_SOURCE_V = 137;
    private static final int BODY_RUN_HEIGHT = 4;
    private static final int TAB_LEFT = 144;
    private static final int EDGE_WIDTH = 3;
    private static final int CORNER_WIDTH = 4;
    private static final int ROW_SOURCE_V = 83;
    private static final int SLOT_SOURCE_U = 7;

    private static final int FIRST_ROW_Y = 84;
    private static final int HOTBAR_GAP = 5;
    private static final int TRASH_GAP = 4;
    /**
     * Equal to the footer top, so footerHeight is 22 + 22 + 7 = 51 pixels.
     */
    private static final int TRASH_STRIP_HEIGHT = FOOTER_TOP_HEIGHT;

    private static final int SCROLLBAR_X = 169;
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int MIN_THUMB_HEIGHT = 12;
    private static final int GROOVE_COLOR = 0xFF373737;
    private static final int THUMB_COLOR = 0xFFC6C6C6;
    private static final int THUMB_SHADOW_COLOR = 0xFF555555;

    private final InventoryScreen screen;
    private final AbstractContainerScreenAccessor layout;
    /**
     * rows counts every content row, including the standard three; visibleRows stays between 1 and
     * rows; scrollRow is the first shown row and stays within 0 to maxScroll.
     */
    private int rows = VANILLA_ROWS;
    private int visibleRows = VANILLA_ROWS;
    private int scrollRow;
    /**
     * Set when a click lands on the scrollbar and cleared by any mouse release; while it is set,
     * drags move the scroll.
     */
    private boolean draggingThumb;

    private ExpansionView(InventoryScreen screen) {
        this.screen = screen;
        this.layout = (AbstractContainerScreenAccessor) screen;
    }

    /** Attaches a view to the screen, reusing an existing one, and registers its mouse input. */
    public static ExpansionView attach(InventoryScreen screen) {
        ExpansionView view = of(screen);
        if (view == null) {
            view = new ExpansionView(screen);
            ExpandedScreen.set(screen, view);
        }
        // Runs on every attach call, whether the view is new or reused.
        view.registerInput();
        return view;
    }

    private static ExpansionView of(InventoryScreen screen) {
        return ExpandedScreen.of(screen) instanceof ExpansionView view ? view : null;
    }

    @Override
    public void layout() {
        // A player with 2 active rows gives rows = 5.
        rows = VANILLA_ROWS + unlockedRows();
        // Fits as many row bands as the height leaves after the header and the 51-pixel footer,
        // for example (300 - 83 - 51) / 18 = 9 for a 300-pixel screen, then clamps that to between
        // 1 and rows.
        visibleRows = Math.clamp((screen.height - HEADER_HEIGHT - footerHeight()) / ROW_HEIGHT, 1, rows);
        // Clamped again because rows or visibleRows may have shrunk since the last layout.
        scrollRow = Math.clamp(scrollRow, 0, maxScroll());

        int height = panelHeight();
        // The top position is rewritten only when the height changes, so an unchanged panel keeps
        // its current placement.
        if (layout.forkraft$getImageHeight() != height) {
            layout.forkraft$setImageHeight(height);
            // Re-center the panel vertically for its new height.
            layout.forkraft$setTopPos((screen.height - height) / 2);
        }

        for (Slot slot : screen.getMenu().slots) {
            // The trash slot always sits in the tab under the rows and never scrolls.
            if (slot instanceof TrashSlot) {
                setY(slot, trashY());
                continue;
            }

            int contentRow = contentRow(slot);
            // Slots outside the main and expansion storage get a negative row; of these, only
            // hotbar slots are moved down to follow the rows.
            if (contentRow < 0) {
                if (isHotbar(slot)) {
                    setY(slot, hotbarY());
                }
                continue;
            }

            // Content row minus scroll offset; for example, row 4 with scrollRow 2 is drawn at
            // view row 2, at y = 84 + 36 = 120.
            int viewRow = contentRow - scrollRow;
            boolean inViewport = viewRow >= 0 && viewRow < visibleRows;
            // Hidden slots keep their last Y position, because only slots inside the viewport are
            // moved.
            ScrollableSlot.setHidden(slot, !inViewport);
            if (inViewport) {
                setY(slot, FIRST_ROW_Y + viewRow * ROW_HEIGHT);
            }
        }
    }

    /**
     * Draws the inventory panel background: the plain vanilla panel when no view is attached,
     * otherwise the expanded panel.
     */
    public static void extractBackground(InventoryScreen screen, GuiGraphicsExtractor graphics,
                                         RenderPipeline pipeline, Identifier texture, int x, int y, int width) {
        ExpansionView view = of(screen);
        if (view == null) {
            graphics.blit(pipeline, texture, x, y, 0f, 0f, width, PANEL_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);
            return;
        }
        view.draw(graphics, pipeline, texture, x, y, width);
    }

    private void draw(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier texture, int x, int y, int width) {
        // Header.
        graphics.blit(pipeline, texture, x, y, 0f, 0f, width, HEADER_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);

        // One band per visible row, not per content row, so the panel height matches panelHeight.
        for (int row = 0; row < visibleRows; row++) {
            graphics.blit(pipeline, texture, x, y + HEADER_HEIGHT + row * ROW_HEIGHT, 0f, ROW_SOURCE_V, width, ROW_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);
        }

        // Footer strip below the visible rows.
        graphics.blit(pipeline, texture, x, y + HEADER_HEIGHT + visibleRows * ROW_HEIGHT, 0f, FOOTER_SOURCE_V,
            width, FOOTER_TOP_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);

        // The tab starts right under the footer strip; capTop is relative to the panel, so y is
        // added to it.
        drawTab(graphics, pipeline, texture, x, y + capTop(), width);

        // Extra slot frames; the second one holds the trash slot.
        drawSlotFrame(graphics, pipeline, texture, x + ExpansionInventory.MODULE_X, y + ExpansionInventory.MODULE_Y);
        // trashY minus one equals capTop + 4, the wall top, so this frame sits inside the tab
        // body.
        drawSlotFrame(graphics, pipeline, texture, x + TrashSlot.X, y + trashY());

        if (scrollable()) {
            drawScrollbar(graphics, x, y);
        }
    }

    private void drawTab(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier texture, int x, int capTop, int width) {
        // With the standard 176-pixel panel width, the tab is 32 pixels wide.
        int tabWidth = width - TAB_LEFT;

        // Top cap left of the tab, then the body margin above the wall.
        graphics.blit(pipeline, texture, x, capTop, 0f, CAP_SOURCE_V, TAB_LEFT, CAP_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);
        blitBody(graphics, pipeline, texture, x + TAB_LEFT, capTop, TAB_LEFT, tabWidth, CAP_MARGIN_HEIGHT);

        // Left edge and body of the tab, one slot high.
        int wallTop = capTop + CAP_MARGIN_HEIGHT;
        int wallHeight = SLOT_SIZE;
        // The left edge is cut from the texture's far-left column, so it matches the panel's outer
        // border.
        blitBody(graphics, pipeline, texture, x + TAB_LEFT, wallTop, 0, EDGE_WIDTH, wallHeight);
        blitBody(graphics, pipeline, texture, x + TAB_LEFT + EDGE_WIDTH, wallTop, TAB_LEFT + EDGE_WIDTH, tabWidth - EDGE_WIDTH, wallHeight);

        // Bottom cap of the tab, with its left corner.
        graphics.blit(pipeline, texture, x + TAB_LEFT + CORNER_WIDTH, capTop + FOOTER_TOP_HEIGHT,
            TAB_LEFT + CORNER_WIDTH, CAP_SOURCE_V, tabWidth - CORNER_WIDTH, CAP_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);
        // The corner is drawn after the bottom cap, using the left end of the cap band.
        graphics.blit(pipeline, texture, x + TAB_LEFT, capTop + FOOTER_TOP_HEIGHT,
            0f, CAP_SOURCE_V, CORNER_WIDTH, CAP_HEIGHT, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    /** Tiles a strip of the body texture in runs of at most {@link #BODY_RUN_HEIGHT} pixels. */
    private void blitBody(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier texture,
                          int gameX, int gameY, int sourceX, int drawWidth, int drawHeight) {
        // Draws runs of up to 4 pixels; a height of 18 gives runs of 4, 4, 4, 4 and 2.
        for (int drawn = 0; drawn < drawHeight; drawn += BODY_RUN_HEIGHT) {
            int run = Math.min(BODY_RUN_HEIGHT, drawHeight - drawn);
            graphics.blit(pipeline, texture, gameX, gameY + drawn, sourceX, BODY_SOURCE_V, drawWidth, run, TEXTURE_SIZE, TEXTURE_SIZE);
        }
    }

    /** Draws an empty slot frame around the slot at the given position. */
    private static void drawSlotFrame(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier texture, int slotX, int slotY) {
        // The frame starts one pixel up and left of the slot, because the slot's item area sits
        // one pixel inside it.
        graphics.blit(pipeline, texture, slotX - 1, slotY - 1, SLOT_SOURCE_U, ROW_SOURCE_V,
            SLOT_SIZE, SLOT_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    private void drawScrollbar(GuiGraphicsExtractor graphics, int x, int y) {
        int left = x + SCROLLBAR_X;
        int right = left + SCROLLBAR_WIDTH;
        int top = y + HEADER_HEIGHT;
        int height = trackHeight();

        graphics.fill(left, top, right, top + height, GROOVE_COLOR);

        int thumbHeight = thumbHeight();
        // Only reached when scrollable, so maxScroll is positive here; with track 90, thumb 45,
        // scrollRow 2 and maxScroll 5, the thumb starts 45 * 2 / 5 = 18 pixels down.
        int thumbY = top + (height - thumbHeight) * scrollRow / maxScroll();
        graphics.fill(left, thumbY, right, thumbY + thumbHeight, THUMB_COLOR);
        // A one-pixel darker line along the thumb's bottom edge.
        graphics.fill(left, thumbY + thumbHeight - 1, right, thumbY + thumbHeight, THUMB_SHADOW_COLOR);
    }

    private void registerInput() {
        ScreenMouseEvents.allowMouseScroll(screen).register(
            (Screen s, double mouseX, double mouseY, double horizontal, double vertical) -> {
                // Returning true passes the event on to the screen, and returning false consumes
                // it, so the wheel acts on rows only over the row area.
                if (!scrollable() || !overRows(mouseX, mouseY)) {
                    return true;
                }
                // Moves one row per wheel step whatever its size; the sign is negated, so
                // scrolling up lowers scrollRow.
                scrollBy((int) -Math.signum(vertical));
                return false;
            });

        ScreenMouseEvents.allowMouseClick(screen).register(
            (Screen s, MouseButtonEvent event) -> {
                if (!scrollable() || !overScrollbar(event.x(), event.y())) {
                    return true;
                }
                // The thumb jumps straight to the click, and later drags continue from there.
                draggingThumb = true;
                scrollTo(event.y());
                return false;
            });

        ScreenMouseEvents.allowMouseDrag(screen).register(
            (Screen s, MouseButtonEvent event, double deltaX, double deltaY) -> {
                if (!draggingThumb) {
                    return true;
                }
                // Dragging continues even after the pointer leaves the scrollbar, until the button
                // is released.
                scrollTo(event.y());
                return false;
            });

        ScreenMouseEvents.allowMouseRelease(screen).register(
            (Screen s, MouseButtonEvent event) -> {
                // Always returns true, so the screen still sees every release.
                draggingThumb = false;
                return true;
            });
    }

    private void scrollBy(int rowDelta) {
        scrollRow = Math.clamp(scrollRow + rowDelta, 0, maxScroll());
        // Reruns layout so that slots move and hide to match the new scroll position.
        layout();
    }

    private void scrollTo(double mouseY) {
        int top = layout.forkraft$getTopPos() + HEADER_HEIGHT;
        int travel = trackHeight() - thumbHeight();
        // Maps the thumb's center to the track; with travel 45 and thumb 45, a pointer at top + 45
        // gives (45 - 22.5) / 45 = 0.5.
        double position = travel == 0 ? 0d : (mouseY - top - thumbHeight() / 2d) / travel;
        // Continuing that example with maxScroll 5: round(2.5) = 3, and results past either end
        // clamp to 0 or maxScroll.
        scrollRow = Math.clamp(Math.round(position * maxScroll()), 0, maxScroll());
        layout();
    }

    private boolean overRows(double mouseX, double mouseY) {
        int left = layout.forkraft$getLeftPos();
        int top = layout.forkraft$getTopPos() + HEADER_HEIGHT;
        // Covers the full panel width across the visible rows, so the wheel works over the
        // scrollbar as well.
        return mouseX >= left && mouseX < left + layout.forkraft$getImageWidth()
            && mouseY >= top && mouseY < top + trackHeight();
    }

    private boolean overScrollbar(double mouseX, double mouseY) {
        int left = layout.forkraft$getLeftPos() + SCROLLBAR_X;
        int top = layout.forkraft$getTopPos() + HEADER_HEIGHT;
        return mouseX >= left && mouseX < left + SCROLLBAR_WIDTH
            && mouseY >= top && mouseY < top + trackHeight();
    }

    private boolean scrollable() {
        return maxScroll() > 0;
    }

    private int footerHeight() {
        return FOOTER_TOP_HEIGHT + TRASH_STRIP_HEIGHT + CAP_HEIGHT;
    }

    private int panelHeight() {
        // With three visible rows this is 83 + 54 + 51 = 188.
        return HEADER_HEIGHT + visibleRows * ROW_HEIGHT + footerHeight();
    }

    private int hotbarY() {
        // The hotbar sits 5 pixels below the last visible row band.
        return HEADER_HEIGHT + visibleRows * ROW_HEIGHT + HOTBAR_GAP;
    }

    private int capTop() {
        // Top of the tab: the end of the footer strip that follows the rows.
        return HEADER_HEIGHT + visibleRows * ROW_HEIGHT + FOOTER_TOP_HEIGHT;
    }

    /**
     * capTop + 5 is one pixel below the tab's wall top, where the slot frame is drawn.
     */
    private int trashY() {
        // The slot sits one pixel inside its frame.
        return capTop() + TRASH_GAP + 1;
    }

    private int maxScroll() {
        return Math.max(0, rows - visibleRows);
    }

    private int trackHeight() {
        return visibleRows * ROW_HEIGHT;
    }

    private int thumbHeight() {
        // The thumb's share of the track equals the visible share of the rows; 5 of 10 rows on a
        // 90-pixel track gives 45, and the result is never under 12.
        return Math.max(MIN_THUMB_HEIGHT, trackHeight() * visibleRows / Math.max(1, rows));
    }

    private static int contentRow(Slot slot) {
        if (slot instanceof ExpansionStorageSlot storage) {
            // Expansion rows follow the standard three; storage index 10 with
            // ExpansionInventory.COLUMNS of 9 would be content row 3 + 1 = 4.
            return VANILLA_ROWS + storage.index() / ExpansionInventory.COLUMNS;
        }
        // Menu slots 9 to 35 fill content rows 0 to 2, with nine per row.
        if (slot.index >= 9 && slot.index < 36) {
            return (slot.index - 9) / 9;
        }
        return -1;
    }

    private static int unlockedRows() {
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player, no extra rows are unlocked and only the standard three rows are counted.
        return player == null ? 0 : ExpandedPlayer.of(player).activeRows();
    }

    private static boolean isHotbar(Slot slot) {
        // Menu slots 36 to 44 are moved to hotbarY instead of scrolling.
        return slot.index >= 36 && slot.index < 45;
    }

    private static void setY(Slot slot, int y) {
        ((SlotAccessor) slot).forkraft$setY(y);
    }
}
