// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode: applies the client's menu clicks.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }

    /** Whether the player has every item to hand, as in creative mode. */
    public boolean hasInfiniteItems() {
        return minecraft.player != null && minecraft.player.getAbilities().instabuild;
    }

    /** Whether the inventory key asks the server, because the vehicle ridden has its own inventory. */
    public boolean isServerControlledInventory() {
        return minecraft.player != null && minecraft.player.isPassenger()
                && minecraft.player.getVehicle() instanceof HasCustomInventoryScreen;
    }

    /** Applies a click to the player's open menu, if it is still the menu clicked. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (containerId != menu.containerId) {
            return;
        }
        menu.clicked(slotId, button, type, player);
        connection.send(new Connection.Click(containerId, slotId, button, type));
    }

    /** The client menu has already taken the button (clickMenuButton); the server's menu is told here. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        connection.send(new Connection.MenuButton(containerId, buttonId));
    }
}
