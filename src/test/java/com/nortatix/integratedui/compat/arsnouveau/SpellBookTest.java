/*
 * Tests Ars Nouveau spell books opened by right-click in the integrated inventory. openBook puts a
 * stick in slot 0 and a book in slot 20, right-clicks the book, and checks that the book screen
 * opened for the main hand with the book now in the selected slot. It returns the stick so each
 * test can check by identity that the same stack went back. The two tests end the book screen with
 * Escape and by leaving the world.
 */
package com.nortatix.integratedui.compat.arsnouveau;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.hollingsworth.arsnouveau.client.gui.book.GuiSpellBook;
import com.hollingsworth.arsnouveau.common.items.SpellBook;
import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.client.IntegratedScreen;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C8: a spell book right-clicked in the inventory opens with the book in hand; the swap is undone after. */
class SpellBookTest extends InGame {
    private static ItemStack book() {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("ars_nouveau:spell_book")));
    }

    private ItemStack openBook() {
        ItemStack stick = new ItemStack(Items.STICK);
        // The stick is kept by reference so assertSame can show that the original stack, not an
        // equal copy, is restored.
        player.getInventory().setItem(0, stick);
        player.getInventory().setItem(20, book());
        ticks(2);
        openInventory();
        // Button 1 is the right mouse button.
        clickSlot(invSlot(20), 1);
        ticks(2);
        GuiSpellBook book = assertInstanceOf(GuiSpellBook.class, mc.screen);
        // The book screen must be bound to the main hand, which now holds the book.
        assertEquals(InteractionHand.MAIN_HAND, book.hand);
        assertInstanceOf(SpellBook.class, book.getBook().getItem());
        assertInstanceOf(SpellBook.class, player.getInventory().getSelected().getItem());
        return stick;
    }

    @Test
    void rightClickOpensBookAndEscSwapsBack() {
        ItemStack stick = openBook();
        press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        // The same stick instance is back in slot 0 and the book is back in slot 20.
        assertSame(stick, player.getInventory().getItem(0));
        assertInstanceOf(SpellBook.class, player.getInventory().getItem(20).getItem());
    }

    @Test
    void logoutSwapsBack() {
        ItemStack stick = openBook();
        // Leaving the world must undo the swap as well, without the screen being closed first.
        mc.leave();
        assertSame(stick, player.getInventory().getItem(0));
        assertInstanceOf(SpellBook.class, player.getInventory().getItem(20).getItem());
    }
}
