// Stand-in for Fabric API's ScreenEvents: after a screen's init, and after each of its ticks.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, w, h) ->
            listeners.forEach(l -> l.afterInit(client, screen, w, h)));
    private static final Map<Screen, Event<AfterTick>> AFTER_TICK = new WeakHashMap<>();

    private ScreenEvents() {}

    public static Event<AfterTick> afterTick(Screen screen) {
        // Any screen gets its event here, even one never initialised, where Fabric API throws an
        // IllegalStateException.
        return AFTER_TICK.computeIfAbsent(screen, s -> new Event<>(listeners -> t -> listeners.forEach(l -> l.afterTick(t))));
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterTick {
        void afterTick(Screen screen);
    }
}
