// Stand-in for NeoForge's net.neoforged.neoforge.common.util.FriendlyByteBufUtil: only what the mod calls.
package net.neoforged.neoforge.common.util;

import java.util.function.Consumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class FriendlyByteBufUtil {
    /** Runs the writer on a fresh buffer and returns the bytes it wrote. */
    public static byte[] writeCustomData(Consumer<RegistryFriendlyByteBuf> writer, RegistryAccess registryAccess) {
        ByteBuf bytes = Unpooled.buffer();
        try {
            writer.accept(new RegistryFriendlyByteBuf(bytes, registryAccess));
            byte[] data = new byte[bytes.readableBytes()];
            bytes.readBytes(data);
            return data;
        } finally {
            bytes.release();
        }
    }
}
