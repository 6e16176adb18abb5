// Stand-in for Minecraft's CreativeModeTab: only the output its contents are built into.
package net.minecraft.world.item;

public class CreativeModeTab {
    public interface Output {
        void accept(Item item);
    }
}
