// Stand-in for Curios' top.theillusivec4.curios.common.network.client.CPacketOpenCurios: only what the mod calls.
package top.theillusivec4.curios.common.network.client;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import top.theillusivec4.curios.common.inventory.CuriosMenu;

/** Asks the server to open the Curios menu; the carried stack goes onto the new menu's cursor. */
public record CPacketOpenCurios(ItemStack carried) implements CustomPacketPayload {
    public static final Type<CPacketOpenCurios> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("curios", "open_curios"));
    public static final StreamCodec<RegistryFriendlyByteBuf, CPacketOpenCurios> STREAM_CODEC =
            ItemStack.OPTIONAL_STREAM_CODEC.map(CPacketOpenCurios::new, CPacketOpenCurios::carried);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CPacketOpenCurios payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        // The client emptied its cursor; so does the old menu here, so closing it drops nothing.
        player.containerMenu.setCarried(ItemStack.EMPTY);
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new CuriosMenu(id, inventory),
                Component.literal("Curios")));
        if (player.containerMenu instanceof CuriosMenu menu) {
            menu.setCarried(payload.carried());
        }
    }
}
