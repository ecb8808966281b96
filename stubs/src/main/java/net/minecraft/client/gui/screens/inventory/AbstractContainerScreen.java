// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a menu's slots drawn, hovered and clicked.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** Two clicks on one slot within this time make a double click (PICKUP_ALL). */
    private static final long DOUBLE_CLICK_MILLIS = 250;
    private static final int SLOT_HIGHLIGHT = 0x80FFFFFF;

    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle;
    @Nullable
    protected Slot hoveredSlot;
    protected int leftPos;
    protected int topPos;
    /** Set while a press with a stack on the cursor is held (the stack is placed on release). */
    public boolean isQuickCrafting;
    public int quickCraftingButton;
    /** Set when the press already did its click, so its release does nothing. */
    public boolean skipNextRelease;
    protected final List<Slot> quickCraftSlots = new ArrayList<>();
    @Nullable
    private Slot pressedSlot;
    private int pressedSlotId = -1;
    @Nullable
    private Slot lastClickSlot;
    private long lastClickTime;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = playerInventory.getDisplayName();
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public T getMenu() {
        return menu;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    public int getYSize() {
        return imageHeight;
    }

    @Nullable
    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }

    // Drawing: background, widgets, then slots and labels relative to the screen's corner.

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // No ContainerScreenEvent.Render.Background or Foreground is posted here, unlike
        // NeoForge's AbstractContainerScreen, which posts both around the slots and labels.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0);
        hoveredSlot = null;
        for (Slot slot : menu.slots) {
            if (slot.isActive()) {
                renderSlot(graphics, slot);
                if (isHovering(slot, mouseX, mouseY)) {
                    hoveredSlot = slot;
                    renderSlotHighlight(graphics, slot.x, slot.y, 0);
                }
            }
        }
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
        ItemStack carried = menu.getCarried();
        if (!carried.isEmpty()) {
            graphics.renderItem(carried, mouseX - 8, mouseY - 8);
            graphics.renderItemDecorations(font, carried, mouseX - 8, mouseY - 8);
        }
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderBg(graphics, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        // Only the item and its count are drawn. The game also draws a slot's empty icon, such as
        // an armour outline, and previews the split counts over slots being dragged across.
        ItemStack stack = slot.getItem();
        graphics.renderItem(stack, slot.x, slot.y, slot.x + slot.y * imageWidth);
        graphics.renderItemDecorations(font, stack, slot.x, slot.y);
    }

    public static void renderSlotHighlight(GuiGraphics graphics, int x, int y, int offset) {
        graphics.fill(RenderType.guiOverlay(), x, y, x + 16, y + 16, SLOT_HIGHLIGHT);
    }

    /** The hovered slot's item tooltip, when nothing is carried. */
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            ItemStack stack = hoveredSlot.getItem();
            graphics.renderTooltip(font, getTooltipFromItem(minecraft, stack), stack.getTooltipImage(), stack,
                    mouseX, mouseY);
        }
    }

    @Override
    public void tick() {
        // containerTick runs on every tick here. The game's screen runs it only while the player
        // is alive and not removed, and otherwise closes the container.
        super.tick();
        containerTick();
    }

    protected void containerTick() {
    }

    // Slots under the mouse

    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        double mx = mouseX - leftPos;
        double my = mouseY - topPos;
        return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
    }

    private boolean isHovering(Slot slot, double mouseX, double mouseY) {
        return isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY);
    }

    @Nullable
    protected Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            if (slot.isActive() && isHovering(slot, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
        return mouseX < guiLeft || mouseY < guiTop || mouseX >= guiLeft + imageWidth || mouseY >= guiTop + imageHeight;
    }

    // Input: a press with an empty cursor clicks at once; a press with a stack on the cursor places it on release.

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        super.mouseMoved(mouseX, mouseY);
        // The slot under the mouse follows it between frames too.
        hoveredSlot = findSlot(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = findSlot(mouseX, mouseY);
        int slotId = slot != null ? slot.index : hasClickedOutside(mouseX, mouseY, leftPos, topPos, button) ? -999 : -1;
        if (slotId == -1 || isQuickCrafting) {
            return slotId != -1;
        }
        long now = System.currentTimeMillis();
        boolean doubleClick = slot != null && slot == lastClickSlot && now - lastClickTime < DOUBLE_CLICK_MILLIS;
        lastClickSlot = slot;
        lastClickTime = now;
        boolean carrying = !menu.getCarried().isEmpty();
        if (button == GLFW.GLFW_MOUSE_BUTTON_MIDDLE) {
            if (slot != null && slot.hasItem() && !carrying && minecraft.gameMode.hasInfiniteItems()) {
                slotClicked(slot, slotId, button, ClickType.CLONE);
            }
            return true;
        }
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT && button != GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            return false;
        }
        if (doubleClick && carrying && button == GLFW.GLFW_MOUSE_BUTTON_LEFT && !hasShiftDown()) {
            slotClicked(slot, slotId, button, ClickType.PICKUP_ALL);
            skipNextRelease = true;
        } else if (!carrying) {
            if (slotId != -999) {
                slotClicked(slot, slotId, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
            }
            skipNextRelease = true;
        } else {
            isQuickCrafting = true;
            quickCraftingButton = button;
            quickCraftSlots.clear();
            if (slot != null) {
                quickCraftSlots.add(slot);
            }
            pressedSlot = slot;
            pressedSlotId = slotId;
        }
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isQuickCrafting && button == quickCraftingButton) {
            Slot slot = findSlot(mouseX, mouseY);
            // Any active slot under the mouse joins the drag here. The game adds a slot only when
            // the carried stack fits it, the menu allows the drag, and enough items remain to
            // spread.
            if (slot != null && !quickCraftSlots.contains(slot)) {
                quickCraftSlots.add(slot);
            }
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Ends a press. A held stack goes to the slot it was pressed on (or is thrown when pressed outside);
     * spreading one stack over the slots dragged across is not stood in.
     */
    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (skipNextRelease) {
            skipNextRelease = false;
            return true;
        }
        if (isQuickCrafting && button == quickCraftingButton) {
            isQuickCrafting = false;
            quickCraftSlots.clear();
            if (pressedSlotId != -1) {
                slotClicked(pressedSlot, pressedSlotId, button,
                        pressedSlot != null && hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
            }
            pressedSlot = null;
            pressedSlotId = -1;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /** Esc and the inventory key close the screen; number keys, F and Q act on the hovered slot. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (super.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        var options = minecraft.options;
        if (options.keyInventory.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        if (hoveredSlot == null) {
            return false;
        }
        if (menu.getCarried().isEmpty()) {
            for (int i = 0; i < 9; i++) {
                if (options.keyHotbarSlots[i].matches(keyCode, scanCode)) {
                    slotClicked(hoveredSlot, hoveredSlot.index, i, ClickType.SWAP);
                    return true;
                }
            }
            if (options.keySwapOffhand.matches(keyCode, scanCode)) {
                slotClicked(hoveredSlot, hoveredSlot.index, 40, ClickType.SWAP);
                return true;
            }
        }
        // The pick-block key does nothing here. In the game it clones the hovered stack when the
        // game mode has infinite items.
        if (hoveredSlot.hasItem() && options.keyDrop.matches(keyCode, scanCode)) {
            slotClicked(hoveredSlot, hoveredSlot.index, hasControlDown() ? 1 : 0, ClickType.THROW);
            return true;
        }
        return false;
    }

    /** Applies a click through the game mode, which acts on the client menu (and is where it goes to the server). */
    protected void slotClicked(@Nullable Slot slot, int slotId, int button, ClickType type) {
        if (slot != null) {
            slotId = slot.index;
        }
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slotId, button, type, minecraft.player);
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }

    @Override
    public void removed() {
        if (minecraft != null && minecraft.player != null) {
            menu.removed(minecraft.player);
        }
    }
}
