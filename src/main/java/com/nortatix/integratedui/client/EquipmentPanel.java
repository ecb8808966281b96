/*
 * Builds and runs a scrollable panel of equipment slots to the left of an inventory screen, plus a
 * column of side buttons beside it. The slots come from the menu's equipment range, filtered by
 * the backend's visibility filter. They are arranged into a grid by moving each Slot's x and y,
 * and any slot not placed stays at HIDDEN. Calls must follow an order: layout() before
 * layoutSlots() when visibility may change, then positionWidgets() after any change to the panel's
 * width or shown state, because the buttons sit relative to the panel's left edge. Shown state is
 * also pushed to the menu, and on to the server, through a menu button click. tick() re-polls
 * visibility periodically, and the mouse methods convert screen coordinates to menu-relative ones
 * before scrolling the grid.
 */
package com.nortatix.integratedui.client;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.Equipment;
import com.nortatix.integratedui.compat.EquipmentBackend;
import com.nortatix.integratedui.compat.fieldguide.FieldGuideCompat;
import com.nortatix.integratedui.compat.ftbquests.FtbQuestsCompat;
import com.nortatix.integratedui.compat.jei.JeiOverlayToggle;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

/**
 * Manages the <b>equipment panel</b> drawn to the left of the inventory screen, with its
 * equipment slots and side buttons.
 */
public class EquipmentPanel {

    /**
     * Supplies the corner and edge pixels that renderBackground copies to frame the panel.
     */
    private static final ResourceLocation INVENTORY_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");
    private static final ResourceLocation SLOT =
            ResourceLocation.withDefaultNamespace("container/slot");
    private static final ResourceLocation UNUSED_SLOTS_SHOWN =
            ResourceLocation.fromNamespaceAndPath("accessories", "widget/unused_slots_shown");
    private static final ResourceLocation UNUSED_SLOTS_HIDDEN =
            ResourceLocation.fromNamespaceAndPath("accessories", "widget/unused_slots_hidden");
    private static final ResourceLocation ACCESSORIES_ICON =
            ResourceLocation.fromNamespaceAndPath("accessories", "textures/gui/accessories_open_icon.png");
    private static final ResourceLocation ACCESSORIES_ICON_HOVERED =
            ResourceLocation.fromNamespaceAndPath("accessories", "textures/gui/accessories_open_icon_hovered.png");
    /**
     * Used only for the full-screen button when the backend kind is CURIOS; other backends use the
     * two accessories textures above.
     */
    private static final WidgetSprites CURIOS_ICON = new WidgetSprites(
            ResourceLocation.fromNamespaceAndPath("curios", "button_small"),
            ResourceLocation.fromNamespaceAndPath("curios", "button_small_highlighted"));
    private static final ResourceLocation ICON_COLLAPSE = IntegratedUI.rl("arrow_right");
    private static final ResourceLocation ICON_EXPAND = IntegratedUI.rl("arrow_left");
    private static final ResourceLocation ICON_FIELD_GUIDE = IntegratedUI.rl("field_guide");
    private static final ResourceLocation ICON_QUEST_BOOK = IntegratedUI.rl("quest_book");
    private static final ResourceLocation ICON_JEI = IntegratedUI.rl("jei");
    private static final ResourceLocation ICON_JEI_HIDDEN = IntegratedUI.rl("jei_hidden");

    /**
     * Inner margin around the slot grid; the same amount is also added to the width when a
     * scrollbar is needed.
     */
    private static final int PADDING = 7;
    private static final int TOP = 4; // Panel's offset from the menu's top

    /**
     * Caps the grid width; once this many columns cannot hold every slot within the fitting rows,
     * the rest are reached by scrolling.
     */
    private static final int MAX_COLUMNS = 3;
    /**
     * Side length of the square cell each side button occupies; smaller buttons are centred inside
     * it.
     */
    private static final int BUTTON_CELL = 12;

    // The width of the panel's scrollbar track
    private static final int SCROLLBAR_SIZE = 4;

    /**
     * Supplies the gui left, top and ySize that every menu-relative coordinate here is offset by.
     */
    private final AbstractContainerScreen<?> screen;
    private final IntegratedInventoryMenu menu;
    private final EquipmentBackend equipment;
    /**
     * Every widget added by init, in stacking order, each with the condition under which it takes
     * a cell.
     */
    private final List<Positioned> widgets = new ArrayList<>();
    
    /**
     * Grid columns in use, at least 1 so the division and modulo in applySlotPositions stay
     * defined.
     */
    private int columns = 1;
    /**
     * Number of rows visible at once, not the total row count; the difference is the scroll range.
     */
    private int rows;
    private int width; 
    /**
     * Panel left edge relative to the menu's left, negative when the panel is drawn.
     */
    private int x;
    /**
     * Index of the first visible grid row, kept within 0..maxScroll().
     */
    private int scroll;
    private boolean scrollDragging;
    /**
     * Ticks left until the next visibility poll in tick().
     */
    private int refreshTimer;
    /**
     * The visible equipment slots in menu order; their order fixes each slot's grid cell.
     */
    private List<Slot> slots = List.of();
    private boolean covered;
    @Nullable
    private SpriteButton jeiToggle;

    public EquipmentPanel(AbstractContainerScreen<?> screen, IntegratedInventoryMenu menu) {
        this.screen = screen;
        this.menu = menu;
        // The backend is looked up once from the menu data, so a panel instance serves a single
        // equipment kind.
        this.equipment = Equipment.get(menu.getData().equipment().backend());
    }

    private LocalPlayer player() {
        return Minecraft.getInstance().player;
    }

    /**
     * Refresh must come first because layoutSlots sizes the grid from the current slots list.
     */
    public void layout() {
        refreshSlots();
        layoutSlots();
    }

    /**
     * Returns true only when the visible set changed, which lets tick() skip relayout on unchanged
     * polls.
     */
    private boolean refreshSlots() {
        Predicate<Slot> filter = equipment.createVisibilityFilter(player());
        List<Slot> visible = new ArrayList<>();
        for (int i = menu.getEquipmentStart(); i < menu.getEquipmentEnd(); i++) {
            Slot slot = menu.slots.get(i);
            if (filter.test(slot)) {
                visible.add(slot);
            }
        }
        // Only report a change when the set of visible slots actually differs
        if (visible.equals(slots)) {
            return false;
        }
        slots = visible;
        return true;
    }

    private void layoutSlots() {
        int count = slots.size();
        if (count > 0) {
            // Pick the column count (up to 3) for as many rows as the panel height allows,
            // scrolling through the remainder if needed
            int rowsFit = Math.max(1, (screen.getYSize() - TOP - 2 * PADDING) / 18);
            columns = Mth.clamp(Mth.positiveCeilDiv(count, rowsFit), 1, MAX_COLUMNS);
            rows = Math.min(rowsFit, Mth.positiveCeilDiv(count, columns));
            // Extend to the left of the menu, overlapping its left edge by a few pixels
            width = 2 * PADDING + columns * 18 + (hasScroll() ? PADDING : 0);
            x = -width + 3;
        } else {
            columns = 1;
            rows = 0;
            width = 0;
            x = 0;
        }
        // Clamping after the relayout keeps scroll valid when the slot count or row count has
        // shrunk.
        scroll = Mth.clamp(scroll, 0, maxScroll());
        applySlotPositions();
    }

    /**
     * Counts every equipment slot in the menu, ignoring the visibility filter, so the buttons
     * exist even when no slot is currently visible.
     */
    private int equipmentCount() {
        return menu.getEquipmentEnd() - menu.getEquipmentStart();
    }

    private static boolean isOpen() {
        return ClientConfig.get(ClientConfig.EQUIPMENT_PANEL_OPEN);
    }

    /**
     * Shown means the panel is logically open; being drawn also needs at least one visible slot,
     * see isDrawn.
     */
    private boolean isShown() {
        return equipmentCount() > 0 && isOpen() && !covered;
    }

    /**
     * Hides the equipment panel's slots and widgets while another panel is open.
     */
    public void setCovered(boolean covered) {
        if (this.covered != covered) {
            this.covered = covered;
            layoutSlots();
            syncShown();
        }
    }

    /**
     * clickMenuButton applies the change locally, and only when it accepts the button is the same
     * click sent to the server, keeping both sides in step.
     */
    private void syncShown() {
        // Keep the menu aware of whether the equipment is shown
        Minecraft mc = Minecraft.getInstance();
        int button = IntegratedInventoryMenu.equipmentButton(isShown());
        if (mc.player != null && mc.gameMode != null && menu.clickMenuButton(mc.player, button)) {
            mc.gameMode.handleInventoryButtonClick(menu.containerId, button);
        }
    }

    private boolean isDrawn() {
        return isShown() && !slots.isEmpty();
    }

    /**
     * Falls back to the menu's own edge when the panel is not drawn, so the buttons and extra area
     * hug the menu.
     */
    private int left() {
        return isDrawn() ? x : 0;
    }

    /**
     * True when the total rows exceed the visible rows; with no slots ceil(0/1) = 0, so it is
     * false.
     */
    private boolean hasScroll() {
        return Mth.positiveCeilDiv(slots.size(), columns) > rows;
    }

    /**
     * Example: 10 total rows with 8 visible allows scroll values 0 to 2.
     */
    private int maxScroll() {
        if (slots.isEmpty()) {
            return 0;
        }
        return Math.max(0, Mth.positiveCeilDiv(slots.size(), columns) - rows);
    }

    private int height() {
        return 2 * PADDING + rows * 18;
    }

    /**
     * Positions are recomputed from scratch on every call, so layout changes, covering and
     * scrolling all go through here.
     */
    private void applySlotPositions() {
        boolean shown = isShown();
        for (int i = menu.getEquipmentStart(); i < menu.getEquipmentEnd(); i++) {
            Slot slot = menu.slots.get(i);
            // Move every equipment slot far off-screen first. Filtered-out, scrolled-out or hidden
            // slots then can't be hovered or clicked, and render() skips any slot still at
            // HIDDEN.
            slot.x = IntegratedInventoryMenu.HIDDEN;
            slot.y = IntegratedInventoryMenu.HIDDEN;
        }
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            // A scrolled-out slot gets a negative row or one at or beyond rows and stays at
            // HIDDEN; Math.max guards the division even though columns is kept at least 1.
            int row = i / Math.max(1, columns) - scroll;
            int column = i % Math.max(1, columns);
            if (shown && row >= 0 && row < rows) {
                // The +1 places the item inside the 18-pixel slot frame that render draws one
                // pixel up and left.
                slot.x = x + PADDING + 1 + column * 18;
                slot.y = TOP + PADDING + 1 + row * 18;
            }
        }
    }

    /**
     * Adds the equipment panel's buttons through {@code adder}; they are placed by
     * {@link #positionWidgets()}.
     */
    public void init(Consumer<AbstractWidget> adder) {
        // Clearing first keeps a repeated init from adding each button twice and drops a stale JEI
        // button reference.
        widgets.clear();
        jeiToggle = null;
        if (equipmentCount() > 0) {
            // The click handler flips and saves the config before relaying out, because isShown
            // reads that config; the label is rebuilt last so it reflects the new state.
            SpriteButton toggle = new SpriteButton(BUTTON_CELL, BUTTON_CELL,
                    () -> isShown() ? ICON_COLLAPSE : ICON_EXPAND, button -> {
                ClientConfig.EQUIPMENT_PANEL_OPEN.set(!isOpen());
                ClientConfig.EQUIPMENT_PANEL_OPEN.save();
                layoutSlots();
                positionWidgets();
                syncShown();
                ButtonLabels.set(button, createToggleLabel());
            });
            ButtonLabels.set(toggle, createToggleLabel());
            // The toggle always takes a cell, whereas the unused-slots button below does so only
            // while the panel is shown.
            add(adder, toggle, () -> true);

            if (equipment.hasUnusedSlots()) {
                SpriteButton unused = new SpriteButton(BUTTON_CELL, BUTTON_CELL,
                        () -> equipment.areUnusedSlotsShown(player()) ? UNUSED_SLOTS_SHOWN : UNUSED_SLOTS_HIDDEN,
                        button -> {
                    equipment.setUnusedSlotsShown(player(), !equipment.areUnusedSlotsShown(player()));
                    // Uses layout() rather than layoutSlots() because changing the unused-slot
                    // setting changes which slots the filter passes.
                    layout();
                    positionWidgets();
                    ButtonLabels.set(button, createUnusedSlotsLabel());
                });
                ButtonLabels.set(unused, createUnusedSlotsLabel());
                add(adder, unused, this::isShown);
            }
        }
        if (equipment.hasFullScreen()) {
            // Curios gets a sprite ImageButton; any other backend with a full screen gets the
            // accessories texture button.
            boolean curios = menu.getData().equipment().backend() == Equipment.Kind.CURIOS;
            Component name = Component.translatable(curios
                    ? "integrated_ui.gui.open_curios" : "integrated_ui.gui.open_accessories");
            AbstractWidget openFull = curios
                    ? new ImageButton(8, 8, CURIOS_ICON, button -> openFullScreen(), name)
                    : new TextureButton(8, 8, ACCESSORIES_ICON, ACCESSORIES_ICON_HOVERED, button -> openFullScreen());
            ButtonLabels.set(openFull, name);
            add(adder, openFull, () -> true);
        }
        if (IntegratedUI.isFieldGuideEnabled()) {
            SpriteButton fieldGuide = new SpriteButton(BUTTON_CELL, BUTTON_CELL,
                    () -> ICON_FIELD_GUIDE, button -> FieldGuideCompat.openGuide());
            ButtonLabels.set(fieldGuide, Component.translatable("integrated_ui.gui.open_field_guide"));
            add(adder, fieldGuide, () -> true);
        }
        if (IntegratedUI.isFtbQuestsEnabled()) {
            SpriteButton questBook = new SpriteButton(BUTTON_CELL, BUTTON_CELL,
                    () -> ICON_QUEST_BOOK, button -> FtbQuestsCompat.openQuestBook());
            ButtonLabels.set(questBook, Component.translatable("integrated_ui.gui.open_quest_book"));
            add(adder, questBook, () -> true);
        }
        // Besides being enabled, JEI must pass CompatGuard's check, otherwise no JEI button is
        // created and jeiToggle stays null.
        if (IntegratedUI.isJeiEnabled() && CompatGuard.isWorking("jei")) {
            jeiToggle = new SpriteButton(BUTTON_CELL, BUTTON_CELL, () -> JeiOverlayToggle.isShown() ? ICON_JEI : ICON_JEI_HIDDEN,
                    button -> {
                JeiOverlayToggle.toggle();
                ButtonLabels.set(button, createJeiLabel());
            });
            ButtonLabels.set(jeiToggle, createJeiLabel());
            add(adder, jeiToggle, () -> true);
        }
        // Tells the menu the current shown state once the screen is set up, since it may differ
        // from what the menu last heard.
        syncShown();
    }

    private void openFullScreen() {
        // Asks CursorKeeper to keep the cursor for the next screen before the backend replaces
        // this one.
        CursorKeeper.keepForNextScreen();
        equipment.openFullScreen();
    }

    /**
     * Registers the widget with the screen and keeps it for positionWidgets and getExtraArea.
     */
    private void add(Consumer<AbstractWidget> adder, AbstractWidget widget, BooleanSupplier present) {
        adder.accept(widget);
        widgets.add(new Positioned(widget, present));
    }

    /**
     * Stacks the equipment buttons beside the panel (or the menu when the panel is not drawn),
     * hiding the ones that are not in use.
     */
    public void positionWidgets() {
        // The button column starts 13 pixels left of the panel, or of the menu when the panel is
        // not drawn, and 2 pixels below the panel top.
        int x = screen.getGuiLeft() + left() - 13;
        int y = screen.getGuiTop() + TOP + 2;
        for (var positioned : widgets) {
            AbstractWidget widget = positioned.widget;
            // Covering hides every button; otherwise each button's presence condition decides, and
            // hidden buttons leave no gap.
            widget.visible = !covered && positioned.present.getAsBoolean();
            if (widget.visible) {
                // Centres a smaller widget in its 12-pixel cell; an 8-pixel button is offset by
                // (12-8)/2 = 2, and each visible button moves the next down by 14.
                widget.setPosition(x + (BUTTON_CELL - widget.getWidth()) / 2, y + (BUTTON_CELL - widget.getHeight()) / 2);
                y += BUTTON_CELL + 2;
            }
        }
    }

    private Component createToggleLabel() {
        String key = isShown() ? "integrated_ui.gui.hide_panel" : "integrated_ui.gui.show_panel";
        return Component.translatable(key, equipment.getPanelName());
    }

    private static Component createJeiLabel() {
        return Component.translatable(JeiOverlayToggle.isShown()
                ? "integrated_ui.gui.hide_jei" : "integrated_ui.gui.show_jei");
    }

    private Component createUnusedSlotsLabel() {
        boolean shown = equipment.areUnusedSlotsShown(player());
        return Component.translatable(shown
                ? "integrated_ui.gui.hide_unused_slots" : "integrated_ui.gui.show_unused_slots");
    }

    public void tick() {
        // Rebuilding the JEI label every tick and comparing it with the current message keeps the
        // label in step with the overlay state, whatever changed it.
        Component jeiLabel = jeiToggle != null ? createJeiLabel() : null;
        if (jeiLabel != null && !jeiLabel.equals(jeiToggle.getMessage())) {
            ButtonLabels.set(jeiToggle, jeiLabel);
        }
        // Post-decrement means a timer of 0 polls at once; after reset to 10, the checks see 10
        // down to 1 and then poll on the 11th tick.
        if (refreshTimer-- <= 0) {
            refreshTimer = 10;
            if (refreshSlots()) {
                // The visible equipment has changed: lay out the slots and reposition the buttons
                layoutSlots();
                positionWidgets();
            }
        }
    }

    /**
     * Renders the panel background, the backgrounds of its visible slots and, if needed, its
     * scrollbar.
     */
    public void render(GuiGraphics graphics) {
        // Skipped when there is nothing to draw, so an open panel with no visible slots shows only
        // its buttons.
        if (!isDrawn()) {
            return;
        }
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        int x = left + this.x;
        int y = top + TOP;
        renderBackground(graphics, x, y, width, height());
        for (Slot slot : slots) {
            // Skips slots scrolled out of view, which applySlotPositions left at HIDDEN.
            if (slot.x != IntegratedInventoryMenu.HIDDEN) {
                graphics.blitSprite(SLOT, left + slot.x - 1, top + slot.y - 1, 18, 18);
            }
        }
        if (hasScroll()) {
            // The track starts 2 pixels right of the grid, inside the extra PADDING width reserved
            // by layoutSlots.
            int trackX = x + PADDING + columns * 18 + 2;
            int trackY = y + PADDING;
            renderScrollbar(graphics, trackX, trackY, SCROLLBAR_SIZE, rows * 18,
                    false, scroll, maxScroll(), rows, Mth.positiveCeilDiv(slots.size(), columns));
        }
    }

    /**
     * Draws the inventory texture's borders and corners around a plain fill as the panel's
     * backdrop.
     */
    private static void renderBackground(GuiGraphics graphics, int x, int y, int width, int height) {
        // TOP doubles as the border thickness, matching the 4-pixel corners copied from the
        // texture.
        int b = TOP;
        int right = x + width - b;
        int bottom = y + height - b;
        graphics.fill(x + b, y + b, right, bottom, 0xFFC6C6C6);
        graphics.blit(INVENTORY_TEXTURE, x, y, 0, 0, b, b);
        // Corners come from the texture's outer corners, using the vanilla container size to
        // locate the right and bottom edges.
        graphics.blit(INVENTORY_TEXTURE, right, y, ContainerBand.VANILLA_WIDTH - b, 0, b, b);
        graphics.blit(INVENTORY_TEXTURE, x, bottom, 0, ContainerBand.VANILLA_HEIGHT - b, b, b);
        graphics.blit(INVENTORY_TEXTURE, right, bottom, ContainerBand.VANILLA_WIDTH - b, ContainerBand.VANILLA_HEIGHT - b, b, b);
        // Edges stretch a single texel column or row taken at offset 8 across the panel's length,
        // and the interior is a flat fill instead of texture.
        graphics.blit(INVENTORY_TEXTURE, x + b, y, width - b * 2, b, 8.0F, 0.0F, 1, b, 256, 256);
        graphics.blit(INVENTORY_TEXTURE, x + b, bottom, width - b * 2, b, 8.0F, ContainerBand.VANILLA_HEIGHT - b, 1, b, 256, 256);
        graphics.blit(INVENTORY_TEXTURE, x, y + b, b, height - b * 2, 0.0F, 8.0F, b, 1, 256, 256);
        graphics.blit(INVENTORY_TEXTURE, right, y + b, b, height - b * 2, ContainerBand.VANILLA_WIDTH - b, 8.0F, b, 1, 256, 256);
    }

    /**
     * Renders a grey scrollbar track and thumb for a scrollable area of {@code total} units with
     * {@code visible} units shown, scrolled to {@code value} out of {@code max}.
     */
    public static void renderScrollbar(GuiGraphics graphics, int x, int y, int width, int height,
            boolean horizontal, int value, int max, int visible, int total) {
        renderScrollbar(graphics, ScrollbarColors.GREY, x, y, width, height, horizontal, value, max, visible, total);
    }

    /**
     * Renders a scrollbar like {@link #renderScrollbar} but in the given colours.
     */
    public static void renderScrollbar(GuiGraphics graphics, ScrollbarColors colors,
            int x, int y, int width, int height, boolean horizontal, int value, int max, int visible, int total) {
        graphics.fill(x, y, x + width, y + height, colors.track());
        int length = horizontal ? width : height;
        // Thumb length follows the visible share with a 6-pixel minimum; for a 144-pixel track
        // showing 8 of 10 rows it is 144*8/10 = 115.
        int thumbLength = Math.max(6, length * visible / Math.max(1, total));
        // Offset is proportional to value over max; in that example value 1 of 2 gives
        // (144-115)*1/2 = 14, and max 0 pins the thumb at the start.
        int thumbOffset = max > 0 ? (length - thumbLength) * value / max : 0;
        if (horizontal) {
            graphics.fill(x + thumbOffset, y, x + thumbOffset + thumbLength, y + height, colors.shadow());
            // The thumb is drawn one pixel short of the shadow on the right and bottom, leaving
            // the shadow showing on those sides.
            graphics.fill(x + thumbOffset, y, x + thumbOffset + thumbLength - 1, y + height - 1, colors.thumb());
        } else {
            graphics.fill(x, y + thumbOffset, x + width, y + thumbOffset + thumbLength, colors.shadow());
            graphics.fill(x, y + thumbOffset, x + width - 1, y + thumbOffset + thumbLength - 1, colors.thumb());
        }
    }

    /**
     * The colours of a scrollbar: its {@code track}, the sliding {@code thumb}, and the thumb's
     * bottom-right {@code shadow}.
     */
    public record ScrollbarColors(int track, int thumb, int shadow) {

        /** A brown scrollbar. */
        public static final ScrollbarColors BROWN = new ScrollbarColors(0xFF8B7B66, 0xFFF3E4CD, 0xFF5B4B3B);

        /** A leather-coloured scrollbar. */
        public static final ScrollbarColors LEATHER = new ScrollbarColors(0xFF722C12, 0xFFC65C35, 0xFF542716);

        /** A grey scrollbar. */
        public static final ScrollbarColors GREY = new ScrollbarColors(0xFF8B8B8B, 0xFFE8E8E8, 0xFF555555);

        /**
         * Multiplies each colour by {@code tint}, keeping each colour's alpha.
         */
        public ScrollbarColors tinted(int tint) {
            return new ScrollbarColors(multiply(track, tint), multiply(thumb, tint), multiply(shadow, tint));
        }

        /** Multiplies two ARGB colours' channels, leaving the first colour's alpha intact. */
        private static int multiply(int color, int tint) {
            // Each channel is scaled by tint/255 with integer division; for example 0x8B (139)
            // with tint 0x80 (128) gives 139*128/255 = 69.
            int r = ((color >> 16) & 0xFF) * ((tint >> 16) & 0xFF) / 255;
            int g = ((color >> 8) & 0xFF) * ((tint >> 8) & 0xFF) / 255;
            int b = (color & 0xFF) * (tint & 0xFF) / 255;
            return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
    }

    /**
     * Renders the tooltip of a hovered (empty) equipment slot, if any. Returns whether it did.
     */
    public boolean renderTooltip(GuiGraphics graphics, Font font, @Nullable Slot hoveredSlot, int mouseX, int mouseY) {
        // Only applies to an empty equipment slot while nothing is carried, so item tooltips and
        // carried-item rendering are unaffected.
        if (menu.getCarried().isEmpty() && hoveredSlot != null && !hoveredSlot.hasItem()
                && menu.isEquipmentSlot(hoveredSlot.index)) {
            Component name = equipment.getSlotName(hoveredSlot);
            // A backend may return null for a slot, in which case the caller renders its normal
            // tooltip.
            if (name != null) {
                graphics.renderTooltip(font, name, mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    public boolean contains(double mouseX, double mouseY) {
        // Converts to menu-relative coordinates, the same space as this.x and TOP.
        double x = mouseX - screen.getGuiLeft();
        double y = mouseY - screen.getGuiTop();
        return isDrawn() && x >= this.x && x < this.x + width && y >= TOP && y < TOP + height();
    }

    public boolean mouseScrolled(double mouseX, double mouseY, int step) {
        if (step != 0 && hasScroll() && contains(mouseX, mouseY)) {
            // The step is added to the current row and clamped by setScroll, so scrolling past
            // either end has no effect.
            setScroll(scroll + step);
            return true;
        }
        return false;
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        double x = mouseX - screen.getGuiLeft();
        double y = mouseY - screen.getGuiTop();
        if (isDrawn() && hasScroll()) {
            // Together with the +2 width below, the hit area spans one pixel on each side of the
            // drawn 4-pixel track.
            int trackX = this.x + PADDING + columns * 18 + 1; // one pixel left of the drawn track
            if (x >= trackX && x < trackX + SCROLLBAR_SIZE + 2
                    && y >= TOP + PADDING && y < TOP + PADDING + rows * 18) {
                scrollDragging = true;
                // Jumps to the clicked position at once instead of waiting for the first drag
                // event.
                mouseDragged(mouseY);
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(double mouseY) {
        if (!scrollDragging) {
            return false;
        }
        double y = mouseY - screen.getGuiTop();
        // Maps the mouse onto the track; halfway down a track with maxScroll 2 gives round(0.5*2)
        // = 1, and positions outside the track are clamped by setScroll.
        double progress = (y - (TOP + PADDING)) / (rows * 18.0);
        setScroll((int) Math.round(progress * maxScroll()));
        return true;
    }

    public boolean mouseReleased() {
        // Reports whether a drag was active so the caller can consume the release.
        boolean wasDragging = scrollDragging;
        scrollDragging = false;
        return wasDragging;
    }

    private void setScroll(int scroll) {
        scroll = Mth.clamp(scroll, 0, maxScroll());
        // Repositions slots only when the clamped value actually changes.
        if (scroll != this.scroll) {
            this.scroll = scroll;
            applySlotPositions();
        }
    }

    /**
     * The screen area taken by the panel and its buttons to the left of the menu. Null when there
     * are no buttons or the panel is covered.
     */
    @Nullable
    public Rect2i getExtraArea() {
        // The area is null when there are no buttons at all or the panel is covered.
        if (widgets.isEmpty() || covered) {
            return null;
        }
        int buttonsBottom = 0;
        for (var positioned : widgets) {
            if (positioned.widget.visible) {
                buttonsBottom = Math.max(buttonsBottom, positioned.widget.getBottom() - screen.getGuiTop());
            }
        }
        // Widens the area 14 pixels to the left of the panel, or of the menu, to include the
        // button column.
        int x = left() - BUTTON_CELL - 2;
        int width = isDrawn() ? this.width + BUTTON_CELL + 2 : BUTTON_CELL + 2;
        // Takes whichever reaches lower: the drawn panel, or the last visible button plus 2
        // pixels, measured from the panel top.
        int height = Math.max(isDrawn() ? height() : 0, buttonsBottom + 2 - TOP);
        return new Rect2i(screen.getGuiLeft() + x, screen.getGuiTop() + TOP, width, height);
    }

    /**
     * Pairs a button with its presence condition, which positionWidgets re-evaluates every time it
     * runs.
     */
    private record Positioned(AbstractWidget widget, BooleanSupplier present) {
    }
}
