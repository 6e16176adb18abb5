// Stand-in for Minecraft's ChestMenu: the container's rows, then the player's inventory below them.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final int containerRows;

    public ChestMenu(int containerId, Inventory inventory, Container container, int rows) {
        super(containerId);
        this.containerRows = rows;
        // Unlike Minecraft's constructor, this one neither checks the container's size nor calls
        // its startOpen.
        for (int i = 0; i < rows * 9; i++) {
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        addStandardInventorySlots(inventory, 8, 18 + rows * 18 + 13);
    }

    public int getRowCount() { return containerRows; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        int size = containerRows * 9;
        return index < size ? quickMove(player, index, size, slots.size(), true) : quickMove(player, index, 0, size, false);
    }
}
