/*
 * Keeps one instance per configuration subclass, loaded lazily from a pretty-printed JSON file
 * named after the class in the mod's config subfolder. get loads and caches on first use, falling
 * back to the subclass's defaultConfig. save writes only instances already cached, so calling it
 * before any get does nothing. Subclasses need a no-arg constructor, which is used only to reach
 * defaultConfig.
 */
package io.github.telterix.forkraft.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import io.github.telterix.forkraft.Forkraft;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;

import net.fabricmc.loader.api.FabricLoader;

@Slf4j
public abstract class Configuration {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keyed by subclass; computeIfAbsent makes concurrent first requests for one type run load
     * only once.
     */
    private static final Map<Class<? extends Configuration>, Configuration> INSTANCES = new ConcurrentHashMap<>();

    /**
     * Must return a fresh, fully populated instance; it is called on a throwaway instance made by
     * reflection.
     */
    protected abstract Configuration defaultConfig();

    @SuppressWarnings("unchecked")
    public static <C extends Configuration> C get(Class<C> type) {
        return (C) INSTANCES.computeIfAbsent(type, Configuration::load);
    }

    public static void save(Class<? extends Configuration> type) {
        final Configuration config = INSTANCES.get(type);
        if (config == null) {
            return;
        }
        final Path path = pathFor(type);
        try {
            // Creates the mod subfolder on first save, giving a path such as
            // <configDir>/forkraft/InventoryConfig.json.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            // Write failures are logged, not thrown, and the cached instance stays as it was.
            log.error("Failed to write configuration file {}", path, e);
        }
    }

    private static Configuration load(Class<? extends Configuration> type) {
        final Path path = pathFor(type);
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson returns null for an empty file. That case, a missing file, a read error and
                // malformed JSON all fall back to defaults.
                final Configuration loaded = GSON.fromJson(reader, type);
                if (loaded != null) {
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                log.error("Failed to read configuration file {}", path, e);
            }
        }
        return newDefault(type);
    }

    private static Configuration newDefault(Class<? extends Configuration> type) {
        try {
            // The blank instance exists only to call defaultConfig on it and is then discarded.
            return type.getDeclaredConstructor().newInstance().defaultConfig();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Configuration " + type.getSimpleName()
                    + " must declare a public no-arg constructor", e);
        }
    }

    private static Path pathFor(Class<? extends Configuration> type) {
        return FabricLoader.getInstance().getConfigDir()
                .resolve(Forkraft.MOD_ID)
                .resolve(type.getSimpleName() + ".json");
    }
}
