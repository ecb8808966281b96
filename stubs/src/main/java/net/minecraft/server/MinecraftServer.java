// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: only what the mod calls.
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/** The server side: an overworld, its players and a tick count. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private int tickCount;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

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

    /** Posts ServerStartedEvent. */
    public void start() {
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Logs out the players still on (the client should leave first), then posts ServerStoppedEvent. */
    public void stop() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            playerList.remove(player);
        }
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    /** Runs the task on the server at its next tick, after the packets. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * One server tick: the count goes up, what each client sent is handled, queued tasks run, then
     * each player ticks (PlayerTickEvent.Post, menus checked and synced).
     */
    public void tickServer() {
        tickCount++;
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            if (player.clientLink instanceof Connection connection) {
                connection.handleServerbound();
            }
        }
        for (int i = tasks.size(); i > 0; i--) {
            tasks.poll().run();
        }
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.tick();
        }
    }
}
