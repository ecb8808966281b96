// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip: a bundle's items in a grid.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

public class ClientBundleTooltip implements ClientTooltipComponent {
    private static final ResourceLocation SLOT = ResourceLocation.withDefaultNamespace("container/bundle/slot");
    private static final int CELL_WIDTH = 18;
    private static final int CELL_HEIGHT = 20;

    private final BundleContents contents;

    public ClientBundleTooltip(BundleContents contents) {
        this.contents = contents;
    }

    /** One cell per stack plus an empty one, in a near-square grid of at least two columns. */
    private int columns() {
        return Math.max(2, (int) Math.ceil(Math.sqrt(contents.size() + 1D)));
    }

    private int rows() {
        return (contents.size() + 1 + columns() - 1) / columns();
    }

    @Override
    public int getHeight() {
        return rows() * CELL_HEIGHT + 6;
    }

    @Override
    public int getWidth(Font font) {
        return columns() * CELL_WIDTH + 2;
    }

    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
        int columns = columns();
        // Unlike Minecraft, which draws every grid cell (blocked ones once the bundle is full) and
        // a border, this stub draws only size + 1 plain slots: with four stacks, 5 of 6 cells.
        for (int i = 0; i <= contents.size(); i++) {
            int cellX = x + i % columns * CELL_WIDTH + 1;
            int cellY = y + i / columns * CELL_HEIGHT + 1;
            graphics.blitSprite(SLOT, cellX, cellY, CELL_WIDTH, CELL_HEIGHT);
            if (i < contents.size()) {
                ItemStack stack = contents.getItemUnsafe(i);
                graphics.renderItem(stack, cellX + 1, cellY + 1);
                graphics.renderItemDecorations(font, stack, cellX + 1, cellY + 1);
            }
        }
    }
}
