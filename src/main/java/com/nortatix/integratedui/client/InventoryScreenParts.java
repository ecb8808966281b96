/*
 * Splits the work of the integrated inventory screen among a recipe book, a container band and an
 * equipment panel, and sits between the host screen and those parts. The host builds it with a
 * callback that sets its left edge, calls init to add widgets, then forwards tick, the render
 * phases and each input event here. Input methods try the recipe book, band and panel in a fixed
 * order and fall back to a supplier that runs the screen's own handler. State shared across calls
 * is the narrow-width flag, the recipe button click flag and the area the effect list last drew.
 * When the menu is a BundleInventoryMenu, bundle slots show their selected item, a glow on their
 * source slot and a custom tooltip, and the wheel steps the selection with a packet to the server.
 */
package com.nortatix.integratedui.client;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.mousetweaks.MouseTweaksCompat;
import com.nortatix.integratedui.menu.BundleInventoryMenu;
import com.nortatix.integratedui.menu.Bundles;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.Navigation;
import com.nortatix.integratedui.network.SelectBundleItemPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Presentation helpers for the merged inventory screen: owns the
 * {@link ContainerBand} and {@link EquipmentPanel} widgets plus the
 * {@link RecipeBookComponent}, sizing, layout and routing logic.
 */
public final class InventoryScreenParts {

    private static final Component CRAFTING_TITLE = Component.translatable("container.crafting");
    private static final ResourceLocation EFFECT_BACKGROUND_LARGE = ResourceLocation.withDefaultNamespace("container/inventory/effect_background_large");
    private static final ResourceLocation EFFECT_BACKGROUND_SMALL = ResourceLocation.withDefaultNamespace("container/inventory/effect_background_small");
    /** Warm amber color of the bundle source glow. */
    private static final int BUNDLE_GLOW_RGB = 0xFFE680;

    /**
     * Host screen: every position is computed from its size and gui origin, and it receives focus
     * changes after a recipe book click.
     */
    private final AbstractContainerScreen<?> screen;
    private final IntegratedInventoryMenu menu;
    /**
     * Created and owned here; the screen only receives it as a listener through init.
     */
    private final RecipeBookComponent recipeBook = new RecipeBookComponent();
    private final EquipmentPanel panel;
    private final ContainerBand band;
    /**
     * Writes the screen's left edge; fed the book's updated position so the menu shifts when the
     * book opens or closes.
     */
    private final IntConsumer setLeftPos;

    /**
     * Null until init, and stays null when JEI is enabled, which positionWidgets checks before
     * placing it.
     */
    private @Nullable ImageButton recipeButton;
    /**
     * Set in init from the screen width; while true and the book is visible, the book takes over
     * rendering, clicks and hovering.
     */
    private boolean widthTooNarrow;
    /**
     * Set by the recipe button's press so that mouseReleased swallows the release of the same
     * click, then cleared there.
     */
    private boolean recipeButtonClicked;
    /**
     * Reset at the start of every renderEffects call and set only when effects are drawn, so
     * getExtraAreas reports the last frame's column.
     */
    private @Nullable Rect2i effectsArea;

    /**
     * Nothing is positioned here; layout happens in layoutBand and init.
     */
    public InventoryScreenParts(AbstractContainerScreen<?> screen, IntegratedInventoryMenu menu,
            ContainerBand.Style bandStyle, Runnable onBandScroll, IntConsumer setLeftPos) {
        this.screen = screen;
        this.menu = menu;
        this.panel = new EquipmentPanel(screen, menu);
        this.band = new ContainerBand(screen, menu, bandStyle, onBandScroll);
        this.setLeftPos = setLeftPos;
    }

    public ContainerBand band() {
        return band;
    }

    public RecipeBookComponent recipeBook() {
        return recipeBook;
    }

    /** Lays out the band and returns the required screen height. */
    public int layoutBand() {
        // The band lays itself out from the full screen height; the host must reserve the vanilla
        // height plus whatever height the band ends up with.
        band.layout(screen.height);
        return ContainerBand.VANILLA_HEIGHT + band.getHeight();
    }

    public void init(Consumer<AbstractWidget> addWidget, Consumer<RecipeBookComponent> addListener,
            @Nullable AbstractWidget headerButton, @Nullable Button.OnPress onRename) {
        Minecraft mc = Minecraft.getInstance();
        // Panel layout runs before any widget is created.
        panel.layout();
        // Tested before recipeBook.init because the book receives the flag; a 378-wide screen
        // counts as narrow, a 379-wide one does not.
        this.widthTooNarrow = screen.width < 379;
        this.recipeBook.init(screen.width, screen.height, mc, this.widthTooNarrow, this.menu);
        // Keep the recipe book hidden when JEI is present.
        if (IntegratedUI.isJeiEnabled() && recipeBook.isVisible()) {
            recipeBook.toggleVisibility();
        }
        // The left edge comes from the book's position logic so the menu moves aside when the book
        // is open; it must be set before positionWidgets, which places every widget relative to
        // the gui left.
        setLeftPos.accept(this.recipeBook.updateScreenPosition(screen.width, screen.getXSize()));
        // Recipe book button, skipped when JEI is enabled.
        this.recipeButton = null;
        if (!IntegratedUI.isJeiEnabled()) {
            // The press handler repeats the reposition because toggling changes the left edge,
            // then moves all widgets and flags the click.
            this.recipeButton = new ImageButton(0, 0, 20, 18, RecipeBookComponent.RECIPE_BUTTON_SPRITES, button -> {
                this.recipeBook.toggleVisibility();
                setLeftPos.accept(this.recipeBook.updateScreenPosition(this.screen.width, this.screen.getXSize()));
                this.positionWidgets();
                this.recipeButtonClicked = true;
            });
            addWidget.accept(this.recipeButton);
            // The book is registered as a listener only when its button exists.
            addListener.accept(this.recipeBook);
        }
        // Band and panel add their widgets after the recipe button; positionWidgets runs last so
        // everything follows the final left edge.
        band.init(addWidget, headerButton, onRename);
        panel.init(addWidget);
        positionWidgets();
    }

    /**
     * Recomputes widget positions from the current gui origin; runs at the end of init and after
     * each recipe book toggle.
     */
    public void positionWidgets() {
        if (this.recipeButton != null) {
            this.recipeButton.setPosition(screen.getGuiLeft() + 104,
                    screen.getGuiTop() + 61);
        }
        band.positionWidgets();
        // The panel counts as covered while the recipe book is visible.
        panel.setCovered(recipeBook.isVisible());
        panel.positionWidgets();
    }

    // ---- rendering ----

    public void tick() {
        recipeBook.tick();
        band.tick();
        panel.tick();
    }

    /** On narrow screens the recipe book replaces the whole render, like vanilla does. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, Runnable renderScreen) {
        // In the narrow case the screen's own render is skipped, so no slots or labels are drawn
        // behind the book.
        if (recipeBook.isVisible() && this.widthTooNarrow) {
            screen.renderBackground(graphics, mouseX, mouseY, partialTick);
            recipeBook.render(graphics, mouseX, mouseY, partialTick);
        } else {
            // Otherwise the book draws after the screen, followed by its ghost recipe at the gui
            // origin.
            renderScreen.run();
            recipeBook.render(graphics, mouseX, mouseY, partialTick);
            recipeBook.renderGhostRecipe(graphics, screen.getGuiLeft(), screen.getGuiTop(), false, partialTick);
        }
    }

    public void renderRecipeBookTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        recipeBook.renderTooltip(graphics, screen.getGuiLeft(), screen.getGuiTop(), mouseX, mouseY);
    }

    /** Renders panel and bundle tooltips; returns whether one was drawn. */
    public boolean renderTooltip(GuiGraphics graphics, Font font, @Nullable Slot hoveredSlot, int mouseX, int mouseY) {
        // Short-circuit: the panel's tooltip wins, and the bundle tooltip is only tried when the
        // panel drew nothing.
        return panel.renderTooltip(graphics, font, hoveredSlot, mouseX, mouseY)
                || renderBundleTooltip(graphics, font, hoveredSlot, mouseX, mouseY);
    }

    private boolean renderBundleTooltip(GuiGraphics graphics, Font font, @Nullable Slot hoveredSlot, int mouseX, int mouseY) {
        // No bundle tooltip while the cursor carries a stack, over empty space, or when the menu
        // has no bundle support.
        if (hoveredSlot == null || !menu.getCarried().isEmpty() || !(menu instanceof BundleInventoryMenu bundles)) {
            return false;
        }
        // A negative index means the hovered slot is not a bundle slot.
        int index = bundles.getBundleIndex(hoveredSlot);
        ItemStack bundle = hoveredSlot.getItem();
        if (index < 0 || bundle.isEmpty()) {
            return false;
        }
        // Prefer the contents of the bundle's own tooltip image, falling back to Bundles.
        BundleContents contents = bundle.getTooltipImage().orElse(null) instanceof BundleContents own
                ? own : Bundles.getTooltipContents(bundle);
        if (contents == null) {
            return false;
        }
        // The custom tooltip gets the contents and the index getSelected returns for this bundle.
        graphics.renderTooltip(font, Screen.getTooltipFromItem(Minecraft.getInstance(), bundle),
                Optional.of(new SelectedBundleTooltip(contents, bundles.getSelected(index))), bundle, mouseX, mouseY);
        return true;
    }

    /**
     * Renders the selected bundle item in the bundle's slot, with a half-size bundle icon in the
     * slot's top-right corner. Returns whether the slot was handled.
     */
    public boolean renderSlot(GuiGraphics graphics, Font font, Slot slot) {
        if (!(menu instanceof BundleInventoryMenu bundles)) {
            return false;
        }
        int index = bundles.getBundleIndex(slot);
        ItemStack bundle = slot.getItem();
        // A non-bundle slot gets EMPTY, which leads to the false return below.
        ItemStack selected = index >= 0 ? bundles.getSelectedItem(index) : ItemStack.EMPTY;
        if (bundle.isEmpty() || selected.isEmpty()) {
            return false;
        }
        // The last argument is a per-position seed; a slot at (8, 84) with an x size of 176 gives
        // 8 + 84 * 176 = 14792.
        graphics.renderItem(selected, slot.x, slot.y, slot.x + slot.y * screen.getXSize());
        graphics.renderItemDecorations(font, selected, slot.x, slot.y);
        graphics.pose().pushPose();
        // Draw the icon above the stack's decorations.
        graphics.pose().translate(slot.x + 8, slot.y, 200.0F);
        // Half scale turns the 16-pixel item into 8 pixels, and the translate by slot.x + 8 puts
        // it in the right half of the top row.
        graphics.pose().scale(0.5F, 0.5F, 0.5F);
        graphics.renderItem(bundle, 0, 0);
        graphics.pose().popPose();
        return true;
    }

    public void renderBg(GuiGraphics graphics, int mouseX, int mouseY) {
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Draw order: panel, the band's behind layer, the band, its portrait, then the player
        // model on top.
        panel.render(graphics);
        band.renderBehind(graphics);
        band.render(graphics);
        band.renderPortrait(graphics, mouseX, mouseY);
        // The player model follows the mouse inside a box from (left + 26, top + 8) to (left + 75,
        // top + 78) at scale 30.
        InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, left + 26,
                top + 8, left + 75, top + 78,
                30, 0.0625F, mouseX, mouseY, Minecraft.getInstance().player);
    }

    public void renderLabels(GuiGraphics graphics, Font font) {
        graphics.drawString(font, CRAFTING_TITLE, 97, 8,
                0x404040, false);
        band.renderLabels(graphics, font);
        // Last, so the glow sits over the labels.
        renderBundleSourceGlow(graphics);
    }

    /**
     * Highlights where the hovered bundle came from, only when the hovered slot is a bundle slot,
     * its source slot is visible and the bundle stack isn't empty.
     */
    private void renderBundleSourceGlow(GuiGraphics graphics) {
        Slot hovered = screen.getSlotUnderMouse();
        if (hovered == null || !(menu instanceof BundleInventoryMenu bundles)) {
            return;
        }
        int index = bundles.getBundleIndex(hovered);
        Slot source = index >= 0 ? bundles.getSourceSlot(index) : null;
        if (source == null || isSlotHidden(source) || bundles.getBundle(index).isEmpty()) {
            return;
        }
        // Pulsing rings and a faint fill around the source slot of the hovered bundle.
        float pulse = (Mth.sin(Util.getMillis() / 250.0F) + 1.0F) / 2.0F;
        int x = source.x;
        int y = source.y;
        // Three nested rings: the outer and inner ones pulse, the middle one is opaque. Outer
        // alpha runs 80 to 176; pulse 0.5 gives 80 + 48 = 128.
        drawRing(graphics, x - 2, y - 2, 20, glowColor(80 + (int) (pulse * 96)));
        drawRing(graphics, x - 1, y - 1, 18, glowColor(0xFF));
        drawRing(graphics, x, y, 16, glowColor(96 + (int) (pulse * 80)));
        // The fill covers the 14×14 interior inside the innermost 16-pixel ring.
        graphics.fill(RenderType.guiOverlay(), x + 1, y + 1, x + 15, y + 15, glowColor(24 + (int) (pulse * 32)));
    }

    /**
     * Packs alpha into the top byte over the fixed RGB; glowColor(0xFF) gives 0xFFFFE680. Alpha
     * above 255 would lose its high bits in the shift; callers here stay at or below 255.
     */
    private static int glowColor(int alpha) {
        return alpha << 24 | BUNDLE_GLOW_RGB;
    }

    /**
     * Draws a hollow square of side size as four 1-pixel fills; the side columns skip the top and
     * bottom rows so corners aren't painted twice, which would double their alpha.
     */
    private static void drawRing(GuiGraphics graphics, int x, int y, int size, int color) {
        graphics.fill(RenderType.guiOverlay(), x, y, x + size, y + 1, color);
        graphics.fill(RenderType.guiOverlay(), x, y + size - 1, x + size, y + size, color);
        graphics.fill(RenderType.guiOverlay(), x, y + 1, x + 1, y + size - 1, color);
        graphics.fill(RenderType.guiOverlay(), x + size - 1, y + 1, x + size, y + size - 1, color);
    }

    // ---- effect list ----

    /** Horizontal shift of the effects column, the band's right overhang. */
    public int getEffectsOffset() {
        return band.getRightOverhang();
    }

    /** Vanilla's mob effects rendering, recomputed for this screen. */
    public void renderEffects(GuiGraphics graphics, int mouseX, int mouseY) {
        // Cleared first so an early return leaves no stale area for getExtraAreas.
        effectsArea = null;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return;
        }
        // The column starts 2 pixels right of the menu; space is what remains to the screen edge.
        int x = screen.getGuiLeft() + screen.getXSize() + 2;
        int space = screen.width - x;
        // Keeps only the effects the NeoForge hook allows, in their natural sort order.
        List<MobEffectInstance> effects = mc.player.getActiveEffects().stream()
                .filter(ClientHooks::shouldRenderEffect)
                .sorted()
                .toList();
        // Under 32 pixels, not even the 32-wide small background fits.
        if (effects.isEmpty() || space < 32) {
            return;
        }
        // Compact is proposed when space is under 120, the large background's width; listeners may
        // switch it, move the column or cancel.
        ScreenEvent.RenderInventoryMobEffects event = ClientHooks.onScreenPotionSize(
                screen, space, space < 120, x);
        if (event.isCanceled()) {
            return;
        }
        boolean large = !event.isCompact();
        x = event.getHorizontalOffset();
        // Up to five effects use a 33-pixel step; more are packed into 132 pixels, so 7 effects
        // give 132 / 6 = 22. The column stays at most 132 + 32 = 164 pixels tall.
        int step = effects.size() > 5
                ? 132 / (effects.size() - 1) : 33;
        int top = screen.getGuiTop();
        Font font = mc.font;
        MobEffectInstance hovered = null;
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance effect = effects.get(i);
            int y = top + i * step;
            graphics.blitSprite(large ? EFFECT_BACKGROUND_LARGE : EFFECT_BACKGROUND_SMALL, x, y,
                    large ? 120 : 32,
                    32);
            TextureAtlasSprite icon = mc.getMobEffectTextures().get(effect.getEffect());
            // The icon sits 6 in from the left in the large box, 7 in the small one, and 7 down.
            graphics.blit(x + (large ? 6 : 7),
                    y + 7, 0, 18,
                    18, icon);
            if (large) {
                graphics.drawString(font, getEffectName(effect), x + 28,
                        y + 6, 0xFFFFFF);
                graphics.drawString(font,
                        MobEffectUtil.formatDuration(effect, 1.0F, mc.level.tickRateManager().tickrate()),
                        x + 28, y + 16,
                        0x7F7F7F);
            } else if (mouseX >= x && mouseX <= x + 33
                    && mouseY >= y && mouseY <= y + step) {
                // Hover is tracked only in compact mode, where names aren't drawn; the bounds are
                // inclusive, so on a shared edge the later effect overwrites the earlier one.
                hovered = effect;
            }
        }
        // Spans the whole column: 3 effects at step 33 give 2 * 33 + 32 = 98 pixels.
        effectsArea = new Rect2i(x, top, large ? 120 : 32,
                (effects.size() - 1) * step + 32);
        // The tooltip is drawn after the loop so it sits above every icon.
        if (hovered != null) {
            graphics.renderTooltip(font, List.of(getEffectName(hovered),
                            MobEffectUtil.formatDuration(hovered, 1.0F, mc.level.tickRateManager().tickrate())),
                    Optional.empty(), mouseX, mouseY);
        }
    }

    private static Component getEffectName(MobEffectInstance effect) {
        MutableComponent name = effect.getEffect().value().getDisplayName().copy();
        // Amplifier 0 gets no numeral, 1 to 9 map to level keys 2 to 10 (amplifier 2 appends
        // enchantment.level.3), and 10 and above get none.
        if (effect.getAmplifier() >= 1 && effect.getAmplifier() <= 9) {
            name.append(CommonComponents.SPACE).append(Component.translatable("enchantment.level." + (effect.getAmplifier() + 1)));
        }
        return name;
    }

    // ---- input routing ----

    /** While the overlaying recipe book is open, slot hovering must be blocked like vanilla does. */
    public boolean blocksHovering() {
        return this.widthTooNarrow && this.recipeBook.isVisible();
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button, BooleanSupplier screenClick) {
        // The recipe book sees every click first and takes focus when it consumes one.
        if (this.recipeBook.mouseClicked(mouseX, mouseY, button)) {
            screen.setFocused(this.recipeBook);
            return true;
        }
        // With the book over a narrow screen, clicks it didn't take are dropped instead of
        // reaching slots underneath.
        if (this.widthTooNarrow && this.recipeBook.isVisible()) {
            return false;
        }
        if (band.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // The panel only reacts to the left button.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && panel.mouseClicked(mouseX, mouseY)) {
            return true;
        }
        // The screen's own handler runs only if no part claimed the click.
        return screenClick.getAsBoolean();
    }

    public boolean mouseDragged(double mouseX, double mouseY, BooleanSupplier screenDrag) {
        // First claimant wins; the panel only receives the vertical coordinate.
        return band.mouseDragged(mouseX, mouseY)
                || panel.mouseDragged(mouseY)
                || screenDrag.getAsBoolean();
    }

    /**
     * Releases consumed by the band or panel, or following a recipe button click, are not
     * forwarded to the screen.
     */
    public boolean mouseReleased(BooleanSupplier screenRelease) {
        // Stored before the panel call so the band always ends its drag, even when the panel also
        // consumes the release.
        boolean wasDragging = band.mouseReleased();
        if (panel.mouseReleased() || wasDragging) {
            return true;
        }
        // Swallows, once, the release that belongs to the recipe button click.
        if (this.recipeButtonClicked) {
            this.recipeButtonClicked = false;
            return true;
        }
        return screenRelease.getAsBoolean();
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY, boolean horizontal, BooleanSupplier screenScroll) {
        // The per-bundle selection takes wheel events over bundle slots first.
        Slot hovered = screen.getSlotUnderMouse();
        // Wheel up (positive scrollY) steps back and wheel down steps forward; zero stays 0 and
        // skips bundle selection.
        int step = scrollY > 0 ? -1 : scrollY < 0 ? 1 : 0;
        if (hovered != null && step != 0 && scrollBundleSelection(hovered, step)) {
            return true;
        }
        // With Mouse Tweaks' wheel tweak on, scrolling over a visible slot goes to the screen.
        if (hovered != null && !isSlotHidden(hovered) && IntegratedUI.isMouseTweaksLoaded()
                && MouseTweaksCompat.isWheelTweakOn()) {
            return screenScroll.getAsBoolean();
        }
        // Band and panel get the normalized step, not the raw scroll amount.
        return band.mouseScrolled(mouseX, mouseY, step, horizontal)
                || panel.mouseScrolled(mouseX, mouseY, step)
                || screenScroll.getAsBoolean();
    }

    /** Selects the next/previous item of a bundle hovered in the menu. */
    private boolean scrollBundleSelection(Slot hovered, int step) {
        // Hidden slots never change a selection, even if they map to a bundle.
        if (!(menu instanceof BundleInventoryMenu bundles) || isSlotHidden(hovered)) {
            return false;
        }
        int index = bundles.getBundleIndex(hovered);
        // A non-bundle slot or a negative result from stepSelection lets the wheel fall through to
        // the band, panel and screen.
        int selected = index >= 0 ? bundles.stepSelection(index, step) : -1;
        if (selected < 0) {
            return false;
        }
        // Sends the menu's container id, the bundle index and the new selected position to the
        // server.
        PacketDistributor.sendToServer(new SelectBundleItemPayload(menu.containerId, index, selected));
        return true;
    }

    private boolean isBundleSlot(Slot slot) {
        // The backpack range is half-open and counts only when the menu data reports bundles.
        return menu.getData().hasBundles()
                && slot.index >= menu.getBackpackStart() && slot.index < menu.getBackpackEnd();
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers, BooleanSupplier screenKey) {
        // The band gets first claim on keys; the previous and next bindings count only when the
        // band actually navigates, otherwise the key goes on to the screen.
        if (band.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (ModKeys.matches(ModKeys.PREVIOUS, keyCode, scanCode) && band.navigate(Navigation.PREVIOUS)) {
            return true;
        }
        if (ModKeys.matches(ModKeys.NEXT, keyCode, scanCode) && band.navigate(Navigation.NEXT)) {
            return true;
        }
        return screenKey.getAsBoolean();
    }

    /** Mirrors vanilla's hasClickedOutside, extended to the panel and the band. */
    public boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
        // Half-open bounds: an x equal to guiLeft + xSize is already outside.
        boolean outsideMain = mouseX < guiLeft || mouseY < guiTop
                || mouseX >= guiLeft + screen.getXSize() || mouseY >= guiTop + screen.getYSize();
        // Outside only if the recipe book agrees and the point misses the main area, the panel and
        // the band's outer parts; any one of them keeps the click inside.
        return this.recipeBook.hasClickedOutside(mouseX, mouseY, guiLeft, guiTop, screen.getXSize(), screen.getYSize(), button)
                && outsideMain
                && !panel.contains(mouseX, mouseY)
                && !band.containsOutside(mouseX, mouseY);
    }

    public void slotClicked(@Nullable Slot slot) {
        this.recipeBook.slotClicked(slot);
    }

    public void recipesUpdated() {
        this.recipeBook.recipesUpdated();
    }

    public List<Rect2i> getExtraAreas() {
        // Order: panel area, band areas, then the effects column as the last renderEffects call
        // drew it.
        List<Rect2i> areas = new ArrayList<>();
        Rect2i panelArea = panel.getExtraArea();
        if (panelArea != null) {
            areas.add(panelArea);
        }
        band.addExtraAreas(areas);
        if (this.effectsArea != null) {
            areas.add(this.effectsArea);
        }
        return areas;
    }

    // ---- Mouse Tweaks support ----

    /** Inactive slots and slots parked at x -10000 count as hidden. */
    public static boolean isSlotHidden(Slot slot) {
        // HIDDEN is matched by exact x, so a slot moved there counts as hidden even while active.
        return !slot.isActive() || slot.x == IntegratedInventoryMenu.HIDDEN;
    }

    /** Visible slots for Mouse Tweaks to target. */
    public List<Slot> getMouseTweaksSlots() {
        List<Slot> slots = new ArrayList<>();
        List<Slot> all = menu.slots;
        // List order: slots from 5 up to the backpack, then the backpack, then slots 0 to 4, then
        // the equipment slots to the end.
        addVisible(slots, all, 5, menu.getBackpackStart());
        // Bundle slots are excluded as targets.
        if (!menu.getData().hasBundles()) {
            addVisible(slots, all, menu.getBackpackStart(), menu.getBackpackEnd());
        }
        addVisible(slots, all, 0, 5);
        addVisible(slots, all, menu.getEquipmentStart(), all.size());
        return slots;
    }

    private static void addVisible(List<Slot> into, List<Slot> slots, int start, int end) {
        // start and end form a half-open index range into slots.
        for (int i = start; i < end; i++) {
            if (!isSlotHidden(slots.get(i))) {
                into.add(slots.get(i));
            }
        }
    }

    /** Visible slot under the cursor per the given test, or null (also over bundle slots). */
    public @Nullable Slot findSlot(double mouseX, double mouseY, SlotHoverTest test) {
        // Scans in menu order and stops at the first visible slot under the cursor; a bundle slot
        // ends the scan with null, so a later overlapping slot is never matched.
        for (Slot slot : menu.slots) {
            if (isSlotHidden(slot)) {
                continue;
            }
            if (test.isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                // Bundle slots are not reported as hovered.
                return isBundleSlot(slot) ? null : slot;
            }
        }
        return null;
    }

    /**
     * Hover predicate supplied by the caller; findSlot always passes a 16×16 box at the slot
     * position.
     */
    @FunctionalInterface
    public interface SlotHoverTest {
        boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY);
    }
}
