package com.nortatix.integratedui.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Keeps a player's open menu suspended behind menus opened on top of it, so it can be returned to
 * later. The held menu is closed when another menu is opened elsewhere, on logout and on death.
 */
public final class SuspendedMenus {
    /**
     * At most one held menu per player.
     */
    private static final Map<UUID, AbstractContainerMenu> HELD = new HashMap<>();
    /**
     * The menu the player's last {@link #open} left open. Closing a screen opened over it returns
     * where that one would have, so it is closed rather than held.
     */
    private static final Map<UUID, AbstractContainerMenu> ON_TOP = new HashMap<>();
    /** Whether a menu is being opened through {@link #open}. */
    private static boolean opening;

    private SuspendedMenus() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener(SuspendedMenus::onContainerOpened);
        NeoForge.EVENT_BUS.addListener(SuspendedMenus::onLoggedOut);
        NeoForge.EVENT_BUS.addListener(SuspendedMenus::onDeath);
    }

    /** Runs a container open with the base menu held behind it. */
    public static void open(ServerPlayer player, Runnable open) {
        AbstractContainerMenu current = player.containerMenu;
        AbstractContainerMenu held = HELD.get(player.getUUID());
        // The inventory menu is never held; a new menu is held only when none is held yet and it
        // was not itself opened here.
        if (held == null && !(current instanceof InventoryMenu) && current != ON_TOP.get(player.getUUID())) {
            // Hold the current menu and fall back to the inventory menu meanwhile.
            HELD.put(player.getUUID(), current);
            // Switched without closing, so the held menu's removed() isn't called and its contents
            // stay.
            player.containerMenu = player.inventoryMenu;
        } else if (current != player.inventoryMenu) {
            // A menu is already held: close the one on top of it.
            player.doCloseContainer();
        }
        // Keeps onContainerOpened from treating this open as one from elsewhere and closing the
        // held menu.
        opening = true;
        try {
            open.run();
        } finally {
            opening = false;
            ON_TOP.put(player.getUUID(), player.containerMenu);
        }
    }

    /** Restores the held menu, or closes the current one when there is none or it can't be restored. */
    public static void returnToHeld(ServerPlayer player) {
        AbstractContainerMenu held = HELD.remove(player.getUUID());
        // The menu on top of the held one is closed first.
        if (held != null && !(player.containerMenu instanceof InventoryMenu)) {
            player.doCloseContainer();
        }
        // The held menu is restored only if closing left the inventory menu open and the player is
        // alive.
        if (held != null && player.containerMenu == player.inventoryMenu && player.isAlive()) {
            player.containerMenu = held;
            // The client has been showing another menu, so it needs a full resync.
            held.sendAllDataToRemote();
        } else {
            if (held != null) {
                close(player, held);
            }
            player.closeContainer();
        }
    }

    /** A menu opened elsewhere closes the held menu. */
    private static void onContainerOpened(PlayerContainerEvent.Open event) {
        if (!opening && event.getEntity() instanceof ServerPlayer player) {
            closeHeld(player);
        }
    }

    private static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            closeHeld(player);
            ON_TOP.remove(player.getUUID());
        }
    }

    private static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            closeHeld(player);
        }
    }

    private static void closeHeld(ServerPlayer player) {
        AbstractContainerMenu held = HELD.remove(player.getUUID());
        if (held != null) {
            close(player, held);
        }
    }

    private static void close(ServerPlayer player, AbstractContainerMenu held) {
        // The held menu never went through a normal close, so removed() and the Close event are
        // done here.
        held.removed(player);
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(player, held));
    }
}
