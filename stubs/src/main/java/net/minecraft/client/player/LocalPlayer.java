// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the client's player and its connection.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    protected final Minecraft minecraft;

    /** What {@link #sendOpenInventory()} sends: the server opens the ridden vehicle's inventory. */
    public record OpenInventoryRequest() {
    }

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
        this.connection = connection;
    }

    /** Asks the server to open the inventory of the vehicle ridden. */
    public void sendOpenInventory() {
        connection.send(new OpenInventoryRequest());
    }

    /** Tells the server the open menu closed, then closes it here. */
    @Override
    public void closeContainer() {
        connection.send(new ServerboundContainerClosePacket(containerMenu.containerId));
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        minecraft.setScreen(null);
    }
}
