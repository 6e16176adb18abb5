/*
 * Hooks the start of ItemEntity.playerTouch and cancels the whole touch when
 * FilteredPlayer.rejects reports that the touching player filters out this entity's stack;
 * otherwise the vanilla pickup runs unchanged.
 */
package io.github.telterix.forkraft.mixin;

import io.github.telterix.forkraft.inventory.FilteredPlayer;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Leaves items in the player's pickup filter on the ground.
 */
@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {

    /**
     * Injecting at HEAD with cancellable set lets the cancel skip the entire vanilla method, so
     * none of the stack is moved.
     */
    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void forkraft$skipFilteredPickup(Player player, CallbackInfo ci) {
        if (FilteredPlayer.rejects(player, ((ItemEntity) (Object) this).getItem())) {
            ci.cancel();
        }
    }
}
