/*
 * Tests the Aether's accessories button on the integrated screen and the way back.
 * inventoryRequests counts outgoing open_inventory payloads on the client connection. The first
 * test carries a stick stack on the cursor into the Aether screen. The second checks that the
 * inventory key on that screen sends its open request only on the next client tick, after which
 * the integrated screen and menu are back.
 */
package com.nortatix.integratedui.compat.aether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.aetherteam.aether.client.gui.screen.inventory.AetherAccessoriesScreen;
import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.client.IntegratedScreen;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;

import io.wispforest.accessories.menu.AccessoriesMenu;

import net.minecraft.network.Connection;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C3: the Aether's accessories button on the integrated screen, and the way back from its screen. */
class AetherTest extends InGame {
    private long inventoryRequests() {
        // Matches on the payload id's path only, so an open_inventory payload from any namespace
        // counts.
        return mc.player.connection.outgoing().stream()
                .filter(p -> p instanceof Connection.Payload payload && payload.id().getPath().equals("open_inventory")).count();
    }

    @Test
    void buttonOpensAetherAccessoriesWithCursorStack() {
        give(new ItemStack(Items.STICK, 3));
        openInventory();
        // The Aether uses its own accessories menu, so the Accessories panel is left out.
        IntegratedInventoryMenu menu = (IntegratedInventoryMenu) player.containerMenu;
        // An empty equipment range, with start equal to end, means no Accessories slots were
        // added.
        assertEquals(menu.getEquipmentStart(), menu.getEquipmentEnd());
        // Picks up the three sticks so they ride along on the cursor.
        clickSlot(invSlot(0), 0);
        clickSprite("aether:inventory/accessories_button");
        assertInstanceOf(AetherAccessoriesScreen.class, mc.screen);
        assertEquals(3, assertInstanceOf(AccessoriesMenu.class, player.containerMenu).getCarried().getCount());
    }

    @Test
    void closingIntoInventoryDefersRequest() {
        openInventory();
        clickSprite("aether:inventory/accessories_button");
        mc.pressKey(GLFW.GLFW_KEY_E);
        // Nothing is sent while the key press is handled; the request waits for the next tick.
        assertEquals(0, inventoryRequests());
        mc.tick();
        assertEquals(1, inventoryRequests());
        ticks(3);
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        assertInstanceOf(IntegratedInventoryMenu.class, player.containerMenu);
    }
}
