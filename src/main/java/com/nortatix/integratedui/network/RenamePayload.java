/*
 * Renames the container behind the sender's open integrated menu, only when ServerConfig allows
 * renaming; the text is filtered, length-checked against MAX_LENGTH, then routed by menu kind.
 */
package com.nortatix.integratedui.network;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.backpacked.BackpackedInventoryMenu;
import com.nortatix.integratedui.compat.quark.QuarkBackpackMenu;
import com.nortatix.integratedui.config.ServerConfig;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.ShulkerInventoryMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringUtil;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Asks the server to rename the container shown in the open integrated menu. */
public record RenamePayload(String name) implements CustomPacketPayload {
    /** Longest accepted name, counted in Java chars. */
    public static final int MAX_LENGTH = 50;

    public static final Type<RenamePayload> TYPE =
            new Type<>(IntegratedUI.rl("rename"));

    /**
     * Decoding refuses strings over 256 chars, a looser wire bound; the 50-char limit is applied
     * only after filtering in handle.
     */
    public static final StreamCodec<ByteBuf, RenamePayload> STREAM_CODEC =
            ByteBufCodecs.stringUtf8(256).map(RenamePayload::new, RenamePayload::name);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RenamePayload payload, IPayloadContext context) {
        if (!ServerConfig.get(ServerConfig.RENAMING)) return;
        if (!(context.player() instanceof ServerPlayer player)) return;
        if (!(player.containerMenu instanceof IntegratedInventoryMenu menu)) return;
        // Filtering comes before the length test, so a 55-char name whose filtered form loses 5
        // characters passes at exactly 50, while a 51-char filtered name is dropped with no reply.
        String name = StringUtil.filterText(payload.name());
        // Reject too-long names instead of truncating them.
        if (name.length() > MAX_LENGTH) return;
        // Branch order matters: a shulker menu is checked first, then backpack data, then Quark
        // backpack data; a menu with none of these ignores the name.
        if (menu instanceof ShulkerInventoryMenu shulkerMenu) {
            shulkerMenu.rename(player, name);
        } else if (menu.getData().hasBackpack()) {
            BackpackedInventoryMenu.rename(player, menu.getBackpackIndex(), name);
        } else if (menu.getData().hasQuarkBackpack()) {
            QuarkBackpackMenu.rename(player, name);
        }
    }
}
