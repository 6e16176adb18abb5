// Stand-in for Minecraft's Screen: size, widgets, init (firing Fabric's AFTER_INIT) and mouse input that asks Fabric's
// allow-events before it reaches the widget under the mouse.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<AbstractWidget> widgets = new ArrayList<>();
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
    }

    public List<AbstractWidget> widgets() { return widgets; }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected void init() {
    }

    public void tick() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    private AbstractWidget widgetAt(double mouseX, double mouseY) {
        return widgets.stream().filter(widget -> widget.isMouseOver(mouseX, mouseY)).findFirst().orElse(null);
    }

    /** True when the click was used, by a listener that refused it or by the widget under the mouse. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!ScreenMouseEvents.allowMouseClick(this).invoker().allowMouseClick(this, event)) {
            return true;
        }
        AbstractWidget widget = widgetAt(event.x(), event.y());
        // No focus or dragging is set; the game focuses the widget that took the click and starts
        // dragging on the left button.
        return widget != null && widget.mouseClicked(event, doubleClick);
    }

    /**
     * Releases and drags reach no widget here; the game ends dragging on release and passes both
     * on to widgets.
     */
    public boolean mouseReleased(MouseButtonEvent event) {
        return !ScreenMouseEvents.allowMouseRelease(this).invoker().allowMouseRelease(this, event);
    }

    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        return !ScreenMouseEvents.allowMouseDrag(this).invoker().allowMouseDrag(this, event, deltaX, deltaY);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!ScreenMouseEvents.allowMouseScroll(this).invoker().allowMouseScroll(this, mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        AbstractWidget widget = widgetAt(mouseX, mouseY);
        return widget != null && widget.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
