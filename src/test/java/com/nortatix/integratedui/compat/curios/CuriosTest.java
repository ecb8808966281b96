/*
 * Tests the Curios integration with Accessories switched off in the server config. panelSlots
 * counts slot sprites in one rendered frame. curios reads a player's slot groups from the Curios
 * API and is used for both the server player and the client's mc.player. The tests cover wearing a
 * bundle by shift-click, the slot tooltip, the Curios screen button with a stack on the cursor,
 * and rebuilding the menu when slot modifiers change.
 */
package com.nortatix.integratedui.compat.curios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ServerConfig;
import com.nortatix.integratedui.menu.BundleInventoryMenu;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;

import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.SlotModifiersUpdatedEvent;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.client.gui.CuriosScreen;
import top.theillusivec4.curios.common.inventory.CurioStacksHandler;
import top.theillusivec4.curios.common.inventory.CuriosMenu;

/** C1: with Accessories switched off in the server config, Curios' slot groups fill the equipment panel. */
class CuriosTest extends InGame {
    @BeforeEach
    void useCurios() {
        // Set before each test so the integration uses Curios; with every mod present and this
        // left on, Accessories is used instead.
        config(ServerConfig.ACCESSORIES, false);
    }

    static Map<String, ICurioStacksHandler> curios(Player player) {
        // orElseThrow fails the test if the player has no Curios inventory.
        return CuriosApi.getCuriosInventory(player).orElseThrow().getCurios();
    }

    /** The slots drawn in the equipment panel. */
    long panelSlots() {
        return mc.renderScreen().draws().stream().filter(d -> d.what().equals("minecraft:container/slot")).count();
    }

    @Test
    void shiftClickWearsBundleListedOnBundlesPage() {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(new ItemStack(Items.STICK, 4))));
        give(bundle);
        openInventory();
        // There are five panel slots: back, necklace, belt and two rings. The modifier test hides
        // back and empties necklace, which leaves 5 - 2 = 3.
        assertEquals(5, panelSlots());
        shiftClickSlot(invSlot(0));
        ticks(5);
        // The belt group takes it; "back", the first slot, does not.
        assertEquals(Items.BUNDLE, curios(player).get("belt").getStacks().getItem(0).getItem());
        // The first inventory slot is now empty, so the bundle was moved, not copied.
        assertTrue(player.getInventory().getItem(0).isEmpty());
        BundleInventoryMenu menu = assertInstanceOf(BundleInventoryMenu.class, player.containerMenu);
        // The one worn bundle gives the Bundles page a single usable slot.
        assertEquals(1, menu.getUsableBandSize());
    }

    @Test
    void slotNameAndOpenCuriosScreenWithCursorStack() {
        give(new ItemStack(Items.STICK, 3));
        openInventory();
        IntegratedInventoryMenu menu = (IntegratedInventoryMenu) screen().getMenu();
        // The first equipment slot is the back slot, as its "Back" tooltip shows.
        Slot back = menu.getSlot(menu.getEquipmentStart());
        // Hovers the slot's centre, 8 pixels into the 16-pixel slot from its screen-relative
        // position.
        mc.moveMouse(screen().getGuiLeft() + back.x + 8, screen().getGuiTop() + back.y + 8);
        assertTrue(draws().contains("tooltip Back @"), draws());
        clickSlot(invSlot(0), 0);
        clickSprite("curios:button_small");
        assertInstanceOf(CuriosScreen.class, mc.screen);
        CuriosMenu curiosMenu = assertInstanceOf(CuriosMenu.class, player.containerMenu);
        assertEquals(3, curiosMenu.getCarried().getCount());
        // The carried stack is checked on the server's menu and on the client's menu.
        assertEquals(3, mc.player.containerMenu.getCarried().getCount());
    }

    @Test
    void slotModifiersReopenWithoutHiddenOrEmptyGroups() {
        openInventory();
        AbstractContainerMenu before = player.containerMenu;
        // Both the server player and the client player are changed, so the two sides agree before
        // the event.
        for (Player side : List.of(player, mc.player)) {
            ((CurioStacksHandler) curios(side).get("back")).setVisible(false);
            ((CurioStacksHandler) curios(side).get("necklace")).setSize(0);
        }
        // Posting the event reopens the menu, so a new menu instance replaces the old one.
        NeoForge.EVENT_BUS.post(new SlotModifiersUpdatedEvent(player));
        assertNotSame(before, player.containerMenu);
        // Ticks let the rebuilt screen arrive before its slots are counted.
        ticks(3);
        // Left: belt and two rings.
        assertEquals(3, panelSlots());
    }
}
