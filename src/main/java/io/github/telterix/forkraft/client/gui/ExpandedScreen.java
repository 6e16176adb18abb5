/*
 * Lets a container screen carry one expansion. The static helpers cast the screen to this
 * interface, so a screen that doesn't implement it fails with a ClassCastException.
 */
package io.github.telterix.forkraft.client.gui;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/** Implemented by container screens to hold their expansion. */
public interface ExpandedScreen {

    ScreenExpansion forkraft$expansion();

    void forkraft$setExpansion(ScreenExpansion expansion);

    static ScreenExpansion of(AbstractContainerScreen<?> screen) {
        return ((ExpandedScreen) screen).forkraft$expansion();
    }

    static void set(AbstractContainerScreen<?> screen, ScreenExpansion expansion) {
        ((ExpandedScreen) screen).forkraft$setExpansion(expansion);
    }
}
