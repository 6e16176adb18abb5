package io.github.telterix.forkraft.mixin;

import io.github.telterix.forkraft.inventory.ExpandedPlayer;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The player's {@link Inventory}: overflow, ticking, death drops and
 * replacement hook the expansion in here.
 */
@Mixin(Inventory.class)
public abstract class InventoryMixin {
    @Shadow @Final
    public Player player;

    /**
     * When an add without a target slot leaves items over, the leftover goes
     * into the expansion; a successful absorb makes the add report success.
     */
    @Inject(method = "add(ILnet/minecraft/world/item/ItemStack;)Z", at = @At("RETURN"), cancellable = true)
    private void forkraft$overflowIntoExpansion(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Slot -1 is an add into any slot. At RETURN the stack holds only what vanilla could not
        // place, so an empty stack keeps vanilla's result.
        if (slot == -1 && !stack.isEmpty() && ExpandedPlayer.of(player).absorb(stack)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void forkraft$tickExpansion(CallbackInfo ci) {
        // Runs after vanilla's own inventory tick.
        ExpandedPlayer.of(player).tick(player);
    }

    @Inject(method = "dropAll", at = @At("TAIL"))
    private void forkraft$dropExpansion(CallbackInfo ci) {
        // The expansion drops after vanilla has dropped the normal inventory.
        ExpandedPlayer.of(player).dropAll(player);
    }

    @Inject(method = "replaceWith", at = @At("TAIL"))
    private void forkraft$replaceExpansion(Inventory other, CallbackInfo ci) {
        // other belongs to the source player, so the expansion is copied from that player into
        // this one.
        ExpandedPlayer.of(player).replaceWith(ExpandedPlayer.of(other.player));
    }
}
