/*
 * Draws a bevelled panel with a title and a column of titled sections, each holding widgets
 * stacked vertically. Adding a section or control, or moving the panel, reruns the layout, which
 * places every control and sizes the panel to fit. The panel forwards clicks and scrolls to its
 * controls and mirrors its visibility onto them. It draws only its frame, title and headings, not
 * the controls.
 */
package io.github.telterix.forkraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ConfigPanel extends AbstractWidget {

    private static final int BODY = 0xFFC6C6C6;
    private static final int HIGHLIGHT = 0xFFFFFFFF;
    private static final int SHADOW = 0xFF555555;
    private static final int LABEL_COLOR = 0xFF404040;
    private static final int SECTION_COLOR = 0xFF555555;
    private static final int SECTION_RULE_COLOR = 0xFF8B8B8B;

    private static final int PADDING = 6;
    private static final int TITLE_HEIGHT = 22;
    private static final int CONTROL_SPACING = 4;
    private static final int SECTION_TITLE_HEIGHT = 14;
    private static final int SECTION_RULE_OFFSET = 10;
    private static final int SECTION_SPACING = 8;

    private final List<Section> sections = new ArrayList<>();
    /**
     * Height given at construction; layout may grow the panel past it but never shrinks it below.
     */
    private final int minHeight;

    public ConfigPanel(int x, int y, int width, int height, Component title) {
        super(x, y, width, height, title);
        this.minHeight = height;
    }

    public int contentWidth() {
        return getWidth() - PADDING * 2;
    }

    public Section addSection(Component title) {
        Section section = new Section(title);
        this.sections.add(section);
        layoutControls();
        return section;
    }

    /** Every control registered in any section. */
    public List<AbstractWidget> controls() {
        return sections.stream().flatMap(s -> s.controls.stream()).toList();
    }

    /** Toggle the panel's content, mirroring the visibility onto its controls. */
    public void setPanelVisible(boolean visible) {
        this.visible = visible;
        for (AbstractWidget control : controls()) {
            control.visible = visible;
        }
    }

    /** Reposition the panel and re-flow the controls inside it. */
    public void place(int x, int y) {
        setPosition(x, y);
        layoutControls();
    }

    /**
     * Keeps a running y through all sections. Example: a panel at y=0 with one section of two
     * 20-high controls puts the heading at 22 and the controls at 36 and 60. The cursor ends at 80
     * after trimming, so the height becomes max(minHeight, 86).
     */
    private void layoutControls() {
        int cx = getX() + PADDING;
        int cy = getY() + TITLE_HEIGHT;
        for (Section section : this.sections) {
            // Spacing goes only between sections, not above the first.
            if (section != this.sections.getFirst()) {
                cy += SECTION_SPACING;
            }
            section.titleY = cy;
            cy += SECTION_TITLE_HEIGHT;
            for (AbstractWidget control : section.controls) {
                control.setPosition(cx, cy);
                cy += control.getHeight() + CONTROL_SPACING;
            }
            // Drops the spacing added after the last control; for an empty section this leaves the
            // cursor 10 below its heading.
            cy -= CONTROL_SPACING;
        }
        setHeight(Math.max(this.minHeight, cy + PADDING - getY()));
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        int left = getX();
        int top = getY();
        int right = left + getWidth();
        int bottom = top + getHeight();

        // Light top and left edges with dark bottom and right edges give a raised look; the shadow
        // strips start one pixel in to keep the highlight corners.
        extractor.fill(left, top, right, bottom, BODY);
        extractor.fill(left, top, right, top + 1, HIGHLIGHT);
        extractor.fill(left, top, left + 1, bottom, HIGHLIGHT);
        extractor.fill(left + 1, bottom - 1, right, bottom, SHADOW);
        extractor.fill(right - 1, top + 1, right, bottom, SHADOW);

        extractor.text(Minecraft.getInstance().font, getMessage(), left + PADDING, top + PADDING, LABEL_COLOR, false);

        for (Section section : this.sections) {
            // Headings use the y from the last layout, with a one-pixel rule 10 below each across
            // the content width.
            extractor.text(Minecraft.getInstance().font, section.title, left + PADDING, section.titleY, SECTION_COLOR, false);
            extractor.fill(
                    left + PADDING, section.titleY + SECTION_RULE_OFFSET,
                    right - PADDING, section.titleY + SECTION_RULE_OFFSET + 1,
                    SECTION_RULE_COLOR);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget control : controls()) {
            if (control.mouseClicked(event, doubleClick)) {
                return true;
            }
        }
        // Returns true even when no control accepts the click, so the click always counts as
        // handled.
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (AbstractWidget control : controls()) {
            // Scrolls go only to a control under the pointer and return false when none takes
            // them.
            if (control.isMouseOver(mouseX, mouseY) && control.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
                return true;
            }
        }
        return false;
    }

    /** A titled group of controls laid out top-to-bottom inside the panel. */
    public final class Section {

        private final Component title;
        private final List<AbstractWidget> controls = new ArrayList<>();
        /**
         * Written by layoutControls, read when drawing.
         */
        private int titleY;

        private Section(Component title) {
            this.title = title;
        }

        /** Append a control below the ones already in this section. */
        public Section add(AbstractWidget control) {
            this.controls.add(control);
            // The new control takes the panel's current visibility, so it does not show on a
            // hidden panel.
            control.visible = ConfigPanel.this.visible;
            layoutControls();
            return this;
        }
    }
}
