/*
 * Applies the same click-outside override to recipe-book screens. They declare their own
 * hasClickedOutside, which is a separate injection target from the parent method. Clicks over a
 * covering expansion count as inside; otherwise the screen's own check runs.
 */
package io.github.telterix.forkraft.client.mixin;

import io.github.telterix.forkraft.client.gui.ContainerExpansion;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractRecipeBookScreen.class)
public class AbstractRecipeBookScreenMixin {

    /** Clicks over a grown window must not be treated as clicks outside the container. */
    @Inject(method = "hasClickedOutside", at = @At("HEAD"), cancellable = true)
    private void forkraft$keepGrownWindowInside(double mouseX, double mouseY, int left, int top, CallbackInfoReturnable<Boolean> cir) {
        // At runtime this is a recipe-book screen, which is also a container screen, so the cast
        // holds.
        ContainerExpansion expansion = ContainerExpansion.of((AbstractContainerScreen<?>) (Object) this);
        if (expansion != null && expansion.covers(mouseX, mouseY)) {
            cir.setReturnValue(false);
        }
    }

}
