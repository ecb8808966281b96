/*
 * Drives the band's target cycling as a player would. Three container items are given and the
 * inventory is opened. Each Page Down or Page Up press and each arrow click is then checked by
 * reading the title and the drawn "n/m" figure. The test covers wrapping in both directions and
 * the next key working as a rebindable option. With a single target, neither the key nor a NEXT
 * payload sent straight to the server replaces the open menu.
 */
package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.menu.Navigation;
import com.nortatix.integratedui.network.OpenInventoryPayload;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J3: next/previous through the band targets, by button and by Page Up/Page Down, wrapping. */
class BandNavigationTest extends InGame {
    /**
     * The rebind to End is made through mc.options, not through a config value, so InGame's config
     * restore would not undo it.
     */
    @AfterEach
    void unbind() {
        ModKeys.NEXT.setKey(ModKeys.NEXT.getDefaultKey());
    }

    /** The band's title and its "n/m" figure. */
    private String header() {
        // Finds the first drawn text made of digits, a slash and digits, such as text "2/3". With
        // none drawn, the header is the title alone.
        Matcher position = Pattern.compile("text \"(\\d+/\\d+)\"").matcher(draws());
        return mc.screen.getTitle().getString() + (position.find() ? " " + position.group(1) : "");
    }

    @Test
    void keysAndButtonsCycleAndWrap() {
        // Given in this order, the three items are positions 1, 2 and 3 in the assertions below.
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        give(box(Items.RED_SHULKER_BOX));
        give(new ItemStack(Items.BUNDLE));
        openInventory();
        assertEquals("Shulker Box 1/3", header());
        press(GLFW.GLFW_KEY_PAGE_DOWN);
        assertEquals("Red Shulker Box 2/3", header());
        press(GLFW.GLFW_KEY_PAGE_DOWN);
        assertEquals("Bundles 3/3", header());
        assertTrue(draws().contains("text \"Bundles\""), "the page's title drawn translated");
        // Page Down from 3/3 wraps to 1/3, and Page Up from 1/3 wraps back to 3/3.
        press(GLFW.GLFW_KEY_PAGE_DOWN);
        assertEquals("Shulker Box 1/3", header());
        press(GLFW.GLFW_KEY_PAGE_UP);
        assertEquals("Bundles 3/3", header());
        // Left arrow steps back one (3 to 2), and right arrow steps forward one (2 to 3).
        clickSprite("integrated_ui:arrow_left");
        assertEquals("Red Shulker Box 2/3", header());
        clickSprite("integrated_ui:arrow_right");
        assertEquals("Bundles 3/3", header());
        // both keys are registered with the options, so the player can rebind them
        assertTrue(mc.options.keyMappings.contains(ModKeys.PREVIOUS));
        // Found by name in the options' key list. Once it is bound to End, End acts as next, so
        // from 3/3 it wraps to 1/3.
        KeyMapping next = mc.options.keyMappings.stream()
                .filter(key -> key.getName().equals("key.integrated_ui.next")).findFirst().orElseThrow();
        next.setKey(InputConstants.getKey(GLFW.GLFW_KEY_END, 0));
        press(GLFW.GLFW_KEY_END);
        assertEquals("Shulker Box 1/3", header());
    }

    /**
     * With one target no arrow sprite is drawn. Neither Page Down nor a NEXT payload that bypasses
     * the client changes the server menu's containerId, so the server side keeps the same menu
     * too.
     */
    @Test
    void singleTargetStays() {
        give(shulkerBox());
        openInventory();
        int shown = player.containerMenu.containerId;
        assertFalse(draws().contains("arrow_"));
        press(GLFW.GLFW_KEY_PAGE_DOWN);
        PacketDistributor.sendToServer(new OpenInventoryPayload(Navigation.NEXT));
        ticks(3);
        assertEquals(shown, player.containerMenu.containerId);
        // A single target draws no "n/m" figure, so the header is the title alone.
        assertEquals("Shulker Box", header());
    }
}
