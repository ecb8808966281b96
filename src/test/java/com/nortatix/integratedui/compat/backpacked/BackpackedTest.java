/*
 * Tests the Backpacked integration, in which worn backpacks appear as pages of a band of slots on
 * the integrated screen. wear builds a backpack stack with a name, a set of unlocked slots and
 * contents, then puts it on the player at an index. clickButton finds a visible widget by its
 * label, and bandSlot maps a band position to a menu slot through getBackpackStart. The tests
 * cover paging between backpacks, buying locked slots, how each unlockable-slot mode shows locked
 * slots, the rename popup, Backpacked's own screen, and the fallback when no backpack is worn.
 */
package com.nortatix.integratedui.compat.backpacked;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.Config;
import com.mrcrayfish.backpacked.client.gui.screen.inventory.BackpackScreen;
import com.mrcrayfish.backpacked.common.UnlockableSlotMode;
import com.mrcrayfish.backpacked.common.backpack.UnlockableSlots;
import com.mrcrayfish.backpacked.core.ModDataComponents;
import com.mrcrayfish.backpacked.core.ModItems;
import com.mrcrayfish.backpacked.inventory.container.BackpackContainerMenu;
import com.mrcrayfish.backpacked.inventory.container.slot.UnlockableSlot;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** C4: worn Backpacked backpacks as band pages, slot unlocking, rename popup, Backpacked's own screen. */
class BackpackedTest extends InGame {
    @AfterEach
    void resetMode() {
        // Several tests change the client's unlockable-slot mode, so PURCHASABLE is restored after
        // each one to keep a changed mode from reaching the next test.
        Config.CLIENT.unlockableSlotMode.set(UnlockableSlotMode.PURCHASABLE);
    }

    /** Wears a named backpack at that index with these slots unlocked and these contents. */
    private ItemStack wear(int index, String name, UnlockableSlots slots, ItemStack... items) {
        ItemStack stack = new ItemStack(ModItems.BACKPACK);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        stack.set(ModDataComponents.UNLOCKABLE_SLOTS.get(), slots);
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(items)));
        BackpackHelper.setBackpackStack(player, index, stack);
        return stack;
    }

    private void clickButton(String label) {
        // Returns at the first visible match and ticks three times so the click takes effect. A
        // missing label fails the test instead of doing nothing.
        for (var child : mc.screen.children())
            if (child instanceof AbstractWidget button && button.visible && button.getMessage().getString().equals(label)) {
                mc.click(button.getX() + 2, button.getY() + 2, 0);
                ticks(3);
                return;
            }
        throw new AssertionError("no button " + label);
    }

    private Slot bandSlot(int i) {
        IntegratedInventoryMenu menu = (IntegratedInventoryMenu) screen().getMenu();
        // Band position i is the i-th slot counted from getBackpackStart; callers pass its index
        // to clickSlot.
        return menu.getSlot(menu.getBackpackStart() + i);
    }

    private static UnlockableSlots unlocked(Integer... slots) {
        // The flag is false and the unlocked slots are given as a set. Set.of rejects duplicate
        // arguments, so each slot number must appear once.
        return new UnlockableSlots(false, Set.of(slots));
    }

    @Test
    void wornBackpacksArePagesThatKeepTheirItems() {
        // Backpacks are worn at indices 0 and 2, leaving a gap. The "1/2" label below shows the
        // page counter counts worn backpacks, not indices.
        ItemStack alpha = wear(0, "Alpha", UnlockableSlots.ALL);
        ItemStack beta = wear(2, "Beta", UnlockableSlots.ALL);
        give(new ItemStack(Items.STICK, 5));
        openInventory();
        assertInstanceOf(BackpackedInventoryScreen.class, mc.screen);
        String shown = draws();
        assertTrue(shown.contains("text \"Alpha\"") && shown.contains("text \"1/2\"") && shown.contains("sprite backpacked:backpack/slot"), shown);

        clickButton("Next");
        // After Next, the menu reports the wear index 2 for Beta, not its page number.
        assertEquals(2, ((IntegratedInventoryMenu) player.containerMenu).getBackpackIndex());
        assertTrue(draws().contains("text \"Beta\""));
        // Picks up the five sticks, then drops them in Beta's first slot; the count read from
        // Beta's contents shows they were written to the stack.
        clickSlot(invSlot(0), 0);
        clickSlot(bandSlot(0).index, 0);
        assertEquals(5, contents(beta).getFirst().getCount());
        // Slot x and y are relative to the screen's left and top, and slots are 16 pixels wide, so
        // +8 hovers the slot's centre.
        mc.moveMouse(screen().getGuiLeft() + bandSlot(0).x + 8, screen().getGuiTop() + bandSlot(0).y + 8);
        assertTrue(draws().contains("tooltip Stick @"), "the hovered slot's tooltip");
        // Alpha still being empty shows the sticks went to Beta only.
        assertTrue(contents(alpha).stream().allMatch(ItemStack::isEmpty));

        // Closing and reopening must show the last selected page again, here 2/2.
        press(GLFW.GLFW_KEY_ESCAPE);
        openInventory();
        assertTrue(draws().contains("text \"2/2\""), "the selected backpack is shown again");
        clickButton("Previous");
        assertTrue(draws().contains("text \"Alpha\""));
    }

    @Test
    void lockedSlotIsBoughtWithPaymentFromInventoryAndBackpack() {
        // Slot 1 is the second bought: it costs 2 emeralds, one carried and one in the backpack.
        ItemStack pack = wear(0, "Pack", unlocked(0), new ItemStack(Items.EMERALD));
        give(new ItemStack(Items.EMERALD));
        openInventory();
        assertTrue(draws().contains("sprite backpacked:backpack/locked_slot"), "affordable, so shown");
        // Clicking a locked slot starts a purchase, and Enter confirms it.
        clickSlot(bandSlot(1).index, 0);
        press(GLFW.GLFW_KEY_ENTER);
        assertEquals(unlocked(0, 1), pack.get(ModDataComponents.UNLOCKABLE_SLOTS.get()));
        // Both emeralds are spent: inventory slot 0 is empty and so is the backpack.
        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertTrue(contents(pack).stream().allMatch(ItemStack::isEmpty));
        // The slot in the client's menu is checked as well, so the unlock reached the client.
        assertTrue(((UnlockableSlot) bandSlot(1)).isUnlocked(), "client told");

        // Nothing left to pay with: the slot stays locked.
        Config.CLIENT.unlockableSlotMode.set(UnlockableSlotMode.ENABLED);
        // ENABLED shows locked slots whatever they cost, so slot 2 can be clicked although nothing
        // is left to pay with.
        ticks(6);
        clickSlot(bandSlot(2).index, 0);
        press(GLFW.GLFW_KEY_ENTER);
        // The unlocked set still holds only 0 and 1.
        assertEquals(unlocked(0, 1), pack.get(ModDataComponents.UNLOCKABLE_SLOTS.get()));
    }

    @Test
    void lockedSlotsShowAsTheModeSays() {
        // No slot is unlocked and no emeralds are carried.
        wear(0, "Pack", UnlockableSlots.NONE);
        openInventory();
        assertFalse(draws().contains("locked_slot"), "purchasable but unaffordable: hidden");
        Config.CLIENT.unlockableSlotMode.set(UnlockableSlotMode.ENABLED);
        ticks(6);
        assertTrue(draws().contains("sprite backpacked:backpack/locked_slot"));
        Config.CLIENT.unlockableSlotMode.set(UnlockableSlotMode.DISABLED);
        // Under DISABLED, locked slots stay hidden even with ten emeralds to pay with.
        give(new ItemStack(Items.EMERALD, 10));
        ticks(6);
        assertFalse(draws().contains("locked_slot"));
        // Back under PURCHASABLE with the ten emeralds still carried, the locked slots can be paid
        // for.
        Config.CLIENT.unlockableSlotMode.set(UnlockableSlotMode.PURCHASABLE);
        ticks(6);
        assertTrue(draws().contains("sprite backpacked:backpack/locked_slot"), "affordable now");
    }

    @Test
    void renamePopupRenamesAndBlankClears() {
        ItemStack pack = wear(0, "Alpha", UnlockableSlots.ALL);
        openInventory();
        clickButton("Rename");
        // Five backspaces erase "Alpha", the name the field starts with.
        for (int i = 0; i < 5; i++) press(GLFW.GLFW_KEY_BACKSPACE);
        mc.type("Satchel");
        press(GLFW.GLFW_KEY_ENTER);
        // The name is read back from the stack Backpacked reports as worn.
        assertEquals("Satchel", BackpackHelper.getBackpackStack(player, 0).getHoverName().getString());
        assertTrue(draws().contains("text \"Satchel\""));

        clickButton("Rename");
        // Seven backspaces clear "Satchel". A name of only spaces counts as blank and removes the
        // custom name component instead of setting it.
        for (int i = 0; i < 7; i++) press(GLFW.GLFW_KEY_BACKSPACE);
        mc.type("  ");
        press(GLFW.GLFW_KEY_ENTER);
        assertNull(pack.get(DataComponents.CUSTOM_NAME));
    }

    @Test
    void headerButtonOpensBackpackedScreenAndEscOrInventoryKeyComesBack() {
        wear(0, "Alpha", UnlockableSlots.ALL);
        openInventory();
        // The same round trip runs twice, leaving Backpacked's screen once with Escape and once
        // with the inventory key E. Both must land on the Backpacked integrated screen and menu.
        for (int key : new int[] {GLFW.GLFW_KEY_ESCAPE, GLFW.GLFW_KEY_E}) {
            clickButton("Open backpack");
            assertInstanceOf(BackpackScreen.class, mc.screen);
            assertInstanceOf(BackpackContainerMenu.class, player.containerMenu);
            press(key);
            assertInstanceOf(BackpackedInventoryScreen.class, mc.screen);
            assertInstanceOf(BackpackedInventoryMenu.class, player.containerMenu);
        }
    }

    @Test
    void backpackTakenOffOpensTheBandlessMenu() {
        wear(0, "Alpha", UnlockableSlots.ALL);
        openInventory();
        press(GLFW.GLFW_KEY_ESCAPE);
        // The backpack is removed while no screen is open, so the next open builds a new menu.
        BackpackHelper.setBackpackStack(player, 0, ItemStack.EMPTY);
        openInventory();
        // With nothing worn, the menu is not a BackpackedInventoryMenu, and nothing from
        // Backpacked is drawn.
        assertFalse(player.containerMenu instanceof BackpackedInventoryMenu);
        assertInstanceOf(IntegratedInventoryMenu.class, player.containerMenu);
        assertFalse(draws().contains("backpacked:"));
    }
}
