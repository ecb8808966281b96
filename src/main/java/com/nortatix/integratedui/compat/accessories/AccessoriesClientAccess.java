/*
 * Holds the client-side Accessories calls: opening the Accessories screen, and toggling
 * unused-slot display both on the local holder and on the server.
 */
package com.nortatix.integratedui.compat.accessories;

import io.wispforest.accessories.api.AccessoriesHolder;
import io.wispforest.accessories.client.AccessoriesClient;
import io.wispforest.accessories.networking.AccessoriesNetworking;
import io.wispforest.accessories.networking.holder.HolderProperty;
import io.wispforest.accessories.networking.holder.SyncHolderChange;

import net.minecraft.world.entity.player.Player;

/**
 * Calls into the client-side Accessories API, kept in a class of their own.
 */
final class AccessoriesClientAccess {

	private AccessoriesClientAccess() {}

	static boolean openScreen() {
		return AccessoriesClient.attemptToOpenScreen();
	}

	static void setUnusedSlotsShown(Player player, boolean shown) {
		var holder = AccessoriesHolder.get(player);
		// The local holder is updated only when present.
		if (holder != null) {
			holder.showUnusedSlots(shown);
		}
		// The sync packet is sent either way, so the server learns of the change even when there
		// is no local holder.
		AccessoriesNetworking.sendToServer(SyncHolderChange.of(HolderProperty.UNUSED_PROP, shown));
	}
}
