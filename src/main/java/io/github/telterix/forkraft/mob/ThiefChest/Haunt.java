/*
 * Decides, per dimension, how a Thief Chest baits, what it rewards and which inventory stack it
 * reaches for. Callers first resolve a constant with of(level), then ask it for bait, reward or
 * reach. bait looks the chest's position up against the structure table and falls back to the
 * constant's strays, picking one loot table uniformly. reward turns the constant's expansion tier
 * into an item stack, and each constant overrides reach with its own index rule.
 */
package io.github.telterix.forkraft.mob.ThiefChest;

import io.github.telterix.forkraft.item.custom.inventory_expansion.InventoryExpansion;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;

/**
 * A Thief Chest's haunt, per dimension: the loot table it baits with (that of the structure it stands in,
 * else one of the dimension's strays), the inventory expansion it rewards, and how far it reaches.
 */
enum Haunt {

	/** Strays: dungeon, mineshaft, stronghold corridor and ruined portal chests; reaches into the back half. */
	OVERWORLD(InventoryExpansion.Tier.T1, List.of(
			BuiltInLootTables.SIMPLE_DUNGEON,
			BuiltInLootTables.ABANDONED_MINESHAFT,
			BuiltInLootTables.STRONGHOLD_CORRIDOR,
			BuiltInLootTables.RUINED_PORTAL)) {

		// Back half: with 36 stacks, from is 18 and nextInt(18) yields 0 to 17, so the result is
		// 18 to 35. With 1 stack, from is 0 and nextInt(1) gives 0. The expected input is at least
		// one stack.
		@Override
		int reach(int stacks, RandomSource random) {
			int from = stacks / 2;
			return from + random.nextInt(stacks - from);
		}
	},

	/** Strays: fortress and ruined portal chests; reaches into the first third. */
	NETHER(InventoryExpansion.Tier.T3, List.of(
			BuiltInLootTables.NETHER_BRIDGE,
			BuiltInLootTables.RUINED_PORTAL)) {

		// First third: with 36 stacks, nextInt(12) gives 0 to 11.
		@Override
		int reach(int stacks, RandomSource random) {
			// Math.max keeps the bound at least 1 when stacks is below 3. For 2 stacks, 2 / 3 is
			// 0, so the bound becomes 1 and the result is always 0.
			return random.nextInt(Math.max(1, stacks / 3));
		}
	},

	/** Strays: end city treasure; always reaches the first stack. */
	END(InventoryExpansion.Tier.T5, List.of(
			BuiltInLootTables.END_CITY_TREASURE)) {

		@Override
		int reach(int stacks, RandomSource random) {
			// Ignores stacks and random entirely.
			return 0;
		}
	};

	/** Job-site chests shared by every village. */
	private static final List<ResourceKey<LootTable>> VILLAGE_JOBSITES = List.of(
			BuiltInLootTables.VILLAGE_WEAPONSMITH,
			BuiltInLootTables.VILLAGE_TOOLSMITH,
			BuiltInLootTables.VILLAGE_ARMORER,
			BuiltInLootTables.VILLAGE_CARTOGRAPHER,
			BuiltInLootTables.VILLAGE_MASON,
			BuiltInLootTables.VILLAGE_SHEPHERD,
			BuiltInLootTables.VILLAGE_BUTCHER,
			BuiltInLootTables.VILLAGE_FLETCHER,
			BuiltInLootTables.VILLAGE_FISHER,
			BuiltInLootTables.VILLAGE_TANNERY,
			BuiltInLootTables.VILLAGE_TEMPLE);

	/**
	 * Keys serve twice: as the filter when searching for a structure piece, and as the lookup for
	 * its chest tables. A structure absent here is invisible to bait even if the chest stands
	 * inside it. Map.ofEntries rejects duplicate keys when the class initializes, and every value
	 * list is non-empty, which bait's random pick relies on.
	 */
	private static final Map<ResourceKey<Structure>, List<ResourceKey<LootTable>>> STRUCTURE_CHESTS = Map.ofEntries(
			Map.entry(BuiltinStructures.VILLAGE_PLAINS, village(BuiltInLootTables.VILLAGE_PLAINS_HOUSE)),
			Map.entry(BuiltinStructures.VILLAGE_DESERT, village(BuiltInLootTables.VILLAGE_DESERT_HOUSE)),
			Map.entry(BuiltinStructures.VILLAGE_SAVANNA, village(BuiltInLootTables.VILLAGE_SAVANNA_HOUSE)),
			Map.entry(BuiltinStructures.VILLAGE_SNOWY, village(BuiltInLootTables.VILLAGE_SNOWY_HOUSE)),
			Map.entry(BuiltinStructures.VILLAGE_TAIGA, village(BuiltInLootTables.VILLAGE_TAIGA_HOUSE)),
			Map.entry(BuiltinStructures.MINESHAFT, List.of(BuiltInLootTables.ABANDONED_MINESHAFT)),
			Map.entry(BuiltinStructures.MINESHAFT_MESA, List.of(BuiltInLootTables.ABANDONED_MINESHAFT)),
			Map.entry(BuiltinStructures.STRONGHOLD, List.of(
					BuiltInLootTables.STRONGHOLD_CORRIDOR,
					BuiltInLootTables.STRONGHOLD_CROSSING,
					BuiltInLootTables.STRONGHOLD_LIBRARY)),
			Map.entry(BuiltinStructures.DESERT_PYRAMID, List.of(BuiltInLootTables.DESERT_PYRAMID)),
			Map.entry(BuiltinStructures.JUNGLE_TEMPLE, List.of(BuiltInLootTables.JUNGLE_TEMPLE)),
			Map.entry(BuiltinStructures.IGLOO, List.of(BuiltInLootTables.IGLOO_CHEST)),
			Map.entry(BuiltinStructures.WOODLAND_MANSION, List.of(BuiltInLootTables.WOODLAND_MANSION)),
			Map.entry(BuiltinStructures.PILLAGER_OUTPOST, List.of(BuiltInLootTables.PILLAGER_OUTPOST)),
			Map.entry(BuiltinStructures.BURIED_TREASURE, List.of(BuiltInLootTables.BURIED_TREASURE)),
			Map.entry(BuiltinStructures.SHIPWRECK, shipwreck()),
			Map.entry(BuiltinStructures.SHIPWRECK_BEACHED, shipwreck()),
			Map.entry(BuiltinStructures.OCEAN_RUIN_COLD, oceanRuin()),
			Map.entry(BuiltinStructures.OCEAN_RUIN_WARM, oceanRuin()),
			Map.entry(BuiltinStructures.ANCIENT_CITY, List.of(
					BuiltInLootTables.ANCIENT_CITY,
					BuiltInLootTables.ANCIENT_CITY_ICE_BOX)),
			Map.entry(BuiltinStructures.TRIAL_CHAMBERS, List.of(
					BuiltInLootTables.TRIAL_CHAMBERS_CORRIDOR,
					BuiltInLootTables.TRIAL_CHAMBERS_SUPPLY,
					BuiltInLootTables.TRIAL_CHAMBERS_INTERSECTION,
					BuiltInLootTables.TRIAL_CHAMBERS_ENTRANCE)),
			Map.entry(BuiltinStructures.RUINED_PORTAL_STANDARD, ruinedPortal()),
			Map.entry(BuiltinStructures.RUINED_PORTAL_DESERT, ruinedPortal()),
			Map.entry(BuiltinStructures.RUINED_PORTAL_JUNGLE, ruinedPortal()),
			Map.entry(BuiltinStructures.RUINED_PORTAL_SWAMP, ruinedPortal()),
			Map.entry(BuiltinStructures.RUINED_PORTAL_MOUNTAIN, ruinedPortal()),
			Map.entry(BuiltinStructures.RUINED_PORTAL_OCEAN, ruinedPortal()),
			Map.entry(BuiltinStructures.RUINED_PORTAL_NETHER, ruinedPortal()),
			Map.entry(BuiltinStructures.FORTRESS, List.of(BuiltInLootTables.NETHER_BRIDGE)),
			Map.entry(BuiltinStructures.BASTION_REMNANT, List.of(
					BuiltInLootTables.BASTION_TREASURE,
					BuiltInLootTables.BASTION_OTHER,
					BuiltInLootTables.BASTION_BRIDGE,
					BuiltInLootTables.BASTION_HOGLIN_STABLE)),
			Map.entry(BuiltinStructures.END_CITY, List.of(BuiltInLootTables.END_CITY_TREASURE)));

	/**
	 * Tier whose item reward() hands out.
	 */
	private final InventoryExpansion.Tier expansion;
	/**
	 * Fallback tables used when no listed structure is found at the chest.
	 */
	private final List<ResourceKey<LootTable>> strays;

	Haunt(InventoryExpansion.Tier expansion, List<ResourceKey<LootTable>> strays) {
		this.expansion = expansion;
		this.strays = strays;
	}

	/**
	 * Only the Nether and End keys are matched. Every other dimension, including any added ones,
	 * is treated as OVERWORLD.
	 */
	static Haunt of(Level level) {
		ResourceKey<Level> dimension = level.dimension();
		if (Level.NETHER.equals(dimension)) {
			return NETHER;
		}
		if (Level.END.equals(dimension)) {
			return END;
		}
		return OVERWORLD;
	}

	/** The cache to infect: the structure container whose piece the chest stands in, else one of the
	 * dimension's strays. */
	ResourceKey<LootTable> bait(ServerLevel level, BlockPos pos, RandomSource random) {
		// Null here means no listed structure has a piece at pos.
		List<ResourceKey<LootTable>> chests = structureChestsAt(level, pos);
		if (chests == null) {
			chests = this.strays;
		}
		// Uniform pick. For a plains village the list holds the house plus 11 job sites, so each
		// table has a 1 in 12 chance.
		return chests.get(random.nextInt(chests.size()));
	}

	/** A stack of this haunt's inventory expansion tier item, looked up in the item registry. */
	ItemStack reward() {
		// Throws if the tier's item key is not yet in the item registry, so item registration must
		// precede any reward.
		return new ItemStack(BuiltInRegistries.ITEM.getValueOrThrow(this.expansion.itemKey()));
	}

	/** Picks which of {@code stacks} inventory stacks the chest reaches for. */
	abstract int reach(int stacks, RandomSource random);

	/** The chest loot tables of the known structure whose piece is at {@code pos}, or {@code null} if none. */
	@Nullable
	private static List<ResourceKey<LootTable>> structureChestsAt(ServerLevel level, BlockPos pos) {
		// The predicate limits the search to structures present in STRUCTURE_CHESTS.
		StructureStart start = level.structureManager()
				.getStructureWithPieceAt(pos, holder -> holder.is(STRUCTURE_CHESTS::containsKey));
		// An invalid start means no matching piece covers pos.
		if (!start.isValid()) {
			return null;
		}
		// Maps the found structure back to its registry key, then to its table list. A structure
		// without a key yields null, just like no structure.
		return level.registryAccess().lookupOrThrow(Registries.STRUCTURE)
				.getResourceKey(start.getStructure())
				.map(STRUCTURE_CHESTS::get)
				.orElse(null);
	}

	private static List<ResourceKey<LootTable>> village(ResourceKey<LootTable> house) {
		// The house table comes first, followed by the shared job-site tables, as one list.
		return Stream.concat(Stream.of(house), VILLAGE_JOBSITES.stream()).toList();
	}

	private static List<ResourceKey<LootTable>> shipwreck() {
		// Shared by both shipwreck variants.
		return List.of(
				BuiltInLootTables.SHIPWRECK_SUPPLY,
				BuiltInLootTables.SHIPWRECK_TREASURE,
				BuiltInLootTables.SHIPWRECK_MAP);
	}

	private static List<ResourceKey<LootTable>> oceanRuin() {
		// Shared by the cold and warm ruins.
		return List.of(
				BuiltInLootTables.UNDERWATER_RUIN_BIG,
				BuiltInLootTables.UNDERWATER_RUIN_SMALL);
	}

	private static List<ResourceKey<LootTable>> ruinedPortal() {
		// Every ruined portal variant, Nether included, uses the one portal table.
		return List.of(BuiltInLootTables.RUINED_PORTAL);
	}
}
