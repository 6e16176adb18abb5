// Stand-in for Minecraft's Slot: one container slot of a menu, at a position on screen.
package net.minecraft.world.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() { return slot; }

    public ItemStack getItem() { return container.getItem(slot); }

    public boolean hasItem() { return !getItem().isEmpty(); }

    public boolean mayPlace(ItemStack stack) { return true; }

    public boolean mayPickup(Player player) { return true; }

    public boolean isActive() { return true; }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setByPlayer(ItemStack stack) { setByPlayer(stack, getItem()); }

    public void setByPlayer(ItemStack stack, ItemStack previous) { set(stack); }

    public void setChanged() { container.setChanged(); }

    public void onTake(Player player, ItemStack stack) { setChanged(); }

    public int getMaxStackSize() { return container.getMaxStackSize(); }

    public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }

    public Identifier getNoItemIcon() { return null; }

    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }

    /** Takes up to amount from the slot when the player may. */
    public ItemStack safeTake(int amount, Player player) {
        // Minecraft's safeTake also takes a maximum and refuses a partial take without
        // allowModification; here mayPickup is the only check.
        if (!mayPickup(player)) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = remove(amount);
        if (!taken.isEmpty()) {
            onTake(player, taken);
        }
        return taken;
    }

    /** Moves up to amount of stack into the slot, as far as the slot's limit allows; returns the rest. */
    public ItemStack safeInsert(ItemStack stack, int amount) {
        if (stack.isEmpty() || !mayPlace(stack)) {
            return stack;
        }
        ItemStack current = getItem();
        int moved = Math.min(Math.min(amount, stack.getCount()), getMaxStackSize(stack) - current.getCount());
        if (moved > 0) {
            if (current.isEmpty()) {
                setByPlayer(stack.split(moved));
            } else if (ItemStack.isSameItemSameComponents(current, stack)) {
                // Minecraft stores the merged stack with setByPlayer, but this stub calls set, so
                // a setByPlayer override misses merges.
                stack.shrink(moved);
                current.grow(moved);
                set(current);
            }
        }
        return stack;
    }
}
