package com.nortatix.integratedui.compat.mousetweaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.client.InventoryScreenParts;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.core.ModItems;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import yalter.mousetweaks.Main;
import yalter.mousetweaks.api.IMTModGuiContainer3Ex;

/** C11: the integrated screen answers Mouse Tweaks; the wheel over a slot goes to it, or to the band. */
class MouseTweaksTest extends InGame {
    @Test
    void wheelGoesToMouseTweaksOrToBand() {
        config(ClientConfig.MAX_VISIBLE_ROWS, 1);
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        openInventory();
        var mouseTweaks = assertInstanceOf(IMTModGuiContainer3Ex.class, mc.screen);
        var menu = (IntegratedInventoryMenu) screen().getMenu();
        int band = menu.getBackpackStart();
        Slot first = menu.getSlot(band), below = menu.getSlot(band + 9);
        // Only the band's first row is shown; the hidden rows aren't handed to Mouse Tweaks.
        assertTrue(mouseTweaks.MT_getSlots().contains(first));
        assertFalse(mouseTweaks.MT_getSlots().contains(below));

        // Wheel down over the sticks: Mouse Tweaks clicks one out into the inventory.
        int x = screen().getGuiLeft() + first.x + 8, y = screen().getGuiTop() + first.y + 8;
        mc.scroll(x, y, -1);
        ticks(2);
        assertEquals(4, player.containerMenu.getSlot(band).getItem().getCount());
        assertEquals(1, player.getInventory().getItem(9).getCount());

        // With its wheel tweak off, the same wheel scrolls the band a row down instead.
        Main.config.wheelTweak = false;
        try {
            mc.scroll(x, y, -1);
            ticks(2);
        } finally {
            Main.config.wheelTweak = true;
        }
        assertEquals(4, player.containerMenu.getSlot(band).getItem().getCount());
        assertTrue(InventoryScreenParts.isSlotHidden(first));
        assertFalse(InventoryScreenParts.isSlotHidden(below));
    }

    @Test
    void backpackedScreenIsMouseTweaksVariant() {
        BackpackHelper.setBackpackStack(player, 0, new ItemStack(ModItems.BACKPACK));
        openInventory();
        assertInstanceOf(MouseTweaksBackpackedScreen.class, mc.screen);
    }
}
