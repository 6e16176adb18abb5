// Stand-in for Minecraft's Fluid: a fluid kind with its tag.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record Fluid(String name, TagKey<Fluid> tag) {
}
