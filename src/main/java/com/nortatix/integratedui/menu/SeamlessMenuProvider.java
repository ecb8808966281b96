/*
 * Pairs a menu constructor with a display title so a menu can be opened without the client first
 * closing its current screen; creating the menu is delegated entirely to the constructor.
 */
package com.nortatix.integratedui.menu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

import org.jetbrains.annotations.Nullable;

/** A {@link MenuProvider} whose opening doesn't trigger the client-side closing of the current
 * screen. */
public record SeamlessMenuProvider(
        MenuConstructor constructor, Component title) implements MenuProvider {
    @Override
    public Component getDisplayName() {
        return title;
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The constructor's result is passed through unchanged, so a null from it reaches the
        // caller as null.
        return constructor.createMenu(containerId, inventory, player);
    }

    @Override
    public boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return false;
    }
}
