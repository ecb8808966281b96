/*
 * Tests each server feature switch in turn. It checks a part with the switch on, turns the switch
 * off, and reopens to confirm that the part is gone. All the steps run in one test and build on
 * one another: the band switch stays off while bundles are checked. The reopen helpers press Esc
 * and open the inventory again, because a switch applies only when the menu is built.
 */
package com.nortatix.integratedui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.OpenData;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J19: each feature switch removes its part at the next open. */
class ConfigSwitchesTest extends InGame {
    /**
     * Returns the server-side menu that the fresh open built.
     */
    private AbstractContainerMenu reopen() {
        press(GLFW.GLFW_KEY_ESCAPE);
        openInventory();
        return player.containerMenu;
    }

    private OpenData reopenData() {
        return ((IntegratedInventoryMenu) reopen()).getData();
    }

    @Test
    void switchesRemoveTheirPartAtNextOpen() {
        give(shulkerBox(new ItemStack(Items.STICK)));
        openInventory();
        assertTrue(((IntegratedInventoryMenu) player.containerMenu).getData().hasBand());
        config(ServerConfig.CONTAINER_ITEMS_IN_BAND, false);
        assertFalse(reopenData().hasBand());

        give(new ItemStack(Items.BUNDLE));
        assertTrue(reopenData().hasBundles());
        config(ServerConfig.BUNDLES_IN_BAND, false);
        // The container items switch is still off from above, so with bundles also off there is
        // nothing left for the band.
        assertFalse(reopenData().hasBand());

        // Curios' slots (Accessories, which would win, off)
        config(ServerConfig.ACCESSORIES, false);
        assertTrue(reopenData().equipmentSize() > 0);
        config(ServerConfig.EQUIPMENT_SLOTS, false);
        assertEquals(0, reopenData().equipmentSize());

        AbstractHorse horse = EntityType.HORSE.create(player.level());
        player.level().addFreshEntity(horse);
        player.startRiding(horse);
        // The horse is created on the server and tracked on the client, and the player rides it on
        // both sides, so that each side sees the mount.
        mc.player.startRiding(mc.trackEntity(horse));
        assertTrue(reopenData().hasMount());
        config(ServerConfig.MOUNTS_IN_BAND, false);
        // the inventory key now opens the horse's own menu
        assertFalse(reopen() instanceof IntegratedInventoryMenu);
    }
}
