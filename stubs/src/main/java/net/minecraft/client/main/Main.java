// Stand-in for Minecraft's client main, the start: does the host's part (entrypoints, world, join, inventory screen)
// and prints a short summary.
package net.minecraft.client.main;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

public final class Main {
    private Main() {}

    /**
     * Unlike the game's main, which parses launch options and runs the client until it quits, this
     * reads no arguments, sets up a world, prints one line and returns.
     */
    public static void main(String[] args) {
        start();
        Minecraft minecraft = Minecraft.getInstance();
        long items = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("forkraft")).count();
        long mobs = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("forkraft")).count();
        System.out.printf("World ready: %d forkraft items and %d forkraft mobs registered; %s joined %s; %s open with %d widgets"
                        + " and %d slots.%n", items, mobs, minecraft.player.getName(), minecraft.level.dimension().identifier(),
                minecraft.screen.getClass().getSimpleName(), minecraft.screen.widgets().size(),
                minecraft.player.inventoryMenu.slots.size());
    }

    /** Runs once: the mod's main then client entrypoints, the world and its player, the join, the inventory screen. */
    public static synchronized void start() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.getSingleplayerServer() != null) {
            return;
        }
        Items.AIR.getDescriptionId();
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypointContainers("main", ModInitializer.class).forEach(c -> c.getEntrypoint().onInitialize());
        loader.getEntrypointContainers("client", ClientModInitializer.class).forEach(c -> c.getEntrypoint().onInitializeClient());
        MinecraftServer server = new MinecraftServer(0L);
        ServerPlayer serverPlayer = new ServerPlayer(server.overworld(), "Player");
        server.overworld().addFreshEntity(serverPlayer);
        minecraft.joinWorld(server, serverPlayer);
        minecraft.setScreen(new InventoryScreen(minecraft.player));
    }
}
