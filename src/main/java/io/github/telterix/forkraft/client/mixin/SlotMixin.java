/*
 * Adds a per-slot hidden flag. While the flag is set, isActive returns false, so anything that
 * checks isActive, such as the type tint, skips the slot. While it is clear, the original isActive
 * result stands.
 */
package io.github.telterix.forkraft.client.mixin;

import io.github.telterix.forkraft.client.gui.ScrollableSlot;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Slot.class)
public class SlotMixin implements ScrollableSlot {

    @Unique
    private boolean forkraft$hidden;

    @Override
    public void forkraft$setHidden(boolean hidden) {
        this.forkraft$hidden = hidden;
    }

    @Inject(method = "isActive", at = @At("HEAD"), cancellable = true)
    private void forkraft$hideWhenScrolledOut(CallbackInfoReturnable<Boolean> cir) {
        if (forkraft$hidden) {
            cir.setReturnValue(false);
        }
    }

}
