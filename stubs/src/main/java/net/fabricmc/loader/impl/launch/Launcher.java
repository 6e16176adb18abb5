// Stand-in for Fabric Loader's launcher: boots Mixin with every fabric.mod.json's configs, then runs a main woven.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private static ClassLoader weaving;

    private Launcher() {
    }

    /** Boots Mixin once and returns the weaving class loader. */
    public static synchronized ClassLoader boot() {
        if (weaving == null) {
            System.setProperty("mixin.service", StandInMixinService.class.getName());
            MixinBootstrap.init();
            final ClassLoader parent = Launcher.class.getClassLoader();
            for (JsonObject mod : modJsons(parent)) {
                if (mod.has("mixins")) {
                    // Entries must be plain config names in this stub, unlike Fabric Loader, which
                    // also takes objects giving a config and an environment; getAsString rejects
                    // those.
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.getAsString());
                    }
                }
            }
            // Always the client side in this stub, unlike Fabric Loader, which sets the side the
            // game was launched as.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            StandInMixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
            weaving = new WeavingClassLoader(parent, StandInMixinService.transformers.createTransformer());
        }
        return weaving;
    }

    /** Every fabric.mod.json the loader sees, parsed, in class path order. */
    public static List<JsonObject> modJsons(ClassLoader loader) {
        final List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** Arguments: the main class (default the game's), then its own arguments. */
    public static void main(String[] args) throws Throwable {
        final ClassLoader loader = boot();
        Thread.currentThread().setContextClassLoader(loader);
        final String main = args.length > 0 ? args[0] : "net.minecraft.client.main.Main";
        final String[] rest = args.length > 0 ? Arrays.copyOfRange(args, 1, args.length) : args;
        try {
            Class.forName(main, true, loader).getMethod("main", String[].class).invoke(null, (Object) rest);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
