/*
 * Exposes a container screen's position and size fields. leftPos, topPos and imageHeight can be
 * read and written; imageWidth can only be read. @Mutable on the imageHeight setter lets the
 * accessor write that field even if it is declared final.
 */
package io.github.telterix.forkraft.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {

    @Accessor("leftPos")
    int forkraft$getLeftPos();

    @Accessor("leftPos")
    void forkraft$setLeftPos(int value);

    @Accessor("topPos")
    int forkraft$getTopPos();

    @Accessor("topPos")
    void forkraft$setTopPos(int value);

    @Accessor("imageWidth")
    int forkraft$getImageWidth();

    @Accessor("imageHeight")
    int forkraft$getImageHeight();

    @Mutable
    @Accessor("imageHeight")
    void forkraft$setImageHeight(int value);

}
