// Stand-in for Backpacked's com.mrcrayfish.backpacked.client.gui.screen.inventory.UnlockableContainerScreen: only what the mod calls.
package com.mrcrayfish.backpacked.client.gui.screen.inventory;

import com.mrcrayfish.backpacked.client.gui.screen.widget.popup.TextInputMenu;
import com.mrcrayfish.backpacked.inventory.container.SyncUnlockableSlots;
import com.mrcrayfish.backpacked.inventory.container.slot.UnlockableSlot;
import com.mrcrayfish.backpacked.network.Network;
import com.mrcrayfish.backpacked.network.message.MessageUnlockSlots;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * A container screen whose locked slots can be selected (click) and bought (Enter), and which can
 * show one popup menu that takes the input while open.
 */
public abstract class UnlockableContainerScreen<T extends AbstractContainerMenu & SyncUnlockableSlots> extends AbstractContainerScreen<T> {
    private static final ResourceLocation LOCKED_SLOT = ResourceLocation.fromNamespaceAndPath("backpacked", "backpack/locked_slot");
    private static final ResourceLocation SELECTED_SLOT = ResourceLocation.fromNamespaceAndPath("backpacked", "backpack/selected_slot");

    protected final List<UnlockableSlot> selectedSlots = new ArrayList<>();
    private boolean hideLockedSlots;
    @Nullable
    private TextInputMenu popupMenu;

    protected UnlockableContainerScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    protected void setHideLockedSlots(boolean hide) {
        this.hideLockedSlots = hide;
    }

    protected void addSlotToSelected(UnlockableSlot slot) {
        if (!this.selectedSlots.contains(slot))
            this.selectedSlots.add(slot);
    }

    /** Asks the server to unlock the selected slots. */
    public void unlockSelectedSlots() {
        if (!this.selectedSlots.isEmpty())
            Network.PLAY.sendToServer(new MessageUnlockSlots(this.selectedSlots.stream().map(slot -> slot.index).toList()));
    }

    public boolean hasPopupMenu() {
        return this.popupMenu != null;
    }

    public void setPopupMenu(@Nullable TextInputMenu menu) {
        this.popupMenu = menu;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        this.selectedSlots.removeIf(UnlockableSlot::isUnlocked);
    }

    @Override
    protected void slotClicked(@Nullable Slot slot, int slotId, int button, ClickType type) {
        if (slot instanceof UnlockableSlot unlockable && !unlockable.isUnlocked()) {
            if (this.hideLockedSlots)
                return;
            if (this.selectedSlots.contains(unlockable))
                this.selectedSlots.remove(unlockable);
            else
                this.addSlotToSelected(unlockable);
            return;
        }
        super.slotClicked(slot, slotId, button, type);
    }

    @Override
    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        if (slot instanceof UnlockableSlot unlockable && !unlockable.isUnlocked()) {
            if (!this.hideLockedSlots)
                graphics.blitSprite(this.selectedSlots.contains(unlockable) ? SELECTED_SLOT : LOCKED_SLOT, slot.x, slot.y, 16, 16);
            return;
        }
        super.renderSlot(graphics, slot);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        if (this.popupMenu != null)
            this.popupMenu.render(graphics, this.font);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (this.popupMenu != null)
            return this.popupMenu.keyPressed(keyCode);
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) && !this.selectedSlots.isEmpty()) {
            this.unlockSelectedSlots();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return this.popupMenu != null ? this.popupMenu.charTyped(codePoint) : super.charTyped(codePoint, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return this.popupMenu != null ? this.popupMenu.mouseClicked(mouseX, mouseY) : super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return this.popupMenu != null || super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
