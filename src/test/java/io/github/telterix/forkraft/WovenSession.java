package io.github.telterix.forkraft;

import net.fabricmc.loader.impl.launch.Launcher;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the stand-in loader, so that JUnit loads every test class (and what it uses) woven. */
public class WovenSession implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(Launcher.boot());
    }
}
