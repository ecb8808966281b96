// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs: only what the mod calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;
import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(Short.MAX_VALUE);

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, text) -> FriendlyByteBuf.writeUtf(buf, text, maxLength),
                buf -> FriendlyByteBuf.readUtf(buf, maxLength));
    }

    /** A value sent as the int {@code toId} gives it. */
    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, value) -> FriendlyByteBuf.writeVarInt(buf, toId.applyAsInt(value)),
                buf -> byId.apply(FriendlyByteBuf.readVarInt(buf)));
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return list(Integer.MAX_VALUE);
    }

    /** A list: its size, then each element; longer lists are refused. */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> StreamCodec.of((buf, list) -> {
            // Minecraft refuses an oversized list with netty's EncoderException when writing or
            // DecoderException when reading; this stub throws IllegalStateException on both sides.
            if (list.size() > maxSize) throw new IllegalStateException("List too long: " + list.size() + " > " + maxSize);
            FriendlyByteBuf.writeVarInt(buf, list.size());
            for (V value : list) codec.encode(buf, value);
        }, buf -> {
            int size = FriendlyByteBuf.readVarInt(buf);
            if (size < 0 || size > maxSize) throw new IllegalStateException("List too long: " + size + " > " + maxSize);
            List<V> list = new ArrayList<>(Math.min(size, 65536));
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }

    /** An entry of the given registry, sent as its numeric id in that registry. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return StreamCodec.of((buf, value) -> {
            int id = buf.registryAccess().registryOrThrow(key).getId(value);
            if (id < 0) throw new IllegalStateException("Not registered in " + key.location() + ": " + value);
            buf.writeVarInt(id);
        }, buf -> {
            int id = buf.readVarInt();
            T value = buf.registryAccess().registryOrThrow(key).byId(id);
            if (value == null) throw new IllegalStateException("Unknown id " + id + " in " + key.location());
            return value;
        });
    }
}
