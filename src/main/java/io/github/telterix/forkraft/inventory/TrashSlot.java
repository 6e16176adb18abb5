/*
 * Slot backed by its own one-slot container, which is shared with no other inventory. An item put
 * here stays only in that container until discard empties it.
 */
package io.github.telterix.forkraft.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A slot backed by its own one-slot container whose contents can be discarded.
 */
public class TrashSlot extends Slot implements AddedSlot {

    public static final int X = 152;
    public static final int Y = 164;

    private static final Identifier EMPTY_ICON =
            Identifier.fromNamespaceAndPath("forkraft", "container/slot/trash");

    public TrashSlot() {
        // Each trash slot creates a fresh container, so two trash slots never share contents.
        super(new SimpleContainer(1), 0, X, Y);
    }

    /**
     * Replacing the content with an empty stack deletes the item outright, with nothing dropped.
     */
    public void discard() {
        set(ItemStack.EMPTY);
    }

    @Override
    public Identifier getNoItemIcon() {
        return EMPTY_ICON;
    }
}
