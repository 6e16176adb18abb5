package io.github.telterix.forkraft.inventory;

import io.github.telterix.forkraft.item.custom.inventory_expansion.InventoryExpansion;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Slot 0 holds the module and slots 1 to 54 hold the grid. Storage index i is container slot i +
 * 1.
 */
public class ExpansionInventory extends SimpleContainer {

    public static final int MODULE_SLOT = 0;
    public static final int STORAGE_START = 1;
    public static final int COLUMNS = 9;
    public static final int MAX_STORAGE = COLUMNS * 6;

    /**
     * How long stranded items sit outside the reach of the expansion before they are
     * dropped at the player's feet.
     */
    private static final int GRACE_TICKS = 10 * 20;
    /**
     * GRACE_TICKS is 200 ticks, so items are dropped ten seconds after they become stranded.
     */
    private static final int TICKS_PER_SECOND = 20;

    /**
     * Volume of the warning click, which fires once a second while the countdown runs.
     */
    private static final float WARNING_VOLUME = 0.5f;

    private static final String STRANDED_KEY = "forkraft.inventory_expansion.stranded";

    /** Where the module slot sits in the menu. */
    public static final int MODULE_X = 77;
    public static final int MODULE_Y = 44;

    /** The top-left slot of the grid. */
    public static final int STORAGE_X = 8;

    public static final int STORAGE_Y = 138;

    /**
     * Consecutive ticks with items out of reach, counted against {@link #GRACE_TICKS}.
     */
    private int graceTicks;

    public ExpansionInventory() {
        // Always 55 slots whatever the module tier; only activeSize limits which slots are usable.
        super(1 + MAX_STORAGE);
    }

    public ItemStack module() {
        return getItem(MODULE_SLOT);
    }

    public int activeSize() {
        // Returns 0 when the module slot is empty or holds another item, which locks every storage
        // slot.
        return module().getItem() instanceof InventoryExpansion expansion
                ? expansion.getTier().getSize()
                : 0;
    }

    public int activeRows() {
        // Integer division: a tier size that is not a multiple of nine leaves out its partial row.
        return activeSize() / COLUMNS;
    }

    public ItemStack storage(final int index) {
        return getItem(STORAGE_START + index);
    }

    public boolean isActive(final int index) {
        return index >= 0 && index < activeSize();
    }

    /**
     * True while any storage slot beyond the active size of the module holds items.
     */
    public boolean hasStrandedItems() {
        for (int i = activeSize(); i < MAX_STORAGE; i++) {
            if (!storage(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void tick(final Player player) {
        // The client never counts or drops. Any tick without stranded items resets the countdown,
        // so clearing them or fitting a larger module cancels it.
        if (player.level().isClientSide() || !hasStrandedItems()) {
            this.graceTicks = 0;
            return;
        }

        this.graceTicks++;
        if (this.graceTicks >= GRACE_TICKS) {
            // Reset before dropping, so a new countdown starts if items are stranded again.
            this.graceTicks = 0;
            dropStranded(player);
        } else if (this.graceTicks % TICKS_PER_SECOND == 1) {
            warn(player);
        }
    }

    /**
     * Shows the remaining seconds on the overlay and plays a click that rises in pitch
     * as the countdown runs out.
     */
    private void warn(final Player player) {
        final int remaining = GRACE_TICKS - this.graceTicks;
        // Rounds up: at tick 1, 199 ticks remain and 10 seconds show; at tick 181, 19 remain and 1
        // shows.
        final int seconds = (remaining + TICKS_PER_SECOND - 1) / TICKS_PER_SECOND;
        player.sendOverlayMessage(Component.translatable(STRANDED_KEY, seconds)
                .withStyle(ChatFormatting.RED));

        if (player instanceof ServerPlayer serverPlayer) {
            // Pitch climbs from 1.005 at tick 1 to 1.905 at tick 181.
            final float pitch = 1f + (float) this.graceTicks / GRACE_TICKS;
            // Sent on this player's own connection, so only this player hears the click.
            serverPlayer.connection.send(new ClientboundSoundPacket(
                    SoundEvents.NOTE_BLOCK_HAT,
                    SoundSource.PLAYERS,
                    player.getX(),
                    player.getY(),
                    player.getZ(),
                    WARNING_VOLUME,
                    pitch,
                    player.getRandom().nextLong()));
        }
    }

    /**
     * Drops every stack beyond the active size and clears its slot.
     */
    private void dropStranded(final Player player) {
        for (int i = activeSize(); i < MAX_STORAGE; i++) {
            final ItemStack stack = storage(i);
            if (!stack.isEmpty()) {
                player.drop(stack, true, false);
                // The slot is emptied once its stack has been handed to drop.
                setItem(STORAGE_START + i, ItemStack.EMPTY);
            }
        }
    }

    /**
     * Routes a pickup into the grid: merge into existing stacks first, then fill empty
     * slots. Returns whether anything was absorbed.
     */
    public boolean absorb(final ItemStack stack) {
        final int size = activeSize();
        boolean moved = false;

        // The first pass only merges into non-empty, stackable stacks with the same item and
        // components.
        for (int i = 0; i < size && !stack.isEmpty(); i++) {
            final ItemStack stored = storage(i);
            if (stored.isEmpty() || !ItemStack.isSameItemSameComponents(stored, stack) || !stored.isStackable()) {
                continue;
            }

            // Room can be zero or negative when a stack is already full; such stacks are skipped.
            final int room = getMaxStackSize(stored) - stored.getCount();
            if (room <= 0) {
                continue;
            }

            // The split shrinks the incoming stack. For example, 60 stored of 64 and 10 incoming
            // moves 4 and leaves 6.
            stored.grow(stack.split(Math.min(room, stack.getCount())).getCount());
            moved = true;
        }

        // Only leftovers reach this pass. It fills empty active slots in order, each with up to
        // one full stack.
        for (int i = 0; i < size && !stack.isEmpty(); i++) {
            if (storage(i).isEmpty()) {
                setItem(STORAGE_START + i, stack.split(Math.min(getMaxStackSize(stack), stack.getCount())));
                moved = true;
            }
        }

        if (moved) {
            setChanged();
        }
        // Returns true even after a partial absorb; the remainder stays in the caller's stack.
        return moved;
    }

    public void dropAll(final Player player) {
        // Includes slot 0, so the module is dropped too.
        for (int i = 0; i < getContainerSize(); i++) {
            final ItemStack stack = getItem(i);
            if (!stack.isEmpty()) {
                player.drop(stack, true, false);
                setItem(i, ItemStack.EMPTY);
            }
        }
    }

    /**
     * Copies another inventory's contents slot for slot. Both share the same layout,
     * since the container size is fixed.
     */
    public void replaceWith(final ExpansionInventory other) {
        for (int i = 0; i < getContainerSize(); i++) {
            // Every slot is written, empty ones included, so nothing of the previous contents
            // remains.
            setItem(i, other.getItem(i));
        }
    }

    public void save(final ValueOutput.TypedOutputList<ItemStackWithSlot> list) {
        for (int i = 0; i < getContainerSize(); i++) {
            final ItemStack stack = getItem(i);
            // Empty slots are not written. load clears first, so they come back empty.
            if (!stack.isEmpty()) {
                list.add(new ItemStackWithSlot(i, stack));
            }
        }
    }

    public void load(final ValueInput.TypedInputList<ItemStackWithSlot> list) {
        // Clears first, so slots absent from the saved list end up empty.
        clearContent();
        for (final ItemStackWithSlot entry : list) {
            // Entries with a slot outside 0 to 54 are skipped.
            if (entry.isValidInContainer(getContainerSize())) {
                setItem(entry.slot(), entry.stack());
            }
        }
    }
}
