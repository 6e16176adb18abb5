/*
 * Slot over one cell of the expansion grid. Its lock state is read from the inventory's current
 * module on every call, so it changes as soon as the module does.
 */
package io.github.telterix.forkraft.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ExpansionStorageSlot extends Slot implements AddedSlot {

    private final ExpansionInventory expansion;
    private final int index;

    public ExpansionStorageSlot(final ExpansionInventory expansion, final int index, final int x, final int y) {
        // The grid index is offset past the module cell, so index 0 maps to container slot 1 and
        // index 53 maps to slot 54.
        super(expansion, ExpansionInventory.STORAGE_START + index, x, y);
        this.expansion = expansion;
        this.index = index;
    }

    public int index() {
        return this.index;
    }

    public boolean isUnlocked() {
        return this.expansion.isActive(this.index);
    }

    @Override
    public boolean isActive() {
        // Locked cells are hidden as well as blocked.
        return super.isActive() && isUnlocked();
    }

    @Override
    public boolean mayPlace(final ItemStack stack) {
        // A locked cell accepts nothing. Items already there stay until the inventory's tick drops
        // them after the grace period.
        return isUnlocked();
    }

    @Override
    public boolean mayPickup(final Player player) {
        return isUnlocked();
    }
}
