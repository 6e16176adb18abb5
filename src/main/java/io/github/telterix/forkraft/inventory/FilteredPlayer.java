package io.github.telterix.forkraft.inventory;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Gives access to the set of items a player refuses to pick up.
 */
public interface FilteredPlayer {

    Set<Item> forkraft$pickupFilter();

    void forkraft$setPickupFilter(Collection<Item> items);

    static boolean rejects(final Player player, final ItemStack stack) {
        // Throws ClassCastException for a player that does not implement this interface. Matching
        // is by item type only, ignoring components and count.
        return ((FilteredPlayer) player).forkraft$pickupFilter().contains(stack.getItem());
    }
}
