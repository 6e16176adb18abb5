// Stand-in for Minecraft's DataComponents: the component types the mod and the stand-in read.
package net.minecraft.core.component;

import net.minecraft.world.item.Rarity;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("max_stack_size");
    public static final DataComponentType<Rarity> RARITY = new DataComponentType<>("rarity");
    /**
     * CUSTOM_NAME holds a String here and the flags below Booleans; the game uses a Component and
     * each feature's own record, such as FoodProperties.
     */
    public static final DataComponentType<String> CUSTOM_NAME = new DataComponentType<>("custom_name");
    public static final DataComponentType<Boolean> BLOCKS_ATTACKS = new DataComponentType<>("blocks_attacks");
    public static final DataComponentType<Boolean> EQUIPPABLE = new DataComponentType<>("equippable");
    public static final DataComponentType<Boolean> FOOD = new DataComponentType<>("food");
    public static final DataComponentType<Boolean> GLIDER = new DataComponentType<>("glider");
    public static final DataComponentType<Boolean> INSTRUMENT = new DataComponentType<>("instrument");
    public static final DataComponentType<Boolean> JUKEBOX_PLAYABLE = new DataComponentType<>("jukebox_playable");
    public static final DataComponentType<Boolean> POTION_CONTENTS = new DataComponentType<>("potion_contents");
    public static final DataComponentType<Boolean> STORED_ENCHANTMENTS = new DataComponentType<>("stored_enchantments");
    public static final DataComponentType<Boolean> TOOL = new DataComponentType<>("tool");
    public static final DataComponentType<Boolean> WEAPON = new DataComponentType<>("weapon");
    public static final DataComponentType<Boolean> WRITABLE_BOOK_CONTENT = new DataComponentType<>("writable_book_content");
    public static final DataComponentType<Boolean> WRITTEN_BOOK_CONTENT = new DataComponentType<>("written_book_content");

    private DataComponents() {}
}
