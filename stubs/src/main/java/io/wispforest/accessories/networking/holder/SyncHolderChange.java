// Stand-in for Accessories' io.wispforest.accessories.networking.holder.SyncHolderChange: only what the mod calls.
package io.wispforest.accessories.networking.holder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import io.wispforest.accessories.api.AccessoriesHolder;

/** Sets a holder property on the server. */
public record SyncHolderChange(HolderProperty property, boolean value) implements CustomPacketPayload {
    public static final Type<SyncHolderChange> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("accessories", "sync_holder_change"));
    public static final StreamCodec<ByteBuf, SyncHolderChange> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT.map(i -> HolderProperty.values()[i], HolderProperty::ordinal), SyncHolderChange::property,
            ByteBufCodecs.BOOL, SyncHolderChange::value,
            SyncHolderChange::new);

    public static SyncHolderChange of(HolderProperty property, boolean value) {
        return new SyncHolderChange(property, value);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncHolderChange payload, IPayloadContext context) {
        AccessoriesHolder holder = AccessoriesHolder.get(context.player());
        if (holder != null) {
            payload.property().set(holder, payload.value());
        }
    }
}
