// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ClientTickEvent: only what the mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** A client tick. */
public abstract class ClientTickEvent extends Event {
    /** After the client has ticked. */
    public static class Post extends ClientTickEvent {
    }
}
