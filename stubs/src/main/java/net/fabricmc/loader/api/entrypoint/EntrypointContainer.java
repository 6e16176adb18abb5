// Stand-in for Fabric Loader's EntrypointContainer: holds one entrypoint.
package net.fabricmc.loader.api.entrypoint;

public interface EntrypointContainer<T> {
    T getEntrypoint();
}
