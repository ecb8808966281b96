// Stand-in for Minecraft's net.minecraft.network.protocol.common.custom.CustomPacketPayload: only what the mod calls.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A mod's packet; its type names it when it crosses the connection. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
