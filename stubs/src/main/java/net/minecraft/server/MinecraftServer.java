// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: only what the mod calls.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

/** The server side: an overworld, its players and a tick count. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private int tickCount;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    /** One server tick: the count goes up and each player ticks (menus checked and synced). */
    public void tickServer() {
        tickCount++;
        for (ServerPlayer player : playerList.getPlayers()) {
            player.tick();
        }
    }
}
