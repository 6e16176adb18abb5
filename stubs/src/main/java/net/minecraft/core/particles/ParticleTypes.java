// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions ANGRY_VILLAGER = new ParticleOptions("angry_villager");

    private ParticleTypes() {}
}
