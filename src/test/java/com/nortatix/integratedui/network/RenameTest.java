/*
 * Checks renaming of the shown box with renaming on and off, both through the band's rename sprite
 * and through a RenamePayload sent straight to the server.
 */
package com.nortatix.integratedui.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ServerConfig;

import net.minecraft.core.component.DataComponents;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J7: the band's rename button and box rename the shown box. */
class RenameTest extends InGame {
    private void rename(String name) {
        clickSprite("integrated_ui:rename");
        // Clears the edit box with one backspace per character of the current title, which it
        // assumes the box starts with.
        for (int i = mc.screen.getTitle().getString().length(); i > 0; i--) press(GLFW.GLFW_KEY_BACKSPACE);
        mc.type(name);
        press(GLFW.GLFW_KEY_ENTER);
    }

    private String boxName() {
        return player.getInventory().getItem(0).getHoverName().getString();
    }

    @Test
    void renamesAndClears() {
        give(shulkerBox());
        openInventory();
        rename("Loot");
        assertEquals("Loot", boxName());
        assertEquals("Loot", mc.screen.getTitle().getString());
        assertTrue(draws().contains("text \"Loot\""));
        // A name one character over MAX_LENGTH, sent without the UI, must leave the name as it
        // was.
        PacketDistributor.sendToServer(new RenamePayload("x".repeat(RenamePayload.MAX_LENGTH + 1)));
        ticks(3);
        assertEquals("Loot", boxName());
        // A blank name removes the custom name, and the title falls back to the item's default.
        rename(" ");
        assertFalse(player.getInventory().getItem(0).has(DataComponents.CUSTOM_NAME));
        assertEquals("Shulker Box", mc.screen.getTitle().getString());
    }

    @Test
    void noRenamingWhenOff() {
        config(ServerConfig.RENAMING, false);
        give(shulkerBox());
        openInventory();
        assertFalse(draws().contains("integrated_ui:rename"));
        // With renaming off, even a direct payload must not rename the box.
        PacketDistributor.sendToServer(new RenamePayload("Loot"));
        ticks(3);
        assertEquals("Shulker Box", boxName());
    }
}
