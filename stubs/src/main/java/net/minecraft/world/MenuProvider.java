// Stand-in for Minecraft's net.minecraft.world.MenuProvider (with NeoForge's additions): only what the mod calls.
package net.minecraft.world;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

/** Makes a menu with a title, for ServerPlayer.openMenu. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();

    /** Data written for the client before the opener's extra data. */
    default void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
    }

    /** Whether opening this menu closes the client's current screen first. */
    default boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return true;
    }
}
