package io.github.telterix.forkraft.item.custom;

import java.util.List;

/**
 * A family of custom items sharing a single owner — e.g. the six tiers of
 * the inventory expansion module.
 */
public interface CustomItemFamilyProvider {
    /**
     * Every item this owner registers; a single item returns just itself.
     */
    List<CustomItem> items();
}
