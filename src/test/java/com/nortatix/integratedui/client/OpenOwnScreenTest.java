/*
 * Opens a container item in its own portable screen, from a chest screen and from the integrated
 * inventory, by right-click or by the band header button. The chest is a SimpleContainer that
 * counts its stopOpen calls. That count shows whether the chest menu left underneath was closed:
 * not on returning to it, but once when another menu replaces it and again on death. The helpers
 * hover slot centres, find hotbar slot 0 through invSlot, and read the held box's CONTAINER
 * contents back from the server inventory.
 */
package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ServerConfig;
import com.nortatix.integratedui.menu.PortableChestMenu;
import com.nortatix.integratedui.menu.PortableShulkerBoxMenu;
import com.nortatix.integratedui.menu.ShulkerInventoryMenu;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J10-J12: a container item opens in its own screen from a container screen, and closing it returns there. */
class OpenOwnScreenTest extends InGame {
    /**
     * Starts at zero in each test, since JUnit makes a fresh instance for every test method by
     * default.
     */
    private int chestCloses;
    private final SimpleContainer chest = new SimpleContainer(27) {
        @Override
        public void stopOpen(Player who) {
            chestCloses++;
        }
    };

    /** The server opens a chest's menu, as a click on a chest block does. */
    private ChestMenu openChest(SimpleContainer chest) {
        // Opens through player.openMenu, the call ServerPlayerMixin hooks, then waits two ticks
        // for the client screen. The cast below throws if another menu ended up open.
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> ChestMenu.threeRows(id, inventory, chest),
                Component.literal("Chest")));
        ticks(2);
        return (ChestMenu) player.containerMenu;
    }

    private String hover(int slot) {
        Slot target = screen().getMenu().getSlot(slot);
        // The +8 puts the cursor at the centre of the 16 px slot. The returned draws include any
        // tooltip.
        mc.moveMouse(screen().getGuiLeft() + target.x + 8, screen().getGuiTop() + target.y + 8);
        return draws();
    }

    /** The opened item's own slot (hotbar 0) is drawn locked. */
    private void assertOwnSlotLocked() {
        Slot own = screen().getMenu().getSlot(invSlot(0));
        String shown = draws();
        // The fill colour, overlay layer and 16x16 size are what PortableScreens.renderLockedSlot
        // draws, here in screen coordinates.
        assertTrue(shown.contains("fill #80000000 overlay @" + (screen().getGuiLeft() + own.x) + ","
                + (screen().getGuiTop() + own.y) + " 16x16"), shown);
    }

    private String boxContents() {
        // Empty entries are dropped, so the list shows stacks only, for example [5
        // minecraft:stick].
        return contents(player.getInventory().getItem(0)).stream().filter(s -> !s.isEmpty()).toList().toString();
    }

    @Test
    void shulkerBoxFromChestScreenAndBack() {
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        give(new ItemStack(Items.WHITE_CARPET, 8));
        chest.setItem(0, new ItemStack(Items.CHEST, 3));
        ChestMenu chestMenu = openChest(chest);
        ContainerScreen chestScreen = assertInstanceOf(ContainerScreen.class, mc.screen);
        assertTrue(hover(invSlot(0)).contains("Right-click to open"), draws());
        // Button 1 is a right-click on the box in hotbar 0.
        clickSlot(invSlot(0), 1);
        assertInstanceOf(PortableShulkerBoxMenu.class, player.containerMenu);
        assertInstanceOf(PortableShulkerBoxScreen.class, mc.screen);
        assertOwnSlotLocked();
        // Shift-clicking the 8 carpets in hotbar 1 moves them into the box after its 5 sticks.
        shiftClickSlot(invSlot(1));
        assertEquals("[5 minecraft:stick, 8 minecraft:white_carpet]", boxContents());
        press(GLFW.GLFW_KEY_ESCAPE);
        // Escape returns to the very same screen and menu objects. Clicking chest slot 0 then
        // still picks up its 3 chests, and chestCloses stays 0, so the chest menu was kept open
        // underneath.
        assertSame(chestScreen, mc.screen);
        assertSame(chestMenu, player.containerMenu);
        clickSlot(0, 0);
        assertEquals(3, player.containerMenu.getCarried().getCount());
        assertEquals(0, chestCloses);
    }

    @Test
    void refusedWithShiftHeldOrAnItemOnTheCursor() {
        give(shulkerBox());
        give(shulkerBox());
        give(new ItemStack(Items.STICK, 4));
        openChest(chest);
        // A right-click made with Shift held must not open the box.
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_PRESS, 0);
        assertFalse(hover(invSlot(0)).contains("Right-click to open"), draws());
        clickSlot(invSlot(0), 1);
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_RELEASE, 0);
        assertInstanceOf(ChestMenu.class, player.containerMenu);
        // Picks up the 4 sticks from hotbar 2, so the next right-click on the box in hotbar 1 is
        // made with a stack on the cursor.
        clickSlot(invSlot(2), 0);
        clickSlot(invSlot(1), 1);
        assertInstanceOf(ChestMenu.class, player.containerMenu);
        assertInstanceOf(ContainerScreen.class, mc.screen);
    }

    /** Opens the box in hotbar slot 0 over the chest screen. */
    private void openBoxOverChest() {
        give(shulkerBox());
        openChest(chest);
        clickSlot(invSlot(0), 1);
        assertInstanceOf(PortableShulkerBoxMenu.class, player.containerMenu);
    }

    @Test
    void heldChestMenuClosesOnDeathOrAnotherOpen() {
        openBoxOverChest();
        // Opening another chest while the box is up closes the held chest menu once.
        openChest(new SimpleContainer(27));
        assertEquals(1, chestCloses);
        press(GLFW.GLFW_KEY_ESCAPE);
        openBoxOverChest();
        // After Escape and a second open over the chest, death closes it again: two closes in all.
        player.die();
        assertEquals(2, chestCloses);
    }

    @Test
    void fromIntegratedInventoryByRightClickOrHeaderButton() {
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        openInventory();
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        clickSlot(invSlot(0), 1);
        // The same right-click works from the integrated inventory, and Escape leads back there
        // with ShulkerInventoryMenu as the server menu.
        assertInstanceOf(PortableShulkerBoxScreen.class, mc.screen);
        press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        assertInstanceOf(ShulkerInventoryMenu.class, player.containerMenu);
        // J11: the band header's button opens the box shown.
        clickSprite("integrated_ui:button");
        assertInstanceOf(PortableShulkerBoxMenu.class, player.containerMenu);
        press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(IntegratedScreen.class, mc.screen);
    }

    @Test
    void otherSizeOpensInPortableChestScreen() {
        // A data pack tags the dispenser opens_own_screen; the whitelist lets it in.
        config(ServerConfig.CONTAINER_ITEM_LIST, List.of("minecraft:dispenser"));
        // A dispenser holds 9 slots, so the test expects PortableChestMenu with 1 row.
        give(box(Items.DISPENSER, new ItemStack(Items.STICK, 2)));
        give(new ItemStack(Items.WHITE_CARPET, 3));
        openInventory();
        clickSlot(invSlot(0), 1);
        PortableChestMenu menu = assertInstanceOf(PortableChestMenu.class, player.containerMenu);
        assertEquals(1, menu.getRowCount());
        assertOwnSlotLocked();
        shiftClickSlot(invSlot(1));
        // The 3 carpets go in after the 2 sticks already in the dispenser.
        assertEquals("[2 minecraft:stick, 3 minecraft:white_carpet]", boxContents());
    }
}
