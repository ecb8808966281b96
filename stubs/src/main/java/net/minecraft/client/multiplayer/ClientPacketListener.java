// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener: the client's end of the connection, queueing what it sends.
package net.minecraft.client.multiplayer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.world.flag.FeatureFlagSet;

public class ClientPacketListener {
    private final Queue<Object> outgoing = new ConcurrentLinkedQueue<>();
    private final FeatureFlagSet enabledFeatures;

    public ClientPacketListener(FeatureFlagSet enabledFeatures) {
        this.enabledFeatures = enabledFeatures;
    }

    /** Queues a host packet for the server, which handles it on its next tick. */
    public void send(Object packet) {
        outgoing.add(packet);
    }

    /** The packets sent and not yet taken by the server. */
    public Queue<Object> outgoing() {
        return outgoing;
    }

    public FeatureFlagSet enabledFeatures() {
        return enabledFeatures;
    }
}
