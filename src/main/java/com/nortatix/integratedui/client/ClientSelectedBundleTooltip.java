/*
 * Draws the vanilla bundle tooltip grid, then outlines and fills the cell of the selected stack.
 * The constructor captures the content count and the selected index from a SelectedBundleTooltip.
 * At render time these are turned into a grid cell using the same column formula as the grid.
 */
package com.nortatix.integratedui.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip;
import net.minecraft.client.renderer.RenderType;

/** {@link ClientBundleTooltip} plus a highlight (white 1px border + slot
 * highlight fill) around slot {@link #selected} in the grid. */
public class ClientSelectedBundleTooltip extends ClientBundleTooltip {
    /**
     * Cell pitch used to step from one grid column or row to the next.
     */
    private static final int CELL_WIDTH = 18;
    private static final int CELL_HEIGHT = 20;
    /**
     * Opaque white in ARGB.
     */
    private static final int OUTLINE_COLOR = 0xFFFFFFFF;

    private final int size;
    private final int selected;

    public ClientSelectedBundleTooltip(SelectedBundleTooltip tooltip) {
        super(tooltip.contents());
        this.size = tooltip.contents().size();
        this.selected = tooltip.selected();
    }

    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
        super.renderImage(font, x, y, graphics); // grid + items
        // A negative or past-the-end index draws only the plain tooltip.
        if (selected < 0 || selected >= size) return; // outside 0..size-1 → none
        // Column count of the grid.
        int columns = Math.max(2, (int) Math.ceil(Math.sqrt(size + 1D)));
        // Example: with size 5, the column count is ceil(sqrt(6)) = 3, so selected 4 is column 1,
        // row 1. That gives cellX = x + 19 and cellY = y + 21.
        int cellX = x + (selected % columns) * CELL_WIDTH + 1;
        int cellY = y + (selected / columns) * CELL_HEIGHT + 1;
        // Slot highlight fill plus a 1px border.
        AbstractContainerScreen.renderSlotHighlight(graphics, cellX + 1, cellY + 1, 0);
        int right = cellX + CELL_WIDTH;
        int bottom = cellY + CELL_HEIGHT;
        // Top and bottom edges span the full width, while the left and right edges cover only the
        // rows between them, so no corner pixel is drawn twice.
        graphics.fill(RenderType.guiOverlay(), cellX, cellY, right, cellY + 1, OUTLINE_COLOR);
        graphics.fill(RenderType.guiOverlay(), cellX, bottom - 1, right, bottom, OUTLINE_COLOR);
        graphics.fill(RenderType.guiOverlay(), cellX, cellY + 1, cellX + 1, bottom - 1, OUTLINE_COLOR);
        graphics.fill(RenderType.guiOverlay(), right - 1, cellY + 1, right, bottom - 1, OUTLINE_COLOR);
    }
}
