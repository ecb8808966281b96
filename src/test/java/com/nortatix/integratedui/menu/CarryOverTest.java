/*
 * Tests what happens to the 2x2 grid and the cursor stack when the inventory menu is replaced.
 * When the next band page opens, both follow into the new menu, on the server and on the client.
 * When the opener's factory gives no menu, the grid's items go back into the inventory and the
 * cursor keeps its stack.
 */
package com.nortatix.integratedui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.compat.Equipment;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J18: the 2x2 grid and the cursor stack move to the next menu, or back to the inventory without one. */
class CarryOverTest extends InGame {
    @Test
    void gridAndCursorFollowToNextTarget() {
        give(shulkerBox(new ItemStack(Items.STICK)));
        give(shulkerBox(new ItemStack(Items.SADDLE)));
        give(new ItemStack(Items.WHEAT_SEEDS, 3));
        give(new ItemStack(Items.WHITE_CARPET, 5));
        openInventory();
        AbstractContainerMenu before = player.containerMenu;
        // Slot 38 holds the 3 seeds. A right click drops one into grid slot 1, and a left click on
        // the carpets in slot 39 swaps them with the 2 seeds left, so the cursor carries 5
        // carpets.
        clickSlot(38, 0);
        clickSlot(1, 1);
        clickSlot(39, 0);
        // Page Down moves to the second box's page, which is a new menu.
        press(GLFW.GLFW_KEY_PAGE_DOWN);
        assertNotSame(before, player.containerMenu);
        assertEquals("1 minecraft:wheat_seeds", player.containerMenu.getSlot(1).getItem().toString());
        assertEquals("5 minecraft:white_carpet", player.containerMenu.getCarried().toString());
        assertEquals("1 minecraft:wheat_seeds", screen().getMenu().getSlot(1).getItem().toString());
    }

    @Test
    void gridGoesBackWhenNoMenuOpens() {
        give(new ItemStack(Items.WHEAT_SEEDS, 3));
        openInventory();
        // Slot 36 holds the 3 seeds. A right click on grid slot 2 leaves one there and 2 on the
        // cursor.
        clickSlot(36, 0);
        clickSlot(2, 1);
        // The factory returns null, so no new menu takes the grid's contents.
        IntegratedInventoryMenu.openMenu(player, OpenData.withoutBand(Equipment.collect(player)), (id, inv, p) -> null, buf -> {});
        // the grid's seeds is back in the inventory, the cursor's on the cursor
        assertEquals("1 minecraft:wheat_seeds", player.getInventory().getItem(0).toString());
        assertEquals("2 minecraft:wheat_seeds", player.containerMenu.getCarried().toString());
    }
}
