// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: only what the stand-in host needs.
package net.minecraft.network.protocol;

/** One of the host's own packets; in the stand-in these cross the connection as objects. */
public interface Packet {
}
