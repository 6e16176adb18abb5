// Stand-in for Minecraft's RecipeBookComponent: only whether the book is open and where it pushes the window.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeBookComponent<T extends AbstractContainerMenu> {
    public static final int IMAGE_WIDTH = 147;

    private final T menu;
    private boolean visible;

    public RecipeBookComponent(T menu) { this.menu = menu; }

    public boolean isVisible() { return visible; }

    public void toggleVisibility() { visible = !visible; }

    /** The window's left edge: centred, or pushed right of an open book when the screen is wide enough. */
    public int updateScreenPosition(int width, int imageWidth) {
        return visible && width >= imageWidth + 2 * IMAGE_WIDTH ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }

    /** False over an open book left of the window. */
    public boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int imageHeight) {
        return !visible || mouseX >= left || mouseX < left - IMAGE_WIDTH || mouseY < top || mouseY >= top + imageHeight;
    }
}
