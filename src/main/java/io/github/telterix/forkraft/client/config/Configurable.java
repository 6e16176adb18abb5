/*
 * Lets an implementer read and save the single cached instance of its configuration class.
 */
package io.github.telterix.forkraft.client.config;

public interface Configurable<C extends Configuration> {

    Class<C> configurationType();

    default C getConfiguration() {
        return Configuration.get(configurationType());
    }

    default void saveConfiguration() {
        Configuration.save(configurationType());
    }
}
