// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.ChestBoat: the chest boat the stand-in host offers as a mount.
package net.minecraft.world.entity.vehicle;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A boat with a 27-slot chest, opened (also by its rider's inventory key) as a three-row chest menu. */
public class ChestBoat extends Entity implements ContainerEntity, HasCustomInventoryScreen {
    private final SimpleContainer chest = new SimpleContainer(27);

    public ChestBoat(EntityType<? extends ChestBoat> type, Level level) {
        super(type, level);
    }

    @Override
    public void openCustomInventoryScreen(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(this);
        }
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return ChestMenu.threeRows(containerId, inventory, this);
    }

    @Override
    public int getContainerSize() {
        return chest.getContainerSize();
    }

    @Override
    public boolean isEmpty() {
        return chest.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return chest.getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return chest.removeItem(slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return chest.removeItemNoUpdate(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        chest.setItem(slot, stack);
    }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks only that the boat is alive and ignores the player; Minecraft's ChestBoat also
        // requires the player to be within reach of the boat.
        return isAlive();
    }

    @Override
    public void clearContent() {
        chest.clearContent();
    }
}
