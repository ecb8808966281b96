/*
 * Carries a list of items from server to client; the client handler stores them as the set of
 * container items that keep their contents.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.menu.ContainerItems;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Sends the server's list of contents-keeping container items to the client. */
public record ContainerItemsPayload(List<Item> items) implements CustomPacketPayload {
    public static final Type<ContainerItemsPayload> TYPE =
            new Type<>(IntegratedUI.rl("container_items"));

    /**
     * Each item is written as its id in the item registry, which is why the buffer must be
     * registry-aware; list() writes the element count before the items.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ContainerItemsPayload> STREAM_CODEC =
            ByteBufCodecs.registry(Registries.ITEM).apply(ByteBufCodecs.list())
                    .map(ContainerItemsPayload::new, ContainerItemsPayload::items);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ContainerItemsPayload payload, IPayloadContext context) {
        // Set.copyOf drops duplicates, so a list naming the same item twice yields one entry, and
        // the set handed over is unmodifiable.
        ContainerItems.setKeepingContents(Set.copyOf(payload.items()));
    }
}
