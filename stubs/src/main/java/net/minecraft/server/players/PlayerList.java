// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: only what the mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The players on the server. Join and logout events are the caller's to post. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** Joins the player: into the list and its level, its inventory menu synced. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
        player.initInventoryMenu();
    }

    /** Logs the player out: its open menu closes and it leaves the list and the level. */
    public void remove(ServerPlayer player) {
        player.disconnect();
        if (player.containerMenu != player.inventoryMenu) {
            player.doCloseContainer();
        }
        players.remove(player);
        player.level().removeEntity(player);
    }
}
