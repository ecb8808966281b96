package com.nortatix.integratedui.compat.curios;

import com.nortatix.integratedui.compat.Equipment;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.Navigation;

import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.event.SlotModifiersUpdatedEvent;

/**
 * Keeps the menu showing the slots Curios exposes when its slot types change.
 **/
public final class CuriosEvents {
    private CuriosEvents() {
    }

    /** Rebuilds the player's menu when their unlocked slots change. */
    public static void onSlotModifiersUpdated(SlotModifiersUpdatedEvent event) {
        // All three must hold: Curios is the active kind, the entity is a server player, and our
        // menu is open. Reopening rebuilds its slots.
        if (Equipment.currentKind() == Equipment.Kind.CURIOS
                && event.getEntity() instanceof ServerPlayer player
                && player.containerMenu instanceof IntegratedInventoryMenu) {
            IntegratedInventoryMenu.open(player, Navigation.CURRENT);
        }
    }
}
