// Stand-in for NeoForge's net.neoforged.neoforge.network.connection.ConnectionType: only what the mod calls.
package net.neoforged.neoforge.network.connection;

public enum ConnectionType {
    NEOFORGE, OTHER
}
