// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization: only what the mod calls.
package net.minecraft.network.chat;

import io.netty.buffer.ByteBuf;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    /**
     * A literal (its text) or a translation (key, then each argument as a text or a string), then
     * the formatting and the siblings.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC =
            StreamCodec.of(ComponentSerialization::write, ComponentSerialization::read);

    private ComponentSerialization() {
    }

    /**
     * Minecraft encodes a component through its full codec, keeping its whole Style and other
     * content kinds; this stub writes its own layout with only the literal text or key, the
     * arguments, the ChatFormatting list and the siblings.
     */
    private static void write(ByteBuf buf, Component component) {
        MutableComponent c = component.copy();
        buf.writeBoolean(c.getKey() != null);
        if (c.getKey() == null) {
            FriendlyByteBuf.writeUtf(buf, c.getText(), Integer.MAX_VALUE / 4);
        } else {
            FriendlyByteBuf.writeUtf(buf, c.getKey(), Short.MAX_VALUE);
            Object[] args = c.getArgs();
            FriendlyByteBuf.writeVarInt(buf, args.length);
            for (Object arg : args) {
                buf.writeBoolean(arg instanceof Component);
                if (arg instanceof Component argument) write(buf, argument);
                else FriendlyByteBuf.writeUtf(buf, String.valueOf(arg), Short.MAX_VALUE);
            }
        }
        FriendlyByteBuf.writeVarInt(buf, c.getFormatting().size());
        for (ChatFormatting format : c.getFormatting()) FriendlyByteBuf.writeVarInt(buf, format.ordinal());
        FriendlyByteBuf.writeVarInt(buf, c.getSiblings().size());
        for (Component sibling : c.getSiblings()) write(buf, sibling);
    }

    private static MutableComponent read(ByteBuf buf) {
        MutableComponent c;
        if (!buf.readBoolean()) {
            c = Component.literal(FriendlyByteBuf.readUtf(buf, Integer.MAX_VALUE / 4));
        } else {
            String key = FriendlyByteBuf.readUtf(buf, Short.MAX_VALUE);
            Object[] args = new Object[FriendlyByteBuf.readVarInt(buf)];
            for (int i = 0; i < args.length; i++) {
                args[i] = buf.readBoolean() ? read(buf) : FriendlyByteBuf.readUtf(buf, Short.MAX_VALUE);
            }
            c = Component.translatable(key, args);
        }
        for (int i = FriendlyByteBuf.readVarInt(buf); i > 0; i--) {
            c.withStyle(ChatFormatting.values()[FriendlyByteBuf.readVarInt(buf)]);
        }
        for (int i = FriendlyByteBuf.readVarInt(buf); i > 0; i--) c.append(read(buf));
        return c;
    }
}
