/*
 * Drives a backpack container screen that hands layout, drawing and input to a shared
 * InventoryScreenParts while keeping the unlockable-slot behaviour of Backpacked's own screen. On
 * init it asks the parts for the band height before the superclass positions the screen, then
 * gives the parts an open-backpack button and a rename action. Whether locked slots are shown is
 * recomputed from Backpacked's config on init, after each slot selection and on a tick countdown.
 * Keys, clicks and scrolls go to the default handling while a popup menu is open; otherwise the
 * parts decide and may fall back to the default handler through a supplier.
 */
package com.nortatix.integratedui.compat.backpacked;

import com.nortatix.integratedui.client.ButtonLabels;
import com.nortatix.integratedui.client.ContainerBand;
import com.nortatix.integratedui.client.EquipmentPanel;
import com.nortatix.integratedui.client.IntegratedScreen;
import com.nortatix.integratedui.client.InventoryScreenParts;
import com.nortatix.integratedui.menu.OpenData;
import com.nortatix.integratedui.network.RenamePayload;
import com.mrcrayfish.backpacked.Config;
import com.mrcrayfish.backpacked.client.gui.screen.inventory.UnlockableContainerScreen;
import com.mrcrayfish.backpacked.client.gui.screen.widget.popup.TextInputMenu;
import com.mrcrayfish.backpacked.common.UnlockableSlotMode;
import com.mrcrayfish.backpacked.inventory.container.slot.UnlockableSlot;
import com.mrcrayfish.backpacked.network.Network;
import com.mrcrayfish.backpacked.network.message.MessageOpenBackpack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Backpacked's unlockable container screen, laid out and driven through the shared
 * {@link InventoryScreenParts}.
 */
public class BackpackedInventoryScreen extends UnlockableContainerScreen<BackpackedInventoryMenu>
        implements RecipeUpdateListener, IntegratedScreen {
    /**
     * Textures come from Backpacked's namespace; the three colours and the brown scrollbar are
     * passed through for ContainerBand to apply.
     */
    private static final ContainerBand.Style STYLE = new ContainerBand.Style(
            backpacked("backpack/label"), backpacked("backpack/slot"), backpacked("backpack/checkers"),
            backpacked("backpack/previous"), backpacked("backpack/next"), backpacked("backpack/rename"),
            0xFFFFFF, 0xFFFFFF, 0x404040,
            EquipmentPanel.ScrollbarColors.BROWN);

    private static final Component OPEN_BACKPACK = Component.translatable("integrated_ui.gui.open_backpack");

    protected final InventoryScreenParts parts;
    private final OpenData data;
    private int lockModeTimer;

    public BackpackedInventoryScreen(BackpackedInventoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.data = menu.getData();
        // The two callbacks let the parts clear the current slot selection and move the screen
        // horizontally, since both fields belong to this screen.
        this.parts = new InventoryScreenParts(this, menu, STYLE,
                () -> this.selectedSlots.clear(), left -> this.leftPos = left);
        // Only the width is fixed here; the height depends on the band layout and is set in init.
        this.imageWidth = ContainerBand.VANILLA_WIDTH;
    }

    private static ResourceLocation backpacked(String path) {
        return ResourceLocation.fromNamespaceAndPath("backpacked", path);
    }

    @Override
    public InventoryScreenParts parts() {
        return this.parts;
    }

    @Override
    protected void init() {
        // The height must be known before super.init positions the screen
        this.imageHeight = this.parts.layoutBand();
        // Keeps the player-inventory label 94 pixels above the bottom, the vanilla offset; a
        // height of 166 puts it at 72.
        this.inventoryLabelY = this.imageHeight - 94;
        super.init();

        // The icon is read from the open data through a method reference rather than copied now,
        // and pressing the button asks the server for the full backpack screen.
        Button openBackpack = new BackpackButton(this.data::icon, button -> this.openFullBackpackScreen());
        ButtonLabels.set(openBackpack, OPEN_BACKPACK);

        // Widgets must be added after super.init, which clears the screen's widget list.
        this.parts.init(this::addRenderableWidget, this::addWidget, openBackpack, this::openRenamePopup);
        this.updateLockedSlotVisibility();
    }

    private void openRenamePopup(Button button) {
        // The popup starts with the current title, caps input at RenamePayload.MAX_LENGTH and
        // sends the entered name to the server on submit, anchored to the pressed button.
        new TextInputMenu(this, this.title.getString(), RenamePayload.MAX_LENGTH,
                name -> PacketDistributor.sendToServer(new RenamePayload(name))).show(button);
    }

    private void openFullBackpackScreen() {
        // The client notes the full-screen open before the request goes out, then asks the server
        // to open the backpack at the stored index.
        BackpackedClient.noteFullScreenOpened();
        Network.PLAY.sendToServer(new MessageOpenBackpack(this.data.backpackIndex()));
    }

    /**
     * Shows or hides the locked slots according to Backpacked's config: always shown when all slots
     * are unlocked or the mode is enabled, hidden when disabled, and shown only while the next slot
     * is affordable in purchasable mode.
     */
    private void updateLockedSlotVisibility() {
        // The server-side unlock-all setting overrides the client's mode, so nothing is hidden
        // when every slot is free.
        if (Config.BACKPACK.inventory.slots.unlockAllSlots.get()) {
            this.setHideLockedSlots(false);
            return;
        }
        UnlockableSlotMode mode = Config.CLIENT.unlockableSlotMode.get();
        switch (mode) {
            case ENABLED -> this.setHideLockedSlots(false);
            case DISABLED -> this.setHideLockedSlots(true);
            // A null client, as before the screen is set up, hides locked slots. Otherwise the
            // count passed is the selected slots plus one, so with 2 selected it asks about 3.
            case PURCHASABLE -> this.setHideLockedSlots(this.minecraft == null
                    || !this.menu.getSlotController().canAffordNextSlot(
                            this.minecraft.player, Math.max(1, this.selectedSlots.size() + 1)));
        }
    }

    @Override
    protected void addSlotToSelected(UnlockableSlot slot) {
        super.addSlotToSelected(slot);
        this.updateLockedSlotVisibility(); // the next slot may have just become unaffordable
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // The comparison uses the value before the decrement, and the field starts at 0, so the
        // first tick checks at once. After the reset to 5, the next five ticks count down to 0 and
        // the check runs on the tick after that.
        if (this.lockModeTimer-- <= 0) {
            this.updateLockedSlotVisibility();
            this.lockModeTimer = 5; // re-check every 5 ticks
        }
        // The parts tick after the visibility check, every tick.
        this.parts.tick();
    }

    // region rendering

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Status effects are drawn inside the wrapped default render. The tooltips are drawn after
        // it, so they land on top, and the recipe book tooltip comes last.
        this.parts.render(graphics, mouseX, mouseY, partialTick, () -> {
            super.render(graphics, mouseX, mouseY, partialTick);
            this.parts.renderEffects(graphics, mouseX, mouseY);
        });
        this.renderTooltip(graphics, mouseX, mouseY);
        this.parts.renderRecipeBookTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        // The parts get the first chance to draw a tooltip; the default slot tooltip is drawn only
        // when they report that they drew none.
        if (!this.parts.renderTooltip(graphics, this.font, this.hoveredSlot, mouseX, mouseY)) {
            super.renderTooltip(graphics, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The background comes entirely from the parts; the superclass background is not drawn.
        this.parts.renderBg(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        this.parts.renderLabels(graphics, this.font);
    }

    // endregion

    // region input

    @Override
    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        // While the parts block hovering, every hover test fails, so no slot is treated as being
        // under the cursor.
        return !this.parts.blocksHovering() && super.isHovering(x, y, width, height, mouseX, mouseY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // An open popup menu gets the key first
        return this.hasPopupMenu() ? super.keyPressed(keyCode, scanCode, modifiers)
                : this.parts.keyPressed(keyCode, scanCode, modifiers,
                        () -> super.keyPressed(keyCode, scanCode, modifiers));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return this.hasPopupMenu() ? super.mouseClicked(mouseX, mouseY, button)
                : this.parts.mouseClicked(mouseX, mouseY, button,
                        () -> super.mouseClicked(mouseX, mouseY, button));
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Dragging has no popup check here; the parts decide whether the default drag handling
        // runs.
        return this.parts.mouseDragged(mouseX, mouseY,
                () -> super.mouseDragged(mouseX, mouseY, button, dragX, dragY));
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return this.parts.mouseReleased(() -> super.mouseReleased(mouseX, mouseY, button));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // An open popup menu takes the scroll
        return this.hasPopupMenu()
                ? super.mouseScrolled(mouseX, mouseY, scrollX, scrollY)
                : this.parts.mouseScrolled(mouseX, mouseY, scrollY, this.hasShiftDown(),
                        () -> super.mouseScrolled(mouseX, mouseY, scrollX, scrollY));
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
        // The parts alone decide what counts as a click outside the screen; the superclass test is
        // not consulted.
        return this.parts.hasClickedOutside(mouseX, mouseY, guiLeft, guiTop, button);
    }

    // endregion

    // region recipe book callbacks

    @Override
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        // The superclass handles the click first, so the parts see the slot after the click has
        // been applied.
        super.slotClicked(slot, slotId, button, type);
        this.parts.slotClicked(slot);
    }

    /**
     * Forwards the recipe-update callback to the recipe book held by the parts.
     */
    public void recipesUpdated() {
        this.parts.recipesUpdated();
    }

    public RecipeBookComponent getRecipeBookComponent() {
        return this.parts.recipeBook();
    }

    // endregion
}
