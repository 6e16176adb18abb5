/*
 * Sorts an ItemStack into a fixed set of item categories, each tied to a coarse base category and
 * a packed int slot colour. classify walks an ordered, immutable rule list, where each rule pairs
 * a category with a predicate built from item tags, exact items or data components, and returns
 * the first category whose predicate accepts the stack. If no rule matches, a fallback looks at a
 * few data components and at whether the item places a block. All predicates are built once when
 * the class initialises and are only read after that.
 */
package io.github.telterix.forkraft.item;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;

public final class ItemTypes {

    /**
     * Order is significant because classify stops at the first match. A stack that satisfies two
     * predicates gets the category listed earlier: anything passing both the WEAPON and TOOL tests
     * becomes WEAPON, and anything in both an ORE list and a VALUABLE list becomes ORE. No rule
     * yields BLOCK or MISC; those two come only from baseType. When adding items, place the rule
     * by precedence, not only by theme.
     */
    private static final List<Rule> RULES = List.of(
        rule(ItemType.SPAWN_EGG, stack -> stack.getItem() instanceof SpawnEggItem),
        rule(ItemType.WEAPON,
            tags(ItemTags.SWORDS, ItemTags.SPEARS, ItemTags.ARROWS)
                .or(items(Items.MACE, Items.TRIDENT, Items.BOW, Items.CROSSBOW, Items.SNOWBALL, Items.EGG, Items.WIND_CHARGE, Items.FIREWORK_ROCKET))
                .or(components(DataComponents.BLOCKS_ATTACKS))
        ),
        rule(ItemType.ARMOR,
            tags(ItemTags.HEAD_ARMOR, ItemTags.CHEST_ARMOR, ItemTags.LEG_ARMOR, ItemTags.FOOT_ARMOR)
        ),
        rule(ItemType.TOOL,
            tags(ItemTags.PICKAXES, ItemTags.AXES, ItemTags.SHOVELS, ItemTags.HOES, ItemTags.COMPASSES)
                .or(stack -> stack.getItem() instanceof BucketItem)
                .or(items(Items.FISHING_ROD, Items.FLINT_AND_STEEL, Items.SHEARS, Items.BRUSH, Items.SPYGLASS, Items.CLOCK, Items.MAP, Items.FILLED_MAP, Items.NAME_TAG, Items.LEAD))
        ),
        rule(ItemType.MUSIC,
            components(DataComponents.JUKEBOX_PLAYABLE, DataComponents.INSTRUMENT)
        ),
        rule(ItemType.BOOK,
            tags(ItemTags.BOOKSHELF_BOOKS, ItemTags.LECTERN_BOOKS)
                .or(components(DataComponents.STORED_ENCHANTMENTS, DataComponents.WRITABLE_BOOK_CONTENT, DataComponents.WRITTEN_BOOK_CONTENT))
        ),
        rule(ItemType.POTION,
            components(DataComponents.POTION_CONTENTS)
                .or(items(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION, Items.OMINOUS_BOTTLE, Items.EXPERIENCE_BOTTLE))
        ),
        rule(ItemType.FOOD,
            components(DataComponents.FOOD)
                .or(items(Items.CAKE, Items.MILK_BUCKET))
        ),
        rule(ItemType.BREWING,
            items(Items.GLASS_BOTTLE, Items.NETHER_WART, Items.BLAZE_POWDER, Items.FERMENTED_SPIDER_EYE,
                  Items.GLISTERING_MELON_SLICE, Items.MAGMA_CREAM, Items.GHAST_TEAR, Items.PHANTOM_MEMBRANE,
                  Items.RABBIT_FOOT, Items.DRAGON_BREATH, Items.SUGAR)
        ),
        rule(ItemType.TRANSPORT,
            tags(ItemTags.BOATS, ItemTags.CHEST_BOATS, ItemTags.HARNESSES, ItemTags.RAILS)
                .or(items(Items.MINECART, Items.CHEST_MINECART, Items.FURNACE_MINECART, Items.TNT_MINECART,
                          Items.HOPPER_MINECART, Items.COMMAND_BLOCK_MINECART, Items.SADDLE,
                          Items.CARROT_ON_A_STICK, Items.WARPED_FUNGUS_ON_A_STICK))
        ),
        rule(ItemType.ORE,
            tags(ItemTags.COAL_ORES, ItemTags.IRON_ORES, ItemTags.COPPER_ORES, ItemTags.GOLD_ORES,
                 ItemTags.REDSTONE_ORES, ItemTags.LAPIS_ORES, ItemTags.EMERALD_ORES, ItemTags.DIAMOND_ORES)
                .or(items(Items.NETHER_GOLD_ORE, Items.NETHER_QUARTZ_ORE, Items.ANCIENT_DEBRIS, Items.NETHERITE_SCRAP,
                          Items.RAW_IRON, Items.RAW_COPPER, Items.RAW_GOLD,
                          Items.RAW_IRON_BLOCK, Items.RAW_COPPER_BLOCK, Items.RAW_GOLD_BLOCK))
        ),
        rule(ItemType.VALUABLE,
            tags(ItemTags.BEACON_PAYMENT_ITEMS, ItemTags.METAL_NUGGETS)
                .or(items(Items.COPPER_INGOT, Items.AMETHYST_SHARD, Items.LAPIS_LAZULI, Items.QUARTZ,
                          Items.NETHER_STAR, Items.HEART_OF_THE_SEA, Items.ECHO_SHARD,
                          Items.NAUTILUS_SHELL, Items.TOTEM_OF_UNDYING,
                          Items.IRON_BLOCK, Items.GOLD_BLOCK, Items.DIAMOND_BLOCK, Items.EMERALD_BLOCK,
                          Items.NETHERITE_BLOCK, Items.LAPIS_BLOCK, Items.AMETHYST_BLOCK))
        ),
        rule(ItemType.REDSTONE,
            tags(ItemTags.WOODEN_BUTTONS, ItemTags.WOODEN_PRESSURE_PLATES)
                .or(items(Items.REDSTONE, Items.REDSTONE_TORCH, Items.REDSTONE_BLOCK, Items.REDSTONE_LAMP,
                          Items.REPEATER, Items.COMPARATOR, Items.OBSERVER,
                          Items.PISTON, Items.STICKY_PISTON, Items.SLIME_BLOCK, Items.HONEY_BLOCK,
                          Items.HOPPER, Items.DROPPER, Items.DISPENSER, Items.CRAFTER,
                          Items.LEVER, Items.TRIPWIRE_HOOK, Items.DAYLIGHT_DETECTOR,
                          Items.TARGET, Items.NOTE_BLOCK, Items.TNT,
                          Items.TRAPPED_CHEST, Items.IRON_DOOR, Items.IRON_TRAPDOOR,
                          Items.SCULK_SENSOR, Items.CALIBRATED_SCULK_SENSOR,
                          Items.STONE_BUTTON, Items.POLISHED_BLACKSTONE_BUTTON,
                          Items.STONE_PRESSURE_PLATE, Items.POLISHED_BLACKSTONE_PRESSURE_PLATE,
                          Items.LIGHT_WEIGHTED_PRESSURE_PLATE, Items.HEAVY_WEIGHTED_PRESSURE_PLATE))
        ),
        rule(ItemType.STORAGE,
            tags(ItemTags.SHULKER_BOXES, ItemTags.BUNDLES)
                .or(items(Items.CHEST, Items.BARREL, Items.ENDER_CHEST))
        ),
        rule(ItemType.WORKSTATION,
            tags(ItemTags.ANVIL)
                .or(items(Items.CRAFTING_TABLE, Items.FURNACE, Items.BLAST_FURNACE, Items.SMOKER,
                          Items.BREWING_STAND, Items.ENCHANTING_TABLE, Items.GRINDSTONE, Items.SMITHING_TABLE,
                          Items.LOOM, Items.CARTOGRAPHY_TABLE, Items.FLETCHING_TABLE, Items.STONECUTTER,
                          Items.COMPOSTER, Items.CAULDRON, Items.LECTERN, Items.BEACON, Items.CONDUIT,
                          Items.BEEHIVE, Items.BEE_NEST, Items.JUKEBOX, Items.RESPAWN_ANCHOR, Items.LODESTONE))
        ),
        rule(ItemType.LIGHTING,
            tags(ItemTags.CANDLES)
                .or(items(Items.TORCH, Items.SOUL_TORCH, Items.COPPER_TORCH,
                          Items.LANTERN, Items.SOUL_LANTERN, Items.END_ROD,
                          Items.SEA_LANTERN, Items.GLOWSTONE, Items.SHROOMLIGHT,
                          Items.JACK_O_LANTERN, Items.CAMPFIRE, Items.SOUL_CAMPFIRE,
                          Items.OCHRE_FROGLIGHT, Items.VERDANT_FROGLIGHT, Items.PEARLESCENT_FROGLIGHT))
        ),
        rule(ItemType.DECORATION,
            tags(ItemTags.BANNERS, ItemTags.SIGNS, ItemTags.HANGING_SIGNS, ItemTags.WOOL_CARPETS,
                 ItemTags.SKULLS, ItemTags.BEDS)
                .or(items(Items.PAINTING, Items.ITEM_FRAME, Items.GLOW_ITEM_FRAME,
                          Items.FLOWER_POT, Items.ARMOR_STAND, Items.DECORATED_POT,
                          Items.BELL, Items.IRON_CHAIN))
        ),
        rule(ItemType.NATURAL_BLOCK,
            tags(ItemTags.DIRT, ItemTags.SAND, ItemTags.LOGS, ItemTags.LEAVES, ItemTags.SAPLINGS,
                 ItemTags.MUD, ItemTags.MOSS_BLOCKS, ItemTags.BAMBOO_BLOCKS)
                .or(items(Items.GRASS_BLOCK, Items.PODZOL, Items.MYCELIUM, Items.GRAVEL, Items.CLAY,
                          Items.STONE, Items.COBBLESTONE, Items.DEEPSLATE, Items.COBBLED_DEEPSLATE,
                          Items.OBSIDIAN, Items.NETHERRACK, Items.SOUL_SAND,
                          Items.SOUL_SOIL, Items.END_STONE, Items.ICE,
                          Items.PACKED_ICE, Items.BLUE_ICE, Items.SNOW_BLOCK,
                          Items.CACTUS, Items.VINE, Items.LILY_PAD, Items.SUGAR_CANE,
                          Items.BAMBOO, Items.KELP))
        ),
        rule(ItemType.DYE, tags(ItemTags.DYES)),
        rule(ItemType.MATERIAL,
            tags(ItemTags.COALS, ItemTags.VILLAGER_PLANTABLE_SEEDS)
                .or(items(Items.STICK, Items.STRING, Items.LEATHER, Items.PAPER, Items.FEATHER,
                          Items.FLINT, Items.GUNPOWDER, Items.CLAY_BALL, Items.BRICK,
                          Items.NETHER_BRICK, Items.GLOWSTONE_DUST, Items.BLAZE_ROD,
                          Items.BREEZE_ROD, Items.SLIME_BALL, Items.HONEYCOMB,
                          Items.PRISMARINE_SHARD, Items.PRISMARINE_CRYSTALS,
                          Items.SHULKER_SHELL, Items.TURTLE_SCUTE, Items.ARMADILLO_SCUTE,
                          Items.RABBIT_HIDE, Items.BONE, Items.BONE_MEAL,
                          Items.DISC_FRAGMENT_5, Items.ENDER_PEARL, Items.ENDER_EYE,
                          Items.FIREWORK_STAR, Items.WHEAT))
        )
    );

    /**
     * Coarse grouping shared by several fine categories, each carrying the colour its members use
     * unless they supply their own.
     */
    @Getter
    @RequiredArgsConstructor
    public enum BaseType {
        WEAPON(0xC0E53935),
        ARMOR(0xC01E88E5),
        TOOL(0xC0FFA000),
        FOOD(0x7066BB6A),
        POTION(0x709C27B0),
        BLOCK(0x708D6E63),
        MISC(0x709E9E9E);

        /**
         * Default colour read by the one-argument ItemType constructor, so changing it recolours
         * every ItemType built on this base without an override.
         */
        private final int slotColor;
    }

    /**
     * Fine category returned by classify, always linked to exactly one BaseType. Constants given
     * one argument take the base colour; BLOCK, for instance, ends up with BaseType.BLOCK's
     * colour. Constants given two arguments keep the base type for grouping but show their own
     * colour, as NATURAL_BLOCK and ORE do under BLOCK.
     */
    @Getter
    public enum ItemType {
        WEAPON(BaseType.WEAPON),
        ARMOR(BaseType.ARMOR),
        TOOL(BaseType.TOOL),
        FOOD(BaseType.FOOD),
        POTION(BaseType.POTION),
        BREWING(BaseType.MISC, 0x707E57C2),
        BLOCK(BaseType.BLOCK),
        NATURAL_BLOCK(BaseType.BLOCK, 0x707CB342),
        ORE(BaseType.BLOCK, 0x7000897B),
        REDSTONE(BaseType.BLOCK, 0x70C2185B),
        STORAGE(BaseType.BLOCK, 0x7045A564),
        WORKSTATION(BaseType.BLOCK, 0x7078909C),
        DECORATION(BaseType.BLOCK, 0x70BA68C8),
        LIGHTING(BaseType.BLOCK, 0x70FFEE58),
        VALUABLE(BaseType.MISC, 0x701DE9B6),
        MATERIAL(BaseType.MISC, 0x7026C6DA),
        DYE(BaseType.MISC, 0x70F48FB1),
        TRANSPORT(BaseType.MISC, 0x70A1887F),
        BOOK(BaseType.MISC, 0x70D7CCC8),
        MUSIC(BaseType.MISC, 0x705C6BC0),
        SPAWN_EGG(BaseType.MISC, 0x70CDDC39),
        MISC(BaseType.MISC);

        private final BaseType baseType;
        private final int slotColor;

        /**
         * Delegates to the two-argument constructor so the colour is copied from the base type at
         * enum initialisation, when BaseType's constants already exist.
         */
        ItemType(BaseType baseType) {
            this(baseType, baseType.getSlotColor());
        }

        ItemType(BaseType baseType, int slotColor) {
            this.baseType = baseType;
            this.slotColor = slotColor;
        }
    }

    /**
     * Only static members are used, so no instance is ever created.
     */
    private ItemTypes() {}

    /**
     * Returns a category for every stack, never null: first the ordered rules, then the fallback.
     * Cost grows with the number of rules tried before a hit, each costing a few tag checks, one
     * hash lookup or a few component checks.
     */
    public static ItemType classify(ItemStack stack) {
        for (Rule rule : RULES) {
            // Rule is a record, so matches() is its accessor for the stored predicate and not a
            // test method of its own.
            if (rule.matches().test(stack)) {
                return rule.type();
            }
        }
        // Reached only when no rule accepted the stack, which leaves the broad component- and
        // block-based guess.
        return baseType(stack);
    }

    /**
     * The checks run in a fixed order and the first true one decides, so a stack carrying several
     * of these components gets the earliest category here.
     */
    private static ItemType baseType(ItemStack stack) {
        if (stack.has(DataComponents.POTION_CONTENTS)) return ItemType.POTION;
        if (stack.has(DataComponents.FOOD)) return ItemType.FOOD;
        // Catches wearable or gliding items that the armour tags in RULES did not list.
        if (stack.has(DataComponents.EQUIPPABLE) || stack.has(DataComponents.GLIDER)) return ItemType.ARMOR;
        if (stack.has(DataComponents.TOOL)) return ItemType.TOOL;
        if (stack.has(DataComponents.WEAPON)) return ItemType.WEAPON;
        // Any remaining item that places a block falls into the generic BLOCK category instead of
        // one of the specific block categories.
        if (stack.getItem() instanceof BlockItem) return ItemType.BLOCK;
        // Catch-all for stacks that nothing above recognised.
        return ItemType.MISC;
    }

    /**
     * Short factory that keeps the RULES table readable.
     */
    private static Rule rule(ItemType type, Predicate<ItemStack> matches) {
        return new Rule(type, matches);
    }

    /**
     * SafeVarargs is required because the parameter is a generic varargs array. The tags are
     * copied into an immutable List.of, which rejects null elements, so a null tag fails class
     * initialisation. The resulting predicate is true if the stack belongs to any listed tag, and
     * an empty call would never match.
     */
    @SafeVarargs
    private static Predicate<ItemStack> tags(TagKey<Item>... tags) {
        List<TagKey<Item>> keys = List.of(tags);
        return stack -> keys.stream().anyMatch(stack::is);
    }

    /**
     * Set.of throws IllegalArgumentException on duplicate elements, so listing the same item twice
     * in one call breaks class initialisation. Each items(...) list must therefore hold distinct
     * entries. Membership is a hash lookup on the stack's item, and stack size or components play
     * no part.
     */
    private static Predicate<ItemStack> items(Item... items) {
        Set<Item> set = Set.of(items);
        return stack -> set.contains(stack.getItem());
    }

    /**
     * Tests only whether a component is present on the stack, never its value. The predicate is
     * true if any listed type is present, so a potion with any POTION_CONTENTS value matches.
     */
    private static Predicate<ItemStack> components(DataComponentType<?>... components) {
        List<DataComponentType<?>> types = List.of(components);
        return stack -> types.stream().anyMatch(stack::has);
    }

    /**
     * Immutable pairing of a target category with the predicate that selects it; type is returned
     * verbatim by classify when matches accepts the stack.
     */
    private record Rule(ItemType type, Predicate<ItemStack> matches) {}
}
