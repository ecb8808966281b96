package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J17: without JEI the recipe book button shows the book, shifts the screen, and the book takes clicks first. */
class RecipeBookWithoutModsTest extends InGame {
    @Test
    void bookButtonShowsBookAndShiftsScreen() {
        give(new ItemStack(Items.STICK, 4));
        openInventory();
        int left = screen().getGuiLeft();
        assertTrue(draws().contains("sprite minecraft:recipe_book/button"), draws());
        mc.click(left + 110, screen().getGuiTop() + 66, 0);
        ticks(1);
        try {
            assertTrue(draws().contains("texture minecraft:textures/gui/recipe_book.png"), draws());
            assertEquals(left + 73, screen().getGuiLeft());
            // carrying sticks, a click on the book is the book's: nothing is thrown
            clickSlot(36, 0);
            mc.click(screen().getGuiLeft() - 60, screen().getGuiTop() + 80, 0);
            ticks(2);
            assertEquals(4, player.containerMenu.getCarried().getCount());
            clickSlot(36, 0);
            // narrower than 379 px the open book covers the screen, whose slots go undrawn
            mc.screen.init(mc, 300, 360);
            assertFalse(draws().contains("minecraft:stick"), draws());
            mc.screen.init(mc, 640, 360);
        } finally {
            mc.click(screen().getGuiLeft() + 110, screen().getGuiTop() + 66, 0);
        }
        assertEquals(left, screen().getGuiLeft());
    }
}
