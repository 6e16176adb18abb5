/*
 * Checks the rules behind the thief chest mob. Haunt is chosen by dimension and decides how far
 * into an inventory the thief reaches and which loot table it uses as bait near structures. Other
 * tests cover how phase ids decode, when a hunting thief hides as a chest, and whose items an
 * attack can take. The tests run on the shared game levels, far from spawn and from each other.
 */
package io.github.telterix.forkraft.mob.ThiefChest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.telterix.forkraft.Game;
import io.github.telterix.forkraft.mob.ThiefChest.ThiefChest.Phase;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ThiefChestRulesTest {

    @Test
    void hauntFollowsTheDimensionAndReachesItsShare() {
        MinecraftServer server = Game.client().getSingleplayerServer();
        assertEquals(Haunt.OVERWORLD, Haunt.of(server.overworld()));
        assertEquals(Haunt.NETHER, Haunt.of(server.getLevel(Level.NETHER)));
        assertEquals(Haunt.END, Haunt.of(server.getLevel(Level.END)));
        RandomSource random = RandomSource.create(1);
        // A seeded random keeps the 100 draws repeatable. Overworld picks fall in the back half of
        // 36, 18 to 35, and nether picks stay below 12.
        for (int i = 0; i < 100; i++) {
            int back = Haunt.OVERWORLD.reach(36, random);
            assertTrue(back >= 18 && back < 36, "overworld " + back);
            assertTrue(Haunt.NETHER.reach(36, random) < 12);
        }
        // Small sizes give 0: one slot in the overworld, and five or zero in the nether. The End
        // gives 0 even for 36.
        assertEquals(0, Haunt.OVERWORLD.reach(1, random));
        assertEquals(0, Haunt.NETHER.reach(5, random));
        assertEquals(0, Haunt.NETHER.reach(0, random));
        assertEquals(0, Haunt.END.reach(36, random));
    }

    @Test
    void baitComesFromTheListedStructureAroundTheChestElseFromTheStrays() {
        ServerLevel level = Game.overworld();
        Registry<Structure> structures = level.registryAccess().lookupOrThrow(Registries.STRUCTURE);
        BlockPos village = new BlockPos(-9000, 64, 32000);
        BlockPos tower = new BlockPos(-9000, 64, 32100);
        // Two structure starts 100 blocks apart, each covering 8 blocks around its point. The
        // plains village is a listed structure and test:tower is not.
        level.structureManager().addStart(new StructureStart(
                Registry.register(structures, BuiltinStructures.VILLAGE_PLAINS, new Structure()), new AABB(village).inflate(8)));
        level.structureManager().addStart(new StructureStart(Registry.register(structures,
                ResourceKey.create(Registries.STRUCTURE, Identifier.parse("test:tower")), new Structure()), new AABB(tower).inflate(8)));
        // The four tables the bait falls back to when no listed structure covers the position.
        List<ResourceKey<?>> strays = List.of(BuiltInLootTables.SIMPLE_DUNGEON, BuiltInLootTables.ABANDONED_MINESHAFT,
                BuiltInLootTables.STRONGHOLD_CORRIDOR, BuiltInLootTables.RUINED_PORTAL);
        RandomSource random = RandomSource.create(3);
        for (int i = 0; i < 50; i++) {
            // On each of the 50 draws, the village gives a village chest table. The tower and the
            // empty ground 200 blocks off both give one of the strays.
            assertTrue(Haunt.OVERWORLD.bait(level, village, random).identifier().getPath().startsWith("chests/village_"));
            assertTrue(strays.contains(Haunt.OVERWORLD.bait(level, tower, random)));
            assertTrue(strays.contains(Haunt.OVERWORLD.bait(level, new BlockPos(-9000, 64, 32200), random)));
        }
    }

    @Test
    void unknownPhaseIdsFallBackToDisguised() {
        // Id 3 decodes to FLEEING, while 4 and -1 are unknown and decode to DISGUISED.
        assertEquals(Phase.FLEEING, Phase.byId((byte) 3));
        assertEquals(Phase.DISGUISED, Phase.byId((byte) 4));
        assertEquals(Phase.DISGUISED, Phase.byId((byte) -1));
    }

    @Test
    void huntingThiefHidesOnlyWhenWatchedAfterTwentyTicks() {
        ServerLevel nether = Game.client().getSingleplayerServer().getLevel(Level.NETHER);
        BlockPos pos = new BlockPos(-7000, 64, 31600);
        nether.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        ThiefChest thief = ThiefChest.DEFINITION.getType().create(nether);
        thief.snapTo(Vec3.atBottomCenterOf(pos), 0, 0);
        nether.addFreshEntity(thief);
        ServerPlayer player = new ServerPlayer(nether, "Watcher");
        nether.addFreshEntity(player);
        // The player stands 4 blocks north of the thief. Yaw 180 faces north, away from it, and
        // yaw 0 faces south, toward it.
        player.snapTo(Vec3.atBottomCenterOf(pos).add(0, 0, -4), 180, 0);
        // After 17 ticks the thief has passed ALERT and is HUNTING.
        tick(thief, 17);
        assertEquals(Phase.HUNTING, thief.phase());
        player.setYRot(0);
        // Twenty watched ticks are not yet enough to hide.
        tick(thief, 20);
        assertEquals(Phase.HUNTING, thief.phase());
        player.setYRot(180);
        // Turning away for 5 ticks leaves it hunting. The next watched tick makes it hide:
        // disguised, shelled, with a chest placed at pos.
        tick(thief, 5);
        assertEquals(Phase.HUNTING, thief.phase());
        player.setYRot(0);
        tick(thief, 1);
        assertTrue(thief.isDisguised() && thief.isShelled() && nether.getBlockState(pos).is(Blocks.CHEST));
    }

    @Test
    void stealSparesCreativePlayersAndTheHeldSlot() {
        ServerLevel level = Game.overworld();
        ThiefChest thief = ThiefChest.DEFINITION.getType().create(level);
        ServerPlayer creative = Game.newPlayer();
        creative.setGameMode(GameType.CREATIVE);
        creative.getInventory().setItem(5, new ItemStack(Items.DIRT));
        ServerPlayer holder = Game.newPlayer();
        Inventory held = holder.getInventory();
        held.setItem(held.getSelectedSlot(), new ItemStack(Items.DIRT));
        for (ServerPlayer player : List.of(creative, holder)) {
            thief.doHurtTarget(level, player);
        }
        // Neither attack took anything, because the creative player is spared and the holder's
        // only item is in the selected slot 0. With nothing stolen, the thief stays disguised.
        assertFalse(creative.getInventory().getItem(5).isEmpty() || held.getItem(0).isEmpty());
        assertTrue(thief.isDisguised());
        // Once the selection moves to slot 1, the dirt in slot 0 can be taken, and a theft turns
        // the thief to FLEEING.
        held.setSelectedSlot(1);
        thief.doHurtTarget(level, holder);
        assertTrue(held.getItem(0).isEmpty() && thief.isFleeing());
    }

    private static void tick(ThiefChest thief, int ticks) {
        for (int i = 0; i < ticks; i++) {
            thief.tick();
        }
    }
}
