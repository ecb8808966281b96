/*
 * Checks the band's and the equipment panel's collapse and expand toggles. Their state is kept in
 * ClientConfig and survives reopening the inventory. Two further tests shift-click a stack from
 * the main inventory while the band or panel is hidden. The stack must stay put while hidden and
 * move into the shulker box, or into the panel's Curios slot, once that part is shown again. Each
 * config change is undone by InGame after the test.
 */
package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.config.ServerConfig;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J5: the band and equipment panel toggles, kept in the client config; a hidden band takes nothing. */
class BandToggleTest extends InGame {
    @Test
    void togglesHideAndShowAndAreKept() {
        config(ServerConfig.ACCESSORIES, false); // Curios' slots fill the panel
        config(ClientConfig.CONTAINER_BAND_OPEN, true);
        config(ClientConfig.EQUIPMENT_PANEL_OPEN, true);
        give(shulkerBox(new ItemStack(Items.STICK, 5)));
        openInventory();
        mc.moveMouse(394, 129); // over the band's toggle
        assertTrue(draws().contains("tooltip Hide band"));
        clickSprite("integrated_ui:band_collapse");
        // After the band_collapse click, this arrow_right click hides the panel: the two clicks
        // together leave both settings false.
        clickSprite("integrated_ui:arrow_right");
        assertFalse(ClientConfig.CONTAINER_BAND_OPEN.get());
        assertFalse(ClientConfig.EQUIPMENT_PANEL_OPEN.get());
        // Pressing E twice closes and reopens the inventory, so the new screen is built from the
        // stored settings.
        openInventory();
        openInventory();
        String shown = draws();
        // With both hidden, neither the box's stick nor any container/slot sprite is drawn.
        assertFalse(shown.contains("minecraft:stick") || shown.contains("container/slot"), shown);
        // Expanding the band and clicking arrow_left bring both back and set both settings true
        // again.
        clickSprite("integrated_ui:band_expand");
        clickSprite("integrated_ui:arrow_left");
        shown = draws();
        assertTrue(shown.contains("minecraft:stick") && shown.contains("container/slot"), shown);
        assertTrue(ClientConfig.CONTAINER_BAND_OPEN.get() && ClientConfig.EQUIPMENT_PANEL_OPEN.get());
    }

    @Test
    void hiddenBandTakesNoShiftClickedItems() {
        config(ClientConfig.CONTAINER_BAND_OPEN, false);
        give(shulkerBox());
        // The box takes hotbar 0 and the eight pickaxes take hotbar 1 to 8, so the sticks land in
        // inventory slot 9.
        for (int i = 0; i < 8; i++) give(new ItemStack(Items.NETHERITE_PICKAXE));
        give(new ItemStack(Items.STICK, 3));
        openInventory();
        shiftClickSlot(9);
        // While the band is hidden, the shift-click leaves the sticks where they were.
        assertEquals("3 minecraft:stick", player.getInventory().getItem(9).toString());
        clickSprite("integrated_ui:band_expand");
        shiftClickSlot(9);
        // Once the band is shown, the same shift-click moves all 3 sticks into the box in hotbar
        // 0.
        assertEquals(List.of(new ItemStack(Items.STICK, 3)).toString(), contents(player.getInventory().getItem(0)).toString());
    }

    @Test
    void hiddenPanelTakesNoShiftClickedItems() {
        config(ServerConfig.ACCESSORIES, false);
        config(ClientConfig.EQUIPMENT_PANEL_OPEN, false);
        give(new ItemStack(Items.BUNDLE));
        openInventory();
        shiftClickSlot(36); // not into Curios' belt slot while hidden
        // The bundle is still in inventory slot 9 after the shift-click.
        assertEquals(Items.BUNDLE, player.getInventory().getItem(9).getItem());
        clickSprite("integrated_ui:arrow_left");
        // With the panel shown again, the bundle leaves the inventory entirely.
        shiftClickSlot(9);
        assertTrue(player.getInventory().isEmpty(), "worn in the panel's Curios slot");
    }
}
