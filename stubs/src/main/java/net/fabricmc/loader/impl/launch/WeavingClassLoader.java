// Stand-in for Fabric Loader's class loader: child-first over the class path, each class woven by Mixin.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class WeavingClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
        "org.spongepowered.", "org.objectweb.asm.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
        "com.google.gson.", "com.google.common.", "io.netty.", "org.slf4j.", "lombok.", "org.jspecify.",
        "org.apache.maven.", "net.fabricmc.loader.impl.launch."};

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;

    WeavingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("weaving", parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                type = findClass(name);
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }

    /** Mixin throws IllegalClassLoadError here for a mixin class: those are never loaded. */
    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            final byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
            // Defined with no code source or package in this stub, unlike Fabric Loader's class
            // loader, which gives each class its jar's code source and package.
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
