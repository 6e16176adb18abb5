// Stand-in for Minecraft's InventoryMenu: result 0, crafting 1-4, armour 5-8, main 9-35, hotbar 36-44, offhand 45.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        this.active = active;
        this.owner = owner;
        // Every slot here is a plain Slot, so the result and armour slots accept any item, unlike
        // Minecraft's dedicated slot types.
        addSlot(new Slot(new SimpleContainer(1), 0, 154, 28));
        SimpleContainer crafting = new SimpleContainer(4);
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(crafting, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        addStandardInventorySlots(inventory, 8, 84);
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index >= 9 && index < 36) {
            return quickMove(player, index, 36, 45, false);
        }
        if (index >= 36 && index < 45) {
            return quickMove(player, index, 9, 36, false);
        }
        return quickMove(player, index, 9, 45, false);
    }
}
