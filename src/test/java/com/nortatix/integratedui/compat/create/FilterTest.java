/*
 * Tests Create filters opened by right-click from the integrated inventory. Each test puts a
 * filter in slot 20 and right-clicks it, expecting the filter's screen and menu with the filter
 * swapped into the selected slot; Escape must put every stack back where it was. The second test
 * opens a spell book from the open filter screen and checks that all three items end where they
 * began. The third sends the open request straight to the server with a stack on the cursor and
 * expects it to be refused.
 */
package com.nortatix.integratedui.compat.create;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.client.IntegratedScreen;
import com.nortatix.integratedui.network.OpenFilterPayload;
import com.simibubi.create.content.logistics.filter.FilterItem;
import com.simibubi.create.content.logistics.filter.FilterMenu;
import com.simibubi.create.content.logistics.filter.FilterScreen;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C7: a filter right-clicked in the inventory opens in the hand; closing it swaps back. */
class FilterTest extends InGame {
    private static ItemStack filter() {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("create:filter")));
    }

    @Test
    void rightClickOpensFilterInHandAndEscSwapsBack() {
        ItemStack stick = new ItemStack(Items.STICK);
        player.getInventory().setItem(0, stick);
        player.getInventory().setItem(20, filter());
        ticks(2);
        openInventory();
        // Button 1 right-clicks the filter's slot.
        clickSlot(invSlot(20), 1);
        ticks(2);
        assertInstanceOf(FilterScreen.class, mc.screen);
        assertInstanceOf(FilterMenu.class, player.containerMenu);
        // The selected hotbar slot now holds the filter that was swapped in.
        assertInstanceOf(FilterItem.class, player.getInventory().getSelected().getItem());
        press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        // assertSame requires the original stick instance, not an equal copy.
        assertSame(stick, player.getInventory().getItem(0));
        assertInstanceOf(FilterItem.class, player.getInventory().getItem(20).getItem());
    }

    @Test
    void spellBookOpenedFromTheFilterLeavesEachItemInPlace() {
        ItemStack stick = new ItemStack(Items.STICK);
        ItemStack book = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("ars_nouveau:spell_book")));
        player.getInventory().setItem(0, stick);
        player.getInventory().setItem(20, filter());
        player.getInventory().setItem(30, book);
        ticks(2);
        openInventory();
        clickSlot(invSlot(20), 1);
        // The book's slot is right-clicked while the filter screen is still open.
        clickSlot(invSlot(30), 1);
        press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        assertSame(stick, player.getInventory().getItem(0));
        assertInstanceOf(FilterItem.class, player.getInventory().getItem(20).getItem());
        // The book is checked by identity too: it was opened from slot 30 and must end there.
        assertSame(book, player.getInventory().getItem(30));
    }

    @Test
    void refusedWithItemOnCursor() {
        player.getInventory().setItem(20, filter());
        give(new ItemStack(Items.STICK, 3));
        openInventory();
        // A left click picks up the three sticks, so the cursor is not empty.
        clickSlot(invSlot(0), 0);
        // The client sends none with a stack on the cursor; the server refuses one too.
        PacketDistributor.sendToServer(new OpenFilterPayload(20));
        ticks(3);
        // The screen is still the integrated one and the filter is still in slot 20, so no swap
        // happened.
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        assertInstanceOf(FilterItem.class, player.getInventory().getItem(20).getItem());
    }
}
