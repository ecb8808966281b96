/*
 * Checks the Accessories equipment panel on the integrated inventory screen while the Aether is
 * set to use the default accessories menu. Slot counts come from counting slot sprites in one
 * rendered frame. One test toggles unused slots with the panel's widgets, checking both the drawn
 * count and the player's AccessoriesHolder flag, then opens the Accessories screen through its
 * icon. The other wears a bundle by shift-click and expects the bundle menu to list it.
 */
package com.nortatix.integratedui.compat.accessories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.AetherConfig;
import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.menu.BundleInventoryMenu;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.AccessoriesHolder;
import io.wispforest.accessories.client.gui.AccessoriesScreen;
import io.wispforest.accessories.menu.AccessoriesMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** C2: with every mod present Accessories wins over Curios; its panel shows while the Aether uses the default menu. */
class AccessoriesTest extends InGame {
    @BeforeEach
    void defaultAccessoriesMenu() {
        // Set before each test, so the Aether leaves the equipment panel to Accessories.
        config(AetherConfig.COMMON.use_default_accessories_menu, true);
    }

    long panelSlots() {
        // Renders a fresh frame and counts slot background sprites. The test expects 0 when every
        // panel slot is hidden, so on this screen only panel slots draw this sprite.
        return mc.renderScreen().draws().stream().filter(d -> d.what().equals("minecraft:container/slot")).count();
    }

    @Test
    void unusedSlotsToggleOnBothSidesAndOpenScreen() {
        openInventory();
        // Nothing worn or carried fits a slot, so all six are unused and hidden.
        assertEquals(0, panelSlots());
        // The sprite's name shows the current state. Clicking the hidden icon shows the slots and
        // swaps in the shown icon, which is the one clicked next.
        clickSprite("accessories:widget/unused_slots_hidden");
        assertEquals(6, panelSlots());
        assertTrue(AccessoriesHolder.get(player).showUnusedSlots());
        clickSprite("accessories:widget/unused_slots_shown");
        assertEquals(0, panelSlots());
        assertFalse(AccessoriesHolder.get(player).showUnusedSlots());
        GuiGraphics.Draw open = mc.renderScreen().draws().stream()
                .filter(d -> d.what().startsWith("accessories:textures/gui/accessories_open_icon")).findFirst().orElseThrow();
        // Clicks 4 pixels inside the icon's top-left corner, then ticks so the switch of screen
        // and menu arrives.
        mc.click(open.x() + 4, open.y() + 4, 0);
        ticks(3);
        assertInstanceOf(AccessoriesScreen.class, mc.screen);
        assertInstanceOf(AccessoriesMenu.class, player.containerMenu);
    }

    @Test
    void bundleWornInBeltListedOnBundlesPage() {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(new ItemStack(Items.STICK, 4))));
        give(bundle);
        openInventory();
        // Shift-clicking the bundle in the first inventory slot sends it to the belt slot.
        shiftClickSlot(invSlot(0));
        ticks(5);
        assertEquals(Items.BUNDLE, AccessoriesCapability.get(player).getContainers().get("belt").getAccessories().getItem(0).getItem());
        BundleInventoryMenu menu = assertInstanceOf(BundleInventoryMenu.class, player.containerMenu);
        // The worn bundle is the only bundle, so the Bundles page has one usable slot.
        assertEquals(1, menu.getUsableBandSize());
    }
}
