// Stand-in for NeoForge's net.neoforged.neoforge.event.TagsUpdatedEvent: only what the mod calls.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

/** Tags were (re)loaded. */
public class TagsUpdatedEvent extends Event {
}
