// Stand-in for Fabric API's ScreenMouseEvents: per-screen allow-events asked before the screen gets mouse input.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenMouseEvents {
    private static final Map<Screen, Map<Class<?>, Event<?>>> EVENTS = new WeakHashMap<>();

    private ScreenMouseEvents() {}

    @SuppressWarnings("unchecked")
    private static <T> Event<T> event(Screen screen, Class<T> type, Function<List<T>, T> invoker) {
        // Events are made on demand for any screen, even one never initialised, whereas Fabric API
        // keeps them on the initialised screen and throws an IllegalStateException for one that
        // was not.
        return (Event<T>) EVENTS.computeIfAbsent(screen, s -> new HashMap<>()).computeIfAbsent(type, t -> new Event<>(invoker));
    }

    public static Event<AllowMouseClick> allowMouseClick(Screen screen) {
        return event(screen, AllowMouseClick.class, ls -> (s, e) -> ls.stream().allMatch(l -> l.allowMouseClick(s, e)));
    }

    public static Event<AllowMouseRelease> allowMouseRelease(Screen screen) {
        return event(screen, AllowMouseRelease.class, ls -> (s, e) -> ls.stream().allMatch(l -> l.allowMouseRelease(s, e)));
    }

    public static Event<AllowMouseDrag> allowMouseDrag(Screen screen) {
        return event(screen, AllowMouseDrag.class, ls -> (s, e, dx, dy) -> ls.stream().allMatch(l -> l.allowMouseDrag(s, e, dx, dy)));
    }

    public static Event<AllowMouseScroll> allowMouseScroll(Screen screen) {
        return event(screen, AllowMouseScroll.class, ls -> (s, x, y, h, v) -> ls.stream().allMatch(l -> l.allowMouseScroll(s, x, y, h, v)));
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(Screen screen, MouseButtonEvent event);
    }

    @FunctionalInterface
    public interface AllowMouseRelease {
        boolean allowMouseRelease(Screen screen, MouseButtonEvent event);
    }

    @FunctionalInterface
    public interface AllowMouseDrag {
        boolean allowMouseDrag(Screen screen, MouseButtonEvent event, double deltaX, double deltaY);
    }

    @FunctionalInterface
    public interface AllowMouseScroll {
        boolean allowMouseScroll(Screen screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
