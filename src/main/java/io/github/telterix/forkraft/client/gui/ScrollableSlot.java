/*
 * Hides or shows a Slot by casting it to this interface, which SlotMixin implements.
 */
package io.github.telterix.forkraft.client.gui;

import net.minecraft.world.inventory.Slot;

public interface ScrollableSlot {

    void forkraft$setHidden(boolean hidden);

    static void setHidden(Slot slot, boolean hidden) {
        ((ScrollableSlot) slot).forkraft$setHidden(hidden);
    }

}
