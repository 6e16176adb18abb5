// Stand-in for Minecraft's Packet: anything sent over a connection.
package net.minecraft.network.protocol;

public interface Packet {
}
