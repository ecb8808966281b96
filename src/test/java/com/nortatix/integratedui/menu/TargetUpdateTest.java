/*
 * Checks that the open inventory switches to a new shown box when the shown one is dropped and
 * when a first one is picked up, with three ticks allowed for the reopen.
 */
package com.nortatix.integratedui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J4: the open inventory reopens on the new targets when a box is dropped or picked up. */
class TargetUpdateTest extends InGame {
    @Test
    void droppingTheShownBoxShowsTheNext() {
        give(shulkerBox());
        give(box(Items.RED_SHULKER_BOX));
        openInventory();
        assertEquals("Shulker Box", mc.screen.getTitle().getString());
        Slot shown = screen().getMenu().getSlot(36);
        // Aims at the middle of the 16-pixel slot 36, which is hotbar slot 0, so that Q drops the
        // hovered box.
        mc.moveMouse(screen().getGuiLeft() + shown.x + 8, screen().getGuiTop() + shown.y + 8);
        press(GLFW.GLFW_KEY_Q);
        assertTrue(player.getInventory().getItem(0).isEmpty());
        ticks(3);
        // The red box is now the only one left, and it is shown.
        assertEquals("Red Shulker Box", mc.screen.getTitle().getString());
        assertInstanceOf(ShulkerInventoryMenu.class, player.containerMenu);
    }

    @Test
    void pickingUpAFirstBoxShowsIt() {
        openInventory();
        // An exact class check, since assertInstanceOf would also pass for a subclass.
        assertEquals(IntegratedInventoryMenu.class, player.containerMenu.getClass());
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        ticks(3);
        assertInstanceOf(ShulkerInventoryMenu.class, player.containerMenu);
        assertTrue(draws().contains("item 5 minecraft:stick"));
    }
}
