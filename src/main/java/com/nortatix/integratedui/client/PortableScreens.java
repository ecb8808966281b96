package com.nortatix.integratedui.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.inventory.Slot;

/** Drawing shared by the portable container screens. */
public final class PortableScreens {
    private PortableScreens() {
    }

    /**
     * Marks the slot that holds the opened item itself as locked: a translucent dark fill over
     * the item, as the band draws its locked cells.
     */
    public static void renderLockedSlot(GuiGraphics graphics, Slot slot) {
        graphics.fill(RenderType.guiOverlay(), slot.x, slot.y, slot.x + 16, slot.y + 16, 0x80000000);
    }
}
