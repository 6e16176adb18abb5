package io.github.telterix.forkraft.item.custom.inventory_expansion;

import io.github.telterix.forkraft.item.custom.CustomItem;

import java.util.Locale;

import lombok.Getter;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Inventory expansion module, one non-stackable item per {@link Tier}. The
 * item name and rarity come from the tier.
 */
@Getter
public class InventoryExpansion extends CustomItem {
    private final Tier tier;

    public InventoryExpansion(Tier tier) {
        // Each module stays in its own stack of one.
        super(tier.itemName(), new Properties().stacksTo(1).rarity(tier.getRarity()));
        this.tier = tier;
    }

    /** Tier of the inventory expansion module. */
    @Getter
    public enum Tier {
        /**
         * Size grows by one row of nine per tier: T1 holds 9 slots and T6 holds 54, which fills
         * the whole 54-slot grid.
         */
        T1(Rarity.COMMON, 9),
        T2(Rarity.COMMON, 18),
        T3(Rarity.UNCOMMON, 27),
        T4(Rarity.UNCOMMON, 36),
        T5(Rarity.RARE, 45),
        T6(Rarity.EPIC, 54);

        private final Rarity rarity;
        private final int size;

        Tier(Rarity rarity, int size) {
            this.rarity = rarity;
            this.size = size;
        }

        /**
         * Locale.ROOT keeps the id the same whatever the default locale is, e.g. T3 gives
         * "inventory_expansion_t3".
         */
        String itemName() { return "inventory_expansion_" + name().toLowerCase(Locale.ROOT); }

        public ResourceKey<Item> itemKey() { return keyOf(itemName()); }
    }
}
