package com.nortatix.integratedui.menu;

import com.nortatix.integratedui.network.ContainerItemsPayload;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Server-side event handlers: reopening inventories whose targets changed, and cleanup of
 * cached info on logout and server stop. */
@EventBusSubscriber(modid = "integrated_ui")
public final class ServerEvents {
    private ServerEvents() {}

    /** Reopens an open integrated inventory when its targets changed. */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // The target scan runs only when an update is due, and the menu reopens only when
        // updateTargets reports a change.
        if (event.getEntity() instanceof ServerPlayer player
                && player.containerMenu instanceof IntegratedInventoryMenu menu
                && menu.isUpdateDue(player)
                && menu.updateTargets(player)) {
            // Navigation.CURRENT reopens at the same position rather than moving elsewhere.
            IntegratedInventoryMenu.open(player, Navigation.CURRENT);
        }
    }

    /** Drops a departed player's per-player info. */
    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        BandTargets.forget(event.getEntity());
    }

    /** Finds the container items that keep their contents and logs what was detected. */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        ContainerItems.findKeepingContents(event.getServer().overworld());
        ContainerItems.logDetected();
    }

    /** Finds the container items again on a full reload and sends them to the relevant players. */
    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // A null player means a full reload for everyone, so the items are found again; a single
        // joining player gets the cached set.
        if (event.getPlayer() == null) {
            ContainerItems.findKeepingContents(event.getPlayerList().getServer().overworld());
        }
        // List.copyOf takes a snapshot, so later changes to the set don't affect the payload sent
        // to each player.
        var payload = new ContainerItemsPayload(List.copyOf(ContainerItems.getKeepingContents()));
        event.getRelevantPlayers().forEach(player -> PacketDistributor.sendToPlayer(player, payload));
    }

    /** Clears the cached item info, which depends on tags. */
    @SubscribeEvent
    public static void onTagsUpdated(TagsUpdatedEvent event) {
        ContainerItems.clearItemInfo();
    }

    /** Drops all cached info when the server stops. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // All this state is static, so it is cleared to keep a later server start in the same
        // process from seeing old data.
        ContainerItems.clearProbes();
        ContainerItems.clearItemInfo();
        ContainerItems.setKeepingContents(Set.of());
        BandTargets.forgetAll();
    }
}
