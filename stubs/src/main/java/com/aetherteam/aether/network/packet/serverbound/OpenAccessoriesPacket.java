// Stand-in for Aether's com.aetherteam.aether.network.packet.serverbound.OpenAccessoriesPacket: only what the mod calls.
package com.aetherteam.aether.network.packet.serverbound;

import com.aetherteam.aether.Aether;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import io.wispforest.accessories.menu.AccessoriesMenu;

/** Asks the server to open the Aether's accessories menu; the carried stack goes onto its cursor. */
public record OpenAccessoriesPacket(ItemStack carried) implements CustomPacketPayload {
    public static final Type<OpenAccessoriesPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("aether", "open_accessories"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenAccessoriesPacket> STREAM_CODEC =
            ItemStack.OPTIONAL_STREAM_CODEC.map(OpenAccessoriesPacket::new, OpenAccessoriesPacket::carried);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenAccessoriesPacket payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        // The client emptied its cursor; so does the old menu here, so closing it drops nothing.
        player.containerMenu.setCarried(ItemStack.EMPTY);
        player.openMenu(new SimpleMenuProvider(
                (id, inventory, p) -> new AccessoriesMenu(Aether.ACCESSORIES_MENU.get(), id, inventory),
                Component.literal("Accessories")));
        if (player.containerMenu instanceof AccessoriesMenu menu) {
            menu.setCarried(payload.carried());
        }
    }
}
