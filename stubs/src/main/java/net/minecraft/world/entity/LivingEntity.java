// Stand-in for Minecraft's LivingEntity: attributes, health, damage, death and its drops.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> HEALTH = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    private final AttributeSupplier attributes;
    private boolean dead;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public float xxa;
    public float yya;
    public float zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        setHealth(getMaxHealth());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(HEALTH, 1.0f);
    }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public float getHealth() { return entityData.get(HEALTH); }

    public void setHealth(float health) { entityData.set(HEALTH, Math.clamp(health, 0.0f, getMaxHealth())); }

    public boolean isDeadOrDying() { return getHealth() <= 0.0f; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    public DamageSources damageSources() { return new DamageSources(); }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
    }

    public void setYBodyRot(float rot) { this.yBodyRot = rot; }

    public void setYHeadRot(float rot) { this.yHeadRot = rot; }

    @Override
    public boolean isPickable() { return isAlive(); }

    @Override
    public boolean isPushable() { return isAlive(); }

    /** Takes the damage off the health; dies when none is left. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive() || amount <= 0) {
            return false;
        }
        // The amount comes straight off health, with no armor and no invulnerability window
        // between hits, unlike Minecraft's LivingEntity.
        setHealth(getHealth() - amount);
        level.playSound(null, getX(), getY(), getZ(), isDeadOrDying() ? getDeathSound() : getHurtSound(source), getSoundSource(), 1.0f, 1.0f);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropAllDeathLoot(serverLevel, source);
        }
        // Removal happens at once here, while Minecraft keeps the body for a death animation and
        // removes it about 20 ticks later.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) {
            remove(RemovalReason.KILLED);
        }
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // Only equipment is dropped here, while Minecraft also drops the loot table and
        // experience.
        dropEquipment(level);
    }

    protected void dropEquipment(ServerLevel level) {
    }

    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.GENERIC_HURT; }

    protected SoundEvent getDeathSound() { return SoundEvents.GENERIC_DEATH; }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putDouble("Health", getHealth());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        setHealth((float) input.getDoubleOr("Health", getMaxHealth()));
    }
}
