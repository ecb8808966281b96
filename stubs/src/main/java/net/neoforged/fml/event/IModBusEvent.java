// Stand-in for NeoForge's net.neoforged.fml.event.IModBusEvent: only what the mod calls.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus; the game bus refuses listeners for them. */
public interface IModBusEvent {
}
