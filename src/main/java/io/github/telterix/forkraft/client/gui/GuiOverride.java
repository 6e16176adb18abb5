package io.github.telterix.forkraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

/**
 * An override applied to one screen type.
 *
 * @param <T> the screen type this override attaches to
 */
public interface GuiOverride<T extends Screen> {

    /**
     * @return the screen class this override is attached to
     */
    Class<T> target();

    /**
     * Applies the override to the given screen.
     */
    void apply(T screen);
}
