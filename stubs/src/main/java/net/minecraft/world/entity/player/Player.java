// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: only what the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import com.mrcrayfish.backpacked.inventory.BackpackedInventoryAccess;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: inventory, its own menu and the menu open now. */
public class Player extends LivingEntity implements BackpackedInventoryAccess {
    private final GameProfile gameProfile;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private boolean spectator;
    public final InventoryMenu inventoryMenu;
    /** The open menu; {@link #inventoryMenu} when none is. */
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    @Override
    public Component getDisplayName() {
        return Component.literal(gameProfile.getName());
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.getItem(Inventory.SLOT_OFFHAND);
            // The body slot is read from LivingEntity's own map here, so a stack set there is
            // returned; Minecraft's Player gives an empty stack for the body slot.
            case BODY -> super.getItemBySlot(slot);
            default -> inventory.getItem(36 + slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.setItem(Inventory.SLOT_OFFHAND, stack);
            // A stack for the body slot is stored in LivingEntity's map; Minecraft's Player
            // ignores it.
            case BODY -> super.setItemSlot(slot, stack);
            default -> inventory.setItem(36 + slot.getIndex(), stack);
        }
    }

    /** Drops the stack into the world (the server level's list of dropped items); the client only predicts. */
    public void drop(ItemStack stack, boolean thrownRandomly) {
        // Both the thrownRandomly flag and the item's motion are ignored here: the stack is only
        // added to the level's list. Minecraft's Player spawns an item entity and returns it.
        if (!stack.isEmpty() && !level().isClientSide) {
            level().droppedItems.add(stack);
        }
    }

    /** Back to the player's own menu. */
    public void closeContainer() {
        containerMenu = inventoryMenu;
    }
}
