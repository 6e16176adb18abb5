// Stand-in for Fabric Loader's FabricLoader: entrypoints of every fabric.mod.json on the class path, and the config folder.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.impl.launch.Launcher;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** In declaration order: `a.b.C` gives a new C, `a.b.C::FIELD` that public static field. */
    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String name, Class<T> type) {
        final ClassLoader loader = FabricLoader.class.getClassLoader();
        final List<EntrypointContainer<T>> found = new ArrayList<>();
        for (JsonObject mod : Launcher.modJsons(loader)) {
            final JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(name)) {
                continue;
            }
            for (JsonElement value : entrypoints.getAsJsonArray(name)) {
                // Only plain strings naming a class or a static field work here, unlike Fabric
                // Loader's default adapter, which also takes static methods and object entries
                // naming an adapter.
                final String[] parts = value.getAsString().split("::", 2);
                try {
                    final Class<?> owner = Class.forName(parts[0], true, loader);
                    final T entrypoint = type.cast(parts.length == 2 ? owner.getField(parts[1]).get(null)
                            : owner.getDeclaredConstructor().newInstance());
                    found.add(() -> entrypoint);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + value.getAsString(), e);
                }
            }
        }
        return found;
    }

    public Path getConfigDir() {
        final String dir = System.getProperty("forkraft.configDir");
        // Nothing is created here, unlike Fabric Loader, which creates a missing config folder.
        return (dir != null ? Paths.get(dir) : Paths.get("config")).toAbsolutePath();
    }
}
