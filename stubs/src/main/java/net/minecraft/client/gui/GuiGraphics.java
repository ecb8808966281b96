// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records each draw in a list instead of drawing pixels.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/**
 * Records each draw as a kind, a description and a rectangle transformed through the pose, instead
 * of rendering. A later setColor call tints these records by adding to their text, and print lists
 * them in the order they were drawn.
 */
public class GuiGraphics {
    /**
     * One recorded draw: its kind (sprite, texture, text, item, fill, tooltip, entity), what was drawn
     * (an id, a text, an item, a colour) and its rectangle on the screen, after the pose.
     */
    public record Draw(String kind, String what, int x, int y, int width, int height) {
        @Override
        public String toString() {
            return kind + " " + what + " @" + x + "," + y + " " + width + "x" + height;
        }
    }

    private final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource bufferSource = (kind, what, x, y, width, height) ->
            draws.add(new Draw(kind, what, x, y, width, height));
    private String tint = "";

    public List<Draw> draws() {
        return draws;
    }

    /** Prints what the screen shows, one line a draw. */
    public void print(PrintStream out) {
        draws.forEach(out::println);
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource bufferSource() {
        return bufferSource;
    }

    /** Records a draw of the given kind over a rectangle, placed through the current pose. */
    public void record(String kind, String what, int x, int y, int width, int height) {
        Vector3f from = pose.transform(x, y);
        Vector3f to = pose.transform(x + width, y + height);
        draws.add(new Draw(kind, what + tint, Math.round(Math.min(from.x, to.x)), Math.round(Math.min(from.y, to.y)),
                Math.round(Math.abs(to.x - from.x)), Math.round(Math.abs(to.y - from.y))));
    }

    /**
     * Does nothing here, while Minecraft's GuiGraphics sends its buffered draws to the screen at
     * this point.
     */
    public void flush() {
    }

    /**
     * Clips nothing: draws outside the rectangle are still recorded, while Minecraft cuts drawing
     * off at the scissor rectangle until it is disabled.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }

    /** Tints the draws that follow; white clears the tint. */
    public void setColor(float red, float green, float blue, float alpha) {
        int rgb = Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
        tint = rgb == 0xFFFFFF && alpha == 1F ? "" : String.format(" tint #%06X", rgb);
    }

    // Fills

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fill(null, x1, y1, x2, y2, color);
    }

    public void fill(RenderType type, int x1, int y1, int x2, int y2, int color) {
        String what = String.format("#%08X", color) + (type != null ? " " + type : "");
        record("fill", what, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    // Sprites and textures

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        record("sprite", sprite.toString(), x, y, width, height);
    }

    public void blit(int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {
        record("sprite", sprite.toString(), x, y, width, height);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, width, height, u, v, width, height, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** Draws the region (u, v, uWidth, vHeight) of a texture stretched over (x, y, width, height). */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        record("texture", texture + " uv " + (int) u + "," + (int) v + " " + uWidth + "x" + vHeight, x, y, width, height);
    }

    // Text

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /**
     * The shadow flag is ignored, so the record is the same either way, while Minecraft also draws
     * a darker offset copy.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        int width = font.width(text);
        record("text", "\"" + text + "\"" + String.format(" #%06X", color & 0xFFFFFF), x, y, width, font.lineHeight);
        return x + width;
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, Font.plain(text), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    // Items

    public void renderItem(ItemStack stack, int x, int y) {
        renderItem(stack, x, y, 0);
    }

    public void renderItem(ItemStack stack, int x, int y, int seed) {
        if (!stack.isEmpty()) {
            record("item", stack.toString(), x, y, 16, 16);
        }
    }

    /** The count, when it is not one. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (!stack.isEmpty() && stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFF, true);
        }
    }

    // Tooltips

    public void renderTooltip(Font font, Component line, int x, int y) {
        renderTooltip(font, List.of(line), Optional.empty(), x, y);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        renderTooltip(font, Screen.getTooltipFromItem(Minecraft.getInstance(), stack), stack.getTooltipImage(), stack, x, y);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        renderTooltip(font, lines, image, ItemStack.EMPTY, x, y);
    }

    /** Records the lines as one draw, then lets the image's client component draw below them. */
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, ItemStack stack,
            int x, int y) {
        int width = 0;
        List<String> texts = new ArrayList<>();
        for (Component line : lines) {
            texts.add(line.getString());
            width = Math.max(width, font.width(line));
        }
        // The box is always placed 12 right of and 12 above the mouse and is never moved to fit
        // inside the screen, as Minecraft's tooltip positioner does.
        int left = x + 12;
        int top = y - 12;
        record("tooltip", String.join(" | ", texts), left, top, width, lines.size() * 10);
        image.map(ClientTooltipComponent::create)
                .ifPresent(component -> component.renderImage(font, left, top + lines.size() * 10 + 2, this));
    }
}
