/*
 * A client inventory screen that hands almost all layout, drawing and input to one
 * InventoryScreenParts object. Most overrides pass the matching superclass call as a callback, so
 * parts decides whether and when vanilla behaviour runs. The band style is picked from the menu's
 * OpenData when the screen is built. Each init lays out the band first, then lets vanilla position
 * the screen, then gives parts its widgets, including an optional button that asks the server to
 * open a shulker box or mount screen.
 */
package com.nortatix.integratedui.client;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.MountInventoryMenu;
import com.nortatix.integratedui.menu.OpenData;
import com.nortatix.integratedui.menu.ShulkerInventoryMenu;
import com.nortatix.integratedui.network.OpenMountScreenPayload;
import com.nortatix.integratedui.network.OpenShulkerBoxPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

public class IntegratedInventoryScreen extends EffectRenderingInventoryScreen<IntegratedInventoryMenu>
        implements RecipeUpdateListener, IntegratedScreen {
    private static final ResourceLocation BUTTON_SPRITE = IntegratedUI.rl("button");
    protected final InventoryScreenParts parts;

    public IntegratedInventoryScreen(IntegratedInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The lambda lets parts move the screen horizontally by writing leftPos; the empty
        // Runnable is a no-op callback.
        parts = new InventoryScreenParts(this, menu, createStyle(menu.getData()), () -> {}, left -> leftPos = left);
    }

    /**
     * Precedence is Quark backpack, then mount (fixed mount tint), then the data's own tint.
     */
    private static ContainerBand.Style createStyle(OpenData data) {
        if (data.hasQuarkBackpack()) {
            return ContainerBand.Style.QUARK_BACKPACK;
        }
        if (data.hasMount()) {
            return ContainerBand.Style.containerItem(MountInventoryMenu.TINT);
        }
        return ContainerBand.Style.containerItem(data.tint());
    }

    @Override
    public InventoryScreenParts parts() {
        return parts;
    }

    @Override
    protected void init() {
        // imageHeight must be set before super.init, which centres the screen using it; the label
        // sits 94 above the bottom, so a height of 166 puts it at 72.
        imageHeight = parts.layoutBand();
        inventoryLabelY = imageHeight - 94;
        super.init();
        // Stays null for menus that are neither kind, so parts.init receives no open button.
        ItemButton open = null;
        if (menu instanceof ShulkerInventoryMenu shulkerMenu && shulkerMenu.opensOwnScreen()) {
            open = new ItemButton(12, () -> BUTTON_SPRITE, menu.getData()::icon, button -> {
                // The screen is recorded as expecting a replacement before the request is sent.
                OpenFromInventory.expectScreen(this);
                PacketDistributor.sendToServer(OpenShulkerBoxPayload.INSTANCE);
            });
            ButtonLabels.set(open, Component.translatable("integrated_ui.gui.open_container", menu.getData().title()));
        }
        if (menu instanceof MountInventoryMenu) {
            open = new ItemButton(12, () -> BUTTON_SPRITE, menu.getData()::icon, button -> {
                OpenFromInventory.expectScreen(this);
                PacketDistributor.sendToServer(OpenMountScreenPayload.INSTANCE);
            });
            ButtonLabels.set(open, Component.translatable("integrated_ui.gui.open_mount", menu.getData().title()));
        }
        parts.init(this::addRenderableWidget, this::addWidget, open, null);
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        parts.tick();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Vanilla rendering runs inside parts.render; the tooltips are drawn afterwards so they
        // appear over everything, with the recipe book tooltip last.
        parts.render(graphics, mouseX, mouseY, partialTick, () -> super.render(graphics, mouseX, mouseY, partialTick));
        renderTooltip(graphics, mouseX, mouseY);
        parts.renderRecipeBookTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        // parts returns true when it drew a tooltip itself; only otherwise does the vanilla slot
        // tooltip show.
        if (!parts.renderTooltip(graphics, font, hoveredSlot, mouseX, mouseY)) {
            super.renderTooltip(graphics, mouseX, mouseY);
        }
    }

    @Override
    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        // Same pattern: vanilla draws the slot only when parts declines.
        if (!parts.renderSlot(graphics, font, slot)) {
            super.renderSlot(graphics, slot);
        }
    }

    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The whole background comes from parts; partialTick is not passed on.
        parts.renderBg(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        parts.renderLabels(graphics, font);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return parts.keyPressed(keyCode, scanCode, modifiers, () -> super.keyPressed(keyCode, scanCode, modifiers));
    }

    @Override
    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        // While parts blocks hovering, no slot counts as hovered, so vanilla hover highlighting
        // and hoveredSlot tracking stop.
        return !parts.blocksHovering() && super.isHovering(x, y, width, height, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return parts.mouseClicked(mouseX, mouseY, button, () -> super.mouseClicked(mouseX, mouseY, button));
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return parts.mouseDragged(mouseX, mouseY, () -> super.mouseDragged(mouseX, mouseY, button, dragX, dragY));
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return parts.mouseReleased(() -> super.mouseReleased(mouseX, mouseY, button));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the vertical scroll and the shift state reach parts; the horizontal amount goes
        // only to the vanilla fallback.
        return parts.mouseScrolled(mouseX, mouseY, scrollY, hasShiftDown(),
                () -> super.mouseScrolled(mouseX, mouseY, scrollX, scrollY));
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
        // The outside-click test is fully delegated, and the vanilla bounds check is never
        // consulted.
        return parts.hasClickedOutside(mouseX, mouseY, guiLeft, guiTop, button);
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        // The click is applied by vanilla first, so parts sees the slot after the change.
        super.slotClicked(slot, slotId, button, type);
        parts.slotClicked(slot);
    }

    @Override
    public void recipesUpdated() {
        parts.recipesUpdated();
    }

    @Override
    public RecipeBookComponent getRecipeBookComponent() {
        // The recipe book is owned by parts, and update notifications above are forwarded to it.
        return parts.recipeBook();
    }
}
