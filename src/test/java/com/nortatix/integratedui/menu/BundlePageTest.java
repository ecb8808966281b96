/*
 * Tests the Bundles page, where each single bundle carried is one band entry. The mouse wheel
 * changes an entry's selected item, and the tooltip outlines the selected cell. A click takes the
 * selected item out or puts the cursor stack back, a shift-click empties a bundle into the
 * inventory, and Q throws one of the selected item. The steps run in order on the same two
 * bundles, each depending on the contents the step before left.
 */
package com.nortatix.integratedui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J8: the Bundles page lists the bundles carried; wheel, click, shift-click and throw act on the selected entry. */
class BundlePageTest extends InGame {
    /**
     * Builds a bundle whose contents are exactly the given stacks, in order.
     */
    private static ItemStack bundle(ItemStack... items) {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(items)));
        return bundle;
    }

    private List<ItemStack> inside(int inventorySlot) {
        return Bundles.getContents(player.getInventory().getItem(inventorySlot));
    }

    @Test
    void bundlesPage() throws InterruptedException {
        give(bundle(new ItemStack(Items.STICK, 10), new ItemStack(Items.WHITE_CARPET, 5)));
        give(bundle(new ItemStack(Items.STICK, 3)));
        // A stack of two bundles in slot 20 is not listed, so the page has just the two single
        // bundles.
        player.getInventory().setItem(20, new ItemStack(Items.BUNDLE, 2)); // stacked: not listed
        openInventory();
        BundleInventoryMenu menu = assertInstanceOf(BundleInventoryMenu.class, player.containerMenu);
        assertEquals(2, menu.getUsableBandSize());
        int band = menu.getBackpackStart();
        Slot first = screen().getMenu().getSlot(band);
        // Wheel down over the first entry moves its selection from index 0 (sticks) to index 1
        // (carpets).
        mc.scroll(screen().getGuiLeft() + first.x + 8, screen().getGuiTop() + first.y + 8, -1);
        ticks(2);
        assertEquals(1, menu.getSelected(0));
        // The tooltip outlines its second cell, the selected carpets.
        String shown = draws();
        Matcher cell = Pattern.compile("sprite minecraft:container/bundle/slot (@\\S+)").matcher(shown);
        // The second bundle slot sprite in the tooltip gives the position of the selected cell.
        assertTrue(cell.find() && cell.find(), shown);
        // The selected cell gets an 18x1 white line drawn at that cell's position.
        assertTrue(shown.contains("fill #FFFFFFFF overlay " + cell.group(1) + " 18x1"), shown);
        // The click takes out only the selected carpets, leaving one stack in the first bundle.
        clickSlot(band, 0);
        assertEquals(new ItemStack(Items.WHITE_CARPET, 5).toString(), player.containerMenu.getCarried().toString());
        assertEquals(1, inside(0).size());
        // The sleep keeps the next click from counting as a double click on the same slot.
        Thread.sleep(300); // not a double click
        clickSlot(band, 0);
        assertTrue(player.containerMenu.getCarried().isEmpty());
        assertEquals(2, inside(0).size());
        // A shift-click on the second entry empties its 3 sticks into inventory slot 9.
        shiftClickSlot(band + 1);
        assertTrue(inside(1).isEmpty());
        assertEquals(new ItemStack(Items.STICK, 3).toString(), player.getInventory().getItem(9).toString());
        mc.moveMouse(screen().getGuiLeft() + first.x + 8, screen().getGuiTop() + first.y + 8);
        // Q over the first entry throws one carpet. The carpets put back earlier are now first in
        // that bundle, so the bundle's first stack drops from 5 to 4.
        press(GLFW.GLFW_KEY_Q);
        assertEquals(List.of(new ItemStack(Items.WHITE_CARPET).toString()),
                player.level().droppedItems.stream().map(ItemStack::toString).toList());
        assertEquals(4, inside(0).getFirst().getCount());
    }
}
