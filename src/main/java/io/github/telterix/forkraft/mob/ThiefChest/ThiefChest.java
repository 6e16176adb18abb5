package io.github.telterix.forkraft.mob.ThiefChest;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.constant.dataticket.DataTicket;

import io.github.telterix.forkraft.mob.CustomMob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Difficulty;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The Thief Chest: an ambush mob that hides inside a real chest block. It wakes up when a player is near but not
 * looking at it, hunts them, steals an item on a hit and then flees. While hunting it hides again if it is watched,
 * unless a player has already unmasked it.
 */
public class ThiefChest extends CustomMob implements Enemy {
    public static final CustomMob.Definition<ThiefChest> DEFINITION = CustomMob
            .define("thief_chest", ThiefChest::new, MobCategory.MONSTER)
            .type(type -> type
                    .sized(0.875f, 0.875f)
                    .eyeHeight(0.6f)
                    .passengerAttachments(0.9375f)
                    .clientTrackingRange(8))
            .attributes(ThiefChest::createAttributes)
            .spawnsAt(SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules)
            .spawnEgg()
            .onRegister(ThiefChest::registerHooks)
            .build();

    /**
     * Ordinals are synced as a byte and saved under "Phase", so reordering or inserting constants
     * changes the meaning of existing saves.
     */
    public enum Phase {
        /** Hidden in its shell, pretending to be a chest. */
        DISGUISED,
        /** Shell shed. Stands still for a moment before the hunt. */
        ALERT,
        /** Chasing and attacking players. */
        HUNTING,
        /** Running from players after a successful theft. */
        FLEEING;

        private static final Phase[] VALUES = values();

        static Phase byId(byte id) {
            // Any byte outside the known ordinals, including negative ones, falls back to
            // DISGUISED.
            return id >= 0 && id < VALUES.length ? VALUES[id] : DISGUISED;
        }
    }

    public static final DataTicket<Phase> PHASE_STATE = DataTicket.create("thief_chest_phase", Phase.class);

    public static final String CONTROLLER = "main";

    // Current phase, synced so clients can pick the matching animation
    private static final EntityDataAccessor<Byte> PHASE = SynchedEntityData.defineId(ThiefChest.class, EntityDataSerializers.BYTE);
    // Whether the mob currently sits inside a chest block; synced so clients can hide it
    private static final EntityDataAccessor<Boolean> SHELLED = SynchedEntityData.defineId(ThiefChest.class, EntityDataSerializers.BOOLEAN);

    private static final RawAnimation WALK =
            RawAnimation.begin().thenLoop("animation.thief_chest.walk");
    private static final RawAnimation IDLE =
            RawAnimation.begin().thenLoop("animation.thief_chest.idle");
    private static final RawAnimation HIDDEN =
            RawAnimation.begin().thenLoop("animation.thief_chest.disguised");
    // Played at double speed during ALERT
    private static final RawAnimation REVEAL =
            RawAnimation.begin().thenPlayAndHold("animation.thief_chest.reveal");

    private static final double AWARENESS_RANGE = 14;
    // Minimum dot product between the player's view and the direction to the chest for it to count as facing it
    private static final double FACING_DOT = 0.4;

    private static final int STEAL_COOLDOWN = 40;
    private static final int ALERT_TICKS = 16;

    // Animation speed during ALERT, and the controller's transition length in ticks
    private static final float REVEAL_SPEED = 2.0f;
    private static final int TRANSITION_TICKS = 2;

    // Ticks of hunting before being watched makes it hide again
    private static final int HUNT_COMMITMENT = 20;

    private static final double CHASE_SPEED = 0.45;
    private static final double BOLT_SPEED = 0.34;
    private static final double FLEE_SPEED = 0.28;
    private static final double STROLL_SPEED = 0.26;
    private static final double HUNT_RANGE = 32;

    private static final float AMBUSH_CHANCE = 0.15f;
    private static final float REWARD_CHANCE = 0.25f;

    // How many blocks up leaving the shell may move the mob to find free space
    private static final int SHELL_EXIT_CLIMB = 2;

    // Size of the stolen-item inventory, matching a single chest
    private static final int POCKETS = 27;

    private final NonNullList<ItemStack> stolen = NonNullList.withSize(POCKETS, ItemStack.EMPTY);

    // Unrolled loot table carried while out of the shell, put back into the chest when it hides again
    @Nullable
    private ResourceKey<LootTable> bait;
    // The seed its loot table was rolled with
    private long baitSeed;
    // Whether a bait loot table has already been picked; only the first shell gets one
    private boolean baited;

    // The chest block it hides in. Null while out of it.
    @Nullable
    private BlockPos shell;
    // Set once a player hurt it or broke its shell; it then no longer hides or flees
    private boolean unmasked;

    private int stealCooldown;
    // Ticks since the last phase flip
    private int phaseTicks;

    public ThiefChest(EntityType<? extends ThiefChest> entityType, Level level) {
        super(entityType, level);
        this.xpReward = 5;
        // Water paths cost a malus of 8, so it avoids them.
        this.setPathfindingMalus(PathType.WATER, 8.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, CHASE_SPEED)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.4)
                .add(Attributes.FOLLOW_RANGE, HUNT_RANGE);
    }

    // Goal speeds are multipliers of the movement speed attribute, so convert absolute speeds into multipliers
    private static double pace(double speed) {
        // Goals scale their speed by the MOVEMENT_SPEED attribute, which is set to CHASE_SPEED, so
        // dividing gives back the absolute speed. For example, FLEE_SPEED 0.28 / 0.45 ≈ 0.62, and
        // 0.62 × 0.45 = 0.28. This only holds while the attribute stays at CHASE_SPEED.
        return speed / CHASE_SPEED;
    }

    public Phase phase() {
        return Phase.byId(this.entityData.get(PHASE));
    }

    public boolean isDisguised() {
        return this.phase() == Phase.DISGUISED;
    }

    public boolean isHunting() {
        return this.phase() == Phase.HUNTING;
    }

    public boolean isFleeing() {
        return this.phase() == Phase.FLEEING;
    }

    private boolean isStalking() {
        return this.phase() == Phase.ALERT || this.phase() == Phase.HUNTING;
    }

    private void enterPhase(Phase phase) {
        this.entityData.set(PHASE, (byte) phase.ordinal());
        this.phaseTicks = 0;
    }

    public boolean isShelled() {
        return this.entityData.get(SHELLED);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(PHASE, (byte) Phase.DISGUISED.ordinal());
        entityData.define(SHELLED, false);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));

        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true) {
            @Override
            public boolean canUse() {
                return ThiefChest.this.isHunting() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return ThiefChest.this.isHunting() && super.canContinueToUse();
            }
        });

        // Runs from players while fleeing
        this.goalSelector.addGoal(1, new AvoidEntityGoal<>(this, Player.class, 16.0f,
                pace(FLEE_SPEED), pace(BOLT_SPEED)) {
            @Override
            public boolean canUse() {
                return ThiefChest.this.isFleeing() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return ThiefChest.this.isFleeing() && super.canContinueToUse();
            }
        });

        // Wanders while hunting or fleeing
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, pace(STROLL_SPEED)) {
            @Override
            public boolean canUse() {
                return (ThiefChest.this.isHunting() || ThiefChest.this.isFleeing()) && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return (ThiefChest.this.isHunting() || ThiefChest.this.isFleeing()) && super.canContinueToUse();
            }
        });

        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0f) {
            // Only looks at players once revealed
            @Override
            public boolean canUse() {
                return !ThiefChest.this.isDisguised() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !ThiefChest.this.isDisguised() && super.canContinueToUse();
            }
        });
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this) {
            @Override
            public boolean canUse() {
                return ThiefChest.this.isHunting() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return ThiefChest.this.isHunting() && super.canContinueToUse();
            }
        });

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Targets players only while alert or hunting
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true) {
            @Override
            public boolean canUse() {
                return ThiefChest.this.isStalking() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return ThiefChest.this.isStalking() && super.canContinueToUse();
            }
        });
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!(this.level() instanceof ServerLevel)) {
            return;
        }

        if (this.stealCooldown > 0) {
            this.stealCooldown--;
        }
        this.phaseTicks++;

        // Phase transitions
        switch (this.phase()) {
            case DISGUISED -> {
                this.mindShell();
                Player prey = this.nearestPrey();
                // The nearest prey must be a non-creative player in sight. Any player who both
                // sees and faces it keeps it hidden, creative players included.
                if (prey != null && !this.isWatched()) {
                    this.wakeUp(prey);
                }
            }
            case ALERT -> {
                if (this.phaseTicks >= ALERT_TICKS) {
                    this.enterPhase(Phase.HUNTING);
                }
            }
            case HUNTING -> {
                // An unmasked thief never hides again. A masked one only hides once more than
                // HUNT_COMMITMENT ticks have passed since it started hunting.
                if (!this.unmasked && this.phaseTicks > HUNT_COMMITMENT && this.isWatched()) {
                    this.hide();
                }
            }
            default -> { }
        }

        // Keep the mob still while disguised or alert
        switch (this.phase()) {
            case DISGUISED -> this.playDead();
            case ALERT -> this.standStill();
            default -> { }
        }
    }

    // We are watched if a nearby player can see us and is facing towards us. Both are needed.
    private boolean isWatched() {
        for (Player player : this.level().players()) {
            if (this.isNearbyObserver(player) && this.isFacedBy(player)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private Player nearestPrey() {
        Player nearest = null;
        double nearestDistSqr = Double.MAX_VALUE;
        for (Player player : this.level().players()) {
            double distSqr = this.distanceToSqr(player);
            if (distSqr < nearestDistSqr && !player.isCreative() && this.isNearbyObserver(player)) {
                nearest = player;
                nearestDistSqr = distSqr;
            }
        }
        return nearest;
    }

    private boolean isNearbyObserver(Player player) {
        return player.isAlive()
                && !player.isSpectator()
                && this.distanceToSqr(player) <= AWARENESS_RANGE * AWARENESS_RANGE
                && this.inPlainSightOf(player);
    }

    /**
     * Unbroken line between the player's eyes and the chest's middle. The shell block itself doesn't count as an
     * obstruction.
     */
    private boolean inPlainSightOf(Player player) {
        // With a bounding box height of 0.875, the middle is 0.4375 above the feet.
        Vec3 middle = this.position().add(0.0, this.getBbHeight() * 0.5, 0.0);
        BlockHitResult hit = this.level().clip(new ClipContext(player.getEyePosition(), middle,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        return hit.getType() == HitResult.Type.MISS
                || (this.shell != null && this.shell.equals(hit.getBlockPos()));
    }

    /** The player is looking with at least some degree of directness at us. */
    private boolean isFacedBy(Player player) {
        Vec3 toChest = this.position().add(0.0, this.getBbHeight() * 0.5, 0.0)
                .subtract(player.getEyePosition());
        double distance = toChest.length();
        // The eyes are practically at the chest's middle, so count it as faced and avoid dividing
        // by zero.
        if (distance < 1.0E-4) {
            return true;
        }
        // A dot product above 0.4 means the chest is within about 66 degrees of where the player
        // is looking.
        return player.getViewVector(1.0f).dot(toChest.scale(1.0 / distance)) > FACING_DOT;
    }

    /** Leaves the shell and turns on the given prey. */
    private void wakeUp(@Nullable LivingEntity prey) {
        // Only a disguised thief can wake, so repeated calls have no effect.
        if (!this.isDisguised()) {
            return;
        }
        this.breakShell();
        this.enterPhase(Phase.ALERT);
        if (prey != null) {
            this.setTarget(prey);
        }
    }

    /** Stops attacking and runs off. */
    private void flee() {
        this.enterPhase(Phase.FLEEING);
        this.setTarget(null);
        this.getNavigation().stop();
    }

    /** Builds a new shell where it stands and goes back into disguise. */
    private void hide() {
        // canShellHere is checked before settling. buildShell checks it again after
        // settleOntoBlock may have moved the mob.
        if (!this.isDisguised() && this.canShellHere()) {
            this.settleOntoBlock();
            // If placing fails, the phase stays unchanged, although the mob may already have been
            // snapped to the grid.
            if (!this.buildShell()) {
                return;
            }
            this.enterPhase(Phase.DISGUISED);
            this.setTarget(null);
            this.getNavigation().stop();
        }
    }

    /** Holds the mob still, pinned to its shell if it has one. */
    private void playDead() {
        this.setTarget(null);
        standStill();
        if (this.shell != null) {
            // Pin it flush and motionless while shelled
            this.setPos(Vec3.atBottomCenterOf(this.shell));
            this.setDeltaMovement(Vec3.ZERO);
            this.resetFallDistance();
        } else if (this.onGround()) {
            this.settleOntoBlock();
        }
    }

    private void standStill() {
        this.getNavigation().stop();
        // Downward motion is kept, so a still mob can keep falling but not rise.
        this.setDeltaMovement(0.0, Math.min(this.getDeltaMovement().y, 0.0), 0.0);
        this.xxa = 0.0f;
        this.yya = 0.0f;
        this.zza = 0.0f;
    }

    /** Snaps the mob onto the block it occupies and turns it to the nearest cardinal facing. */
    private void settleOntoBlock() {
        // Yaw is rounded to a multiple of 90. For example, -100 / 90 ≈ -1.11 rounds to -1, giving
        // -90.
        float facing = Math.round(Mth.wrapDegrees(this.getYRot()) / 90.0f) * 90.0f;
        // Center on the block if it fits there, otherwise stay in place
        Vec3 grid = Vec3.atBottomCenterOf(this.blockPosition());
        // Keeps the current position rather than snapping the bounding box into a wall.
        Vec3 target = this.fitsAt(grid) ? grid : this.position();
        this.snapTo(target.x, target.y, target.z, facing, 0.0f);
        this.setYBodyRot(facing);
        this.yBodyRotO = facing;
        this.setYHeadRot(facing);
        this.yHeadRotO = facing;
    }

    private boolean fitsAt(Vec3 feet) {
        // The current bounding box is moved by the offset from the current position to the given
        // feet position.
        return this.level().noCollision(this, this.getBoundingBox().move(feet.subtract(this.position())));
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        boolean hurt = super.hurtServer(level, source, damage);
        // A hit from a player unmasks it for good
        if (hurt && source.getEntity() instanceof Player player) {
            this.unmasked = true;
            switch (this.phase()) {
                case DISGUISED -> this.wakeUp(player);
                // A fleeing thief that is hit turns back and hunts again.
                case FLEEING -> this.enterPhase(Phase.HUNTING);
                default -> { }
            }
        }
        return hurt;
    }

    /** A shell needs the mob on the ground, a replaceable block where it stands, and no lava there. */
    private boolean canShellHere() {
        if (!this.onGround() || !(this.level() instanceof ServerLevel)) {
            return false;
        }
        BlockState here = this.level().getBlockState(this.blockPosition());
        // Replaceable blocks include air and water. Lava is excluded.
        return here.canBeReplaced() && !here.getFluidState().is(FluidTags.LAVA);
    }

    /**
     * Places a chest at the mob's position, fills it with the stolen items and the bait loot table, and enters it.
     *
     * @return whether the mob is now in a shell.
     */
    private boolean buildShell() {
        // Checked again because the mob may have moved since the caller checked.
        if (!this.canShellHere() || !(this.level() instanceof ServerLevel level)) {
            return false;
        }
        BlockPos pos = this.blockPosition();
        BlockState replacing = level.getBlockState(pos);

        // Single chest facing the mob's direction
        BlockState chest = Blocks.CHEST.defaultBlockState()
                .setValue(ChestBlock.FACING, Direction.fromYRot(this.getYRot()))
                .setValue(ChestBlock.TYPE, ChestType.SINGLE)
                .setValue(ChestBlock.WATERLOGGED, replacing.getFluidState().is(Fluids.WATER));
        // Flag 3 notifies neighbours and sends the change to clients.
        if (!level.setBlock(pos, chest, 3)) {
            return false;
        }

        if (!(level.getBlockEntity(pos) instanceof ChestBlockEntity container)) {
            // No chest block entity appeared; undo the placement
            level.removeBlock(pos, false);
            return false;
        }

        // Only the first shell gets a bait loot table
        if (!this.baited) {
            this.baited = true;
            // Only once per thief. Thieves from possess are already marked baited, so the
            // generated chest's own table is their bait.
            this.bait = Haunt.of(level).bait(level, pos, this.random);
        }

        // Move the stolen items into the chest
        for (int slot = 0; slot < this.stolen.size() && slot < container.getContainerSize(); slot++) {
            // set returns the previous stack, so each item moves into the chest and its pocket is
            // emptied in one step. This keeps the pockets empty while shelled.
            container.setItem(slot, this.stolen.set(slot, ItemStack.EMPTY));
        }

        if (this.bait != null) {
            container.setLootTable(this.bait);
            container.setLootTableSeed(this.baitSeed);
            // While shelled, the chest holds the table. breakShell takes it back.
            this.bait = null;
        }
        container.setChanged();
        this.enterShell(pos);
        return true;
    }

    private void enterShell(BlockPos pos) {
        this.shell = pos;
        this.entityData.set(SHELLED, true);
        // No physics until we leave the shell
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setPos(Vec3.atBottomCenterOf(pos));
    }

    /** Leaves the shell, takes the chest's loot back and removes the chest block. */
    private void breakShell() {
        BlockPos pos = this.shell;
        // The shell state is cleared first, so physics comes back even when the block is already
        // gone or this is not a server level.
        this.shell = null;
        this.entityData.set(SHELLED, false);
        this.noPhysics = false;
        this.setNoGravity(false);

        if (pos == null || !(this.level() instanceof ServerLevel level)) {
            return;
        }
        if (level.getBlockEntity(pos) instanceof ChestBlockEntity container) {
            // Carry the unrolled loot table along
            this.bait = container.getLootTable();
            this.baitSeed = container.getLootTableSeed();
            container.setLootTable(null);
            // Take the chest's items into the pockets
            for (int slot = 0; slot < this.stolen.size() && slot < container.getContainerSize(); slot++) {
                this.stolen.set(slot, container.removeItemNoUpdate(slot));
            }
            // Emptied before the block is removed, so nothing drops from the chest while it is
            // also in the pockets.
            container.clearContent();
        }
        // Only remove the block if it is still a chest
        if (level.getBlockState(pos).is(Blocks.CHEST)) {
            level.removeBlock(pos, false);
        }
        this.leaveShell(pos);
    }

    /** Stands the mob on the shell's floor, or up to SHELL_EXIT_CLIMB blocks higher if the floor is blocked. */
    private void leaveShell(BlockPos pos) {
        Vec3 floor = Vec3.atBottomCenterOf(pos);
        Vec3 standing = floor;
        // Tries the floor, then one and two blocks up. If none fits, it stays on the floor.
        for (int up = 0; up <= SHELL_EXIT_CLIMB; up++) {
            Vec3 candidate = floor.add(0.0, up, 0.0);
            if (this.fitsAt(candidate)) {
                standing = candidate;
                break;
            }
        }
        this.snapTo(standing.x, standing.y, standing.z, this.getYRot(), 0.0f);
        this.setDeltaMovement(Vec3.ZERO);
        this.resetFallDistance();
    }

    /** Whether the shell block is still a chest. */
    private boolean shellStanding() {
        return this.shell != null && this.level().getBlockState(this.shell).is(Blocks.CHEST);
    }

    /** Rolls the bait loot table it still carries into its pockets. */
    private void pocketUnrolledBait(ServerLevel level) {
        if (this.bait == null) {
            return;
        }
        LootTable table = level.getServer().reloadableRegistries().getLootTable(this.bait);
        this.bait = null;
        SimpleContainer roll = new SimpleContainer(POCKETS);
        // Rolled with the carried seed, as the chest would have been.
        table.fill(roll,
                new LootParams.Builder(level)
                        .withParameter(LootContextParams.ORIGIN, this.position())
                        .create(LootContextParamSets.CHEST),
                this.baitSeed);
        for (int slot = 0; slot < roll.getContainerSize(); slot++) {
            this.pocket(roll.getItem(slot));
        }
    }

    /** Keeps the disguise up: builds a missing shell, and wakes up if that fails on the ground or the shell was removed. */
    private void mindShell() {
        if (this.shell == null) {
            // A mid-air failure retries next tick. A failure on the ground wakes it, without a
            // target if no prey is near.
            if (!this.buildShell() && this.onGround()) {
                this.wakeUp(this.nearestPrey());
            }
        } else if (!this.shellStanding()) {
            this.breakShell();
            this.wakeUp(this.nearestPrey());
        }
    }

    /** Hides thieves in newly generated loot chests and lets breaking a shell reveal its thief. */
    public static void registerHooks() {
        ServerChunkEvents.CHUNK_LOAD.register((level, chunk, generated) -> {
            // Only newly generated chunks
            if (generated) {
                stakeOutChests(level, chunk);
            }
        });

        // Breaking a shell wakes its thief instead of breaking the chest
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            // Returning false cancels the break. The thief removes the chest itself in breakShell
            // and keeps its contents.
            if (!level.isClientSide() && state.is(Blocks.CHEST)) {
                // The thief sits at the shell's bottom center, so a box one block wider than the
                // shell finds it.
                for (ThiefChest thief : level.getEntitiesOfClass(ThiefChest.class, new AABB(pos).inflate(1.0))) {
                    if (pos.equals(thief.shell)) {
                        thief.breakShell();
                        // Set before wakeUp, so the thief will not hide or flee from now on.
                        thief.unmasked = true;
                        thief.wakeUp(player);
                        return false;
                    }
                }
            }
            return true;
        });
    }

    private static void stakeOutChests(ServerLevel level, LevelChunk chunk) {
        // Iterate over a snapshot of the chunk's block entities
        for (Map.Entry<BlockPos, BlockEntity> entry : List.copyOf(chunk.getBlockEntities().entrySet())) {
            if (entry.getValue() instanceof ChestBlockEntity chest
                    && isWorthTakingOver(chest)
                    && level.getRandom().nextFloat() < AMBUSH_CHANCE) {
                possess(level, entry.getKey(), chest);
            }
        }
    }

    /** Only single plain chests that still have a loot table. */
    private static boolean isWorthTakingOver(ChestBlockEntity chest) {
        BlockState state = chest.getBlockState();
        // A loot table is only present while the chest is unrolled. Double chests are skipped
        // because the shell is a single block.
        return chest.getLootTable() != null
                && state.is(Blocks.CHEST)
                && state.getValue(ChestBlock.TYPE) == ChestType.SINGLE;
    }

    /** Hides a new thief in a generated chest, leaving the chest's loot table unrolled. */
    private static void possess(ServerLevel level, BlockPos pos, ChestBlockEntity chest) {
        ThiefChest thief = new ThiefChest(ThiefChest.DEFINITION.getType(), level);
        float facing = chest.getBlockState().getValue(ChestBlock.FACING).toYRot();
        thief.snapTo(Vec3.atBottomCenterOf(pos), facing, 0.0f);
        thief.setYBodyRot(facing);
        thief.yBodyRotO = facing;
        thief.setYHeadRot(facing);
        thief.yHeadRotO = facing;
        thief.baited = true;
        // enterShell does not touch the block, so the chest keeps its loot table.
        thief.enterShell(pos);
        thief.setPersistenceRequired();
        level.addFreshEntity(thief);
    }

    /** Steals an item on a successful hit, then flees unless it has been unmasked. */
    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hurt = super.doHurtTarget(level, target);
        // Steals at most once per STEAL_COOLDOWN (40) ticks. It only flees after something was
        // actually taken.
        if (hurt && this.stealCooldown <= 0 && target instanceof Player player && this.steal(level, player)) {
            if (!this.unmasked) {
                this.flee();
            }
        }
        return hurt;
    }

    /**
     * Takes one item from the player's main inventory, favouring rarer items and never the held slot.
     *
     * @return whether anything did get stolen.
     */
    private boolean steal(ServerLevel level, Player player) {
        if (player.isCreative() || player.isSpectator()) {
            return false;
        }
        Inventory inventory = player.getInventory();
        int held = inventory.getSelectedSlot();

        List<Integer> candidates = new ArrayList<>();
        // Slots 0 to 35 are the hotbar and main inventory. Armor and offhand are never taken.
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) {
            if (slot != held && !inventory.getItem(slot).isEmpty()) {
                candidates.add(slot);
            }
        }
        if (candidates.isEmpty()) {
            return false;
        }
        // Shuffle so ties in rarity are broken randomly
        for (int i = candidates.size() - 1; i > 0; i--) {
            Collections.swap(candidates, i, this.random.nextInt(i + 1));
        }
        // Highest rarity ordinal comes first.
        candidates.sort(Comparator.<Integer>comparingInt(slot -> inventory.getItem(slot).getRarity().ordinal()).reversed());

        // Haunt decides how far down the rarity-sorted list it reaches
        int slot = candidates.get(Haunt.of(level).reach(candidates.size(), this.random));
        // pocket copies the stack. If every pocket is full, nothing is taken from the player.
        if (!this.pocket(inventory.getItem(slot))) {
            return false;
        }
        inventory.removeItemNoUpdate(slot);
        inventory.setChanged();
        this.stealCooldown = STEAL_COOLDOWN;
        // A thief holding stolen items must not despawn.
        this.setPersistenceRequired();

        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ITEM_PICKUP,
                SoundSource.HOSTILE, 0.6f, 0.6f);
        level.sendParticles(ParticleTypes.ANGRY_VILLAGER, player.getX(), player.getEyeY(), player.getZ(),
                4, 0.3, 0.3, 0.3, 0.0);
        return true;
    }

    private boolean pocket(ItemStack loot) {
        for (int slot = 0; slot < this.stolen.size(); slot++) {
            if (this.stolen.get(slot).isEmpty()) {
                this.stolen.set(slot, loot.copy());
                return true;
            }
        }
        return false;
    }

    private boolean isCarryingLoot() {
        for (ItemStack stack : this.stolen) {
            if (!stack.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Drops everything it carries, including its unrolled bait, plus a chance of a reward. */
    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // Pulls the shell's items and unrolled table into the pockets and removes the chest before
        // anything drops.
        this.breakShell();
        this.pocketUnrolledBait(level);

        for (int slot = 0; slot < this.stolen.size(); slot++) {
            ItemStack loot = this.stolen.set(slot, ItemStack.EMPTY);
            if (!loot.isEmpty()) {
                this.spawnAtLocation(level, loot);
            }
        }
        if (this.random.nextFloat() < REWARD_CHANCE) {
            this.spawnAtLocation(level, Haunt.of(level).reward());
        }
        super.dropAllDeathLoot(level, source);
    }

    /** Never despawns while carrying stolen items. */
    @Override
    public boolean requiresCustomPersistence() {
        return super.requiresCustomPersistence() || this.isCarryingLoot();
    }

    @Override
    public boolean isPickable() {
        // Not pickable while shelled, so the crosshair falls on the chest block.
        return !this.isShelled() && super.isPickable();
    }

    @Override
    public boolean isInvisible() {
        return this.isShelled() || super.isInvisible();
    }

    @Override
    public boolean canBeCollidedWith(@Nullable Entity other) {
        // Parsed as (disguised and unshelled) or super. A disguised thief without a chest is solid
        // like one.
        return this.isDisguised() && !this.isShelled() || super.canBeCollidedWith(other);
    }

    @Override
    public boolean isPushable() {
        return !this.isDisguised() && super.isPushable();
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // Unloading keeps the chest and its contents in the world. The shell position is saved and
        // restored. Peaceful discards the thief but leaves its chest and contents standing. Any
        // other removal takes the shell down.
        if (!reason.equals(Entity.RemovalReason.UNLOADED_TO_CHUNK) &&
                !reason.equals(Entity.RemovalReason.UNLOADED_WITH_PLAYER) &&
                !(reason.equals(Entity.RemovalReason.DISCARDED) && this.level().getDifficulty() == Difficulty.PEACEFUL)) {
            this.breakShell();
        }
        super.remove(reason);
    }

    @Override
    public void push(Entity entity) {
        // Chests don't flinch.
        if (!this.isDisguised()) {
            super.push(entity);
        }
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.HOSTILE;
    }

    @Override
    @Nullable
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.WOOD_HIT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WOOD_BREAK;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockState) {
        // Silent steps
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putByte("Phase", (byte) this.phase().ordinal());
        output.putBoolean("Unmasked", this.unmasked);
        output.putBoolean("Baited", this.baited);
        if (this.bait != null) {
            output.putString("LootTable", this.bait.identifier().toString());
            // Omitted when 0. Reading defaults to 0, so the value round-trips.
            if (this.baitSeed != 0L) {
                output.putLong("LootTableSeed", this.baitSeed);
            }
        }
        ContainerHelper.saveAllItems(output, this.stolen, false);
        if (this.shell != null) {
            output.store("Shell", BlockPos.CODEC, this.shell);
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // enterPhase also resets phaseTicks to 0 on load.
        this.enterPhase(Phase.byId(input.getByteOr("Phase", (byte) Phase.DISGUISED.ordinal())));
        this.unmasked = input.getBooleanOr("Unmasked", false);
        // Cleared first because loading only fills the slots that were saved.
        this.stolen.clear();
        this.bait = input.read("LootTable", LootTable.KEY_CODEC).orElse(null);
        this.baitSeed = input.getLongOr("LootTableSeed", 0L);
        // Saves without "Baited" count as baited when a bait table was stored.
        this.baited = input.getBooleanOr("Baited", this.bait != null);
        ContainerHelper.loadAllItems(input, this.stolen);
        // Restores the shelled state without placing a block. The chest is saved with the chunk.
        input.read("Shell", BlockPos.CODEC).ifPresent(this::enterShell);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(CONTROLLER, TRANSITION_TICKS, state -> {
            Phase phase = state.getDataOrDefault(PHASE_STATE, Phase.DISGUISED);
            // The reveal plays faster during ALERT
            state.setControllerSpeed(phase == Phase.ALERT ? REVEAL_SPEED : 1.0f);
            return switch (phase) {
                case DISGUISED -> state.setAndContinue(HIDDEN);
                case ALERT -> state.setAndContinue(REVEAL);
                case HUNTING, FLEEING -> state.setAndContinue(
                        state.isMoving() ? WALK : IDLE);
            };
        }));
    }
}
