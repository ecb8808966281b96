// Stand-in for Accessories' request to open its screen.
package io.wispforest.accessories.networking.server;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import io.wispforest.accessories.Accessories;
import io.wispforest.accessories.menu.AccessoriesMenu;

public record ScreenOpen() implements CustomPacketPayload {
    public static final ScreenOpen INSTANCE = new ScreenOpen();
    public static final Type<ScreenOpen> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("accessories", "screen_open"));
    public static final StreamCodec<ByteBuf, ScreenOpen> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ScreenOpen payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> new AccessoriesMenu(Accessories.MENU.get(), id, inventory),
                    Component.literal("Accessories")));
        }
    }
}
