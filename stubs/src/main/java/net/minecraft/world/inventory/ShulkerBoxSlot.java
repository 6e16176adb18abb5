// Stand-in for Minecraft's ShulkerBoxSlot: a plain storage slot of a shulker box.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class ShulkerBoxSlot extends Slot {
    public ShulkerBoxSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }
}
