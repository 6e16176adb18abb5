// Stand-in for Minecraft's BuiltInLootTables: the chest loot table keys the mod names, one a line.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Holds only these chest tables; Minecraft's BuiltInLootTables also names others, such as the
 * spawn bonus chest and the jungle temple dispenser, and tables outside chests/.
 */
public final class BuiltInLootTables {
    public static final ResourceKey<LootTable> ABANDONED_MINESHAFT = chest("abandoned_mineshaft");
    public static final ResourceKey<LootTable> ANCIENT_CITY = chest("ancient_city");
    public static final ResourceKey<LootTable> ANCIENT_CITY_ICE_BOX = chest("ancient_city_ice_box");
    public static final ResourceKey<LootTable> BASTION_BRIDGE = chest("bastion_bridge");
    public static final ResourceKey<LootTable> BASTION_HOGLIN_STABLE = chest("bastion_hoglin_stable");
    public static final ResourceKey<LootTable> BASTION_OTHER = chest("bastion_other");
    public static final ResourceKey<LootTable> BASTION_TREASURE = chest("bastion_treasure");
    public static final ResourceKey<LootTable> BURIED_TREASURE = chest("buried_treasure");
    public static final ResourceKey<LootTable> DESERT_PYRAMID = chest("desert_pyramid");
    public static final ResourceKey<LootTable> END_CITY_TREASURE = chest("end_city_treasure");
    public static final ResourceKey<LootTable> IGLOO_CHEST = chest("igloo_chest");
    public static final ResourceKey<LootTable> JUNGLE_TEMPLE = chest("jungle_temple");
    public static final ResourceKey<LootTable> NETHER_BRIDGE = chest("nether_bridge");
    public static final ResourceKey<LootTable> PILLAGER_OUTPOST = chest("pillager_outpost");
    public static final ResourceKey<LootTable> RUINED_PORTAL = chest("ruined_portal");
    public static final ResourceKey<LootTable> SHIPWRECK_MAP = chest("shipwreck_map");
    public static final ResourceKey<LootTable> SHIPWRECK_SUPPLY = chest("shipwreck_supply");
    public static final ResourceKey<LootTable> SHIPWRECK_TREASURE = chest("shipwreck_treasure");
    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = chest("simple_dungeon");
    public static final ResourceKey<LootTable> STRONGHOLD_CORRIDOR = chest("stronghold_corridor");
    public static final ResourceKey<LootTable> STRONGHOLD_CROSSING = chest("stronghold_crossing");
    public static final ResourceKey<LootTable> STRONGHOLD_LIBRARY = chest("stronghold_library");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_CORRIDOR = chest("trial_chambers_corridor");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_ENTRANCE = chest("trial_chambers_entrance");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_INTERSECTION = chest("trial_chambers_intersection");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_SUPPLY = chest("trial_chambers_supply");
    public static final ResourceKey<LootTable> UNDERWATER_RUIN_BIG = chest("underwater_ruin_big");
    public static final ResourceKey<LootTable> UNDERWATER_RUIN_SMALL = chest("underwater_ruin_small");
    public static final ResourceKey<LootTable> VILLAGE_ARMORER = chest("village_armorer");
    public static final ResourceKey<LootTable> VILLAGE_BUTCHER = chest("village_butcher");
    public static final ResourceKey<LootTable> VILLAGE_CARTOGRAPHER = chest("village_cartographer");
    public static final ResourceKey<LootTable> VILLAGE_DESERT_HOUSE = chest("village_desert_house");
    public static final ResourceKey<LootTable> VILLAGE_FISHER = chest("village_fisher");
    public static final ResourceKey<LootTable> VILLAGE_FLETCHER = chest("village_fletcher");
    public static final ResourceKey<LootTable> VILLAGE_MASON = chest("village_mason");
    public static final ResourceKey<LootTable> VILLAGE_PLAINS_HOUSE = chest("village_plains_house");
    public static final ResourceKey<LootTable> VILLAGE_SAVANNA_HOUSE = chest("village_savanna_house");
    public static final ResourceKey<LootTable> VILLAGE_SHEPHERD = chest("village_shepherd");
    public static final ResourceKey<LootTable> VILLAGE_SNOWY_HOUSE = chest("village_snowy_house");
    public static final ResourceKey<LootTable> VILLAGE_TAIGA_HOUSE = chest("village_taiga_house");
    public static final ResourceKey<LootTable> VILLAGE_TANNERY = chest("village_tannery");
    public static final ResourceKey<LootTable> VILLAGE_TEMPLE = chest("village_temple");
    public static final ResourceKey<LootTable> VILLAGE_TOOLSMITH = chest("village_toolsmith");
    public static final ResourceKey<LootTable> VILLAGE_WEAPONSMITH = chest("village_weaponsmith");
    public static final ResourceKey<LootTable> WOODLAND_MANSION = chest("woodland_mansion");

    private BuiltInLootTables() {}

    private static ResourceKey<LootTable> chest(String name) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("chests/" + name));
    }
}
