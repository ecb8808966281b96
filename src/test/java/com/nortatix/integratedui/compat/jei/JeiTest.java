/*
 * Tests the JEI integration on the integrated inventory screen. It checks the extra GUI areas and
 * the recipe click area the plugin registers, recipe transfer into the 2x2 grid from a shulker box
 * band page and from the Bundles page, and the panel button that switches JEI's overlay. Each test
 * sets up its state through the InGame helpers (config, give, openInventory). It then reads JEI's
 * plugin loader or its client toggle state, or the server-side menu after a couple of ticks.
 */
package com.nortatix.integratedui.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.menu.BundleInventoryMenu;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;

import java.util.List;

import mezz.jei.JustEnoughItems;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.common.Internal;
import mezz.jei.library.load.PluginLoader;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.Test;

/** C10: what the @JeiPlugin registers, and the panel's overlay toggle. */
class JeiTest extends InGame {
    @Test
    void pluginGivesAreasClickAreaAndTransfer() {
        // With one visible row the shulker box's band shows only its first row, so the band also
        // gets the scroll tab that the second area is checked for.
        config(ClientConfig.MAX_VISIBLE_ROWS, 1);
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        openInventory();
        var screen = screen();
        int left = screen.getGuiLeft(), top = screen.getGuiTop();
        PluginLoader jei = JustEnoughItems.plugins;
        // The panel's button column left of the menu, the band's scroll tab right of it.
        List<Rect2i> areas = jei.getGuiExtraAreas(screen);
        assertEquals(2, areas.size(), areas.toString());
        // A point 7 pixels left of the menu's left edge and 40 pixels down has to fall inside the
        // first area, the panel's button column.
        assertTrue(areas.get(0).contains(left - 7, top + 40), areas.toString());
        // The second area's right edge must reach past the menu's right edge, where the scroll tab
        // sits.
        assertTrue(areas.get(1).getX() + areas.get(1).getWidth() > left + screen.getXSize(), areas.toString());

        // shownRecipes is emptied first, so the assertion below sees only what this click asked
        // JEI to show.
        jei.shownRecipes = List.of();
        // A left click at (141, 35) inside the menu lands on the recipe click area, which should
        // ask JEI for the crafting category and nothing else.
        mc.click(left + 141, top + 35, 0);
        assertEquals(List.of(RecipeTypes.CRAFTING), jei.shownRecipes);

        // The sticks are only in the box shown in the band.
        var menu = (IntegratedInventoryMenu) screen.getMenu();
        // The holder wraps a null recipe, so what is moved comes only from the ingredient list
        // handed to transfer.
        var recipe = new RecipeHolder<CraftingRecipe>(ResourceLocation.fromNamespaceAndPath("minecraft", "x"), null);
        ItemStack stick = new ItemStack(Items.STICK);
        // The four entries map onto the 2x2 grid: a stick in the first and the last cell, and the
        // two middle cells empty.
        assertTrue(jei.transfer(menu, recipe, List.of(stick, ItemStack.EMPTY, ItemStack.EMPTY, stick)));
        ticks(2);
        var server = player.containerMenu;
        // Grid slots 1 and 4 each get a stick, and the box's first band slot drops from 5 sticks
        // to 3.
        assertEquals(1, server.getSlot(1).getItem().getCount());
        assertEquals(Items.STICK, server.getSlot(4).getItem().getItem());
        assertEquals(3, server.getSlot(menu.getBackpackStart()).getItem().getCount());
    }

    @Test
    void transferOnTheBundlesPage() {
        // The bundle opens the Bundles page, and the two loose sticks in the inventory are what
        // the transfer has to draw from.
        give(new ItemStack(Items.BUNDLE));
        give(new ItemStack(Items.STICK, 2));
        openInventory();
        var menu = assertInstanceOf(BundleInventoryMenu.class, screen().getMenu());
        var recipe = new RecipeHolder<CraftingRecipe>(ResourceLocation.fromNamespaceAndPath("minecraft", "x"), null);
        ItemStack stick = new ItemStack(Items.STICK);
        assertTrue(JustEnoughItems.plugins.transfer(menu, recipe, List.of(stick, ItemStack.EMPTY, ItemStack.EMPTY, stick)));
        ticks(2);
        assertEquals(Items.STICK, player.containerMenu.getSlot(4).getItem().getItem());
    }

    @Test
    void panelButtonTogglesOverlay() {
        openInventory();
        // Clicking the visible jei sprite turns the overlay off, and the button is then drawn as
        // jei_hidden, which the next click uses.
        clickSprite("integrated_ui:jei");
        assertFalse(Internal.getClientToggleState().isOverlayEnabled());
        clickSprite("integrated_ui:jei_hidden");
        assertTrue(Internal.getClientToggleState().isOverlayEnabled());
        assertTrue(draws().contains("sprite integrated_ui:jei @"));

        // The screen is closed before the switch changes, so that the reopened inventory is built
        // without the button.
        mc.setScreen(null);
        config(ClientConfig.JEI, false);
        openInventory();
        assertFalse(draws().contains("integrated_ui:jei"));
    }
}
