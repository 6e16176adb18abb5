package io.github.telterix.forkraft.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Marks slots appended to the tail of a menu's slot list.
 */
public interface AddedSlot {

    /**
     * The index where the trailing run of added slots begins, measured from the end
     * of the menu's slot list.
     */
    static int startOf(final AbstractContainerMenu menu) {
        int start = menu.slots.size();
        // Walks back from the end and stops at the first slot that is not an AddedSlot. With no
        // added slots, or an empty list, it returns the list size.
        while (start > 0 && menu.slots.get(start - 1) instanceof AddedSlot) {
            start--;
        }
        return start;
    }
}
