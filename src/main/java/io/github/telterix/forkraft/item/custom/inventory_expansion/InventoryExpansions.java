package io.github.telterix.forkraft.item.custom.inventory_expansion;

import io.github.telterix.forkraft.item.custom.CustomItem;
import io.github.telterix.forkraft.item.custom.CustomItemFamilyProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Family of {@link InventoryExpansion Inventory Expansion} modules covering all
 * six tiers, one item per {@link InventoryExpansion.Tier tier} in T1→T6 order.
 */
public class InventoryExpansions implements CustomItemFamilyProvider {
    /**
     * One item per tier in declaration order, so index i holds the item for values()[i]. The list
     * from toList() cannot be modified.
     */
    private final List<CustomItem> items = Arrays.stream(InventoryExpansion.Tier.values())
            .<CustomItem>map(InventoryExpansion::new)
            .toList();

    @Override
    public List<CustomItem> items() { return items; }
}
