/*
 * Initializes the mod: it collects item and mob definitions from every entrypoint registered under
 * the "customItems" and "customMobs" keys, registers each one, then sets up networking and logs
 * how many of each were registered. The private helper turns Fabric's entrypoint containers into a
 * stream of provider instances, so providers declared by other mods are gathered the same way as
 * this mod's own.
 */
package io.github.telterix.forkraft;

import io.github.telterix.forkraft.item.custom.CustomItem;
import io.github.telterix.forkraft.item.custom.CustomItemFamilyProvider;
import io.github.telterix.forkraft.mob.CustomMob;
import io.github.telterix.forkraft.mob.CustomMobFamilyProvider;
import io.github.telterix.forkraft.network.ForkraftNetworking;

import java.util.List;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;

@Slf4j
public class Forkraft implements ModInitializer {

    /**
     * Also names the mod's subfolder in the config directory, through Configuration.
     */
    public static final String MOD_ID = "forkraft";

    @Override
    public void onInitialize() {
        final List<CustomItem> items = entrypoints("customItems", CustomItemFamilyProvider.class)
                .flatMap(provider -> provider.items().stream())
                .toList();
        // The lists are materialised first, so the counts logged below are exactly what was
        // registered.
        items.forEach(CustomItem::register);

        final List<CustomMob.Definition<?>> mobs = entrypoints("customMobs", CustomMobFamilyProvider.class)
                .flatMap(provider -> provider.mobs().stream())
                .toList();
        mobs.forEach(CustomMob.Definition::register);

        ForkraftNetworking.register();

        log.info("Forkraft initialized with {} items and {} mobs", items.size(), mobs.size());
    }

    private static <T> Stream<T> entrypoints(String name, Class<T> type) {
        return FabricLoader.getInstance()
                .getEntrypointContainers(name, type)
                .stream()
                .map(EntrypointContainer::getEntrypoint);
    }
}
