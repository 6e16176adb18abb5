// Stand-in for Minecraft's ClientboundSoundPacket: a sound played to one client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume,
                                     float pitch, long seed) implements Packet {
}
