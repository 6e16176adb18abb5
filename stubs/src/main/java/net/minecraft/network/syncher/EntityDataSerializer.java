// Stand-in for Minecraft's EntityDataSerializer: the value type of a synced entity field.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {
}
