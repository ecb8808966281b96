/*
 * Tests the mount page, where the band shows the storage of whatever the player rides. A donkey, a
 * horse, a llama and a chest boat are each ridden in turn, and the first two hotbar stacks are
 * quick-moved into the mount's slots. The main inventory is filled first so that those
 * shift-clicks have nowhere to go but the band. The header button opens the mount's own screen and
 * Esc returns to the band. A second test checks that the mount list leaves a mount out as a
 * blacklist and lets it in as a whitelist.
 */
package com.nortatix.integratedui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.client.IntegratedInventoryScreen;
import com.nortatix.integratedui.config.ServerConfig;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J9: the mount ridden shows in the band; quick-move fills it; the header button opens its own screen. */
class MountPageTest extends InGame {
    /** Spawns the mount on both sides and puts the player on it. */
    private <T extends Entity> T ride(EntityType<T> type) {
        T mount = type.create(player.level());
        player.level().addFreshEntity(mount);
        player.startRiding(mount);
        // The client tracks the same entity and rides it too, so both sides agree on the vehicle.
        mc.player.startRiding(mc.trackEntity(mount));
        return mount;
    }

    /** Fills the main inventory, so that shift-clicks from the hotbar go to the band. */
    private void fillMainInventory() {
        // Each of slots 9 to 35 gets 64 chests, leaving the hotbar as the only room for the stacks
        // given next.
        for (int i = 9; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.CHEST, 64));
        ticks(2);
    }

    /**
     * Holds the draw log of the band most recently opened by rideAndQuickMove.
     */
    private String shown;

    /** Rides the mount, opens its band (drawn into shown) and quick-moves the hotbar's first two stacks. */
    private MountInventoryMenu rideAndQuickMove(EntityType<?> type, ItemStack first, ItemStack second) {
        // Closes any screen still open, so that openInventory builds the page for the new mount.
        if (mc.screen != null) press(GLFW.GLFW_KEY_ESCAPE);
        Entity mount = ride(type);
        give(first);
        give(second);
        openInventory();
        MountInventoryMenu menu = (MountInventoryMenu) player.containerMenu;
        assertSame(mount, menu.getVehicle());
        shown = draws();
        shiftClickSlot(invSlot(0));
        shiftClickSlot(invSlot(1));
        return menu;
    }

    @Test
    void mountPages() {
        fillMainInventory();
        MountInventoryMenu donkey = rideAndQuickMove(EntityType.DONKEY, new ItemStack(Items.SADDLE),
                new ItemStack(Items.STICK, 10));
        // The donkey takes the saddle in mount slot 0, and the 10 sticks land in mount slot 2.
        assertEquals(Items.SADDLE, donkey.getMountSlot(0).getItem().getItem());
        assertEquals(10, donkey.getMountSlot(2).getItem().getCount());
        // The header button opens the donkey's own screen; Esc comes back to the band.
        clickSprite("integrated_ui:button");
        assertInstanceOf(HorseInventoryScreen.class, mc.screen);
        assertInstanceOf(HorseInventoryMenu.class, player.containerMenu);
        press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(IntegratedInventoryScreen.class, mc.screen);
        assertInstanceOf(MountInventoryMenu.class, player.containerMenu);
        MountInventoryMenu horse = rideAndQuickMove(EntityType.HORSE, new ItemStack(Items.IRON_HORSE_ARMOR),
                new ItemStack(Items.SADDLE));
        assertEquals(Items.SADDLE, horse.getMountSlot(0).getItem().getItem());
        assertEquals(Items.IRON_HORSE_ARMOR, horse.getMountSlot(1).getItem().getItem());
        // The horse page draws both the saddle and the armor slot backgrounds.
        assertTrue(shown.contains("horse/saddle_slot") && shown.contains("horse/armor_slot"), shown);
        MountInventoryMenu llama = rideAndQuickMove(EntityType.LLAMA, new ItemStack(Items.RED_CARPET),
                new ItemStack(Items.STICK, 5));
        // The llama puts the carpet in mount slot 1 and the sticks in slot 2, and its page draws a
        // llama armor slot but no saddle slot.
        assertEquals(Items.RED_CARPET, llama.getMountSlot(1).getItem().getItem());
        assertEquals(5, llama.getMountSlot(2).getItem().getCount());
        assertTrue(shown.contains("horse/llama_armor_slot") && !shown.contains("saddle_slot"), shown);
        // The second stack is empty, so only the 7 sticks move, and they go to the chest boat's
        // first slot.
        rideAndQuickMove(EntityType.CHEST_BOAT, new ItemStack(Items.STICK, 7), ItemStack.EMPTY);
        assertEquals(7, ((ChestBoat) player.getVehicle()).getItem(0).getCount());
    }

    @Test
    void mountLeftOutByMountListOpensItsOwnScreen() {
        // Left as a blacklist, a list naming the donkey keeps it out of the band.
        config(ServerConfig.MOUNT_LIST, List.of("minecraft:donkey"));
        ride(EntityType.DONKEY);
        openInventory();
        assertInstanceOf(HorseInventoryScreen.class, mc.screen);
        assertInstanceOf(HorseInventoryMenu.class, player.containerMenu);
        press(GLFW.GLFW_KEY_ESCAPE);
        // As a whitelist the same list lets the donkey in.
        config(ServerConfig.MOUNT_LIST_IS_WHITELIST, true);
        openInventory();
        assertInstanceOf(MountInventoryMenu.class, player.containerMenu);
    }
}
