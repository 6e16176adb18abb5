package io.github.telterix.forkraft.mixin;

import io.github.telterix.forkraft.inventory.AddedSlot;
import io.github.telterix.forkraft.inventory.ExpandedPlayer;
import io.github.telterix.forkraft.inventory.ExpansionInventory;
import io.github.telterix.forkraft.inventory.ExpansionStorageSlot;
import io.github.telterix.forkraft.inventory.TrashSlot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Generic menu plumbing, active for every menu:
 *
 * <ul>
 *   <li>adds the expansion grid to {@code addStandardInventorySlots}, so container
 *       menus carry their player's expansion alongside the normal grid;</li>
 *   <li>makes moves spanning the added slots fill the slots before them first;</li>
 *   <li>empties the trash slot just before it receives an item.</li>
 * </ul>
 */
@Mixin(AbstractContainerMenu.class)
public abstract class AbstractContainerMenuMixin {
    /**
     * Pixel pitch between slots.
     */
    private static final int SLOT_SIZE = 18;
    /**
     * The vanilla hotbar sits at y + 58, so grid row 0 lands one slot below it at y + 76.
     */
    private static final int HOTBAR_OFFSET = 58;

    /** Re-entry guard: our two-phase fill must not intercept itself. */
    @Unique
    private boolean forkraft$splittingMove;

    /**
     * Runs after the vanilla slots are added, so the expansion slots get the indices after them.
     */
    @Inject(method = "addStandardInventorySlots", at = @At("TAIL"))
    private void forkraft$addExpansionSlots(Container container, int x, int y, CallbackInfo ci) {
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        // The player menu builds its own grid.
        if (menu instanceof InventoryMenu
                || !(container instanceof Inventory inventory)) {
            return;
        }
        ExpansionInventory expansion = ExpandedPlayer.of(inventory.player);
        AbstractContainerMenuInvoker invoker = (AbstractContainerMenuInvoker) menu;
        // Always adds all 54 slots, six rows of nine. For example, i = 10 gives column 1 and row
        // 1, drawn at (x + 18, y + 94).
        for (int i = 0; i < ExpansionInventory.MAX_STORAGE; i++) {
            int column = i % ExpansionInventory.COLUMNS;
            int row = i / ExpansionInventory.COLUMNS;
            invoker.forkraft$addSlot(new ExpansionStorageSlot(expansion, i,
                    x + column * SLOT_SIZE, y + HOTBAR_OFFSET + (row + 1) * SLOT_SIZE));
        }
    }

    /**
     * A move whose range spans the start of the added slots first fills the
     * slots before them, and only then the added ones. In vanilla menus the
     * player's slots sit behind the container slots, so this covers the
     * shift-click into the player inventory.
     */
    @Inject(method = "moveItemStackTo", at = @At("HEAD"), cancellable = true)
    private void forkraft$fillVanillaSlotsFirst(ItemStack stack, int startIndex, int endIndex,
                                                boolean reverse, CallbackInfoReturnable<Boolean> cir) {
        if (forkraft$splittingMove) {
            return;
        }
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        int addedStart = AddedSlot.startOf(menu);
        // Split only when addedStart lies strictly inside the range. For example, range 27..100
        // with added slots from 63 becomes 27..63, then 63..100.
        if (addedStart <= startIndex || addedStart >= endIndex) {
            return;
        }
        AbstractContainerMenuInvoker invoker = (AbstractContainerMenuInvoker) menu;
        // Cleared in finally, so a failing move cannot leave splitting switched off for this menu.
        forkraft$splittingMove = true;
        try {
            // reverse applies within each half, so even a reversed move tries the slots before the
            // added ones first.
            boolean moved = invoker.forkraft$moveItemStackTo(stack, startIndex, addedStart, reverse);
            if (!stack.isEmpty()) {
                moved |= invoker.forkraft$moveItemStackTo(stack, addedStart, endIndex, reverse);
            }
            // Cancels vanilla. The result is true if either half moved anything.
            cir.setReturnValue(moved);
        } finally {
            forkraft$splittingMove = false;
        }
    }

    @Inject(method = "doClick", at = @At("HEAD"))
    private void forkraft$emptyTrashBeforeInsert(
            int slotNum, int buttonNum, ContainerInput input, Player player, CallbackInfo ci
    ) {
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        // Only while a pickup click carries an item onto the slot.
        if (input != ContainerInput.PICKUP || menu.getCarried().isEmpty()) {
            return;
        }
        // slotNum can be negative for clicks outside any slot.
        if (slotNum >= 0 && slotNum < menu.slots.size()
                && menu.slots.get(slotNum) instanceof TrashSlot trash) {
            // This runs before vanilla handles the click, so the carried stack lands in an empty
            // slot instead of merging or swapping with the old item.
            trash.discard();
        }
    }
}
