// Stand-in for Minecraft's client: the player, level, connection, game mode, window size and open screen.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;
    private int guiWidth = 427;
    private int guiHeight = 240;

    public static Minecraft getInstance() { return INSTANCE; }

    public ClientPacketListener getConnection() { return connection; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /** Joins the server as the given server player: a client level and player, then Fabric's JOIN event. */
    public void joinWorld(MinecraftServer server, ServerPlayer serverPlayer) {
        singleplayerServer = server;
        level = new ClientLevel(serverPlayer.level().dimension());
        player = new LocalPlayer(level, serverPlayer.getName());
        level.addFreshEntity(player);
        gameMode = new MultiPlayerGameMode();
        connection = new ClientPacketListener(serverPlayer, server.registryAccess());
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, this);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /** A new window size in GUI pixels; the open screen is laid out again. */
    public void resizeDisplay(int width, int height) {
        guiWidth = width;
        guiHeight = height;
        setScreen(screen);
    }

    public void tick() {
        if (screen != null) {
            screen.tick();
            ScreenEvents.afterTick(screen).invoker().afterTick(screen);
        }
    }
}
