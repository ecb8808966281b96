/*
 * Tests a Create Diesel Generators track layers bag listed on the Bundles page of the integrated
 * inventory. The bag holds ten chests as its tracks, and the band slot shows them. The test moves
 * stacks between the cursor, inventory slots and the band's first slot to show that tracks can be
 * taken out and nothing can be put in.
 */
package com.nortatix.integratedui.compat.dieselgenerators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jesz.createdieselgenerators.CDGDataComponents;
import com.jesz.createdieselgenerators.content.track_layers_bag.TrackLayersBagItem;
import com.jesz.createdieselgenerators.content.track_layers_bag.TrackLayersBagItemDataComponent;
import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.menu.BundleInventoryMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** C9: a track layers bag is on the Bundles page; its tracks can be taken out, nothing put in. */
class TrackLayersBagTest extends InGame {
    @Test
    void tracksTakenOutNothingPutIn() {
        ItemStack bag = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("createdieselgenerators:track_layers_bag")));
        bag.set(CDGDataComponents.TRACKS, new TrackLayersBagItemDataComponent(new ItemStack(Items.CHEST, 10)));
        give(bag);
        give(new ItemStack(Items.STICK, 3));
        openInventory();
        BundleInventoryMenu menu = assertInstanceOf(BundleInventoryMenu.class, screen().getMenu());
        assertTrue(draws().contains("item 10 minecraft:chest"));
        // The band's first slot stands for the bag, which sits in inventory slot 0.
        int band = menu.getBackpackStart();
        clickSlot(invSlot(1), 0);
        // Trying to put the sticks in is refused, and the three sticks stay on the cursor.
        clickSlot(band, 0);
        assertEquals("3 minecraft:stick", player.containerMenu.getCarried().toString());
        // The sticks go back to slot 1, leaving the cursor empty.
        clickSlot(invSlot(1), 0);
        // A right click takes half: the ten chests split into five on the cursor and five left in
        // the bag.
        clickSlot(band, 1);
        assertEquals("5 minecraft:chest", player.containerMenu.getCarried().toString());
        assertEquals("5 minecraft:chest", TrackLayersBagItem.getTracks(player.getInventory().getItem(0)).toString());
        // The five chests are set down in empty slot 2. A left click on the band then takes the
        // bag's other five, which leaves the bag with no tracks component.
        clickSlot(invSlot(2), 0);
        clickSlot(band, 0);
        assertEquals("5 minecraft:chest", player.containerMenu.getCarried().toString());
        assertFalse(player.getInventory().getItem(0).has(CDGDataComponents.TRACKS));
    }
}
