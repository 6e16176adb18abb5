/*
 * Slot over the expansion inventory's module cell at a fixed menu position. It accepts only
 * inventory expansion items, one at a time. The tier of the held module sets activeSize, which
 * every storage slot reads to decide whether it is unlocked. It also counts as a quick-move target
 * and as part of the trailing run of added slots.
 */
package io.github.telterix.forkraft.inventory;

import io.github.telterix.forkraft.item.custom.inventory_expansion.InventoryExpansion;

import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the single inventory expansion module that decides how much of the grid is usable.
 */
public class ExpansionModuleSlot extends Slot implements QuickMoveTarget, AddedSlot {

    private static final Identifier EMPTY_ICON =
            Identifier.fromNamespaceAndPath("forkraft", "container/slot/inventory_expansion");

    public ExpansionModuleSlot(final ExpansionInventory inventory) {
        super(inventory, ExpansionInventory.MODULE_SLOT,
                ExpansionInventory.MODULE_X,
                ExpansionInventory.MODULE_Y);
    }

    @Override
    public boolean mayPlace(final ItemStack stack) {
        // Taking the module out drops activeSize to 0, which strands any stored items and starts
        // the inventory's drop countdown.
        return stack.getItem() instanceof InventoryExpansion;
    }

    @Override
    public int getMaxStackSize() {
        // activeSize reads only this one stack, so extra copies would add nothing.
        return 1;
    }

    @Override
    public Identifier getNoItemIcon() {
        return EMPTY_ICON;
    }
}
