/*
 * Drives the band through menu clicks and checks it against the shulker box in inventory slot 0.
 * Menu indices follow the vanilla layout: 1 is a crafting slot, 9 the first main-inventory slot,
 * and 36 and 37 the first two hotbar slots.
 */
package com.nortatix.integratedui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J2: a carried shulker box in the band; its slots change the box's CONTAINER component. */
class ShulkerBandTest extends InGame {
    static final int BAND = IntegratedInventoryMenu.VANILLA_END;

    private List<ItemStack> box() {
        return contents(player.getInventory().getItem(0));
    }

    @Test
    void bandSlotsChangeTheBox() {
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        openInventory();
        assertInstanceOf(ShulkerInventoryMenu.class, player.containerMenu);
        assertEquals("5 minecraft:stick", screen().getMenu().getSlot(BAND).getItem().toString());
        // Picks up the five sticks from the band and puts them in slot 9, which leaves the box
        // empty.
        clickSlot(BAND, 0);
        clickSlot(9, 0);
        assertEquals(List.of(), box());
        clickSlot(9, 0);
        clickSlot(BAND + 4, 0);
        assertEquals("5 minecraft:stick", box().get(4).toString());
        // Shift-clicking the band slot sends the sticks back to inventory slot 9.
        shiftClickSlot(BAND + 4);
        assertEquals(List.of(), box());
        assertEquals("5 minecraft:stick", player.getInventory().getItem(9).toString());
    }

    @Test
    void refusesNestingAndAHeldBox() {
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        give(new ItemStack(Items.CHEST)); // fits in containers, but is a container item
        openInventory();
        clickSlot(37, 0);
        // The chest is refused, so it stays on the cursor and the box keeps its one stack.
        clickSlot(BAND + 1, 0);
        assertEquals(Items.CHEST, player.containerMenu.getCarried().getItem());
        assertEquals(1, box().size());
        clickSlot(37, 0);
        // the shown box moved into the crafting grid: the band is locked
        clickSlot(36, 0);
        clickSlot(1, 0);
        ticks(2);
        assertTrue(draws().contains("fill #80000000"), draws());
        // The box now sits in crafting slot 1, so the band is drawn under its overlay and gives
        // nothing on a click.
        clickSlot(BAND, 0);
        assertTrue(player.containerMenu.getCarried().isEmpty());
        assertEquals("5 minecraft:stick", player.containerMenu.getSlot(BAND).getItem().toString());
    }
}
