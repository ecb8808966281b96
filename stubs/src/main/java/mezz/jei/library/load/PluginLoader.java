// Stand-in for JEI's plugin loading: calls each plugin's registrations and keeps what they register.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class PluginLoader implements IGuiHandlerRegistration, IRecipeTransferRegistration {
    /** A click area relative to the screen's origin. */
    public record ClickArea(Class<?> screenClass, Rect2i area, List<RecipeType<?>> recipeTypes) {
    }

    public final Map<Class<?>, IGuiContainerHandler<?>> guiHandlers = new LinkedHashMap<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();
    public final List<IRecipeTransferInfo<?, ?>> transferInfos = new ArrayList<>();
    /** The recipe types JEI shows after a click on a click area. */
    public List<RecipeType<?>> shownRecipes = List.of();

    /** Creates the classes marked @JeiPlugin among the given ones, as JEI does, and loads them. */
    public static PluginLoader loadAnnotated(Collection<Class<?>> classes) throws ReflectiveOperationException {
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
            }
        }
        return load(plugins);
    }

    /** Runs the plugins' registrations in order. */
    public static PluginLoader load(List<IModPlugin> plugins) {
        PluginLoader loader = new PluginLoader();
        for (IModPlugin plugin : plugins) {
            plugin.registerGuiHandlers(loader);
            plugin.registerRecipeTransferHandlers(loader);
        }
        return loader;
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass,
            IGuiContainerHandler<T> handler) {
        guiHandlers.put(guiClass, handler);
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> guiClass, int x, int y,
            int width, int height, RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(guiClass, new Rect2i(x, y, width, height), List.of(recipeTypes)));
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferInfo<C, R> info) {
        transferInfos.add(info);
    }

    /** The extra areas that the handlers registered for the screen's class (or a supertype) give. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Rect2i> getGuiExtraAreas(AbstractContainerScreen<?> screen) {
        List<Rect2i> areas = new ArrayList<>();
        guiHandlers.forEach((type, handler) -> {
            if (type.isInstance(screen)) {
                areas.addAll(((IGuiContainerHandler) handler).getGuiExtraAreas(screen));
            }
        });
        return areas;
    }

    /** A click inside a click area of the screen shows its recipe types instead of reaching the screen. */
    public void mouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        Minecraft mc = Minecraft.getInstance();
        int x = (int) mc.mouseHandler.guiX() - screen.getGuiLeft(), y = (int) mc.mouseHandler.guiY() - screen.getGuiTop();
        for (ClickArea click : clickAreas) {
            if (click.screenClass().isInstance(screen) && click.area().contains(x, y)) {
                shownRecipes = click.recipeTypes();
                event.setCanceled(true);
                return;
            }
        }
    }

    /**
     * JEI's transfer button: with the handler registered for the menu's class and type, moves one of each wanted
     * item (one a recipe slot) from its inventory slots into its recipe slots by the player's clicks.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean transfer(AbstractContainerMenu menu, Object recipe, List<ItemStack> wanted) {
        for (IRecipeTransferInfo info : transferInfos) {
            if (info.getContainerClass() != menu.getClass() || info.getMenuType().filter(type -> type != menu.getType()).isPresent()
                    || !info.canHandle(menu, recipe)) continue;
            List<Slot> grid = info.getRecipeSlots(menu, recipe);
            List<Slot> sources = info.getInventorySlots(menu, recipe);
            for (int i = 0; i < wanted.size(); i++) {
                ItemStack item = wanted.get(i);
                Slot from = sources.stream().filter(slot -> ItemStack.isSameItemSameComponents(slot.getItem(), item)).findFirst().orElse(null);
                if (item.isEmpty() || from == null) continue;
                click(menu, from, 0);
                click(menu, grid.get(i), 1);
                click(menu, from, 0);
            }
            return true;
        }
        return false;
    }

    private static void click(AbstractContainerMenu menu, Slot slot, int button) {
        Minecraft mc = Minecraft.getInstance();
        mc.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, ClickType.PICKUP, mc.player);
    }
}
