/*
 * Plays a thief chest through its life in the shared overworld. A loot chest in a newly loaded
 * chunk may be possessed, and the thief wakes when a player comes near or breaks its chest. It
 * then hunts, steals and flees, keeps its phase and stolen items across a save and load, and drops
 * them with its chest loot. Other tests check that peaceful difficulty removes a shelled thief but
 * keeps the chest, and that ThiefChestRenderer picks texture, animation and speed by phase.
 * shelledThief, reload and tick are the helpers shared by these tests.
 */
package io.github.telterix.forkraft.mob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.geckolib.animation.AnimationController;

import io.github.telterix.forkraft.Game;
import io.github.telterix.forkraft.client.mob.ThiefChestRenderer;
import io.github.telterix.forkraft.mob.ThiefChest.ThiefChest;
import io.github.telterix.forkraft.mob.ThiefChest.ThiefChest.Phase;

import java.util.List;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ThiefChestTest {
    private static final EntityType<ThiefChest> TYPE = ThiefChest.DEFINITION.getType();

    @Test
    void thiefPossessesAChestWakesHuntsStealsFleesAndDropsItsLoot() {
        ServerLevel level = Game.overworld();
        // The dungeon table gives exactly 3 diamonds, so the drop check below can match by count.
        level.getServer().reloadableRegistries().register(BuiltInLootTables.SIMPLE_DUNGEON,
                new LootTable(List.of(new ItemStack(Items.DIAMOND, 3))));
        // Each new chunk holds one loot chest; the level's random possesses about one in seven.
        ThiefChest thief = null;
        BlockPos pos = null;
        // Moves one chunk, 16 blocks, per try from x = -7000 and fails before -4000, which allows
        // at most 188 tries.
        for (int x = -7000; thief == null; x += 16) {
            assertTrue(x < -4000, "no chest possessed");
            pos = new BlockPos(x, 64, 31000);
            level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
            level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
            ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(pos);
            chest.setLootTable(BuiltInLootTables.SIMPLE_DUNGEON);
            chest.setLootTableSeed(7);
            // Loading the chunk as new gives the thief its chance to possess the chest at pos.
            level.onChunkLoaded(level.getChunkAt(pos), true);
            thief = level.getEntitiesOfClass(ThiefChest.class, new AABB(pos)).stream().findAny().orElse(null);
        }
        // Persistence keeps the thief from despawning, and the chest keeps its loot table while
        // possessed.
        assertTrue(thief.isDisguised() && thief.isShelled() && thief.isPersistenceRequired());
        assertEquals(BuiltInLootTables.SIMPLE_DUNGEON, ((ChestBlockEntity) level.getBlockEntity(pos)).getLootTable());

        // A player four blocks away, turned away from it
        ServerPlayer player = Game.newPlayer();
        player.snapTo(Vec3.atBottomCenterOf(pos).add(0, 0, -4), 180, 0);
        Inventory inventory = player.getInventory();
        inventory.setItem(0, new ItemStack(Items.ELYTRA));
        inventory.setItem(4, new ItemStack(Items.DIAMOND_SWORD));
        inventory.setItem(9, new ItemStack(Items.DIRT, 5));
        // One tick with a player in range wakes the thief to ALERT with that player as target. It
        // leaves its shell, and the chest block disappears.
        thief.tick();
        assertEquals(Phase.ALERT, thief.phase());
        assertSame(player, thief.getTarget());
        assertFalse(thief.isShelled() || level.getBlockState(pos).is(Blocks.CHEST));
        // ALERT covers ticks 1 to 16, and HUNTING begins on tick 17.
        tick(thief, 15);
        assertEquals(Phase.ALERT, thief.phase());
        tick(thief, 1);
        assertEquals(Phase.HUNTING, thief.phase());

        // The overworld reaches the back half: of sword and dirt (the elytra is held) it takes the dirt.
        assertTrue(thief.doHurtTarget(level, player));
        // The hit costs 4 health, from 20 to 16.
        assertEquals(16, player.getHealth());
        assertTrue(inventory.getItem(9).isEmpty());
        assertTrue(inventory.getItem(0).is(Items.ELYTRA) && inventory.getItem(4).is(Items.DIAMOND_SWORD));
        assertEquals(Phase.FLEEING, thief.phase());
        // Hurting a fleeing thief sends it back to HUNTING.
        assertTrue(thief.hurtServer(level, player.damageSources().playerAttack(player), 1));
        assertEquals(Phase.HUNTING, thief.phase());

        ThiefChest loaded = reload(thief);
        assertEquals(Phase.HUNTING, loaded.phase());
        // Killing the reloaded thief drops the 5 stolen dirt and the 3 dungeon diamonds, so stolen
        // items survived the save.
        loaded.hurtServer(level, player.damageSources().playerAttack(player), 100);
        List<String> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream()
                .map(item -> item.getItem().toString()).toList();
        assertTrue(drops.containsAll(List.of("5 minecraft:dirt", "3 minecraft:diamond")), drops.toString());

        // A thief that shelled itself, unloaded and loaded again, wakes when a player breaks its chest.
        BlockPos nest = new BlockPos(-7000, 64, 31200);
        ThiefChest hider = shelledThief(level, nest);
        assertTrue(hider.isShelled() && hider.isDisguised() && level.getBlockState(nest).is(Blocks.CHEST));
        // Removing the thief as UNLOADED_TO_CHUNK and reloading it acts like a chunk unload, and
        // the chest block must still be there afterward.
        hider.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        hider = reload(hider);
        level.addFreshEntity(hider);
        assertTrue(hider.isShelled() && level.getBlockState(nest).is(Blocks.CHEST));
        // The break is refused, and instead the hider wakes to ALERT, targets the breaker and
        // drops its shell.
        assertFalse(player.gameMode.destroyBlock(nest));
        assertEquals(Phase.ALERT, hider.phase());
        assertSame(player, hider.getTarget());
        assertFalse(hider.isShelled() || level.getBlockState(nest).is(Blocks.CHEST));
    }

    @Test
    void peacefulTakesAShelledThiefButLeavesItsChestAndLoot() {
        ServerLevel level = Game.overworld();
        BlockPos pos = new BlockPos(-7000, 64, 31300);
        ThiefChest thief = shelledThief(level, pos);
        ((ChestBlockEntity) level.getBlockEntity(pos)).setItem(0, new ItemStack(Items.DIAMOND));
        level.setDifficulty(Difficulty.PEACEFUL);
        try {
            // The finally block restores NORMAL, so later tests in the shared level do not run on
            // peaceful.
            thief.checkDespawn();
        } finally {
            level.setDifficulty(Difficulty.NORMAL);
        }
        // The thief is gone, but the chest keeps the diamond placed in it and its loot table.
        assertTrue(thief.isRemoved());
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(pos);
        assertTrue(chest.getItem(0).is(Items.DIAMOND) && chest.getLootTable() != null);
    }

    @Test
    void rendererShowsThePhase() {
        ServerLevel level = Game.overworld();
        ThiefChestRenderer renderer = (ThiefChestRenderer) EntityRenderers
                .createEntityRenderers(new EntityRendererProvider.Context()).get(TYPE);
        BlockPos pos = new BlockPos(-7000, 64, 31400);
        ThiefChest thief = shelledThief(level, pos);
        thief.setCustomName(Component.literal("Mimic"));
        Frustum view = new Frustum(new AABB(pos).inflate(8));

        // While shelled, the entity is not drawn and its custom name stays hidden.
        assertFalse(renderer.shouldRender(thief, view, 0, 0, 0));
        assertFalse(renderer.shouldShowName(thief, 1));
        assertEquals("thief_chest_disguised.png animation.thief_chest.disguised 1.0", look(renderer, thief));

        // Breaking the chest wakes the thief: it is drawn and named, and plays the reveal at speed
        // 2.0.
        Game.newPlayer().gameMode.destroyBlock(pos);
        assertTrue(renderer.shouldRender(thief, view, 0, 0, 0));
        assertTrue(renderer.shouldShowName(thief, 1));
        assertEquals("thief_chest.png animation.thief_chest.reveal 2.0", look(renderer, thief));

        // Once ALERT's 16 ticks pass, delta movement alone picks walk or idle.
        tick(thief, 16);
        thief.setDeltaMovement(0.2, 0, 0);
        assertEquals("thief_chest.png animation.thief_chest.walk 1.0", look(renderer, thief));
        thief.setDeltaMovement(Vec3.ZERO);
        assertEquals("thief_chest.png animation.thief_chest.idle 1.0", look(renderer, thief));
    }

    /** The texture file, then the main controller's animation and speed, for one frame. */
    private static String look(ThiefChestRenderer renderer, ThiefChest thief) {
        LivingEntityRenderState state = renderer.createRenderState(thief, 1);
        AnimationController<ThiefChest> main = thief.getAnimatableInstanceCache().<ThiefChest>getManager()
                .getAnimationControllers().get(ThiefChest.CONTROLLER);
        String texture = renderer.getTextureLocation(state).path();
        // Keeps the text after the last slash, so a path ending in /thief_chest.png gives
        // thief_chest.png. Only the first animation stage is read.
        return texture.substring(texture.lastIndexOf('/') + 1) + " "
                + main.getCurrentRawAnimation().getAnimationStages().get(0).animationName() + " " + main.getAnimationSpeed();
    }

    /** A new thief on stone at the position, after the first tick that shells it. */
    private static ThiefChest shelledThief(ServerLevel level, BlockPos pos) {
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        ThiefChest thief = TYPE.create(level);
        thief.snapTo(Vec3.atBottomCenterOf(pos), 0, 0);
        level.addFreshEntity(thief);
        thief.tick();
        return thief;
    }

    /**
     * Saves without the type id and loads into a new entity of the same type in the same level.
     * The copy is not added to the level, so callers add it themselves when needed.
     */
    private static ThiefChest reload(ThiefChest thief) {
        ValueOutput saved = new ValueOutput();
        thief.saveWithoutId(saved);
        ThiefChest loaded = TYPE.create(thief.level());
        loaded.load(new ValueInput(saved.tree()));
        return loaded;
    }

    private static void tick(Entity entity, int ticks) {
        for (int i = 0; i < ticks; i++) {
            entity.tick();
        }
    }
}
