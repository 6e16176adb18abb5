// Stand-in for Minecraft's Inventory: hotbar 0-8, main 9-35, armour 36-39 and offhand 40.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;

    public final Player player;
    private final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    private final NonNullList<ItemStack> equipment = NonNullList.withSize(5, ItemStack.EMPTY);
    private int selected;
    private int changes;

    public Inventory(Player player) { this.player = player; }

    private NonNullList<ItemStack> listFor(int slot) { return slot < INVENTORY_SIZE ? items : equipment; }

    private int indexIn(int slot) { return slot < INVENTORY_SIZE ? slot : slot - INVENTORY_SIZE; }

    @Override
    public int getContainerSize() { return INVENTORY_SIZE + 5; }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < getContainerSize() ? listFor(slot).get(indexIn(slot)) : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) { listFor(slot).set(indexIn(slot), stack); }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = getItem(slot).split(amount);
        setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) { return listFor(slot).set(indexIn(slot), ItemStack.EMPTY); }

    @Override
    public void setChanged() { changes++; }

    @Override
    public void clearContent() {
        items.clear();
        equipment.clear();
    }

    public int getSelectedSlot() { return selected; }

    public void setSelectedSlot(int slot) { this.selected = slot; }

    public boolean add(ItemStack stack) { return add(-1, stack); }

    /**
     * Slot -1 merges into equal stacks of the 36 slots, then fills empty ones, shrinking the stack; true when all of
     * it fits. Another slot takes the whole stack when it is empty.
     */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (slot >= 0) {
            if (!getItem(slot).isEmpty()) {
                return false;
            }
            setItem(slot, stack.copyAndClear());
            return true;
        }
        // Merges in plain slot order 0 to 35, unlike Minecraft, which first tries the selected
        // hotbar slot and then the offhand.
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack held = items.get(i);
            if (!held.isEmpty() && held.isStackable() && ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(getMaxStackSize(held) - held.getCount(), stack.getCount());
                if (moved > 0) {
                    held.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(getMaxStackSize(stack)));
            }
        }
        // What does not fit stays in the argument and gives false, where Minecraft empties the
        // stack and returns true for a creative player.
        setChanged();
        return stack.isEmpty();
    }

    /**
     * Empty here; Minecraft's version ticks every held stack.
     */
    public void tick() {
    }

    public void dropAll() {
        for (NonNullList<ItemStack> list : java.util.List.of(items, equipment)) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isEmpty()) {
                    player.drop(list.get(i), true, false);
                    list.set(i, ItemStack.EMPTY);
                }
            }
        }
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) {
            setItem(i, other.getItem(i));
        }
        selected = other.selected;
    }
}
