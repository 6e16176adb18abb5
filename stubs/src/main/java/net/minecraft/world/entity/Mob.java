// Stand-in for Minecraft's Mob: goals, navigation, target, persistence and a plain fall-and-walk physics step.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    private static final double DESPAWN_DISTANCE = 128;

    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    private LivingEntity target;
    private boolean persistenceRequired;
    protected int xpReward;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide()) {
            registerGoals();
        }
    }

    protected void registerGoals() {
    }

    public GoalSelector goalSelector() { return goalSelector; }

    public PathNavigation getNavigation() { return navigation; }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    public void setPathfindingMalus(PathType type, float malus) { pathfindingMalus.put(type, malus); }

    public void setPersistenceRequired() { persistenceRequired = true; }

    public boolean isPersistenceRequired() { return persistenceRequired; }

    public boolean requiresCustomPersistence() { return false; }

    /** Discards an enemy on peaceful, else the mob when nothing keeps it and no player is within 128 blocks. */
    public void checkDespawn() {
        if (this instanceof Enemy && level().getDifficulty() == Difficulty.PEACEFUL) {
            discard();
            return;
        }
        if (persistenceRequired || requiresCustomPersistence()) {
            return;
        }
        // With no players in the level the mob is discarded here, while Minecraft leaves it in
        // place, and the random despawn beyond 32 blocks is absent.
        for (Player player : level().players()) {
            if (distanceToSqr(player) < DESPAWN_DISTANCE * DESPAWN_DISTANCE) {
                return;
            }
        }
        discard();
    }

    protected SoundEvent getAmbientSound() { return null; }

    /** Hits the target with the attack damage attribute. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only the attribute damage is dealt, with no enchantment bonus, knockback or fire as in
        // Minecraft.
        return target.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        Vec3 motion = getDeltaMovement();
        if (noPhysics) {
            setPos(position().add(motion.x, motion.y, motion.z));
            return;
        }
        if (!isNoGravity()) {
            motion = motion.add(0, -0.08, 0);
        }
        double y = getY() + motion.y;
        boolean blocked = !level().noCollision(this, getBoundingBox().move(new Vec3(0, motion.y, 0)));
        if (blocked) {
            // Lands on top of the block it would sink into.
            y = motion.y < 0 ? Math.min(getY(), Math.floor(y) + 1) : getY();
            motion = new Vec3(motion.x, 0, motion.z);
        }
        setOnGround(blocked && getDeltaMovement().y <= 0);
        setPos(getX(), y, getZ());
        if (level().noCollision(this, getBoundingBox().move(new Vec3(motion.x, 0, motion.z)))) {
            setPos(getX() + motion.x, getY(), getZ() + motion.z);
        }
        // Horizontal motion is cut to 0.6 and vertical motion has no drag here, while Minecraft
        // applies block friction and 0.98 vertical drag.
        setDeltaMovement(motion.x * 0.6, motion.y, motion.z * 0.6);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        persistenceRequired = input.getBooleanOr("PersistenceRequired", false);
    }
}
