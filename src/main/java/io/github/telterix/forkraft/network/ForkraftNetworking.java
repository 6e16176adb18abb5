/*
 * Registers the serverbound pickup-filter payload and a receiver that replaces the sending
 * player's pickup filter with the decoded item list.
 */
package io.github.telterix.forkraft.network;

import io.github.telterix.forkraft.inventory.FilteredPlayer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class ForkraftNetworking {

    private ForkraftNetworking() {}

    public static void register() {
        PayloadTypeRegistry.serverboundPlay().register(PickupFilterPayload.TYPE, PickupFilterPayload.CODEC);

        // The sender is cast to FilteredPlayer, so every server player must implement that
        // interface, or the cast throws when a payload arrives.
        ServerPlayNetworking.registerGlobalReceiver(
                PickupFilterPayload.TYPE,
                (payload, context) -> ((FilteredPlayer) context.player())
                        .forkraft$setPickupFilter(payload.items()));
    }
}
