// Stand-in for Minecraft's Entity: position, box, motion, rotation, synced data, saving and removal.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private Component customName;
    private RemovalReason removalReason;
    public boolean noPhysics;
    public double fallDistance;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    protected abstract void readAdditionalSaveData(ValueInput input);

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void tick() {
    }

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public double getEyeY() { return position.y + type.getEyeHeight(); }

    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public float getBbHeight() { return type.getHeight(); }

    public AABB getBoundingBox() { return bb; }

    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double half = type.getWidth() / 2.0;
        bb = new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void snapTo(Vec3 pos, float yRot, float xRot) { snapTo(pos.x, pos.y, pos.z, yRot, xRot); }

    public float getYRot() { return yRot; }

    /**
     * Any value is stored here, while Minecraft's Entity ignores a non-finite angle.
     */
    public void setYRot(float yRot) { this.yRot = yRot; }

    /**
     * Any value is stored here, while Minecraft's Entity ignores a non-finite pitch and clamps the
     * rest to [-90, 90].
     */
    public void setXRot(float xRot) { this.xRot = xRot; }

    /** The unit vector of where the entity looks. */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored, while Minecraft blends in the previous tick's rotation when
        // partialTick is below 1.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public void resetFallDistance() { fallDistance = 0; }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }

    public RandomSource getRandom() { return random; }

    public boolean isAlive() { return removalReason == null; }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
            level.removeEntity(this);
        }
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    public boolean isPickable() { return false; }

    public boolean isInvisible() { return false; }

    public boolean canBeCollidedWith(Entity other) { return false; }

    public boolean isPushable() { return false; }

    /** Pushes both entities apart along the line between them. */
    public void push(Entity other) {
        // Only this entity's motion changes, while Minecraft's push also moves the other entity
        // the opposite way.
        Vec3 away = position.subtract(other.position);
        double length = away.length();
        if (length > 1.0E-4) {
            setDeltaMovement(deltaMovement.add(away.x / length * 0.05, 0, away.z / length * 0.05));
        }
    }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public void setCustomName(Component name) { this.customName = name; }

    public boolean hasCustomName() { return customName != null; }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        // No pickup delay is set, unlike Minecraft, which gives the dropped item its default
        // delay.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    /** Writes the position, rotation and the entity's own data. */
    public void saveWithoutId(ValueOutput output) {
        // Minecraft saves Pos, Motion and Rotation lists and more, while this stub writes only
        // these keys, so pitch, motion and custom name are not kept.
        output.putDouble("X", getX());
        output.putDouble("Y", getY());
        output.putDouble("Z", getZ());
        output.putDouble("Yaw", yRot);
        output.putBoolean("NoGravity", noGravity);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("X", 0), input.getDoubleOr("Y", 0), input.getDoubleOr("Z", 0));
        setYRot((float) input.getDoubleOr("Yaw", 0));
        setNoGravity(input.getBooleanOr("NoGravity", false));
        readAdditionalSaveData(input);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
