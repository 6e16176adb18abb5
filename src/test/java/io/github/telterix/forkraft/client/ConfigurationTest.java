/*
 * Tests Configuration's loading rules with throwaway subclasses, one for each file state. Each
 * class reads a JSON file named after its simple class name in the config directory's forkraft
 * folder, and that file is prepared before the first get. Missing, empty and malformed files fall
 * back to defaultConfig, while the well-formed file is read. Repeated gets return the cached
 * instance, and save writes that instance's fields back as JSON.
 */
package io.github.telterix.forkraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonParser;

import io.github.telterix.forkraft.client.config.Configuration;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

public class ConfigurationTest {

    /** A configuration of the tests alone, so the shared InventoryConfig keeps its cached instance. */
    public static class Probe extends Configuration {
        public String name;

        @Override
        protected Configuration defaultConfig() {
            // defaultConfig sets the field on this same instance and returns it, so the default
            // shows on the object that get hands back.
            name = "default";
            return this;
        }
    }

    /**
     * Each subclass is cached separately and has its own file, so the four file states can be
     * tested side by side.
     */
    public static class EmptyProbe extends Probe {
    }

    public static class WrittenProbe extends Probe {
    }

    public static class MalformedProbe extends Probe {
    }

    @Test
    void defaultsForAMissingEmptyOrMalformedFileOneCachedInstanceAndJsonOnDisk() throws Exception {
        Path dir = FabricLoader.getInstance().getConfigDir().resolve("forkraft");
        Files.createDirectories(dir);
        // Deleting the file makes Probe start from the missing-file case even when an earlier run
        // has already saved one.
        Files.deleteIfExists(dir.resolve("Probe.json"));
        Files.writeString(dir.resolve("EmptyProbe.json"), "");
        Files.writeString(dir.resolve("WrittenProbe.json"), "{\"name\": \"disk\"}");
        Files.writeString(dir.resolve("MalformedProbe.json"), "{\"name\": ");

        Probe probe = Configuration.get(Probe.class);
        assertEquals("default", probe.name);
        assertEquals("default", Configuration.get(EmptyProbe.class).name);
        assertEquals("disk", Configuration.get(WrittenProbe.class).name);
        assertEquals("default", Configuration.get(MalformedProbe.class).name);
        assertSame(probe, Configuration.get(Probe.class));

        probe.name = "saved";
        // save takes the class rather than an instance, so it writes whichever instance get
        // cached: the one changed just above.
        Configuration.save(Probe.class);
        assertEquals("saved", JsonParser.parseString(Files.readString(dir.resolve("Probe.json")))
                .getAsJsonObject().get("name").getAsString());
    }
}
