/*
 * Client startup registers pickup filters and the thief chest renderer. It then collects every
 * "guiOverrides" entrypoint once and hooks screen initialisation, so each override whose target
 * class matches the opened screen is applied to it.
 */
package io.github.telterix.forkraft.client;

import io.github.telterix.forkraft.client.gui.GuiOverride;
import io.github.telterix.forkraft.client.inventory.PickupFilters;
import io.github.telterix.forkraft.client.mob.ThiefChestRenderer;
import io.github.telterix.forkraft.mob.ThiefChest.ThiefChest;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderers;

public class ForkraftClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        PickupFilters.register();
        EntityRenderers.register(ThiefChest.DEFINITION.getType(), ThiefChestRenderer::new);

        final List<GuiOverride> overrides = FabricLoader.getInstance()
                .getEntrypointContainers("guiOverrides", GuiOverride.class)
                .stream()
                .map(EntrypointContainer::getEntrypoint)
                .toList();
        // Fires after every screen finishes init; every matching override is applied, in
        // entrypoint order, so several can change one screen.
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            for (GuiOverride tweak : overrides) {
                if (tweak.target().isInstance(screen)) {
                    dispatch(tweak, screen);
                }
            }
        });
    }

    /**
     * Exists to apply a raw GuiOverride through an unchecked cast; the isInstance check at the
     * call site is what makes the cast hold.
     */
    private static <T extends Screen> void dispatch(GuiOverride<T> tweak, Screen screen) {
        tweak.apply((T) screen);
    }
}
