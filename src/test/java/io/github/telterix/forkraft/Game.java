package io.github.telterix.forkraft;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

/** Starts the stand-in game once, as its start command does, and hands out fresh players in its world. */
public final class Game {
    private Game() {}

    public static Minecraft client() {
        Main.start();
        return Minecraft.getInstance();
    }

    public static ServerLevel overworld() {
        return client().getSingleplayerServer().overworld();
    }

    /** A new survival player standing in the overworld. */
    public static ServerPlayer newPlayer() {
        ServerPlayer player = new ServerPlayer(overworld(), "Tester");
        overworld().addFreshEntity(player);
        return player;
    }

    /** The inventory expansion module of the tier, from the item registry. */
    public static Item module(int tier) {
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("forkraft", "inventory_expansion_t" + tier));
    }
}
