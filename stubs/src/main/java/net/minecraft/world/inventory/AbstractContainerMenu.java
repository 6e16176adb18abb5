// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, clicks and stack moves.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The 27 main slots of the container from (x, y), then its 9 hotbar slots 58 below. */
    protected void addStandardInventorySlots(Container container, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(container, column + row * 9 + 9, x + column * 18, y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(container, column, x + column * 18, y + 58));
        }
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { this.carried = stack; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public void clicked(int slotNum, int buttonNum, ContainerInput input, Player player) {
        // Exceptions pass straight out here; Minecraft catches them and raises a crash report
        // about the container click.
        doClick(slotNum, buttonNum, input, player);
    }

    private void doClick(int slotNum, int buttonNum, ContainerInput input, Player player) {
        if (slotNum == SLOT_CLICKED_OUTSIDE) {
            if (!carried.isEmpty()) {
                player.drop(buttonNum == 0 ? carried : carried.split(1), true, false);
                if (buttonNum == 0) {
                    carried = ItemStack.EMPTY;
                }
            }
            return;
        }
        if (slotNum < 0 || slotNum >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotNum);
        if (input == ContainerInput.QUICK_MOVE) {
            // Repeats while each move hands back a stack and the slot still holds that item.
            ItemStack moved = quickMoveStack(player, slotNum);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotNum);
            }
            return;
        }
        // Items get no say in the click here, where Minecraft first lets the carried or clicked
        // item, such as a bundle, take it over.
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                carried = slot.safeInsert(carried, buttonNum == 0 ? carried.getCount() : 1);
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.safeTake(buttonNum == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2, player);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    carried = slot.safeInsert(carried, buttonNum == 0 ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.setByPlayer(carried);
                    carried = inSlot;
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                ItemStack taken = slot.safeTake(Math.min(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount()), player);
                carried.grow(taken.getCount());
            }
        }
        slot.setChanged();
    }

    /** Merges into equal stacks of the range first, then fills the first empty slot that accepts the stack. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? endIndex - 1 : startIndex; !stack.isEmpty() && (reverse ? i >= startIndex : i < endIndex); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack target = slot.getItem();
                int room = slot.getMaxStackSize(target) - target.getCount();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target) && room > 0) {
                    int amount = Math.min(room, stack.getCount());
                    stack.shrink(amount);
                    target.grow(amount);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int i = reverse ? endIndex - 1 : startIndex; !stack.isEmpty() && (reverse ? i >= startIndex : i < endIndex); i += reverse ? -1 : 1) {
            Slot slot = slots.get(i);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** Moves the slot's stack with moveItemStackTo; returns what the slot held, or empty when nothing moved. */
    protected ItemStack quickMove(Player player, int index, int startIndex, int endIndex, boolean reverse) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        if (!moveItemStackTo(stack, startIndex, endIndex, reverse)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY, before);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, stack);
        return before;
    }
}
