/*
 * Checks the client pickup filter from end to end. PickupFilters.set saves the item ids to
 * InventoryConfig.json, and the same set shows up on the server player, who then leaves those
 * items on the ground. Config ids that fail to parse or resolve are dropped, and
 * PickupFilterPayload's codec decodes at most 64 items. All tests share one client and server
 * player, so clearFilter empties the filter after each test.
 */
package io.github.telterix.forkraft.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telterix.forkraft.Game;
import io.github.telterix.forkraft.client.config.Configuration;
import io.github.telterix.forkraft.client.config.InventoryConfig;
import io.github.telterix.forkraft.client.inventory.PickupFilters;
import io.github.telterix.forkraft.inventory.FilteredPlayer;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PickupFilterTest {

    @AfterEach
    void clearFilter() {
        PickupFilters.set(List.of());
    }

    @Test
    void filterIsSavedSentToTheServerPlayerAndItsItemsAreLeft() throws Exception {
        ServerPlayer player = Game.client().getConnection().serverPlayer();
        PickupFilters.set(List.of(Items.DIAMOND));

        Path file = Path.of(System.getProperty("forkraft.configDir"), "forkraft", "InventoryConfig.json");
        assertTrue(Files.readString(file).contains("\"minecraft:diamond\""));
        assertEquals(Set.of(Items.DIAMOND), ((FilteredPlayer) player).forkraft$pickupFilter());

        ItemEntity diamond = new ItemEntity(player.level(), 0, 0, 0, new ItemStack(Items.DIAMOND));
        ItemEntity dirt = new ItemEntity(player.level(), 0, 0, 0, new ItemStack(Items.DIRT));
        // The dirt is picked up and its entity removed. The diamond entity stays with its single
        // item.
        diamond.playerTouch(player);
        dirt.playerTouch(player);
        assertEquals(1, diamond.getItem().getCount());
        assertFalse(diamond.isRemoved());
        assertTrue(dirt.getItem().isEmpty());
        assertTrue(dirt.isRemoved());
    }

    @Test
    void idsThatDoNotParseOrResolveToAirAreDropped() {
        // "Not An Id" fails to parse and forkraft:no_such_item resolves to air, so only dirt is
        // left.
        Configuration.get(InventoryConfig.class)
                .setPickupFilter(new ArrayList<>(List.of("Not An Id", "forkraft:no_such_item", "minecraft:dirt")));
        assertEquals(List.of(Items.DIRT), PickupFilters.items());
    }

    @Test
    void payloadDecodesUpTo64ItemsAndRefusesMore() {
        RegistryFriendlyByteBuf buffer = buffer();
        // 64 items, the most allowed, make the round trip unchanged.
        PickupFilterPayload full = new PickupFilterPayload(Collections.nCopies(64, Items.DIRT));
        PickupFilterPayload.CODEC.encode(buffer, full);
        assertEquals(full, PickupFilterPayload.CODEC.decode(buffer));

        // Built by hand as a varint count of 65 followed by 65 dirt registry ids, one more than
        // the limit.
        RegistryFriendlyByteBuf tooMany = buffer();
        tooMany.writeVarInt(65);
        for (int i = 0; i < 65; i++) {
            tooMany.writeVarInt(BuiltInRegistries.ITEM.getId(Items.DIRT));
        }
        assertThrows(RuntimeException.class, () -> PickupFilterPayload.CODEC.decode(tooMany));
    }

    private static RegistryFriendlyByteBuf buffer() {
        // The client connection's registry access lets the buffer write items by registry id.
        return new RegistryFriendlyByteBuf(Unpooled.buffer(), Game.client().getConnection().registryAccess());
    }
}
