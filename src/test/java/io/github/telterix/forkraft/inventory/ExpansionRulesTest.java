/*
 * Checks how the expanded player inventory shares items with the 36 vanilla slots. It covers
 * shift-click moves and pickups splitting between vanilla slots and the expansion grid, a stranded
 * stack counting down to a drop after a module swap, and loading saved slots into the grid. Each
 * test starts from withModule with a tier number and reads the grid through ExpandedPlayer.of and
 * storage(index).
 */
package io.github.telterix.forkraft.inventory;

import static io.github.telterix.forkraft.Game.module;
import static io.github.telterix.forkraft.inventory.ExpansionJobsTest.carry;
import static io.github.telterix.forkraft.inventory.ExpansionJobsTest.dropped;
import static io.github.telterix.forkraft.inventory.ExpansionJobsTest.sounds;
import static io.github.telterix.forkraft.inventory.ExpansionJobsTest.withModule;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueInput;

import org.junit.jupiter.api.Test;

class ExpansionRulesTest {

    /** Fills the player's 36 slots with full stacks of stone. */
    private static Inventory full(ServerPlayer player) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < 36; i++) {
            inventory.setItem(i, new ItemStack(Items.STONE, 64));
        }
        return inventory;
    }

    @Test
    void splitMoveFillsVanillaSlotsBeforeMergingIntoTheGrid() {
        ServerPlayer player = withModule(1);
        carry(player, new ItemStack(Items.DIRT, 60), 49);
        Inventory inventory = full(player);
        // Slot 20 is set after full, so it replaces that stone stack and becomes the only partial
        // vanilla dirt stack.
        inventory.setItem(20, new ItemStack(Items.DIRT, 56));
        SimpleContainer chest = new SimpleContainer(27);
        chest.setItem(0, new ItemStack(Items.DIRT, 10));

        // Of the 10 dirt, 8 raise slot 20 from 56 to 64 and the remaining 2 join the 60 carried in
        // the grid, giving 62. The vanilla slot is filled first even though the grid already held
        // dirt.
        new ChestMenu(1, inventory, chest, 3).clicked(0, 0, ContainerInput.QUICK_MOVE, player);
        assertTrue(chest.getItem(0).isEmpty());
        assertEquals(64, inventory.getItem(20).getCount());
        assertEquals(62, ExpandedPlayer.of(player).storage(2).getCount());
    }

    @Test
    void absorbMergesThenFillsUnlockedSlots() {
        ServerPlayer player = withModule(1);
        ExpansionInventory expansion = ExpandedPlayer.of(player);
        // Starts at 1, so storage 0 is left as the only empty slot among 0 to 8; slot 4 holds 60
        // dirt and the rest hold full stone.
        for (int i = 1; i < 9; i++) {
            expansion.setItem(ExpansionInventory.STORAGE_START + i, new ItemStack(i == 4 ? Items.DIRT : Items.STONE, i == 4 ? 60 : 64));
        }
        full(player);
        ItemStack dirt = new ItemStack(Items.DIRT, 70);
        // Of the 70 dirt, 4 raise storage 4 to 64, 64 fill storage 0, and 2 are left in the stack.
        // Storage 9 stays empty even with those 2 left over, so tier 1 does not reach it.
        assertTrue(player.getInventory().add(dirt));
        assertEquals(64, expansion.storage(4).getCount());
        assertEquals(64, expansion.storage(0).getCount());
        assertEquals(2, dirt.getCount());
        assertTrue(expansion.storage(9).isEmpty());
    }

    @Test
    void strandedCountdownShowsSecondsRaisesPitchResetsAndDropsAt200Ticks() {
        ServerPlayer player = withModule(2);
        carry(player, new ItemStack(Items.DIRT, 5), 57);
        // The stack object is kept before the module swap, so dropped can test this same stack
        // later.
        ItemStack stranded = ExpandedPlayer.of(player).storage(10);
        carry(player, new ItemStack(module(1)), 46);

        // The first tick after dropping to the tier-1 module starts a red ten-second countdown
        // with a click at pitch 1.005 and volume 0.5.
        player.tick();
        assertEquals(ChatFormatting.RED, player.overlayMessage().style());
        assertArrayEquals(new Object[] {10}, player.overlayMessage().args());
        ClientboundSoundPacket click = sounds(player).getFirst();
        assertEquals(1.005f, click.pitch(), 1e-6);
        assertEquals(0.5f, click.volume());

        // Runs up to tick 100, halfway through, so the reset below can be told apart from the
        // first count.
        for (int tick = 2; tick <= 100; tick++) {
            player.tick();
        }
        // The T2 module is still carried: swapping it in cancels, swapping T1 back restarts at ten seconds.
        player.inventoryMenu.clicked(46, 0, ContainerInput.PICKUP, player);
        player.tick();
        player.inventoryMenu.clicked(46, 0, ContainerInput.PICKUP, player);
        player.tick();
        assertArrayEquals(new Object[] {10}, player.overlayMessage().args());

        // Counting the tick after the restore as tick 1, this loop ends on tick 181. The overlay
        // shows 10 on tick 1 and 1 on tick 181, one step down every 20 ticks.
        for (int tick = 2; tick <= 181; tick++) {
            player.tick();
        }
        assertArrayEquals(new Object[] {1}, player.overlayMessage().args());
        List<ClientboundSoundPacket> clicks = sounds(player);
        // From 1.005 at ten seconds to 1.905 at one second, the pitch rises by 0.1 with each
        // second shown.
        assertEquals(1.905f, clicks.getLast().pitch(), 1e-6);
        for (int tick = 182; tick < 200; tick++) {
            player.tick();
        }
        // Ticks 182 to 199 add no click, and the stack is dropped on tick 200 exactly.
        assertEquals(clicks.size(), sounds(player).size());
        assertFalse(dropped(stranded));
        player.tick();
        assertTrue(dropped(stranded));
    }

    @Test
    void loadClearsTheGridAndSkipsSlotsOutsideIt() {
        ServerPlayer player = withModule(1);
        Map<String, Object> tree = new HashMap<>();
        tree.put("ForkraftInventoryExpansion", List.of(entry(-1), entry(55), entry(3)));
        // The grid is cleared before the entries are applied, so the module set by withModule is
        // gone. Slot 3 lands in storage(2), and slots -1 and 55 lie outside indices 0 to 54 and
        // are skipped.
        player.load(new ValueInput(tree));

        ExpansionInventory expansion = ExpandedPlayer.of(player);
        assertTrue(expansion.module().isEmpty());
        assertEquals(2, expansion.storage(2).getCount());
        for (int i = 0; i < 55; i++) {
            assertEquals(i == 3, !expansion.getItem(i).isEmpty());
        }
    }

    /**
     * One saved slot entry with two dirt, using the keys that load reads.
     */
    private static Map<String, Object> entry(int slot) {
        return Map.of("Slot", slot, "id", "minecraft:dirt", "count", 2);
    }
}
