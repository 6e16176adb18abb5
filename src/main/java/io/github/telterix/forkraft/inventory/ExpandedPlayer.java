package io.github.telterix.forkraft.inventory;

import net.minecraft.world.entity.player.Player;

/**
 * Gives access to the expansion inventory carried by a player.
 */
public interface ExpandedPlayer {

    ExpansionInventory forkraft$expansionInventory();

    static ExpansionInventory of(final Player player) {
        // Throws ClassCastException for a player that does not implement this interface.
        return ((ExpandedPlayer) player).forkraft$expansionInventory();
    }
}
