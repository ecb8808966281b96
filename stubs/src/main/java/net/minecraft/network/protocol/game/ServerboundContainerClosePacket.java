// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundContainerClosePacket: only what the mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** The client closed the menu with this container id. */
public record ServerboundContainerClosePacket(int containerId) implements Packet {
}
