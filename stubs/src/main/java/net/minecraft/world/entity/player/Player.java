// Stand-in for Minecraft's Player: inventory and menus, game mode, drops and the overlay message.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>of((type, level) -> null, MobCategory.MISC)
            .sized(0.6f, 1.8f).eyeHeight(1.62f).build(null);

    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private GameType gameMode = GameType.SURVIVAL;
    private Component overlayMessage;

    protected Player(Level level, String name) {
        super(TYPE, level);
        this.name = name;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public String getName() { return name; }

    public Inventory getInventory() { return inventory; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    public void sendOverlayMessage(Component message) { this.overlayMessage = message; }

    /** The last overlay message sent to this player. */
    public Component overlayMessage() { return overlayMessage; }

    @Override
    public void tick() {
        super.tick();
        inventory.tick();
    }

    /** Throws the stack into the world in front of the player. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) {
            return null;
        }
        // Ignores both flags and sets no velocity or pickup delay, where Minecraft throws the item
        // forward, randomly if asked, and delays its pickup.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    @Override
    protected void dropEquipment(ServerLevel level) {
        // Drops everything whatever the keepInventory rule says, which Minecraft checks first, and
        // destroys no vanishing-cursed items.
        inventory.dropAll();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("SelectedItemSlot", inventory.getSelectedSlot());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        inventory.setSelectedSlot(input.getIntOr("SelectedItemSlot", 0));
    }
}
