// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf: only what the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.RegistryAccess;
import net.neoforged.neoforge.network.connection.ConnectionType;

/** A FriendlyByteBuf that knows the registries its ids refer to. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;
    private final ConnectionType connectionType;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess, ConnectionType connectionType) {
        super(source);
        this.registryAccess = registryAccess;
        this.connectionType = connectionType;
    }

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        this(source, registryAccess, ConnectionType.NEOFORGE);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }
}
