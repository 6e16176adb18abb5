package io.github.telterix.forkraft.mixin;

import io.github.telterix.forkraft.inventory.ExpandedPlayer;
import io.github.telterix.forkraft.inventory.ExpansionInventory;
import io.github.telterix.forkraft.inventory.FilteredPlayer;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Attaches the expansion inventory and the pickup filter to every player
 * through {@link ExpandedPlayer} and {@link FilteredPlayer}. The storage is
 * created lazily on first access and saved with the player data.
 */
@Mixin(Player.class)
public abstract class PlayerMixin implements ExpandedPlayer, FilteredPlayer {
    /** Save-data key for the expansion stacks. */
    private static final String SAVE_KEY = "ForkraftInventoryExpansion";

    /**
     * Null until first use; read it only through forkraft$expansionInventory().
     */
    @Unique
    private ExpansionInventory forkraft$expansion;

    /** Item types in the player's pickup filter. */
    @Unique
    private Set<Item> forkraft$filter = Set.of();

    @Override
    public ExpansionInventory forkraft$expansionInventory() {
        if (forkraft$expansion == null) {
            forkraft$expansion = new ExpansionInventory();
        }
        return forkraft$expansion;
    }

    @Override
    public Set<Item> forkraft$pickupFilter() {
        return forkraft$filter;
    }

    @Override
    public void forkraft$setPickupFilter(Collection<Item> filter) {
        // Copying takes a snapshot, so later changes to the caller's collection do not reach the
        // filter. Null elements throw and duplicates collapse.
        forkraft$filter = Set.copyOf(filter);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void forkraft$saveExpansion(ValueOutput output, CallbackInfo ci) {
        // Saving creates the storage if it is absent, so every saved player gets this key, even
        // with an empty list.
        forkraft$expansionInventory().save(output.list(SAVE_KEY, ItemStackWithSlot.CODEC));
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void forkraft$loadExpansion(ValueInput input, CallbackInfo ci) {
        // listOrEmpty loads data without the key as an empty expansion.
        forkraft$expansionInventory().load(input.listOrEmpty(SAVE_KEY, ItemStackWithSlot.CODEC));
    }
}
