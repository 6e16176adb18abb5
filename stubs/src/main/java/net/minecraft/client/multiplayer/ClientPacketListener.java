// Stand-in for Minecraft's ClientPacketListener: the client's connection, here straight to its server player.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer serverPlayer, RegistryAccess registryAccess) {
}
