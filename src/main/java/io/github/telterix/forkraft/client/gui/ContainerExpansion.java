package io.github.telterix.forkraft.client.gui;

import io.github.telterix.forkraft.client.mixin.AbstractContainerScreenAccessor;
import io.github.telterix.forkraft.client.mixin.SlotAccessor;
import io.github.telterix.forkraft.inventory.ExpandedPlayer;
import io.github.telterix.forkraft.inventory.ExpansionInventory;
import io.github.telterix.forkraft.inventory.ExpansionStorageSlot;

import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Adds the expanded storage rows to container screens whose menu holds
 * expansion storage slots. When the player panel matches the stock layout the
 * rows are drawn inline, extending the window and moving the hotbar down;
 * otherwise they are drawn as a separate panel below the window. Rows that
 * don't fit on screen are reached by scrolling.
 */
public final class ContainerExpansion implements ScreenExpansion {

    private static final Identifier TEXTURE = AbstractContainerScreen.INVENTORY_LOCATION;
    private static final int TEXTURE_SIZE = 256;
    private static final int PANEL_WIDTH = 176;
    /** A stock inventory row, reused for every grown row. */
    private static final int ROW_SOURCE_V = 83;
    private static final int ROW_HEIGHT = 18;
    private static final int SLOT_SIZE = 18;
    private static final int SLOT_INSET = 1;
    /** The top rim, drawn above a windowed panel. */
    private static final int TOP_SOURCE_V = 0;
    /** The bottom rim under the hotbar. */
    private static final int BOTTOM_SOURCE_V = 159;
    private static final int CAP_HEIGHT = 7;
    private static final int BODY_SOURCE_V = 137;
    private static final int BODY_RUN_HEIGHT = 4;
    /** The hotbar row. */
    private static final int HOTBAR_SOURCE_V = 141;
    /** Gap between the main inventory and the hotbar. */
    private static final int HOTBAR_GAP = 4;
    private static final int HOTBAR_OFFSET = 58;

    /** Height of the three stock inventory rows. */
    private static final int VANILLA_ROWS_HEIGHT = 54;
    /** The tallest space under the hotbar that still counts as the stock layout. */
    private static final int MAX_BOTTOM_HEIGHT = 12;

    private static final int PANEL_GAP = 4;
    /** Scrollbar column inside the panel. */
    private static final int SCROLLBAR_X = 169;
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int MIN_THUMB_HEIGHT = 12;

    private static final int GROOVE_COLOR = 0xFF373737;
    private static final int THUMB_COLOR = 0xFFC6C6C6;
    /** The shadowed bottom edge of the thumb. */
    private static final int THUMB_SHADOW_COLOR = 0xFF555555;

    private final AbstractContainerScreen<?> screen;
    private final AbstractContainerScreenAccessor layout;
    private final int inventoryTop;
    /** Whether the grown rows extend the window itself instead of a separate panel below it. */
    private final boolean inline;

    /**
     * Recomputed by every layout(); scrollRow is the first shown row and survives relayouts,
     * clamped to the new range.
     */
    private int rows;
    private int visibleRows;
    private int scrollRow;
    private boolean draggingThumb;

    private ContainerExpansion(AbstractContainerScreen<?> screen) {
        this.screen = screen;
        this.layout = (AbstractContainerScreenAccessor) screen;
        // Top of the main inventory slots (container slots 9 to 35), or -1 when the menu has none.
        this.inventoryTop = playerSlotY(screen, 9, Inventory.INVENTORY_SIZE);
        // Decided once, before layout() moves the hotbar; after a move, the hotbar offset check
        // would no longer match.
        this.inline = fitsInsideWindow();
    }

    /** Returns the screen's expansion, creating it if needed, or null when the menu has no expansion storage slots. */
    public static ContainerExpansion attach(AbstractContainerScreen<?> screen) {
        // Only menus holding expansion storage slots get the rows.
        if (screen.getMenu().slots.stream().noneMatch(ExpansionStorageSlot.class::isInstance)) {
            return null;
        }

        ContainerExpansion expansion = of(screen);
        if (expansion == null) {
            expansion = new ContainerExpansion(screen);
            ExpandedScreen.set(screen, expansion);
        }
        // Input hooks are registered on every attach, also for an existing expansion.
        expansion.registerInput();
        return expansion;
    }

    public static ContainerExpansion of(AbstractContainerScreen<?> screen) {
        return ExpandedScreen.of(screen) instanceof ContainerExpansion expansion ? expansion : null;
    }

    /**
     * Stock layout means: player slots present, a 176-wide window, slots starting 8 from the left,
     * the hotbar 58 below the main rows, and 7 to 12 pixels under the hotbar. Example: hotbarTop
     * 142 ends the hotbar at 141 + 18 = 159, so an image height of 166 leaves 7.
     */
    private boolean fitsInsideWindow() {
        int hotbarTop = playerSlotY(screen, 0, 9);
        int bottomHeight = layout.forkraft$getImageHeight() - ((hotbarTop - SLOT_INSET) + SLOT_SIZE);
        return inventoryTop > 0
                && layout.forkraft$getImageWidth() == PANEL_WIDTH
                && slotLeft() == SLOT_INSET + 7
                && hotbarTop == inventoryTop + HOTBAR_OFFSET
                && bottomHeight >= CAP_HEIGHT
                && bottomHeight <= MAX_BOTTOM_HEIGHT;
    }

    /**
     * Smallest y among player inventory slots with container index in [from, to), or -1 when none
     * match.
     */
    private static int playerSlotY(AbstractContainerScreen<?> screen, int from, int to) {
        return screen.getMenu().slots.stream()
                .filter(slot -> slot.container instanceof Inventory)
                .filter(slot -> slot.getContainerSlot() >= from && slot.getContainerSlot() < to)
                .mapToInt(slot -> slot.y)
                .min()
                .orElse(-1);
    }

    /**
     * Leftmost x of the player's main inventory and hotbar slots, or -1 when none.
     */
    private int slotLeft() {
        return screen.getMenu().slots.stream()
                .filter(slot -> slot.container instanceof Inventory)
                .filter(slot -> slot.getContainerSlot() < Inventory.INVENTORY_SIZE)
                .mapToInt(slot -> slot.x)
                .min()
                .orElse(-1);
    }

    @Override
    public void layout() {
        rows = unlockedRows();
        // The rows == 0 guard is needed because Math.clamp throws when its minimum exceeds its
        // maximum. At least one row shows even with no room left; 100 pixels of room shows 5 rows
        // of 18.
        visibleRows = rows == 0 ? 0 : Math.clamp(room() / ROW_HEIGHT, 1, rows);
        // Fewer unlocked rows or a smaller screen can shrink the range, so the kept scroll
        // position is pulled back into it.
        scrollRow = Math.clamp(scrollRow, 0, maxScroll());

        for (Slot slot : screen.getMenu().slots) {
            if (slot instanceof ExpansionStorageSlot storage) {
                placeStorage(storage);
            } else if (inline && isHotbar(slot)) {
                // Computed from the fixed inventoryTop, not the slot's current y, so repeated
                // layouts don't keep pushing the hotbar down.
                setY(slot, inventoryTop + HOTBAR_OFFSET + grownHeight());
            }
        }
    }

    private void placeStorage(ExpansionStorageSlot storage) {
        // Storage slots go nine to a row by index; index 20 with scrollRow 1 lands on view row 1,
        // column 2.
        int viewRow = storage.index() / ExpansionInventory.COLUMNS - scrollRow;
        boolean inViewport = storage.isUnlocked() && viewRow >= 0 && viewRow < visibleRows;
        // Locked slots and slots scrolled out of view are hidden; their coordinates are left as
        // they were.
        ScrollableSlot.setHidden(storage, !inViewport);

        if (!inViewport) {
            return;
        }

        int column = storage.index() % ExpansionInventory.COLUMNS;
        setX(storage, panelLeft() + 8 + (column * SLOT_SIZE));
        setY(storage, rowsTop() + SLOT_INSET + (viewRow * SLOT_SIZE));
    }

    public void extract(GuiGraphicsExtractor graphics) {
        // Nothing is drawn when no rows are unlocked or there is no local player.
        if (visibleRows == 0) {
            return;
        }

        int x = layout.forkraft$getLeftPos() + panelLeft();
        int y = layout.forkraft$getTopPos() + rowsTop();

        // Inline, the body continues the stock panel: no rim between window and rows.
        if (!inline) {
            blit(graphics, x, y - CAP_HEIGHT, TOP_SOURCE_V, CAP_HEIGHT);
        }

        for (int row = 0; row < visibleRows; row++) {
            blit(graphics, x, y + (row * ROW_HEIGHT), ROW_SOURCE_V, ROW_HEIGHT);
        }

        if (inline) {
            extractMovedFooter(graphics, x, y + grownHeight());
        } else {
            // Windowed, the bottom rim closes the panel right under its rows.
            blit(graphics, x, y + grownHeight(), BOTTOM_SOURCE_V, CAP_HEIGHT);
        }

        if (scrollable()) {
            drawScrollbar(graphics, x, y);
        }
    }

    /**
     * The hotbar section under the grown rows: a body strip, the hotbar row,
     * body filler down to the window's original bottom margin, and the
     * bottom rim.
     */
    private void extractMovedFooter(GuiGraphicsExtractor graphics, int x, int y) {
        blit(graphics, x, y, BODY_SOURCE_V, BODY_RUN_HEIGHT);
        blit(graphics, x, y + BODY_RUN_HEIGHT, HOTBAR_SOURCE_V, ROW_HEIGHT);

        int bottom = y + BODY_RUN_HEIGHT + ROW_HEIGHT;
        // Filler keeps the window's original bottom margin under the moved hotbar. Example:
        // imageHeight 171 and rowsTop 137 give a footer of 34 and 34 - 4 - 18 - 7 = 5 filler
        // pixels, drawn as 4 then 1; a footer of 29 draws none.
        int margin = footerHeight() - BODY_RUN_HEIGHT - ROW_HEIGHT - CAP_HEIGHT;
        for (int drawn = 0; drawn < margin; drawn += BODY_RUN_HEIGHT) {
            blit(graphics, x, bottom + drawn, BODY_SOURCE_V, Math.min(BODY_RUN_HEIGHT, margin - drawn));
        }
        blit(graphics, x, bottom + margin, BOTTOM_SOURCE_V, CAP_HEIGHT);
    }

    /**
     * Always copies the full 176-pixel width from u = 0 of the 256x256 texture; only the source
     * row and height vary.
     */
    private void blit(GuiGraphicsExtractor graphics, int x, int y, int sourceV, int height) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0.0F, sourceV, PANEL_WIDTH, height, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    /** A flat scrollbar: dark groove, light thumb, a shadowed bottom edge. */
    private void drawScrollbar(GuiGraphicsExtractor graphics, int x, int y) {
        int left = x + SCROLLBAR_X;
        int right = left + SCROLLBAR_WIDTH;
        int height = grownHeight();

        graphics.fill(left, y, right, y + height, GROOVE_COLOR);

        int thumbHeight = thumbHeight();
        // Only drawn when scrollable, so maxScroll() is at least 1 here. The thumb runs from the
        // groove top at scrollRow 0 to its bottom at the last scrollRow.
        int thumbY = y + ((height - thumbHeight) * scrollRow / maxScroll());
        graphics.fill(left, thumbY, right, thumbY + thumbHeight, THUMB_COLOR);
        // The thumb's bottom pixel row is overdrawn in the shadow color.
        graphics.fill(left, thumbY + thumbHeight - 1, right, thumbY + thumbHeight, THUMB_SHADOW_COLOR);
    }

    /**
     * The area the expansion adds to the screen; empty when no rows show.
     */
    public boolean covers(double mouseX, double mouseY) {
        if (visibleRows == 0) {
            return false;
        }

        int left = layout.forkraft$getLeftPos() + panelLeft();
        // Inline, the rows extend the window below its original bottom edge;
        // windowed, the panel also has a rim above and below them.
        int top = layout.forkraft$getTopPos() + (inline ? layout.forkraft$getImageHeight() : rowsTop() - CAP_HEIGHT);
        int height = inline ? grownHeight() : grownHeight() + (CAP_HEIGHT * 2);
        return mouseX >= left && mouseX < left + PANEL_WIDTH && mouseY >= top && mouseY < top + height;
    }

    /**
     * Just the rows, without rims; wheel scrolling only works here.
     */
    private boolean overRows(double mouseX, double mouseY) {
        int left = layout.forkraft$getLeftPos() + panelLeft();
        int top = layout.forkraft$getTopPos() + rowsTop();
        return mouseX >= left && mouseX < left + PANEL_WIDTH && mouseY >= top && mouseY < top + grownHeight();
    }

    private boolean overScrollbar(double mouseX, double mouseY) {
        int left = layout.forkraft$getLeftPos() + panelLeft() + SCROLLBAR_X;
        int top = layout.forkraft$getTopPos() + rowsTop();
        return mouseX >= left && mouseX < left + SCROLLBAR_WIDTH && mouseY >= top && mouseY < top + grownHeight();
    }

    private void registerInput() {
        // Returning false from these allow callbacks stops the screen from handling the event
        // itself.
        ScreenMouseEvents.allowMouseScroll(screen).register((s, mouseX, mouseY, horizontal, vertical) -> {
            if (scrollable() && overRows(mouseX, mouseY)) {
                // One row per wheel event whatever its size; scrolling up (positive) moves toward
                // the first row.
                scrollBy((int) -Math.signum(vertical));
                return false;
            }
            return true;
        });

        ScreenMouseEvents.allowMouseClick(screen).register((s, event) -> {
            if (scrollable() && overScrollbar(event.x(), event.y())) {
                draggingThumb = true;
                // The click jumps the thumb to the cursor and starts a drag.
                scrollTo(event.y());
                return false;
            }
            return true;
        });

        ScreenMouseEvents.allowMouseDrag(screen).register((s, event, deltaX, deltaY) -> {
            if (!draggingThumb) {
                return true;
            }
            scrollTo(event.y());
            return false;
        });

        ScreenMouseEvents.allowMouseRelease(screen).register((s, event) -> {
            // Always ends a drag and still lets the screen handle the release.
            draggingThumb = false;
            return true;
        });
    }

    private void scrollBy(int rowDelta) {
        // Relayout moves the slots into the new viewport.
        scrollRow = Math.clamp(scrollRow + rowDelta, 0, maxScroll());
        layout();
    }

    private void scrollTo(double mouseY) {
        int top = layout.forkraft$getTopPos() + rowsTop();
        int travel = grownHeight() - thumbHeight();
        // Fraction of the thumb's travel with the thumb centered on the cursor. Example: travel
        // 27, maxScroll 3 and the cursor 13.5 below the half-thumb mark give 0.5, rounded to row
        // 2. Zero travel is guarded against division.
        double position = travel == 0 ? 0 : (mouseY - top - (thumbHeight() / 2.0)) / travel;
        scrollRow = Math.clamp(Math.round(position * maxScroll()), 0, maxScroll());
        layout();
    }

    private int rowsTop() {
        // Inline, the rows start under the three stock inventory rows;
        // windowed, below the window, the gap and the top rim.
        return inline
                ? (inventoryTop - SLOT_INSET) + VANILLA_ROWS_HEIGHT
                : layout.forkraft$getImageHeight() + PANEL_GAP + CAP_HEIGHT;
    }

    private int panelLeft() {
        // Centers the 176-wide panel on the window; a 200-wide window gives 12.
        return (layout.forkraft$getImageWidth() - PANEL_WIDTH) / 2;
    }

    /** Height of the window below the rows' start: the hotbar section. */
    private int footerHeight() {
        return layout.forkraft$getImageHeight() - rowsTop();
    }

    public int grownHeight() {
        return visibleRows * ROW_HEIGHT;
    }

    private int room() {
        // Pixels from the window's bottom edge to the screen's bottom; can be negative.
        int below = screen.height - layout.forkraft$getTopPos() - layout.forkraft$getImageHeight();
        // Windowed, the gap and both rims take room too.
        return inline ? below : below - PANEL_GAP - (CAP_HEIGHT * 2);
    }

    private boolean scrollable() {
        return maxScroll() > 0;
    }

    private int maxScroll() {
        // Never negative, so the scroll clamps always get a valid range.
        return Math.max(0, rows - visibleRows);
    }

    private int thumbHeight() {
        // The thumb shrinks with the visible share of rows: 3 of 6 rows over 54 pixels gives 27,
        // but never below 12. Math.max(1, rows) keeps the division defined.
        return Math.max(MIN_THUMB_HEIGHT, grownHeight() * visibleRows / Math.max(1, rows));
    }

    private static boolean isHotbar(Slot slot) {
        return slot.container instanceof Inventory && slot.getContainerSlot() < 9;
    }

    /** No rows without a local player. */
    private static int unlockedRows() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player == null ? 0 : ExpandedPlayer.of(player).activeRows();
    }

    private static void setX(Slot slot, int x) {
        ((SlotAccessor) slot).forkraft$setX(x);
    }

    private static void setY(Slot slot, int y) {
        ((SlotAccessor) slot).forkraft$setY(y);
    }
}
