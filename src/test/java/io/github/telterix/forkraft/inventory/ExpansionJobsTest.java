/*
 * Exercises the server-side inventory expansion on fresh players. It covers module tiers, the
 * slots added to the player and chest menus, shift-click order, the trash slot, overflow, stranded
 * items, death, respawn and saving. Items reach their slots the way a player moves them: carry
 * puts a stack in hotbar slot 0 (player-menu slot 36), picks it up and clicks it onto the target,
 * so every step runs the menus' own click handling. dropped checks world entities by identity, and
 * sounds reads the packets queued on the player's connection.
 */
package io.github.telterix.forkraft.inventory;

import static io.github.telterix.forkraft.Game.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telterix.forkraft.Game;
import io.github.telterix.forkraft.item.custom.inventory_expansion.InventoryExpansion;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class ExpansionJobsTest {

    /**
     * Button 0 with PICKUP is a plain left click, which picks up, places or swaps with the cursor
     * stack.
     */
    static void click(AbstractContainerMenu menu, Player player, int slot) {
        menu.clicked(slot, 0, ContainerInput.PICKUP, player);
    }

    /** Puts the stack in hotbar slot 0, picks it up and places it on the player menu's slot. */
    static void carry(Player player, ItemStack stack, int slot) {
        player.getInventory().setItem(0, stack);
        // Player-menu slot 36 shows hotbar index 0 in the vanilla layout.
        click(player.inventoryMenu, player, 36);
        click(player.inventoryMenu, player, slot);
    }

    /** A new player with a module of the tier placed on the module slot. */
    static ServerPlayer withModule(int tier) {
        ServerPlayer player = Game.newPlayer();
        carry(player, new ItemStack(module(tier)), 46);
        return player;
    }

    static boolean dropped(ItemStack stack) {
        // The identity comparison proves that this exact stack object went into the world, not a
        // copy of it.
        return Game.overworld().getEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem() == stack);
    }

    static List<ClientboundSoundPacket> sounds(ServerPlayer player) {
        return player.connection.sent.stream().filter(ClientboundSoundPacket.class::isInstance)
                .map(ClientboundSoundPacket.class::cast).toList();
    }

    @Test
    void modulesComeInSixTiersOfSingleStacks() {
        Game.client();
        List<Rarity> rarities = List.of(Rarity.COMMON, Rarity.COMMON, Rarity.UNCOMMON, Rarity.UNCOMMON, Rarity.RARE, Rarity.EPIC);
        for (int tier = 1; tier <= 6; tier++) {
            ItemStack stack = new ItemStack(module(tier));
            assertEquals(1, stack.getMaxStackSize());
            assertEquals(rarities.get(tier - 1), stack.getRarity());
            // Each tier adds 9 grid slots, so tier 1 holds 9 and tier 6 holds 54.
            assertEquals(9 * tier, ((InventoryExpansion) stack.getItem()).getTier().getSize());
        }
    }

    @Test
    void playerMenuAddsModuleGridAndTrashAndUnlocksTheModulesSize() {
        ServerPlayer player = withModule(2);
        List<Slot> slots = player.inventoryMenu.slots;
        // The 46 vanilla slots (0–45), the module slot at 46, 54 grid slots at 47–100 and the
        // trash at 101 add up to 102.
        assertEquals(102, slots.size());
        assertInstanceOf(ExpansionModuleSlot.class, slots.get(46));
        for (int i = 0; i < 54; i++) {
            assertEquals(i, ((ExpansionStorageSlot) slots.get(47 + i)).index());
        }
        assertInstanceOf(TrashSlot.class, slots.get(101));
        // Tier 2 unlocks 18 grid slots, indices 0–17 at menu slots 47–64, so 64 is active and 65
        // (index 18) is not.
        assertTrue(slots.get(64).isActive());
        assertFalse(slots.get(65).isActive());

        // The click on locked slot 65 places nothing and leaves the dirt on the cursor. The next
        // click drops it into 64, which is grid index 17.
        carry(player, new ItemStack(Items.DIRT, 5), 65);
        click(player.inventoryMenu, player, 64);
        ExpansionInventory expansion = ExpandedPlayer.of(player);
        assertTrue(expansion.storage(18).isEmpty());
        assertEquals(5, expansion.storage(17).getCount());
    }

    @Test
    void chestMenuCarriesThePlayersGrid() {
        ServerPlayer player = withModule(1);
        ChestMenu menu = new ChestMenu(1, player.getInventory(), new SimpleContainer(27), 3);
        // 27 chest slots, 36 player slots and all 54 grid slots, even though a tier-1 module
        // unlocks only 9 of the grid slots.
        assertEquals(27 + 36 + 54, menu.slots.size());
        // In the menu's own coordinates the first grid slot, 63, sits one 18-pixel row below the
        // first hotbar slot, 54.
        assertEquals(menu.slots.get(54).y + 18, menu.slots.get(63).y);

        player.getInventory().setItem(0, new ItemStack(Items.DIRT, 5));
        // In a chest menu, slot 54 is hotbar index 0 and slot 63 is grid index 0.
        click(menu, player, 54);
        click(menu, player, 63);
        assertEquals(Items.DIRT, ExpandedPlayer.of(player).storage(0).getItem());
    }

    @Test
    void shiftClickFillsTheModuleSlotAndVanillaSlotsFirst() {
        ServerPlayer player = Game.newPlayer();
        player.getInventory().setItem(9, new ItemStack(module(6)));
        // Shift-clicking the tier-6 module from main slot 9 sends it to the module slot, which
        // unlocks all 54 grid slots.
        player.inventoryMenu.clicked(9, 0, ContainerInput.QUICK_MOVE, player);
        assertEquals(54, ExpandedPlayer.of(player).activeSize());

        SimpleContainer chest = new SimpleContainer(27);
        chest.setItem(0, new ItemStack(Items.DIRT, 10));
        // The 10 dirt end up in hotbar index 8 rather than in grid index 53 at the end of the
        // menu, so vanilla slots take precedence.
        new ChestMenu(1, player.getInventory(), chest, 3).clicked(0, 0, ContainerInput.QUICK_MOVE, player);
        assertEquals(10, player.getInventory().getItem(8).getCount());
        assertTrue(ExpandedPlayer.of(player).storage(53).isEmpty());
    }

    @Test
    void trashDestroysWhatItHeld() {
        ServerPlayer player = Game.newPlayer();
        carry(player, new ItemStack(Items.DIRT, 5), 101);
        carry(player, new ItemStack(Items.STONE, 3), 101);
        // The second stack placed in the trash replaces the dirt instead of swapping it back onto
        // the cursor, so the dirt is gone.
        assertTrue(player.inventoryMenu.getCarried().isEmpty());
        assertEquals(Items.STONE, player.inventoryMenu.slots.get(101).getItem().getItem());
    }

    @Test
    void overflowGoesIntoTheGrid() {
        ServerPlayer player = withModule(1);
        for (int i = 0; i < 36; i++) {
            player.getInventory().setItem(i, new ItemStack(Items.STONE, 64));
        }
        ItemStack dirt = new ItemStack(Items.DIRT, 10);
        // With all 36 vanilla slots full of stone, add still succeeds and empties the dirt stack
        // into grid index 0.
        assertTrue(player.getInventory().add(dirt));
        assertTrue(dirt.isEmpty());
        assertEquals(10, ExpandedPlayer.of(player).storage(0).getCount());
    }

    @Test
    void strandedItemsWarnThenDrop() {
        ServerPlayer player = withModule(2);
        // Menu slot 57 is grid index 10, which tier 2 unlocks but the tier-1 module swapped in
        // next does not, so the dirt is stranded.
        carry(player, new ItemStack(Items.DIRT, 5), 57);
        ItemStack stranded = ExpandedPlayer.of(player).storage(10);
        carry(player, new ItemStack(module(1)), 46);
        // Ticks 1–199 bring the stranded message and ten sounds but no drop; the 200th tick drops
        // this exact stack and empties index 10.
        for (int tick = 1; tick < 200; tick++) {
            player.tick();
        }
        Component message = player.overlayMessage();
        assertEquals("forkraft.inventory_expansion.stranded", message.key());
        assertEquals(10, sounds(player).size());
        assertFalse(dropped(stranded));
        player.tick();
        assertTrue(dropped(stranded));
        assertTrue(ExpandedPlayer.of(player).storage(10).isEmpty());
    }

    @Test
    void deathDropsTheGridAndRespawnCarriesIt() {
        ServerPlayer dead = withModule(1);
        carry(dead, new ItemStack(Items.DIRT, 5), 47);
        ExpansionInventory expansion = ExpandedPlayer.of(dead);
        ItemStack module = expansion.module();
        ItemStack dirt = expansion.storage(0);
        // Death drops the module and the grid contents as the same stack objects and clears them
        // from the expansion.
        dead.die(dead.damageSources().generic());
        assertTrue(dropped(module) && dropped(dirt));
        assertTrue(expansion.module().isEmpty() && expansion.storage(0).isEmpty());

        ServerPlayer old = withModule(3);
        carry(old, new ItemStack(Items.DIRT, 5), 50);
        ServerPlayer respawned = new ServerPlayer(Game.overworld(), "Tester");
        // With the flag set to true, the tier-3 module and the grid carry over: 27 slots are
        // unlocked, and the dirt is still at grid index 3 (menu slot 50).
        respawned.restoreFrom(old, true);
        assertEquals(27, ExpandedPlayer.of(respawned).activeSize());
        assertEquals(5, ExpandedPlayer.of(respawned).storage(3).getCount());
    }

    @Test
    void gridIsSavedAndLoadedWithThePlayer() {
        ServerPlayer player = withModule(3);
        // Menu slot 73 is grid index 26, the last slot a tier-3 module unlocks.
        carry(player, new ItemStack(Items.DIRT, 5), 73);
        ValueOutput output = new ValueOutput();
        player.saveWithoutId(output);

        ServerPlayer loaded = Game.newPlayer();
        // Loading the saved tree into another fresh player restores the module, compared by item
        // identity, and the dirt at grid index 26.
        loaded.load(new ValueInput(output.tree()));
        ExpansionInventory expansion = ExpandedPlayer.of(loaded);
        assertSame(module(3), expansion.module().getItem());
        assertEquals(5, expansion.storage(26).getCount());
        assertSame(Items.DIRT, expansion.storage(26).getItem());
    }
}
