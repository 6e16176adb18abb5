/*
 * Adds three behaviours to every container screen. It stores one ScreenExpansion per screen
 * instance, tints each occupied active slot by item type before the slot is drawn, and draws the
 * screen's ContainerExpansion before the screen's own contents. It also reports clicks over that
 * expansion as inside the screen. When ContainerExpansion.of returns null, drawing and click
 * handling fall through to the normal behaviour.
 */
package io.github.telterix.forkraft.client.mixin;

import io.github.telterix.forkraft.client.config.Configuration;
import io.github.telterix.forkraft.client.config.InventoryConfig;
import io.github.telterix.forkraft.client.gui.ContainerExpansion;
import io.github.telterix.forkraft.client.gui.ExpandedScreen;
import io.github.telterix.forkraft.client.gui.ScreenExpansion;
import io.github.telterix.forkraft.item.ItemTypes;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public class AbstractContainerScreenMixin implements ExpandedScreen {

    /**
     * Slot squares are filled at this size, starting at the slot's x and y.
     */
    private static final int SLOT_SIZE = 16;

    /**
     * Stored per screen instance; it stays null until forkraft$setExpansion is called.
     */
    @Unique
    private ScreenExpansion forkraft$expansion;

    @Override
    public ScreenExpansion forkraft$expansion() {
        return forkraft$expansion;
    }

    @Override
    public void forkraft$setExpansion(ScreenExpansion expansion) {
        this.forkraft$expansion = expansion;
    }

    @Inject(method = "extractSlot", at = @At("HEAD"))
    private void forkraft$colorSlotByType(GuiGraphicsExtractor extractor, Slot slot, int mouseX, int mouseY, CallbackInfo ci) {
        InventoryConfig config = Configuration.get(InventoryConfig.class);
        // The config is read on every draw, so toggling type colors takes effect at once. Inactive
        // slots, including those hidden through SlotMixin, get no tint.
        if (config.isShowItemTypeColors() && slot.isActive()) {
            ItemStack stack = slot.getItem();
            if (stack.isEmpty()) {
                return;
            }

            ItemTypes.ItemType type = ItemTypes.classify(stack);
            // Injected at HEAD, so the fill is drawn before the slot's item and ends up underneath
            // it.
            extractor.fill(slot.x, slot.y, slot.x + SLOT_SIZE, slot.y + SLOT_SIZE, type.getSlotColor());
        }
    }

    /** Draws the expansion before the screen's own contents. */
    @Inject(method = "extractContents", at = @At("HEAD"))
    private void forkraft$extractExpansion(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a subtype of the screen at
        // compile time.
        ContainerExpansion expansion = ContainerExpansion.of((AbstractContainerScreen<?>) (Object) this);
        if (expansion != null) {
            expansion.extract(graphics);
        }
    }

    /** Clicks over a grown window must not be treated as clicks outside the container. */
    @Inject(method = "hasClickedOutside", at = @At("HEAD"), cancellable = true)
    private void forkraft$keepGrownWindowInside(double mouseX, double mouseY, int left, int top, CallbackInfoReturnable<Boolean> cir) {
        ContainerExpansion expansion = ContainerExpansion.of((AbstractContainerScreen<?>) (Object) this);
        if (expansion != null && expansion.covers(mouseX, mouseY)) {
            // Setting a return value cancels the original method; otherwise the normal outside
            // check decides.
            cir.setReturnValue(false);
        }
    }

}
