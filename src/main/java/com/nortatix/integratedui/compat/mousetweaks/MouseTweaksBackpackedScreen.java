/*
 * Backpacked inventory screen that opts into Mouse Tweaks by implementing its
 * IMTModGuiContainer3Ex callbacks. Slot listing, hit-testing and hiding are delegated to the
 * screen's parts object, while crafting-output detection and right-drag cancelling reuse the
 * static helpers in MouseTweaksScreens, so both screen kinds answer Mouse Tweaks the same way.
 * Instances come only from create, because the constructor is private.
 */
package com.nortatix.integratedui.compat.mousetweaks;

import com.nortatix.integratedui.client.InventoryScreenParts;
import com.nortatix.integratedui.compat.backpacked.BackpackedInventoryMenu;
import com.nortatix.integratedui.compat.backpacked.BackpackedInventoryScreen;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import yalter.mousetweaks.api.IMTModGuiContainer3Ex;

/**
 * The Backpacked counterpart of {@link MouseTweaksScreens}: a {@link BackpackedInventoryScreen}
 * that implements Mouse Tweaks' {@code IMTModGuiContainer3Ex} API.
 */
public final class MouseTweaksBackpackedScreen extends BackpackedInventoryScreen implements IMTModGuiContainer3Ex {
    private MouseTweaksBackpackedScreen(BackpackedInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /**
     * The return type is the base screen, so callers can hold the result without naming the Mouse
     * Tweaks interface.
     */
    public static BackpackedInventoryScreen create(BackpackedInventoryMenu menu, Inventory inventory, Component title) {
        return new MouseTweaksBackpackedScreen(menu, inventory, title);
    }

    @Override
    public boolean MT_isMouseTweaksDisabled() {
        // Both disable flags return false, so every Mouse Tweaks feature, the wheel tweak
        // included, stays active on this screen.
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
        // The screen's protected isHovering test is handed in as a lambda so the parts object can
        // hit-test slots against this screen's position.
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
        // slot.index is the slot's position in the menu, which slotClicked takes as its slot id.
        this.slotClicked(slot, slot.index, mouseButton, clickType);
    }
}
