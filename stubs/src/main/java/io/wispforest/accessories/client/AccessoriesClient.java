// Stand-in for Accessories' io.wispforest.accessories.client.AccessoriesClient: only what the mod calls.
package io.wispforest.accessories.client;

import net.minecraft.client.Minecraft;

import io.wispforest.accessories.networking.AccessoriesNetworking;
import io.wispforest.accessories.networking.server.ScreenOpen;

public final class AccessoriesClient {
    private AccessoriesClient() {
    }

    /** Asks the server to open the accessories menu; false without a player. */
    public static boolean attemptToOpenScreen() {
        if (Minecraft.getInstance().player == null) {
            return false;
        }
        AccessoriesNetworking.sendToServer(ScreenOpen.INSTANCE);
        return true;
    }
}
