/*
 * Keeps the never-pick-up list in the inventory config as item identifier strings and mirrors it
 * to the server. items() turns the stored strings into registry items, and set() turns items back
 * into strings, saves, and resends. The list is sent on every join and after every change, but
 * only when the server accepts the payload.
 */
package io.github.telterix.forkraft.client.inventory;

import io.github.telterix.forkraft.client.config.Configuration;
import io.github.telterix.forkraft.client.config.InventoryConfig;
import io.github.telterix.forkraft.network.PickupFilterPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class PickupFilters {

    private PickupFilters() {
    }

    public static void register() {
        // Resends the stored list on each connection, because the server side does not keep it
        // between sessions.
        ClientPlayConnectionEvents.JOIN.register((_, _, _) -> send());
    }

    public static List<Item> items() {
        // Strings that fail to parse are dropped. The AIR filter removes air itself and any id the
        // item registry resolves to air, so unknown ids never reach the payload.
        return config().getPickupFilter().stream()
                .map(Identifier::tryParse)
                .filter(Objects::nonNull)
                .map(BuiltInRegistries.ITEM::getValue)
                .filter(item -> item != Items.AIR)
                .toList();
    }

    public static void set(List<Item> items) {
        // Stored as a mutable ArrayList of identifier strings.
        config().setPickupFilter(items.stream()
                .map(BuiltInRegistries.ITEM::getKey)
                .filter(Objects::nonNull)
                .map(Identifier::toString)
                .collect(Collectors.toCollection(ArrayList::new)));
        Configuration.save(InventoryConfig.class);
        send();
    }

    private static void send() {
        // Skips sending when the connected server has not registered this payload type; the list
        // is still saved locally.
        if (ClientPlayNetworking.canSend(PickupFilterPayload.TYPE)) {
            ClientPlayNetworking.send(new PickupFilterPayload(items()));
        }
    }

    private static InventoryConfig config() {
        return Configuration.get(InventoryConfig.class);
    }
}
