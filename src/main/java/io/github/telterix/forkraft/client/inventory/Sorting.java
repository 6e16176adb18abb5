/*
 * Sorts a chosen set of menu slots by issuing real left-click pickups through the client game
 * mode, so every move goes through normal container handling. sort optionally merges partial
 * stacks first and then reorders the slots with a comparator: by name, or by item type and then
 * name. playerRegion and containerRegion pick the slot ids to pass to sort. Every step rereads the
 * live slot contents between clicks.
 */
package io.github.telterix.forkraft.client.inventory;

import io.github.telterix.forkraft.client.config.InventoryConfig;
import io.github.telterix.forkraft.inventory.ExpansionStorageSlot;
import io.github.telterix.forkraft.item.ItemTypes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.ShulkerBoxSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class Sorting {

    /** Hotbar occupies the player inventory slots below this index. */
    private static final int HOTBAR_END = 9;
    /** Main (non-hotbar) player inventory ends here. */
    private static final int MAIN_END = 36;

    private Sorting() {
    }

    public static void sort(AbstractContainerMenu menu, int[] slots, InventoryConfig config) {
        // Requires an empty cursor, because every click sequence below assumes nothing is carried;
        // a held stack would be placed or swapped by the first click.
        if (slots.length == 0 || !menu.getCarried().isEmpty()) {
            return;
        }

        // Merging before arranging means arrange sees fewer, fuller stacks.
        if (config.isStackItems()) {
            stack(menu, slots);
        }

        arrange(menu, slots, comparator(config));
    }

    /**
     * Finds the player region of the screen. Covers the main inventory, any unlocked expansion
     * slots, and (only when enabled in the config) the hotbar.
     */
    public static int[] playerRegion(AbstractContainerMenu menu, InventoryConfig config) {
        // Separate lists fix the result order to main, then expansion, then hotbar, whatever order
        // the menu lists its slots in.
        List<Integer> main = new ArrayList<>();
        List<Integer> expansion = new ArrayList<>();
        List<Integer> hotbar = new ArrayList<>();

        for (Slot slot : menu.slots) {
            if (slot instanceof ExpansionStorageSlot storage) {
                if (storage.isUnlocked()) {
                    expansion.add(slot.index);
                }

                continue;
            }

            if (!(slot.container instanceof Inventory)) {
                continue;
            }

            int position = slot.getContainerSlot();
            // Container positions 0–8 count as hotbar and 9–35 as main. Positions 36 and up fall
            // in neither range and are left out.
            if (position >= HOTBAR_END && position < MAIN_END) {
                main.add(slot.index);
            } else if (position < HOTBAR_END && config.isOrderHotbar()) {
                hotbar.add(slot.index);
            }
        }

        List<Integer> region = new ArrayList<>(main);
        region.addAll(expansion);
        region.addAll(hotbar);
        return region.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Finds the leading run of plain storage slots before the player inventory, all belonging to a
     * single container. Returns nothing when any of those slots is not a plain or shulker box slot,
     * when they span more than one container, or when fewer than two are found.
     */
    public static int[] containerRegion(AbstractContainerMenu menu) {
        List<Integer> region = new ArrayList<>();
        Container container = null;

        for (Slot slot : menu.slots) {
            // Only the slots before the first player-inventory slot are considered.
            if (slot.container instanceof Inventory) {
                break;
            }

            // A single non-plain slot, or a slot from a second container, rejects the whole region
            // instead of trimming it.
            if (!isPlainStorage(slot) || (container != null && slot.container != container)) {
                return new int[0];
            }

            container = slot.container;
            region.add(slot.index);
        }

        return region.size() < 2 ? new int[0] : region.stream().mapToInt(Integer::intValue).toArray();
    }

    private static boolean isPlainStorage(Slot slot) {
        // Exact class comparison: any subclass of Slot other than ShulkerBoxSlot fails.
        return slot.getClass() == Slot.class || slot.getClass() == ShulkerBoxSlot.class;
    }

    private static void stack(AbstractContainerMenu menu, int[] slots) {
        // Example: the target holds 40 cobblestone and a later slot holds 50. Click the source
        // (carry 50), then the target (target 64, carry 26), then the source again to put the 26
        // back. The target is then full, so the inner loop breaks.
        for (int a = 0; a < slots.length; a++) {
            ItemStack target = menu.getSlot(slots[a]).getItem();
            if (target.isEmpty() || target.getCount() >= target.getMaxStackSize()) {
                continue;
            }

            for (int b = a + 1; b < slots.length; b++) {
                ItemStack source = menu.getSlot(slots[b]).getItem();
                if (source.isEmpty() || !ItemStack.isSameItemSameComponents(target, source)) {
                    continue;
                }

                click(menu, slots[b]);
                click(menu, slots[a]);

                if (!menu.getCarried().isEmpty()) {
                    click(menu, slots[b]);
                }

                // Reread after the clicks, because the slot's stack reflects the new count only
                // after them.
                target = menu.getSlot(slots[a]).getItem();
                if (target.getCount() >= target.getMaxStackSize()) {
                    break;
                }
            }
        }
    }

    /**
     * Takes copies of the non-empty stacks, sorts them, and then fills each rank in turn. Only
     * slots after the rank are searched for a match, since earlier ranks are already settled.
     * Stacks the comparator ranks as equal count as interchangeable.
     */
    private static void arrange(AbstractContainerMenu menu, int[] slots, Comparator<ItemStack> order) {
        List<ItemStack> sorted = new ArrayList<>();

        for (int slot : slots) {
            ItemStack stack = menu.getSlot(slot).getItem();
            if (!stack.isEmpty()) {
                sorted.add(stack.copy());
            }
        }

        sorted.sort(order);

        for (int rank = 0; rank < slots.length && rank < sorted.size(); rank++) {
            ItemStack want = sorted.get(rank);
            ItemStack current = menu.getSlot(slots[rank]).getItem();
            if (!current.isEmpty() && order.compare(current, want) == 0) {
                continue;
            }

            int from = -1;
            for (int k = rank + 1; k < slots.length; k++) {
                ItemStack candidate = menu.getSlot(slots[k]).getItem();
                if (!candidate.isEmpty() && order.compare(candidate, want) == 0) {
                    from = k;
                    break;
                }
            }

            if (from == -1) {
                continue;
            }

            // Three clicks swap the two slots: pick up the rank's stack, click the source to
            // exchange it for the wanted stack, then place that at the rank. If the rank is empty,
            // the first click does nothing.
            click(menu, slots[rank]);
            click(menu, slots[from]);
            click(menu, slots[rank]);
        }
    }

    private static Comparator<ItemStack> comparator(InventoryConfig config) {
        // Compares display names case-insensitively.
        Comparator<ItemStack> byName = Comparator.comparing(stack -> stack.getHoverName().getString(), String.CASE_INSENSITIVE_ORDER);

        if (config.getAutoOrderingType() == InventoryConfig.AutoOrderingType.ITEM_TYPE) {
            // The item-type ordinal is the primary key and the name breaks ties.
            return Comparator.comparingInt((ItemStack stack) -> ItemTypes.classify(stack).ordinal()).thenComparing(byName);
        }

        return byName;
    }

    private static void click(AbstractContainerMenu menu, int slotId) {
        Minecraft minecraft = Minecraft.getInstance();
        // Does nothing when there is no game mode or player, so sorting outside a world makes no
        // moves.
        if (minecraft.gameMode == null || minecraft.player == null) {
            return;
        }

        // Button 0 with PICKUP is a plain left click on the slot.
        minecraft.gameMode.handleContainerInput(menu.containerId, slotId, 0,
                ContainerInput.PICKUP, minecraft.player);
    }

}
