/*
 * Builds the Mouse Tweaks–aware variant of the integrated inventory screen and holds the two
 * static helpers that it shares with MouseTweaksBackpackedScreen. create hands out a private Plain
 * screen typed as IntegratedInventoryScreen, and Plain answers each Mouse Tweaks callback by
 * delegating to its parts object or to the helpers here. disableRightDragging changes the screen's
 * quick-crafting and release flags directly, so it must be called on the screen whose drag is
 * being ended.
 */
package com.nortatix.integratedui.compat.mousetweaks;

import com.nortatix.integratedui.client.IntegratedInventoryScreen;
import com.nortatix.integratedui.client.InventoryScreenParts;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;

import yalter.mousetweaks.api.IMTModGuiContainer3Ex;

/**
 * Mouse Tweaks integration: a screen that implements Mouse Tweaks' item-drag and
 * wheel-scrolling API, plus the helpers it shares with {@link MouseTweaksBackpackedScreen}.
 */
public final class MouseTweaksScreens {
    private MouseTweaksScreens() {
    }

    public static IntegratedInventoryScreen create(IntegratedInventoryMenu menu, Inventory inventory, Component title) {
        return new Plain(menu, inventory, title);
    }

    /** Whether a slot holds a crafting result. */
    static boolean isCraftingOutput(Slot slot) {
        // Only ResultSlot and its subclasses count, so any other slot class reports false even if
        // it produces items.
        return slot instanceof ResultSlot;
    }

    /**
     * Ends a right-button quick-crafting drag. Returns true when one was underway.
     */
    static boolean disableRightDragging(AbstractContainerScreen<?> screen) {
        // Ignore the next mouse release either way.
        screen.skipNextRelease = true;
        // Only a drag started with button 1, the right button, is cancelled; a left-button drag
        // keeps going and false is returned, though the next release is still skipped.
        if (screen.isQuickCrafting && screen.quickCraftingButton == 1) {
            screen.isQuickCrafting = false;
            return true;
        }

        return false;
    }

    private static final class Plain extends IntegratedInventoryScreen implements IMTModGuiContainer3Ex {
        Plain(IntegratedInventoryMenu menu, Inventory inventory, Component title) {
            super(menu, inventory, title);
        }

        @Override
        public boolean MT_isMouseTweaksDisabled() {
            // Returning false from both disable flags keeps drag and wheel tweaks active on this
            // screen.
            return false;
        }

        @Override
        public boolean MT_isWheelTweakDisabled() {
            return false;
        }

        @Override
        public List<Slot> MT_getSlots() {
            return this.parts.getMouseTweaksSlots();
        }

        @Override
        public Slot MT_getSlotUnderMouse(double mouseX, double mouseY) {
            // The hover test is passed as a lambda so the parts object can hit-test slots using
            // this screen's isHovering and its position.
            return this.parts.findSlot(mouseX, mouseY, (x, y, width, height, mx, my) -> this.isHovering(x, y, width, height, mx, my));
        }

        @Override
        public boolean MT_isCraftingOutput(Slot slot) {
            return MouseTweaksScreens.isCraftingOutput(slot);
        }

        @Override
        public boolean MT_isIgnored(Slot slot) {
            return InventoryScreenParts.isSlotHidden(slot);
        }

        @Override
        public boolean MT_disableRMBDraggingFunctionality() {
            return MouseTweaksScreens.disableRightDragging(this);
        }

        @Override
        public void MT_clickSlot(Slot slot, int mouseButton, ClickType clickType) {
            // slot.index, the slot's position in the menu, serves as the slot id that slotClicked
            // expects.
            this.slotClicked(slot, slot.index, mouseButton, clickType);
        }
    }
}
