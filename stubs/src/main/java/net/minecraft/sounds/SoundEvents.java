// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    /**
     * A plain SoundEvent; the game's NOTE_BLOCK_HAT is a registry holder.
     */
    public static final SoundEvent NOTE_BLOCK_HAT = of("block.note_block.hat");
    public static final SoundEvent ITEM_PICKUP = of("entity.item.pickup");
    public static final SoundEvent WOOD_HIT = of("block.wood.hit");
    public static final SoundEvent WOOD_BREAK = of("block.wood.break");
    public static final SoundEvent GENERIC_HURT = of("entity.generic.hurt");
    public static final SoundEvent GENERIC_DEATH = of("entity.generic.death");

    private SoundEvents() {}

    private static SoundEvent of(String path) { return new SoundEvent(Identifier.withDefaultNamespace(path)); }
}
