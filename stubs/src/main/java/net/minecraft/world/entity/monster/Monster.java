// Stand-in for Minecraft's Monster: its attribute base and spawn rule.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createMonsterAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ATTACK_DAMAGE).add(Attributes.ATTACK_KNOCKBACK).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.FOLLOW_RANGE);
    }

    /** Spawns on a solid block. */
    public static boolean checkMonsterSpawnRules(EntityType<? extends Mob> type, ServerLevel level, EntitySpawnReason reason,
                                                 BlockPos pos, RandomSource random) {
        // Only the block below is checked; Minecraft's rule also fails on peaceful difficulty and
        // in too much light.
        return level.getBlockState(pos.below()).hasCollision();
    }
}
