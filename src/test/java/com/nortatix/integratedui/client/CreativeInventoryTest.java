/*
 * Opens the integrated screen, then turns on instabuild for both the server and the client player.
 * After two ticks it expects the creative inventory to be shown and each side's containerMenu to
 * be back to its own inventoryMenu, so the integrated menu was closed on both sides.
 */
package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.nortatix.integratedui.InGame;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.junit.jupiter.api.Test;

/** J14: switching to creative swaps the integrated screen for the creative inventory. */
class CreativeInventoryTest extends InGame {
    @Test
    void creativeSwapsScreenAndClosesServerMenu() {
        openInventory();
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        player.getAbilities().instabuild = true;
        mc.player.getAbilities().instabuild = true;
        ticks(2);
        assertInstanceOf(CreativeModeInventoryScreen.class, mc.screen);
        // assertSame checks identity: the player's own inventory menu, not another open menu.
        assertSame(player.inventoryMenu, player.containerMenu);
        assertSame(mc.player.inventoryMenu, mc.player.containerMenu);
    }
}
