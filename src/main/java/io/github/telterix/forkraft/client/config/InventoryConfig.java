/*
 * Holds client inventory settings, persisted as JSON through Configuration. Lombok generates the
 * accessors and both constructors; the no-arg one serves reflection and Gson.
 */
package io.github.telterix.forkraft.client.config;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class InventoryConfig extends Configuration {

    private AutoOrderingType autoOrderingType;
    private boolean stackItems;
    private boolean showItemTypeColors;
    private boolean orderHotbar;
    private List<String> pickupFilter;

    @Override
    protected Configuration defaultConfig() {
        return new InventoryConfig(AutoOrderingType.ITEM_TYPE, true, false, false, new ArrayList<>());
    }

    public List<String> getPickupFilter() {
        // A JSON file without this key leaves the field null, so the list is created lazily and
        // stored, which lets edits to the returned list be saved.
        if (pickupFilter == null) {
            pickupFilter = new ArrayList<>();
        }
        return pickupFilter;
    }

    public enum AutoOrderingType {
        ALPHABETIC,
        ITEM_TYPE
    }
}
