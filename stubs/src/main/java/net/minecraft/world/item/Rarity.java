// Stand-in for Minecraft's Rarity, from most to least common.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
