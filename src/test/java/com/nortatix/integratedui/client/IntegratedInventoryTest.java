/*
 * Checks both sides of the inventory-key path. With replacement on, the client shows
 * IntegratedScreen, the server holds IntegratedInventoryMenu, and both report the same
 * containerId. When replacement is refused, the plain InventoryScreen stays. Three refusal cases
 * are tried in turn: REPLACE_INVENTORY_SCREEN off, instabuild on, and spectator mode.
 */
package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J1: the integrated inventory replaces the vanilla one, except where the code refuses it. */
class IntegratedInventoryTest extends InGame {
    @Test
    void inventoryKeyOpensIntegratedScreenOnBothSides() {
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        openInventory();
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        assertInstanceOf(IntegratedInventoryMenu.class, player.containerMenu);
        // Matching ids show the client menu is the one the server opened.
        assertEquals(player.containerMenu.containerId, mc.player.containerMenu.containerId);
        String shown = draws();
        assertTrue(shown.contains("text \"Crafting\""), shown);
        // The box's 5 sticks drawn means the band shows the given shulker box.
        assertTrue(shown.contains("item 5 minecraft:stick"), shown);
    }

    @Test
    void vanillaScreenStaysWhenRefused() {
        config(ClientConfig.REPLACE_INVENTORY_SCREEN, false);
        openInventory();
        // assertSame on getClass rather than assertInstanceOf, so a subclass of InventoryScreen
        // would fail the check.
        assertSame(InventoryScreen.class, mc.screen.getClass());
        // Each case closes the screen by hand so the next key press opens it afresh.
        mc.setScreen(null);
        config(ClientConfig.REPLACE_INVENTORY_SCREEN, true);
        mc.player.getAbilities().instabuild = true;
        openInventory();
        assertSame(InventoryScreen.class, mc.screen.getClass());
        mc.setScreen(null);
        mc.player.getAbilities().instabuild = false;
        mc.player.setSpectator(true);
        openInventory();
        assertSame(InventoryScreen.class, mc.screen.getClass());
    }
}
