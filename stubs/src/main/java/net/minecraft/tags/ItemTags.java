// Stand-in for Minecraft's ItemTags: the item tags the mod reads; items join them in Items.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Only these item tags exist in this stub, while Minecraft's ItemTags declares many more, such as
 * planks and wool.
 */
public final class ItemTags {
    public static final TagKey<Item> ANVIL = bind("anvil");
    public static final TagKey<Item> ARROWS = bind("arrows");
    public static final TagKey<Item> AXES = bind("axes");
    public static final TagKey<Item> BAMBOO_BLOCKS = bind("bamboo_blocks");
    public static final TagKey<Item> BANNERS = bind("banners");
    public static final TagKey<Item> BEACON_PAYMENT_ITEMS = bind("beacon_payment_items");
    public static final TagKey<Item> BEDS = bind("beds");
    public static final TagKey<Item> BOATS = bind("boats");
    public static final TagKey<Item> BOOKSHELF_BOOKS = bind("bookshelf_books");
    public static final TagKey<Item> BUNDLES = bind("bundles");
    public static final TagKey<Item> CANDLES = bind("candles");
    public static final TagKey<Item> CHEST_ARMOR = bind("chest_armor");
    public static final TagKey<Item> CHEST_BOATS = bind("chest_boats");
    public static final TagKey<Item> COALS = bind("coals");
    public static final TagKey<Item> COAL_ORES = bind("coal_ores");
    public static final TagKey<Item> COMPASSES = bind("compasses");
    public static final TagKey<Item> COPPER_ORES = bind("copper_ores");
    public static final TagKey<Item> DIAMOND_ORES = bind("diamond_ores");
    public static final TagKey<Item> DIRT = bind("dirt");
    public static final TagKey<Item> DYES = bind("dyes");
    public static final TagKey<Item> EMERALD_ORES = bind("emerald_ores");
    public static final TagKey<Item> FOOT_ARMOR = bind("foot_armor");
    public static final TagKey<Item> GOLD_ORES = bind("gold_ores");
    public static final TagKey<Item> HANGING_SIGNS = bind("hanging_signs");
    public static final TagKey<Item> HARNESSES = bind("harnesses");
    public static final TagKey<Item> HEAD_ARMOR = bind("head_armor");
    public static final TagKey<Item> HOES = bind("hoes");
    public static final TagKey<Item> IRON_ORES = bind("iron_ores");
    public static final TagKey<Item> LAPIS_ORES = bind("lapis_ores");
    public static final TagKey<Item> LEAVES = bind("leaves");
    public static final TagKey<Item> LECTERN_BOOKS = bind("lectern_books");
    public static final TagKey<Item> LEG_ARMOR = bind("leg_armor");
    public static final TagKey<Item> LOGS = bind("logs");
    public static final TagKey<Item> METAL_NUGGETS = bind("metal_nuggets");
    public static final TagKey<Item> MOSS_BLOCKS = bind("moss_blocks");
    public static final TagKey<Item> MUD = bind("mud");
    public static final TagKey<Item> PICKAXES = bind("pickaxes");
    public static final TagKey<Item> RAILS = bind("rails");
    public static final TagKey<Item> REDSTONE_ORES = bind("redstone_ores");
    public static final TagKey<Item> SAND = bind("sand");
    public static final TagKey<Item> SAPLINGS = bind("saplings");
    public static final TagKey<Item> SHOVELS = bind("shovels");
    public static final TagKey<Item> SHULKER_BOXES = bind("shulker_boxes");
    public static final TagKey<Item> SIGNS = bind("signs");
    public static final TagKey<Item> SKULLS = bind("skulls");
    public static final TagKey<Item> SPEARS = bind("spears");
    public static final TagKey<Item> SWORDS = bind("swords");
    public static final TagKey<Item> VILLAGER_PLANTABLE_SEEDS = bind("villager_plantable_seeds");
    public static final TagKey<Item> WOODEN_BUTTONS = bind("wooden_buttons");
    public static final TagKey<Item> WOODEN_PRESSURE_PLATES = bind("wooden_pressure_plates");
    public static final TagKey<Item> WOOL_CARPETS = bind("wool_carpets");

    private ItemTags() {}

    private static TagKey<Item> bind(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
