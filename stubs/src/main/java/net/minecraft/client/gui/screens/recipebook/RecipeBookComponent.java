// Stand-in for Minecraft's net.minecraft.client.gui.screens.recipebook.RecipeBookComponent: a panel beside the screen that opens, closes and takes clicks; no recipes listed.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

public class RecipeBookComponent implements GuiEventListener {
    public static final WidgetSprites RECIPE_BUTTON_SPRITES = new WidgetSprites(
            ResourceLocation.withDefaultNamespace("recipe_book/button"),
            ResourceLocation.withDefaultNamespace("recipe_book/button_highlighted"));
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/recipe_book.png");
    public static final int IMAGE_WIDTH = 147;
    public static final int IMAGE_HEIGHT = 166;

    /** Whether the player keeps the book open; it carries over from screen to screen. */
    private static boolean open;

    private int width;
    private int height;
    private boolean widthTooNarrow;
    private int bookLeft;
    private boolean focused;

    public void init(int width, int height, Minecraft minecraft, boolean widthTooNarrow, AbstractContainerMenu menu) {
        this.width = width;
        this.height = height;
        this.widthTooNarrow = widthTooNarrow;
        bookLeft = (width - IMAGE_WIDTH) / 2;
    }

    public boolean isVisible() {
        return open;
    }

    public void toggleVisibility() {
        open = !open;
    }

    /**
     * The screen's new left edge: centred alone, or, with the book open beside it, centred together
     * with the book, which sits to its left.
     */
    public int updateScreenPosition(int width, int imageWidth) {
        if (open && !widthTooNarrow) {
            int left = (width - imageWidth - IMAGE_WIDTH) / 2 + IMAGE_WIDTH;
            bookLeft = left - IMAGE_WIDTH;
            return left;
        }
        bookLeft = (width - IMAGE_WIDTH) / 2;
        return (width - imageWidth) / 2;
    }

    private int bookTop() {
        return (height - IMAGE_HEIGHT) / 2;
    }

    public void tick() {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (open) {
            graphics.blit(TEXTURE, bookLeft, bookTop(), 1, 1, IMAGE_WIDTH, IMAGE_HEIGHT);
        }
    }

    public void renderGhostRecipe(GuiGraphics graphics, int left, int top, boolean bigResultSlot, float partialTick) {
    }

    public void renderTooltip(GuiGraphics graphics, int left, int top, int mouseX, int mouseY) {
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return open && mouseX >= bookLeft && mouseX < bookLeft + IMAGE_WIDTH
                && mouseY >= bookTop() && mouseY < bookTop() + IMAGE_HEIGHT;
    }

    /** A click on the open book is taken by it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return isMouseOver(mouseX, mouseY);
    }

    /** Whether a click missed the book (always, while it is closed). */
    public boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int imageWidth, int imageHeight,
            int button) {
        return !isMouseOver(mouseX, mouseY);
    }

    public void slotClicked(@Nullable Slot slot) {
    }

    public void recipesUpdated() {
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }
}
