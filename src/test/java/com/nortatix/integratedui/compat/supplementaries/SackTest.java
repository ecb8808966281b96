/*
 * A single test on a Supplementaries sack right-clicked in the inventory. It must open
 * PortableSackMenu on both sides and play the sack's open sound. The sack's own inventory slot is
 * drawn and kept locked, and a stack clicked onto menu slot 0 goes into the sack.
 */
package com.nortatix.integratedui.compat.supplementaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;

import net.mehvahdjukaar.supplementaries.reg.ModSounds;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** C6: a sack right-clicked in the inventory opens in the portable sack screen. */
class SackTest extends InGame {
    @Test
    void rightClickOpensSackAndMovesItemsIn() {
        ItemStack sack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("supplementaries:sack")));
        // The sack's stack has to carry the container component that the portable screen works
        // from.
        assertTrue(sack.has(DataComponents.CONTAINER));
        give(sack);
        give(new ItemStack(Items.STICK, 5));
        openInventory();
        clickSlot(invSlot(0), 1);
        ticks(2);
        PortableSackMenu menu = assertInstanceOf(PortableSackMenu.class, screen().getMenu());
        assertInstanceOf(PortableSackMenu.class, player.containerMenu);
        // The sack was given first, so it sits in inventory slot 0.
        assertEquals(0, menu.getSackSlot());
        assertTrue(player.level().playedSounds.contains(ModSounds.SACK_OPEN.get()));
        assertTrue(draws().contains("fill #80000000"), "the sack's slot is drawn locked");
        // A left click on the locked sack picks nothing up.
        clickSlot(invSlot(0), 0);
        assertTrue(screen().getMenu().getCarried().isEmpty(), "the sack is locked");
        // The five sticks are carried from inventory slot 1 onto menu slot 0 and land in the
        // sack's first stack.
        clickSlot(invSlot(1), 0);
        clickSlot(0, 0);
        assertEquals("5 minecraft:stick", contents(player.getInventory().getItem(0)).getFirst().toString());
    }
}
