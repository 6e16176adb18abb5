package io.github.telterix.forkraft.client.gui;

/**
 * An add-on area attached to a screen that can recompute its own bounds.
 */
public interface ScreenExpansion {

    /**
     * Recomputes the expansion's position and size.
     */
    void layout();

}
