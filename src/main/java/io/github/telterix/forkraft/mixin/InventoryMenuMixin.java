package io.github.telterix.forkraft.mixin;

import io.github.telterix.forkraft.inventory.ExpandedPlayer;
import io.github.telterix.forkraft.inventory.ExpansionInventory;
import io.github.telterix.forkraft.inventory.ExpansionModuleSlot;
import io.github.telterix.forkraft.inventory.ExpansionStorageSlot;
import io.github.telterix.forkraft.inventory.QuickMoveTarget;
import io.github.telterix.forkraft.inventory.TrashSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Player menu: appends the module slot, the expansion grid and the trash slot,
 * and routes shift-clicks from the player's inventory into quick-move targets.
 */
@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin {
    private static final int SLOT_SIZE = 18;

    /**
     * Added slots follow the vanilla ones in a fixed order: module slot, then the 54 grid slots,
     * then the trash slot.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void forkraft$addExpansionSlots(Inventory inventory, boolean active, Player player, CallbackInfo ci) {
        ExpansionInventory expansion = ExpandedPlayer.of(player);
        AbstractContainerMenuInvoker menu = (AbstractContainerMenuInvoker) this;

        menu.forkraft$addSlot(new ExpansionModuleSlot(expansion));

        // Expansion grid: rows of nine slots.
        for (int i = 0; i < ExpansionInventory.MAX_STORAGE; i++) {
            int column = i % ExpansionInventory.COLUMNS;
            int row = i / ExpansionInventory.COLUMNS;
            // For example, i = 10 gives column 1 and row 1, drawn at (26, 156).
            menu.forkraft$addSlot(new ExpansionStorageSlot(expansion, i,
                    ExpansionInventory.STORAGE_X + column * SLOT_SIZE, ExpansionInventory.STORAGE_Y + row * SLOT_SIZE));
        }

        menu.forkraft$addSlot(new TrashSlot());
    }

    /**
     * Shift-clicks from the main inventory and hotbar go to the first
     * quick-move target that accepts the stack; if none does, vanilla
     * handles the click.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void forkraft$quickMoveToTarget(
            Player player, int index, CallbackInfoReturnable<ItemStack> cir
    ) {
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        // index must be a valid slot index, because the lookup runs before any check.
        Slot slot = menu.slots.get(index);
        // Crafting and armor slots, quick-move targets themselves and empty slots.
        if (index < 9 || slot instanceof QuickMoveTarget || !slot.hasItem()) {
            return; // vanilla handles these
        }

        ItemStack stack = slot.getItem();
        // Copied before the move, since the move shrinks the stack in place.
        ItemStack copy = stack.copy();
        if (!forkraft$moveToTarget(menu, stack)) {
            return; // no target took anything
        }
        if (stack.isEmpty()) {
            // The emptied slot gets the pre-move stack as the old value. A partly moved slot is
            // only marked changed.
            slot.setByPlayer(ItemStack.EMPTY, copy);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, stack);
        // A non-empty result tells vanilla that something moved, so it may call again for the
        // leftover. That call falls back to vanilla if no target takes more.
        cir.setReturnValue(copy);
    }

    /**
     * Tries the quick-move targets one slot at a time; returns true once one
     * of them takes part of the stack.
     */
    @Unique
    private static boolean forkraft$moveToTarget(
            AbstractContainerMenu menu, ItemStack stack
    ) {
        AbstractContainerMenuInvoker invoker = (AbstractContainerMenuInvoker) menu;
        for (Slot slot : menu.slots) {
            // A one-slot range never has addedStart strictly inside it, so the split-move
            // injection leaves these moves alone.
            if (slot instanceof QuickMoveTarget && slot.mayPlace(stack)
                    && invoker.forkraft$moveItemStackTo(stack, slot.index, slot.index + 1, false)) {
                // Stops at the first target that takes anything, even if part of the stack is left
                // over.
                return true;
            }
        }
        return false;
    }
}
