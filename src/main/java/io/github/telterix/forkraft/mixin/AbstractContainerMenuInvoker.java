package io.github.telterix.forkraft.mixin;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the protected slot and transfer machinery of {@link AbstractContainerMenu}
 * to the interception mixins.
 */
@Mixin(AbstractContainerMenu.class)
public interface AbstractContainerMenuInvoker {
    /**
     * The prefix keeps the generated methods from clashing with other mods' names on the same
     * class.
     */
    @Invoker("addSlot")
    Slot forkraft$addSlot(Slot slot);

    /**
     * endIndex is exclusive. Calls made through here still pass through the moveItemStackTo
     * injection.
     */
    @Invoker("moveItemStackTo")
    boolean forkraft$moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverse);
}
