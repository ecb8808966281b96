// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: children, renderables, focus and input routing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    @Nullable
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Sets the size and builds the widgets afresh through {@link #init()}. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        setFocused(null);
        init();
        // Only ScreenEvent.Init.Post is posted here. NeoForge's Screen also posts
        // ScreenEvent.Init.Pre before init() runs, so a listener of the Pre event is never called
        // under this stub.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::addEventWidget));
    }

    protected void init() {
    }

    public void tick() {
    }

    /** Called when the screen is replaced or closed. */
    public void removed() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public List<? extends GuiEventListener> children() {
        return children;
    }

    public List<Renderable> renderables() {
        return renderables;
    }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener> T addWidget(T listener) {
        children.add(listener);
        return listener;
    }

    /** Adds a listener from outside, as ScreenEvent.Init does: drawn too when it is renderable. */
    public void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) {
            renderables.add(renderable);
        }
        children.add(listener);
    }

    protected void clearWidgets() {
        renderables.clear();
        children.clear();
    }

    // Drawing

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (Renderable renderable : List.copyOf(renderables)) {
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget && widget.visible && widget.isHovered()
                    && widget.getTooltip() != null) {
                graphics.renderTooltip(font, widget.getTooltip().message(), mouseX, mouseY);
            }
        }
    }

    /** The dimmed world behind a screen. */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // One flat fill over the whole screen. The game draws a gradient behind a screen opened in
        // a world, and a panorama or tiled background outside one.
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The stub starts the tooltip from the hover name alone. The game builds it from the
        // stack's full tooltip lines, such as enchantments, lore and advanced info, before posting
        // ItemTooltipEvent.
        lines.add(stack.getHoverName());
        return NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, minecraft.player, lines)).getToolTip();
    }

    public static boolean hasShiftDown() {
        var window = Minecraft.getInstance().getWindow();
        return window.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || window.isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public static boolean hasControlDown() {
        var window = Minecraft.getInstance().getWindow();
        return window.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || window.isKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    // Focus and input: the children in order, the first that takes a click gets focus.

    public void setFocused(@Nullable GuiEventListener listener) {
        if (focused != null && focused != listener) {
            focused.setFocused(false);
        }
        if (listener != null) {
            listener.setFocused(true);
        }
        focused = listener;
    }

    @Override
    public void setFocused(boolean focused) {
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        for (GuiEventListener child : List.copyOf(children)) {
            child.mouseMoved(mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocused(child);
                if (button == 0) {
                    dragging = true;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        dragging = false;
        return focused != null && focused.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
                return true;
            }
        }
        return false;
    }

    /** Esc closes the screen; other keys go to the focused child. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Esc is handled here before the focused child. The game's Screen also moves focus
        // with Tab and the arrow keys.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return focused != null && focused.charTyped(codePoint, modifiers);
    }
}
