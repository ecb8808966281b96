package com.nortatix.integratedui.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Paints a container band in the style of Quark's backpack GUI: a leather fill
 * framed by the edges of the backpack sprite, with its slot pads.
 */
final class QuarkLeatherPainter implements ContainerBand.Painter {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("quark", "textures/misc/backpack_gui.png");
    private static final int TEXTURE_SIZE = 256;
    /** Fill colour inside the frame. */
    private static final int LEATHER = 0xFF9E492A;

    // The frame, as cut from the sprite.
    private static final int FRAME_LEFT = 5;
    private static final int FRAME_TOP = 81;
    private static final int FRAME_RIGHT = 171;
    private static final int FRAME_BOTTOM = 140;
    // The slot background in the sprite.
    private static final int SLOT_U = 7;
    private static final int SLOT_V = 83;

    private static final int TOP = 2;
    private static final int LEFT = 2;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;
    /** Length of the edge pieces tiled along the frame. */
    private static final int STITCH = 10;

    @Override
    public void background(GuiGraphics graphics, int x, int y, int width, int height) {
        // right and bottom are where the right and bottom edges start. With x = 0 and width = 176,
        // right is 174 and the 2-pixel edge covers 174 to 176.
        int right = x + width - RIGHT;
        int bottom = y + height - BOTTOM;

        graphics.fill(x + LEFT, y + TOP, right, bottom, LEATHER);

        // Corners.
        blit(graphics, x, y, FRAME_LEFT, FRAME_TOP, TOP, LEFT);
        blit(graphics, right, y, FRAME_RIGHT - RIGHT, FRAME_TOP, TOP, RIGHT);
        blit(graphics, x, bottom, FRAME_LEFT, FRAME_BOTTOM - BOTTOM, LEFT, BOTTOM);
        blit(graphics, right, bottom, FRAME_RIGHT - RIGHT, FRAME_BOTTOM - BOTTOM, RIGHT, BOTTOM);

        // Edges are tiled in 10-pixel pieces, and the last piece is clipped. A 95-pixel span takes
        // nine full pieces and one of 5.
        for (int i = x + LEFT; i < right; i += STITCH) {
            int w = Math.min(STITCH, right - i);
            blit(graphics, i, y, SLOT_U, FRAME_TOP, w, TOP);
            blit(graphics, i, bottom, SLOT_U, FRAME_BOTTOM - BOTTOM, w, BOTTOM);
        }
        for (int j = y + TOP; j < bottom; j += STITCH) {
            int h = Math.min(STITCH, bottom - j);
            blit(graphics, x, j, FRAME_LEFT, 85, LEFT, h);
            blit(graphics, right, j, FRAME_RIGHT - RIGHT, 85, RIGHT, h);
        }
    }

    @Override
    public void slots(GuiGraphics graphics, int x, int y, int width, int height) {
        // Slot pads sit on an 18-pixel grid starting at the band's corner. A width of 162 gives 9
        // pads per row.
        for (int j = y; j < y + height; j += 18) {
            for (int i = x; i < x + width; i += 18) {
                blit(graphics, i, j, SLOT_U, SLOT_V, 18, 18);
            }
        }
    }

    private static void blit(GuiGraphics graphics, int x, int y, int u, int v, int width, int height) {
        // Passing the 256 by 256 sheet size makes u and v pixel coordinates within the sprite
        // sheet.
        graphics.blit(TEXTURE, x, y, u, v, width, height, TEXTURE_SIZE, TEXTURE_SIZE);
    }
}
