package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ClientConfig;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J6: a box with more rows than maxVisibleRows scrolls by wheel and by dragging its scrollbar. */
class BandScrollTest extends InGame {
    @Test
    void wheelAndDragShowTheOtherRows() {
        config(ClientConfig.MAX_VISIBLE_ROWS, 1);
        ItemStack[] items = new ItemStack[27];
        Arrays.fill(items, ItemStack.EMPTY);
        items[26] = new ItemStack(Items.STICK, 7);
        give(shulkerBox(items));
        openInventory();
        int x = screen().getGuiLeft(), y = screen().getGuiTop() + screen().getMenu().getSlot(46).y;
        assertFalse(draws().contains("item 7 minecraft:stick"));
        // over the band's title: over a slot the wheel is Mouse Tweaks'
        for (int i = 0; i < 3; i++) mc.scroll(x + 88, y - 10, -1);
        assertTrue(draws().contains("item 7 minecraft:stick @" + (x + 152) + "," + y));
        clickSlot(72, 0);
        assertEquals("7 minecraft:stick", player.containerMenu.getCarried().toString());
        clickSlot(71, 0);
        String moved = "item 7 minecraft:stick @" + (x + 134) + "," + y;
        assertTrue(draws().contains(moved));
        // the scrollbar right of the band: its top shows the first row, its bottom the last
        mc.moveMouse(x + 178, y);
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        assertFalse(draws().contains("minecraft:stick"));
        mc.moveMouse(x + 178, y + 16);
        mc.mouseHandler.onPress(0, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
        assertTrue(draws().contains(moved));
    }
}
