/*
 * Tests how Quark's features meet the integrated inventory. A worn Quark backpack becomes a band
 * page (QuarkBackpackMenu) instead of Quark's own GUI, and the seed pouch appears on the Bundles
 * page. Quark's inventory buttons and screen check accept the integrated screen, and the gap left
 * for the sort button follows Quark's sorting switch. Other tests check that the Quark server
 * switch and the shulker box client switch hand these cases back to Quark. Quark.ZETA.sentToServer
 * collects the packets Quark sends, and it is cleared before each test so that its assertions see
 * only that test's requests.
 */
package com.nortatix.integratedui.compat.quark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.client.IntegratedScreen;
import com.nortatix.integratedui.client.PortableShulkerBoxScreen;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.config.ServerConfig;
import com.nortatix.integratedui.menu.BundleInventoryMenu;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.violetmoon.quark.addons.oddities.module.BackpackModule;
import org.violetmoon.quark.base.Quark;
import org.violetmoon.quark.base.client.handler.InventoryButtonHandler;
import org.violetmoon.quark.base.config.QuarkGeneralConfig;
import org.violetmoon.quark.content.management.module.InventorySortingModule;
import org.violetmoon.quark.content.tools.item.SeedPouchItem;

/** C5: Quark's worn backpack, seed pouch, GUI hooks and sort button meet the integrated inventory. */
class QuarkTest extends InGame {
    static {  // a Quark button for the player's inventory, as Quark's modules add them
        // Runs once when the class loads, registering a do-nothing button provider with id "test"
        // for the player inventory; the hooks test looks for it on the integrated screen.
        InventoryButtonHandler.addButtonProvider("test", InventoryButtonHandler.ButtonTargetType.PLAYER_INVENTORY, screen -> {});
    }

    @BeforeEach
    void clearRequests() {
        Quark.ZETA.sentToServer.clear();
    }

    /**
     * Puts a fresh backpack in the chest slot and waits two ticks for the change to sync; callers
     * read the band's contents back from the returned stack.
     */
    private ItemStack wearBackpack() {
        ItemStack backpack = new ItemStack(BackpackModule.backpack);
        player.setItemSlot(EquipmentSlot.CHEST, backpack);
        ticks(2);
        return backpack;
    }

    /** Clicks the middle of the first draw starting with {@code start}. */
    private void clickDraw(String start) {
        String line = draws().lines().filter(l -> l.startsWith(start)).findFirst().orElseThrow();
        // Takes the text after the last '@' and splits it on commas, spaces and 'x'. For example,
        // "@100,50 16x16" gives the parts 100, 50, 16 and 16, taken as x, y, width and height.
        String[] at = line.substring(line.lastIndexOf('@') + 1).split("[, x]");
        // Clicks the centre with integer halves, so the example above clicks (108, 58).
        mc.click(Integer.parseInt(at[0]) + Integer.parseInt(at[2]) / 2, Integer.parseInt(at[1]) + Integer.parseInt(at[3]) / 2, 0);
        ticks(2);
    }

    @Test
    void wornBackpackIsBandPage() {
        ItemStack backpack = wearBackpack();
        give(new ItemStack(Items.STICK, 5));
        give(new ItemStack(BackpackModule.backpack));
        openInventory();
        // Both the client screen's menu and the server's menu must be the backpack page.
        QuarkBackpackMenu menu = assertInstanceOf(QuarkBackpackMenu.class, screen().getMenu());
        assertInstanceOf(QuarkBackpackMenu.class, player.containerMenu);
        assertEquals(List.of(), Quark.ZETA.sentToServer, "Quark's own backpack GUI gave way");
        int band = menu.getBackpackStart();
        assertEquals(27, menu.getBackpackEnd() - band);
        // The sticks sit in inventory slot 0 and the second backpack in slot 1, since the first
        // backpack was put on the chest rather than given.
        clickSlot(invSlot(0), 0);
        clickSlot(band + 4, 0);
        // Five sticks dropped on band slot 4 show up at index 4 of the worn stack's contents.
        assertEquals("5 minecraft:stick", contents(backpack).get(4).toString());
        clickSlot(invSlot(1), 0);
        clickSlot(band, 0);
        // A backpack dropped on the band stays on the cursor, and slot 0 stays empty.
        assertSame(BackpackModule.backpack, menu.getCarried().getItem(), "a blocked item is refused");
        assertTrue(contents(backpack).getFirst().isEmpty());
        // Puts the refused backpack back into inventory slot 1 before the worn one is taken off.
        clickSlot(invSlot(1), 0);
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        ticks(3);
        // Taking the backpack off replaces the page on both sides within three ticks.
        assertFalse(player.containerMenu instanceof QuarkBackpackMenu);
        assertFalse(screen().getMenu() instanceof QuarkBackpackMenu);
    }

    @Test
    void backpackTakenOffGivesNothingMore() {
        ItemStack backpack = new ItemStack(BackpackModule.backpack);
        backpack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.STICK, 5))));
        player.setItemSlot(EquipmentSlot.CHEST, backpack);
        openInventory();
        var menu = screen().getMenu();
        // Menu slot 6 holds the worn backpack here, since clicking it lifts the backpack onto the
        // cursor.
        Slot chest = menu.getSlot(6), band = menu.getSlot(((QuarkBackpackMenu) menu).getBackpackStart());
        // Both clicks reach the server in one tick, before the band reopens without the backpack.
        mc.click(screen().getGuiLeft() + chest.x + 8, screen().getGuiTop() + chest.y + 8, 0);
        // Shift is held only around the second click, making that click a quick-move out of the
        // band's first slot.
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_PRESS, 0);
        mc.click(screen().getGuiLeft() + band.x + 8, screen().getGuiTop() + band.y + 8, 0);
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_RELEASE, 0);
        ticks(3);
        ItemStack carried = player.containerMenu.getCarried();
        // The lifted backpack still holds all five sticks, and the inventory gets none, so the
        // quick-move that arrived after the lift moved nothing.
        assertSame(BackpackModule.backpack, carried.getItem());
        assertEquals("5 minecraft:stick", contents(carried).getFirst().toString());
        assertTrue(player.getInventory().isEmpty(), "no stick taken out besides");
    }

    @Test
    void renameBackpackFromBand() {
        ItemStack backpack = wearBackpack();
        openInventory();
        clickDraw("sprite integrated_ui:rename");
        // 25 backspaces clear the field's starting text, provided it is no longer than 25
        // characters.
        for (int i = 0; i < 25; i++) mc.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        mc.type("Pack");
        // Enter commits the name onto the worn stack, and the band's header then draws it.
        press(GLFW.GLFW_KEY_ENTER);
        assertEquals("Pack", backpack.get(DataComponents.CUSTOM_NAME).getString());
        assertTrue(draws().contains("text \"Pack\""));
        clickDraw("sprite integrated_ui:rename");
        // Four backspaces remove "Pack", and a single space is then committed as a blank name.
        for (int i = 0; i < 4; i++) mc.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        mc.type(" ");
        press(GLFW.GLFW_KEY_ENTER);
        assertFalse(backpack.has(DataComponents.CUSTOM_NAME), "a blank name clears it");
    }

    @Test
    void seedPouchOnBundlesPage() {
        ItemStack pouch = new ItemStack(SeedPouchItem.SEED_POUCH);
        // The pouch starts with 10 wheat seeds, which the band shows as a single entry.
        SeedPouchItem.mutateContents(pouch, contents -> contents.absorb(new ItemStack(Items.WHEAT_SEEDS, 10)));
        give(pouch);
        openInventory();
        BundleInventoryMenu menu = assertInstanceOf(BundleInventoryMenu.class, screen().getMenu());
        // A shift-click on the pouch's entry empties all 10 seeds into inventory slot 9, the first
        // free slot after the hotbar.
        shiftClickSlot(menu.getBackpackStart());
        assertTrue(SeedPouchItem.getContents(player.getInventory().getItem(0)).isEmpty());
        assertEquals("10 minecraft:wheat_seeds", player.getInventory().getItem(9).toString());
        // Carrying the seeds back and clicking the entry puts all 10 back in the pouch.
        clickSlot(invSlot(9), 0);
        clickSlot(menu.getBackpackStart(), 0);
        assertTrue(player.getInventory().getItem(9).isEmpty());
        assertEquals(10, SeedPouchItem.getContents(player.getInventory().getItem(0)).getCount());
    }

    @Test
    void quarkHooksTakeIntegratedInventory() {
        // Quark's own backpack request, made while no backpack is worn, opens the integrated
        // inventory and sends nothing to the server.
        BackpackModule.requestBackpack();
        ticks(3);
        assertInstanceOf(IntegratedScreen.class, mc.screen, "Quark's request opens the integrated inventory");
        assertEquals(List.of(), Quark.ZETA.sentToServer);
        assertTrue(InventoryButtonHandler.forGui(mc.screen).stream().anyMatch(p -> p.id().equals("test")));
        assertTrue(mc.screen.children().stream().anyMatch(w -> w instanceof InventoryButtonHandler.QuarkButton));
        assertTrue(QuarkGeneralConfig.isScreenAllowed(mc.screen));
    }

    @Test
    void quarkRunsUnchangedWithCompatOff() {
        config(ServerConfig.QUARK, false);
        openInventory();
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        // With Quark compat off, Quark lists no buttons for the screen and its screen check
        // rejects it.
        assertTrue(InventoryButtonHandler.forGui(mc.screen).isEmpty());
        assertFalse(QuarkGeneralConfig.isScreenAllowed(mc.screen));
        mc.setScreen(null);
        wearBackpack();
        openInventory();
        // With a backpack worn, the inventory key then opens no screen on the client and sends
        // only Quark's RequestBackpack.
        assertNull(mc.screen);
        assertEquals(List.of(new BackpackModule.RequestBackpack()), Quark.ZETA.sentToServer);
    }

    @Test
    void sortButtonGapFollowsQuarkSorting() {
        give(shulkerBox());
        openInventory();
        // The y of the first main inventory slot while Quark's player-inventory sorting is on,
        // leaving a gap for the sort button.
        int withGap = screen().getMenu().getSlot(invSlot(9)).y;
        InventorySortingModule.enablePlayerInventory = false;
        try {
            // E closes the open inventory so that the next open is laid out again with sorting
            // off, 10 pixels higher.
            press(GLFW.GLFW_KEY_E);
            openInventory();
            assertEquals(withGap - 10, screen().getMenu().getSlot(invSlot(9)).y);
        } finally {
            // Restores the static switch so that later tests see sorting on.
            InventorySortingModule.enablePlayerInventory = true;
        }
    }

    @Test
    void shulkerBoxesLeftToQuarkWhenSet() {
        // Both switches off: the vanilla screen stays, and shulker boxes are left to Quark.
        config(ClientConfig.REPLACE_INVENTORY_SCREEN, false);
        config(ClientConfig.OVERRIDE_QUARK_SHULKER_BOXES, false);
        give(shulkerBox());
        give(shulkerBox());
        openInventory();
        clickSlot(invSlot(0), 1);
        // After a right click on the first box the screen must still be exactly the vanilla
        // InventoryScreen, not a subclass.
        assertSame(InventoryScreen.class, mc.screen.getClass(), "left to Quark");
        clickSlot(invSlot(2), 0);
        // The switch takes effect without reopening: a right click on the second box now opens the
        // portable shulker box screen.
        config(ClientConfig.OVERRIDE_QUARK_SHULKER_BOXES, true);
        clickSlot(invSlot(1), 1);
        assertInstanceOf(PortableShulkerBoxScreen.class, mc.screen);
    }
}
