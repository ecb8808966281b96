package com.nortatix.integratedui.client;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.quark.QuarkClientCompat;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.config.ServerConfig;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.MountInventoryMenu;
import com.nortatix.integratedui.menu.Navigation;
import com.nortatix.integratedui.menu.OpenData;
import com.nortatix.integratedui.menu.ShulkerInventoryMenu;
import com.nortatix.integratedui.network.OpenInventoryPayload;
import com.nortatix.integratedui.network.RenamePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * A band inserted between the top and bottom halves of a vanilla inventory screen, showing the target container's
 * slots.
 */
public class ContainerBand {

    public static final ResourceLocation INVENTORY_TEXTURE =
        ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");
    private static final Component PREVIOUS = Component.translatable("integrated_ui.gui.previous");
    private static final Component NEXT = Component.translatable("integrated_ui.gui.next");
    private static final Component RENAME = Component.translatable("integrated_ui.gui.rename");
    private static final ResourceLocation ICON_COLLAPSE = IntegratedUI.rl("band_collapse");
    private static final ResourceLocation ICON_EXPAND = IntegratedUI.rl("band_expand");
    public static final int VANILLA_WIDTH = 176;
    public static final int VANILLA_HEIGHT = 166;
    /** Y where the band starts on the screen. */
    public static final int SPLIT_Y = 80;
    private static final int BAND_X = 4;
    private static final int BAND_WIDTH = 168;
    private static final int BAND_HEADER = 15;
    private static final int BAND_BOTTOM = 5;
    /** Extra space reserved for a separate sort button. */
    private static final int SORT_BUTTON_GAP = 10;
    /** Y of the widget row, a pixel inside the band's top edge. */
    private static final int HEADER_Y = SPLIT_Y + 2;
    /** Right edge for header buttons. */
    private static final int HEADER_RIGHT = BAND_X + BAND_WIDTH - 4;
    private static final int TITLE_X = 9;
    private static final int SCROLLBAR_SIZE = 4;
    /** Vertical space reserved for the scrollbar below the rows. */
    private static final int H_SCROLLBAR_SPACE = SCROLLBAR_SIZE + 2;
    private static final int V_SCROLLBAR_WIDTH = 11;
    private static final int MAX_VISIBLE_COLUMNS = 9;
    private static final int BUTTON_SIZE = 12;
    private static final int RENAME_SIZE = 10;
    private static final int TOGGLE_HEIGHT = 9;
    /** Height of the collapsed strip. */
    private static final int COLLAPSED_HEIGHT = 4;

    private final AbstractContainerScreen<?> screen;
    private final IntegratedInventoryMenu menu;
    @Nullable
    private final MountInventoryMenu mount;
    private final OpenData data;
    private final Style style;
    private final Runnable onScroll;
    private final List<Positioned> widgets = new ArrayList<>();

    @Nullable
    private AbstractWidget extraButton;
    @Nullable
    private Button previous;
    @Nullable
    private Button next;
    @Nullable
    private EditBox renameBox;
    private boolean expanded;
    private int visibleColumns;
    private int visibleRows;
    private int height;
    private int gap;
    private int gridX;
    private int gridY;
    private int scrollColumn;
    private int scrollRow;
    private ScrollDrag scrollDrag = ScrollDrag.NONE;
    private int lastPositionWidth;
    /** The mounted entity's slot layout while the band is expanded. */
    @Nullable
    private MountLayout mountLayout;
    /** Set once a relayout was requested because the mount's active slots changed. */
    private boolean relayoutPending;

    public ContainerBand(AbstractContainerScreen<?> screen, IntegratedInventoryMenu menu, Style style, Runnable onScroll) {
        this.screen = screen;
        this.menu = menu;
        this.mount = menu instanceof MountInventoryMenu mountMenu ? mountMenu : null;
        this.data = menu.getData();
        this.style = style;
        this.onScroll = onScroll;
    }

    /**
     * Fits the band's contents to the free vertical space, then shifts the menu's inventory slots down by the band's
     * height so the band never overlaps them.
     */
    public void layout(int screenHeight) {
        // The band opens only when the target has one and the saved client preference says open.
        expanded = data.hasBand() && ClientConfig.get(ClientConfig.CONTAINER_BAND_OPEN);
        mountLayout = null;
        relayoutPending = false;
        if (expanded && mount != null) {
            gap = sortButtonGap();
            visibleColumns = 0;
            visibleRows = 0;
            gridX = 8;
            gridY = 96;
            mountLayout = MountLayout.compute(mount, gridY);
            height = BAND_HEADER + mountLayout.contentHeight() + BAND_BOTTOM;
            // Mount bands never scroll: hasHorizontalScroll and hasVerticalScroll are false
            // whenever a mount is present, so the scroll resets to zero and the grid uses fixed
            // coordinates.
            menu.offsetInventorySlots(getHeight());
            scrollColumn = 0;
            scrollRow = 0;
            applyScroll();
            return;
        }
        if (expanded) {
            gap = sortButtonGap();
            visibleColumns = Math.min(data.columns(), MAX_VISIBLE_COLUMNS);
            var rowsThatFit =
                Math.max(1, (screenHeight - VANILLA_HEIGHT - BAND_HEADER - BAND_BOTTOM - H_SCROLLBAR_SPACE - gap - 4) / 18);
            visibleRows =
                Mth.clamp(Math.min(data.rows(), ClientConfig.MAX_VISIBLE_ROWS.get()), 1, rowsThatFit);
            height = BAND_HEADER + visibleRows * 18
                + (hasHorizontalScroll() ? H_SCROLLBAR_SPACE : 0)
                + BAND_BOTTOM;
        } else if (data.hasBand()) {
            visibleColumns = 0;
            visibleRows = 0;
            height = COLLAPSED_HEIGHT;
            gap = sortButtonGap();
        } else {
            visibleColumns = 0;
            visibleRows = 0;
            height = 0;
            gap = 0;
        }
        /* centre the grid: half a slot of offset per missing column */
        gridX = 8 + (MAX_VISIBLE_COLUMNS - visibleColumns) * 9;
        gridY = VANILLA_HEIGHT - 70;
        // Must run after height and gap are final, because the inventory slots move down by
        // exactly getHeight().
        menu.offsetInventorySlots(getHeight());
        // The clamps need the new visibleColumns and visibleRows, because fewer rows after a
        // resize raise the lowest valid scroll. Clamping here keeps the scroll position across
        // re-inits instead of resetting it.
        scrollColumn = Mth.clamp(scrollColumn, 0, maxScrollColumn());
        scrollRow = Mth.clamp(scrollRow, 0, maxScrollRow());
        applyScroll();
    }

    /** Space reserved for Quark's sort button, when it is shown. */
    private static int sortButtonGap() {
        return IntegratedUI.isQuarkEnabled()
            && CompatGuard.test("quark", QuarkClientCompat::showsSortButton) ? SORT_BUTTON_GAP : 0;
    }

    /**
     * Everything below the band moves down by this amount, gap included. Hit testing in isOver
     * uses only height, so the sort-button gap takes no wheel events.
     */
    public int getHeight() {
        return height + gap;
    }

    private boolean hasHorizontalScroll() {
        return mount == null && data.columns() > visibleColumns;
    }

    private boolean hasVerticalScroll() {
        return mount == null && data.rows() > visibleRows;
    }

    private int maxScrollColumn() {
        return Math.max(0, data.columns() - visibleColumns);
    }

    private int maxScrollRow() {
        return Math.max(0, data.rows() - visibleRows);
    }

    private void applyScroll() {
        if (mount != null) {
            // Without a computed layout, for example while collapsed, the mount's slots get a
            // zero-size view.
            if (mountLayout != null) {
                mountLayout.apply(mount, true);
            } else {
                menu.scrollBackpack(gridX, gridY, 0, 0, 0, 0);
            }
        } else {
            menu.scrollBackpack(gridX, gridY, visibleColumns, visibleRows, scrollColumn, scrollRow);
        }
    }

    public void init(Consumer<AbstractWidget> adder, @Nullable AbstractWidget extraButton, @Nullable Button.OnPress onRename) {
        widgets.clear();
        this.extraButton = extraButton;
        previous = null;
        next = null;
        renameBox = null;
        if (!data.hasBand()) {
            return;
        }
        var toggle = new SpriteButton(BUTTON_SIZE, TOGGLE_HEIGHT, () -> expanded ? ICON_COLLAPSE : ICON_EXPAND,
            button -> toggle());
        ButtonLabels.set(toggle, Component.translatable(expanded ? "integrated_ui.gui.hide_band" : "integrated_ui.gui.show_band"));
        // The toggle sits above SPLIT_Y, in the top half, and so stays reachable while the band is
        // collapsed.
        add(adder, toggle, () -> HEADER_RIGHT - BUTTON_SIZE, () -> SPLIT_Y - TOGGLE_HEIGHT - 1);
        syncShown();
        if (!expanded) {
            /* the collapsed header holds only the toggle */
            this.extraButton = null;
            return;
        }
        if (extraButton != null) {
            add(adder, extraButton, () -> HEADER_RIGHT - BUTTON_SIZE, () -> HEADER_Y);
        }
        // The paging buttons move one button width plus 2 px left when the extra button takes the
        // rightmost place.
        var rightEdge = HEADER_RIGHT - (extraButton != null ? BUTTON_SIZE + 2 : 0);
        next = new SpriteButton(BUTTON_SIZE, BUTTON_SIZE, style::next, button -> switchTo(Navigation.NEXT));
        ButtonLabels.set(next, NEXT);
        add(adder, next, () -> rightEdge - BUTTON_SIZE, () -> HEADER_Y);
        previous = new SpriteButton(BUTTON_SIZE, BUTTON_SIZE, style::previous, button -> switchTo(Navigation.PREVIOUS));
        ButtonLabels.set(previous, PREVIOUS);
        add(adder, previous, () -> rightEdge - 2 * BUTTON_SIZE, () -> HEADER_Y);
        updateNavigation();
        if (ServerConfig.get(ServerConfig.RENAMING) && !data.hasBundles() && !data.hasMount()) {
            var rename = new SpriteButton(RENAME_SIZE, RENAME_SIZE, style::rename, onRename != null ? onRename : button -> startRename());
            ButtonLabels.set(rename, RENAME);
            // The x comes from a supplier, so positionWidgets can move the button as the header's
            // right-hand contents change width.
            add(adder, rename, this::renameButtonX, () -> SPLIT_Y + 3);
            // A caller-supplied rename action replaces the inline edit box, so no box is created
            // in that case.
            if (onRename == null) {
                renameBox = new EditBox(Minecraft.getInstance().font, 0, 0, 0, TOGGLE_HEIGHT, RENAME);
                renameBox.setBordered(false);
                renameBox.setMaxLength(RenamePayload.MAX_LENGTH);
                renameBox.setTextColor(style.textColor());
                renameBox.setTextShadow(false);
                renameBox.setVisible(false);
                add(adder, renameBox, () -> TITLE_X, () -> SPLIT_Y + 5);
            }
        }
    }

    private void toggle() {
        ClientConfig.CONTAINER_BAND_OPEN.set(!expanded);
        ClientConfig.CONTAINER_BAND_OPEN.save();
        relayout();
    }

    /** Re-initialises the screen on the next tick instead of from inside the current click handler. */
    private void relayout() {
        var mc = Minecraft.getInstance();
        // Deferred so the screen is not rebuilt while its own click handler is still iterating its
        // widgets. The check skips the re-init if another screen opened in the meantime.
        mc.tell(() -> {
            if (mc.screen == screen) {
                screen.init(mc, screen.width, screen.height);
            }
        });
    }

    /** Tells the menu, locally and on the server, whether the band is shown. */
    private void syncShown() {
        var mc = Minecraft.getInstance();
        var button = IntegratedInventoryMenu.bandButton(expanded);
        // The server is only told when the local menu accepted the button, so both sides apply the
        // same change.
        if (mc.player != null && mc.gameMode != null && menu.clickMenuButton(mc.player, button)) {
            mc.gameMode.handleInventoryButtonClick(menu.containerId, button);
        }
    }

    private void add(Consumer<AbstractWidget> adder, AbstractWidget widget, IntSupplier x, IntSupplier y) {
        adder.accept(widget);
        widgets.add(new Positioned(widget, x, y));
    }

    public void positionWidgets() {
        var left = screen.getGuiLeft();
        var top = screen.getGuiTop();
        for (var positioned : widgets) {
            positioned.widget.setPosition(left + positioned.x.getAsInt(), top + positioned.y.getAsInt());
        }
        if (renameBox != null) {
            renameBox.setWidth(titleWidth());
        }
    }

    public void tick() {
        /* rebuild the mount layout once its active slots no longer match */
        if (mount != null && mountLayout != null && !relayoutPending
            && !mountLayout.active().equals(MountLayout.activeSlots(mount))) {
            relayoutPending = true;
            relayout();
        }
        var positionWidth = positionWidth();
        // The rename button's x depends on the navigation buttons' visibility and the position
        // figure's width. A change in either must move the widgets even though init() did not run.
        if (updateNavigation() || positionWidth != lastPositionWidth) {
            lastPositionWidth = positionWidth;
            positionWidgets();
        }
    }

    /** Updates the paging buttons' visibility and activity; returns whether their visibility changed. */
    private boolean updateNavigation() {
        if (previous == null || next == null) {
            return false;
        }
        var shown = isNavigationShown();
        // previous and next are always set together, so checking one is enough.
        var changed = previous.visible != shown;
        previous.visible = shown;
        next.visible = shown;
        previous.active = menu.hasPrevious();
        next.active = menu.hasNext();
        return changed;
    }

    /** The paging buttons and the position figure show while there is something to navigate to. */
    private boolean isNavigationShown() {
        return menu.hasPrevious() || menu.hasNext();
    }

    /** Width taken by the header buttons and the position figure right of the rename button. */
    private int headerButtonsWidth() {
        var width = extraButton != null ? BUTTON_SIZE : 0;
        if (isNavigationShown()) {
            // Two pixels separate the paging buttons from the extra button only when that button
            // exists. The position figure gets a further 3 px spacing.
            width += (width > 0 ? 2 : 0) + 2 * BUTTON_SIZE;
            var position = positionWidth();
            if (position > 0) {
                width += 3 + position;
            }
        }
        return width;
    }

    /** The targets-of-this-type figure, e.g. {@code "2/5"}. */
    @Nullable
    private String positionText() {
        var count = menu.getTargetCount();
        // Shown only with more than one target and a known position; otherwise the figure and its
        // width are null and 0.
        return count > 1 && menu.getTargetPosition() > 0 ? menu.getTargetPosition() + "/" + count : null;
    }

    private int positionWidth() {
        var text = positionText();
        return text != null ? Minecraft.getInstance().font.width(text) : 0;
    }

    private int positionRight() {
        // The position figure's right edge sits 3 px left of the previous button.
        return HEADER_RIGHT - (extraButton != null ? BUTTON_SIZE + 2 : 0) - 2 * BUTTON_SIZE - 3;
    }

    private int renameButtonX() {
        return HEADER_RIGHT - headerButtonsWidth() - 2 - RENAME_SIZE;
    }

    private int titleWidth() {
        // The title leaves 4 px before the rename button. This width also sizes the rename box.
        return renameButtonX() - TITLE_X - 4;
    }

    private static void switchTo(Navigation navigation) {
        PacketDistributor.sendToServer(new OpenInventoryPayload(navigation));
    }

    /**
     * Switches to a neighbouring target. Declines while collapsed, renaming, or when there is no target that way.
     *
     * @return whether a switch was requested
     */
    public boolean navigate(Navigation navigation) {
        var possible = navigation == Navigation.PREVIOUS ? menu.hasPrevious() : menu.hasNext();
        if (expanded && !isRenaming() && possible) {
            switchTo(navigation);
            return true;
        }
        return false;
    }

    // Rename

    public boolean isRenaming() {
        return renameBox != null && renameBox.isVisible();
    }

    private void startRename() {
        if (renameBox == null) {
            return;
        }
        renameBox.setVisible(true);
        renameBox.setValue(screen.getTitle().getString());
        renameBox.moveCursorToEnd(false);
        /* focus once the screen has taken focus back from the button */
        var box = renameBox;
        Minecraft.getInstance().tell(() -> {
            if (box.isVisible()) {
                screen.setFocused(box);
            }
        });
    }

    private void stopRename(boolean confirm) {
        if (renameBox == null || !renameBox.isVisible()) {
            return;
        }
        // Nothing is sent when cancelled or when the name is unchanged.
        if (confirm && !renameBox.getValue().equals(screen.getTitle().getString())) {
            PacketDistributor.sendToServer(new RenamePayload(renameBox.getValue()));
        }
        renameBox.setVisible(false);
        renameBox.setFocused(false);
        screen.setFocused(null);
    }

    // Input

    /** Enter confirms, ESC cancels (consuming the key, so it does not close the screen). */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While renaming, every key is consumed so typed keys never reach the screen's own key
        // bindings.
        if (!isRenaming()) {
            return false;
        }
        switch (keyCode) {
            case GLFW.GLFW_KEY_ESCAPE -> stopRename(false);
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> stopRename(true);
            default -> renameBox.keyPressed(keyCode, scanCode, modifiers);
        }
        return true;
    }

    // Rendering

    /** Draws the vertical scroll tab on the band's right side with its scrollbar. */
    public void renderBehind(GuiGraphics graphics) {
        if (!expanded || !hasVerticalScroll()) {
            return;
        }
        var left = screen.getGuiLeft();
        var top = screen.getGuiTop();
        var tab = verticalScrollTab();
        style.drawBackground(graphics, left + tab.getX(), top + tab.getY(), tab.getWidth(), tab.getHeight());
        EquipmentPanel.renderScrollbar(graphics, style.scrollbar(), left + tab.getX() + 4, top + gridY - 1,
            SCROLLBAR_SIZE, visibleRows * 18, false, scrollRow, maxScrollRow(), visibleRows, data.rows());
    }

    public void render(GuiGraphics graphics) {
        var left = screen.getGuiLeft();
        var top = screen.getGuiTop();
        /* the top half of the texture */
        graphics.blit(INVENTORY_TEXTURE, left, top, 0, 0, VANILLA_WIDTH, SPLIT_Y);
        /* stretch one texture row over the band's height */
        graphics.blit(INVENTORY_TEXTURE, left, top + SPLIT_Y, VANILLA_WIDTH, getHeight(), 0.0F, 81.0F, VANILLA_WIDTH, 1, 256, 256);
        /* the bottom half of the texture, below the band */
        graphics.blit(INVENTORY_TEXTURE, left, top + SPLIT_Y + getHeight(), 0, SPLIT_Y, VANILLA_WIDTH, 86);
        if (!expanded) {
            /* a separator line in the collapsed strip, only when the toggle is there */
            if (data.hasBand()) {
                // A 1 px dark line over a 1 px white line.
                graphics.fill(left + 7, top + SPLIT_Y + 1, left + VANILLA_WIDTH - 7, top + SPLIT_Y + 2, 0xFF8B8B8B);
                graphics.fill(left + 7, top + SPLIT_Y + 2, left + VANILLA_WIDTH - 7, top + SPLIT_Y + 3, 0xFFFFFFFF);
            }
            return;
        }
        // One pixel shorter than the band, so the stretched inventory row stays visible beneath
        // it.
        style.drawBackground(graphics, left + BAND_X, top + SPLIT_Y, BAND_WIDTH, height - 1);
        if (mount != null && mountLayout != null) {
            renderMount(graphics, mount, mountLayout, left, top);
            return;
        }
        var slotsWidth = visibleColumns * 18;
        var slotsHeight = visibleRows * 18;
        /* each row's slot texture covers only its usable cells */
        for (var row = 0; row < visibleRows; row++) {
            var columns = usableColumns(row);
            if (columns > 0) {
                style.drawSlots(graphics, left + gridX - 1, top + gridY - 1 + row * 18,
                    columns * 18, 18);
            }
        }
        /* checkerboard strips beside the slot area when it is narrower than the band */
        var checkersWidth = gridX - 1 - 8 - 2;
        if (checkersWidth > 0 && style.checkers() != null) {
            // The strips fill the space between the band's inner edge and the centred grid on both
            // sides. They appear only when the grid is narrower than nine columns.
            blitTinted(graphics, style.checkers(), style.tint(), left + BAND_X + 4, top + gridY - 1, checkersWidth, slotsHeight);
            blitTinted(graphics, style.checkers(), style.tint(), left + gridX - 1 + slotsWidth + 2, top + gridY - 1,
                checkersWidth, slotsHeight);
        }
        if (hasHorizontalScroll()) {
            var trackY = top + gridY - 1 + slotsHeight + 2;
            EquipmentPanel.renderScrollbar(graphics, style.scrollbar(), left + gridX - 1, trackY, slotsWidth, SCROLLBAR_SIZE,
                true, scrollColumn, maxScrollColumn(), visibleColumns, data.columns());
        }
    }

    /** Draws the slot texture behind each active mount slot, an empty equipment slot's icon, and the portrait frame. */
    private void renderMount(GuiGraphics graphics, MountInventoryMenu mount, MountLayout layout, int left, int top) {
        for (var i = 0; i < layout.xs().length; i++) {
            if (layout.active().get(i)) {
                var x = left + layout.xs()[i] - 1;
                var y = top + layout.ys()[i] - 1;
                style.drawSlots(graphics, x, y, 18, 18);
                var slot = mount.getMountSlot(i);
                var ghost = !mount.isStorage(i) && !slot.hasItem() ? MountLayout.equipmentSprite(slot) : null;
                if (ghost != null) {
                    blitTinted(graphics, ghost, style.slotTint(), x, y, 18, 18);
                }
            }
        }
        /* the portrait frame: dark and white edges around a black interior */
        var x = left + layout.portraitX();
        var y = top + layout.portraitY();
        var width = layout.portraitWidth();
        var height = layout.contentHeight();
        // The layered fills leave a dark 1 px edge top-left, a white edge bottom-right and a black
        // interior. renderPortrait draws inside that 1 px border.
        graphics.fill(x, y, x + width, y + height, 0xFF373737);
        graphics.fill(x + 1, y + 1, x + width, y + height, 0xFFFFFFFF);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
    }

    /** Draws the mounted entity inside the portrait frame. */
    public void renderPortrait(GuiGraphics graphics, int mouseX, int mouseY) {
        var vehicle = mount != null ? mount.getVehicle() : null;
        if (!expanded || mountLayout == null || vehicle == null) {
            return;
        }
        var x = screen.getGuiLeft() + mountLayout.portraitX();
        var y = screen.getGuiTop() + mountLayout.portraitY();
        // Inset by the frame's 1 px border on each side.
        MountLayout.renderPortrait(graphics, vehicle, x + 1, y + 1, x + mountLayout.portraitWidth() - 1,
            y + mountLayout.contentHeight() - 1, mouseX, mouseY);
    }

    /** The number of cells in a visible row that are backed by usable slots. */
    private int usableColumns(int row) {
        // Slot index of the row's first visible cell. For example, 12 columns, scrollRow 1, row 0
        // and scrollColumn 3 give 15. With 20 usable slots that leaves 5 cells, and the result is
        // capped at visibleColumns.
        var first = (scrollRow + row) * data.columns() + scrollColumn;
        return Mth.clamp(menu.getUsableBandSize() - first, 0, visibleColumns);
    }

    /** Draws a sprite multiplied by {@code tint}, or plainly when the tint is white. */
    private static void blitTinted(GuiGraphics graphics, ResourceLocation sprite, int tint, int x, int y, int width, int height) {
        // Plain white skips setColor entirely.
        if (tint == 0xFFFFFF) {
            graphics.blitSprite(sprite, x, y, width, height);
            return;
        }
        // The colour must be reset to white afterwards, or every later draw on this GuiGraphics
        // would stay tinted.
        graphics.setColor((tint >> 16 & 0xFF) / 255F, (tint >> 8 & 0xFF) / 255F, (tint & 0xFF) / 255F, 1F);
        graphics.blitSprite(sprite, x, y, width, height);
        graphics.setColor(1F, 1F, 1F, 1F);
    }

    /** Draws the target's name (trimmed with an ellipsis when needed) unless the rename box is shown. */
    public void renderLabels(GuiGraphics graphics, Font font) {
        if (!expanded) {
            return;
        }
        if (!isRenaming()) {
            // These coordinates carry no gui left/top offset, unlike render(), so the caller draws
            // here with the screen's origin already applied.
            graphics.drawString(font, trimmedTitle(font, titleWidth()), TITLE_X, SPLIT_Y + 5, style.textColor(), false);
        }
        var position = positionText();
        if (position != null && isNavigationShown()) {
            graphics.drawString(font, position, positionRight() - font.width(position), SPLIT_Y + 5,
                style.textColor(), false);
        }
        if (menu instanceof ShulkerInventoryMenu shulkerMenu && shulkerMenu.isLocked()) {
            /* darken the usable cells of a locked shulker box */
            for (var row = 0; row < visibleRows; row++) {
                var y = gridY - 1 + row * 18;
                // Covers only the usable cells of each row, matching the slot texture drawn in
                // render().
                graphics.fill(RenderType.guiOverlay(), gridX - 1, y, gridX - 1 + usableColumns(row) * 18,
                    y + 18, 0x80000000);
            }
        }
    }

    /** The title, cut with an appended ellipsis when it is wider than {@code maxWidth}. */
    private FormattedCharSequence trimmedTitle(Font font, int maxWidth) {
        Component title = screen.getTitle();
        if (font.width(title) <= maxWidth) {
            return title.getVisualOrderText();
        }
        // The ellipsis's width is reserved first, so the cut title plus "..." still fits maxWidth.
        var trimmed = font.substrByWidth(title, maxWidth - font.width("..."));
        return Language.getInstance().getVisualOrder(FormattedText.composite(trimmed, FormattedText.of("...")));
    }

    // Input routing: the screen offers these events to the band first

    /** @return whether the click was consumed */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A click anywhere outside the box confirms the rename and is consumed, so it does not
        // also act on a slot.
        if (isRenaming() && !renameBox.isMouseOver(mouseX, mouseY)) {
            stopRename(true);
            return true;
        }
        return button == GLFW.GLFW_MOUSE_BUTTON_LEFT && startScrollDrag(mouseX, mouseY);
    }

    public boolean mouseDragged(double mouseX, double mouseY) {
        if (scrollDrag == ScrollDrag.NONE) {
            return false;
        }
        updateScrollDrag(mouseX, mouseY);
        return true;
    }

    public boolean mouseReleased() {
        var wasDragging = scrollDrag != ScrollDrag.NONE;
        scrollDrag = ScrollDrag.NONE;
        return wasDragging;
    }

    /** Wheel over the band scrolls vertically, unless horizontal scrolling is asked for or the only one possible. */
    public boolean mouseScrolled(double mouseX, double mouseY, int step, boolean horizontal) {
        // A zero step would change nothing, and events outside the band go back to the screen.
        if (step == 0 || !expanded || !isOver(mouseX, mouseY)) {
            return false;
        }
        // Vertical scrolling wins unless horizontal was asked for. A plain wheel falls through to
        // horizontal when there are no rows to scroll.
        if (hasVerticalScroll() && !horizontal) {
            setScroll(scrollColumn, scrollRow + step);
            return true;
        }
        if (hasHorizontalScroll()) {
            setScroll(scrollColumn + step, scrollRow);
            return true;
        }
        return false;
    }

    private boolean isOver(double mouseX, double mouseY) {
        var x = mouseX - screen.getGuiLeft();
        var y = mouseY - screen.getGuiTop();
        var inBand = x >= BAND_X && x < BAND_X + BAND_WIDTH && y >= SPLIT_Y && y < SPLIT_Y + height;
        return inBand || isOverScrollTab(x, y);
    }

    /** How far the vertical scroll tab sticks out past the screen's right edge. */
    public int getRightOverhang() {
        if (!expanded || !hasVerticalScroll()) {
            return 0;
        }
        var tab = verticalScrollTab();
        // The tab runs from 172 to 184 and the screen reserves up to 178, so the result is 184 + 1
        // - 178 = 7 px.
        return Math.max(0, tab.getX() + tab.getWidth() + 1 - (VANILLA_WIDTH + 2));
    }

    public boolean containsOutside(double mouseX, double mouseY) {
        return isOverScrollTab(mouseX - screen.getGuiLeft(), mouseY - screen.getGuiTop());
    }

    private boolean isOverScrollTab(double x, double y) {
        return expanded && hasVerticalScroll() && contains(verticalScrollTab(), x, y);
    }

    private static boolean contains(Rect2i rect, double x, double y) {
        return x >= rect.getX() && x < rect.getX() + rect.getWidth() && y >= rect.getY() && y < rect.getY() + rect.getHeight();
    }

    /** The vertical scroll tab's box relative to the screen, right of the band and 8 px taller than the rows. */
    private Rect2i verticalScrollTab() {
        // Starts 4 px above the first row's slot border, so with gridY 96 the tab spans from 91 to
        // 8 px below the rows.
        return new Rect2i(BAND_X + BAND_WIDTH, gridY - 5, 12, visibleRows * 18 + 8);
    }

    private boolean startScrollDrag(double mouseX, double mouseY) {
        if (!expanded) {
            return false;
        }
        var x = mouseX - screen.getGuiLeft();
        var y = mouseY - screen.getGuiTop();
        if (hasVerticalScroll()) {
            var tab = verticalScrollTab();
            // The drag target is the tab without its 2 px edges, and only along the rows, so
            // clicks on the tab's frame are not taken as scrolling.
            if (x >= tab.getX() + 2 && x < tab.getX() + tab.getWidth() - 2
                && y >= gridY - 1 && y < gridY - 1 + visibleRows * 18) {
                scrollDrag = ScrollDrag.VERTICAL;
                updateScrollDrag(mouseX, mouseY);
                return true;
            }
        }
        if (hasHorizontalScroll()) {
            var trackY = gridY - 1 + visibleRows * 18 + 2;
            if (x >= gridX - 1 && x < gridX - 1 + visibleColumns * 18
                && y >= trackY - 1 && y < trackY + SCROLLBAR_SIZE + 1) {
                scrollDrag = ScrollDrag.HORIZONTAL;
                updateScrollDrag(mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    private void updateScrollDrag(double mouseX, double mouseY) {
        var x = mouseX - screen.getGuiLeft();
        var y = mouseY - screen.getGuiTop();
        if (scrollDrag == ScrollDrag.VERTICAL) {
            // Position within the track as a fraction, mapped to the nearest scroll step. For
            // example, 0.6 with a maximum of 4 rounds 2.4 to 2. The fraction goes outside 0..1
            // when dragging past the track, and setScroll clamps that.
            var progress = (y - (gridY - 1)) / (visibleRows * 18.0);
            setScroll(scrollColumn, (int) Math.round(progress * maxScrollRow()));
        } else if (scrollDrag == ScrollDrag.HORIZONTAL) {
            var progress = (x - (gridX - 1)) / (visibleColumns * 18.0);
            setScroll((int) Math.round(progress * maxScrollColumn()), scrollRow);
        }
    }

    private void setScroll(int column, int row) {
        column = Mth.clamp(column, 0, maxScrollColumn());
        row = Mth.clamp(row, 0, maxScrollRow());
        // applyScroll and the onScroll callback run only on a real change, so dragging within one
        // step does not move slots repeatedly.
        if (column != scrollColumn || row != scrollRow) {
            scrollColumn = column;
            scrollRow = row;
            applyScroll();
            onScroll.run();
        }
    }

    public void addExtraAreas(List<Rect2i> areas) {
        if (expanded && hasVerticalScroll()) {
            var tab = verticalScrollTab();
            areas.add(new Rect2i(screen.getGuiLeft() + tab.getX(), screen.getGuiTop() + tab.getY(), tab.getWidth(), tab.getHeight()));
        }
    }

    private enum ScrollDrag {
        NONE,
        VERTICAL,
        HORIZONTAL
    }

    private record Positioned(AbstractWidget widget, IntSupplier x, IntSupplier y) {
    }

    /** Custom band art, drawn instead of the style's textures. */
    public interface Painter {

        /** Draws the panel background over {@code (x, y, width, height)}. */
        void background(GuiGraphics graphics, int x, int y, int width, int height);

        /** Draws the slot strip over {@code (x, y, width, height)}. */
        void slots(GuiGraphics graphics, int x, int y, int width, int height);
    }

    /** The target-specific band artwork and the text colour for the title and position. */
    public record Style(
        @Nullable ResourceLocation background,
        @Nullable ResourceLocation slot,
        @Nullable ResourceLocation checkers,
        ResourceLocation previous,
        ResourceLocation next,
        ResourceLocation rename,
        int tint,
        int slotTint,
        int textColor,
        EquipmentPanel.ScrollbarColors scrollbar,
        @Nullable Painter painter
    ) {
        /** The grey of the band texture. */
        private static final int BACKGROUND_GREY = 0xC6;

        /** Quark's backpack, drawn with its leather painter. */
        public static final Style QUARK_BACKPACK = new Style(null, null, null,
            IntegratedUI.rl("arrow_left"), IntegratedUI.rl("arrow_right"), IntegratedUI.rl("rename"),
            0xFFFFFF, 0xFFFFFF, 0xF3E4CD, EquipmentPanel.ScrollbarColors.LEATHER, new QuarkLeatherPainter());

        public Style(
            ResourceLocation background,
            ResourceLocation slot,
            @Nullable ResourceLocation checkers,
            ResourceLocation previous,
            ResourceLocation next,
            ResourceLocation rename,
            int tint,
            int slotTint,
            int textColor,
            EquipmentPanel.ScrollbarColors scrollbar
        ) {
            // Defaults to no painter, so the textures are used.
            this(background, slot, checkers, previous, next, rename, tint, slotTint, textColor, scrollbar, null);
        }

        void drawBackground(GuiGraphics graphics, int x, int y, int width, int height) {
            // A painter takes precedence over the background texture. With neither, nothing is
            // drawn.
            if (painter != null) {
                painter.background(graphics, x, y, width, height);
            } else if (background != null) {
                blitTinted(graphics, background, tint, x, y, width, height);
            }
        }

        void drawSlots(GuiGraphics graphics, int x, int y, int width, int height) {
            if (painter != null) {
                painter.slots(graphics, x, y, width, height);
            } else if (slot != null) {
                blitTinted(graphics, slot, slotTint, x, y, width, height);
            }
        }

        /** The container item band tinted with the item's colour. */
        public static Style containerItem(int color) {
            return tinted(color);
        }

        /** The shared band layers multiplied by the item's colour. */
        private static Style tinted(int color) {
            /* both layers are blended toward white so dark colours do not turn the band near-black */
            var tint = lighten(color, 0.45F);
            var slotTint = lighten(color, 0.6F);
            /* pick dark or light text from the brightness of the tinted grey band */
            var luminance = (0.299F * (tint >> 16 & 0xFF) + 0.587F * (tint >> 8 & 0xFF) + 0.114F * (tint & 0xFF)) / 255F;
            // The tinted band is the grey texture multiplied by the tint, so its brightness is the
            // tint's luminance scaled by the grey. For black input the tint is 0x727272, giving
            // 0.447 × 198 / 255 ≈ 0.35 and light text. For white input it gives ≈ 0.78 and dark
            // text.
            var textColor = luminance * BACKGROUND_GREY / 255F > 0.45F ? 0x404040 : 0xF0F0F0;
            return new Style(IntegratedUI.rl("shulker_box/band"), IntegratedUI.rl("shulker_box/slot"), null,
                IntegratedUI.rl("arrow_left"), IntegratedUI.rl("arrow_right"), IntegratedUI.rl("rename"),
                tint, slotTint, textColor, EquipmentPanel.ScrollbarColors.GREY.tinted(tint));
        }

        /**
         * Moves each channel the given fraction of the way toward 255, truncating the result. For
         * example, channel 0x00 at 0.45 gives (int) 114.75 = 114, and 0x80 at 0.6 gives (int)
         * 204.2 = 204.
         */
        private static int lighten(int color, float amount) {
            var r = (int) Mth.lerp(amount, color >> 16 & 0xFF, 0xFF);
            var g = (int) Mth.lerp(amount, color >> 8 & 0xFF, 0xFF);
            var b = (int) Mth.lerp(amount, color & 0xFF, 0xFF);
            return r << 16 | g << 8 | b;
        }

        @Nullable
        public ResourceLocation background() { return background; }

        @Nullable
        public ResourceLocation slot() { return slot; }

        @Nullable
        public ResourceLocation checkers() { return checkers; }

        @Nullable
        public Painter painter() { return painter; }
    }
}
