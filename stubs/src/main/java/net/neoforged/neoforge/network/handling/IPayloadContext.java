// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext: only what the mod calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** Where a received payload is handled: the receiving side's player. */
public interface IPayloadContext {
    Player player();
}
