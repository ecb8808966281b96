/*
 * Registers this mod's screens and menus with JEI. For each integrated screen class it reports the
 * extra areas taken from the screen's parts and adds a crafting click area. For each menu class it
 * registers a transfer that fills slots 1 to 4 from the main inventory, the hotbar and the
 * backpack slots that allow pickup. Both registration methods do nothing when
 * IntegratedUI.isJeiEnabled() is false. Backpacked and Quark classes are referenced only after
 * their loaded checks pass.
 */
package com.nortatix.integratedui.compat.jei;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.client.IntegratedInventoryScreen;
import com.nortatix.integratedui.client.IntegratedScreen;
import com.nortatix.integratedui.compat.backpacked.BackpackedInventoryMenu;
import com.nortatix.integratedui.compat.backpacked.BackpackedInventoryScreen;
import com.nortatix.integratedui.compat.quark.QuarkBackpackMenu;
import com.nortatix.integratedui.menu.BundleInventoryMenu;
import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.ModMenus;
import com.nortatix.integratedui.menu.MountInventoryMenu;
import com.nortatix.integratedui.menu.ShulkerInventoryMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * JEI integration: extra GUI areas, crafting click areas and recipe transfer for the integrated
 * menus.
 */
@JeiPlugin
public class JeiCompat implements IModPlugin {

  @Override
  public ResourceLocation getPluginUid() {
    return IntegratedUI.rl("jei_plugin");
  }

  @Override
  public void registerGuiHandlers(IGuiHandlerRegistration registration) {
    if (!IntegratedUI.isJeiEnabled()) return;
    registerScreen(registration, IntegratedInventoryScreen.class);
    if (IntegratedUI.isBackpackedLoaded()) {
      registerBackpackedScreen(registration);
    }
  }

  /** Only called when Backpacked is loaded, so its screen class is not loaded otherwise. */
  private static void registerBackpackedScreen(IGuiHandlerRegistration registration) {
    registerScreen(registration, BackpackedInventoryScreen.class);
  }

  private static <T extends AbstractContainerScreen<?>> void registerScreen(
      IGuiHandlerRegistration registration, Class<T> screenClass) {
    // The handler casts each screen to IntegratedScreen, so every class registered here must
    // implement it or the cast throws.
    registration.addGuiContainerHandler(screenClass, new IGuiContainerHandler<>() {
      @Override
      public List<Rect2i> getGuiExtraAreas(T screen) {
        return ((IntegratedScreen) screen).parts().getExtraAreas();
      }
    });

    // A 10 by 13 area at x 137, y 29, relative to the container's GUI position, opens JEI's
    // crafting recipes.
    registration.addRecipeClickArea(screenClass, 137, 29, 10, 13, RecipeTypes.CRAFTING);
  }

  @Override
  public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
    if (!IntegratedUI.isJeiEnabled()) return;
    registration.addRecipeTransferHandler(new CraftingTransfer<>(IntegratedInventoryMenu.class));
    registration.addRecipeTransferHandler(new CraftingTransfer<>(ShulkerInventoryMenu.class));
    registration.addRecipeTransferHandler(new CraftingTransfer<>(BundleInventoryMenu.class));
    registration.addRecipeTransferHandler(new CraftingTransfer<>(MountInventoryMenu.class));
    if (IntegratedUI.isBackpackedLoaded()) {
      registration.addRecipeTransferHandler(new CraftingTransfer<>(BackpackedInventoryMenu.class));
    }
    if (IntegratedUI.isQuarkLoaded()) {
      registration.addRecipeTransferHandler(new CraftingTransfer<>(QuarkBackpackMenu.class));
    }
  }

  /** Recipe transfer into the 2x2 crafting grid of an integrated menu (and its subtypes). */
  private record CraftingTransfer<C extends IntegratedInventoryMenu>(Class<C> menuClass)
      implements IRecipeTransferInfo<C, RecipeHolder<CraftingRecipe>> {

    @Override
    public Class<? extends C> getContainerClass() {
      return menuClass;
    }

    @Override
    public Optional<MenuType<C>> getMenuType() {
      // The INTEGRATED_INVENTORY menu type is returned for every registered menu class, cast
      // unchecked to MenuType<C>.
      return Optional.of((MenuType<C>) ModMenus.INTEGRATED_INVENTORY.get());
    }

    @Override
    public RecipeType<RecipeHolder<CraftingRecipe>> getRecipeType() {
      return RecipeTypes.CRAFTING;
    }

    @Override
    public boolean canHandle(C menu, RecipeHolder<CraftingRecipe> recipe) {
      // Accepts every crafting recipe, with no size check made here.
      return true;
    }

    /**
     * The sublist is copied so the returned list does not stay a view of menu.slots.
     */
    @Override
    public List<Slot> getRecipeSlots(C menu, RecipeHolder<CraftingRecipe> recipe) {
      // Slots 1-4 are the 2x2 crafting grid
      return new ArrayList<>(menu.slots.subList(1, 5));
    }

    /**
     * INV_START to HOTBAR_END is half-open, with the end excluded. Backpack slots from
     * getBackpackStart to getBackpackEnd are added only when the local client player exists and
     * may pick them up, so slots that refuse pickup are never offered as ingredient sources.
     */
    @Override
    public List<Slot> getInventorySlots(C menu, RecipeHolder<CraftingRecipe> recipe) {
      // Main inventory and hotbar, plus the backpack slots the player can take from.
      List<Slot> slots = new ArrayList<>(menu.slots.subList(IntegratedInventoryMenu.INV_START, IntegratedInventoryMenu.HOTBAR_END));
      for (Slot slot : menu.slots.subList(menu.getBackpackStart(), menu.getBackpackEnd())) {
        if (Minecraft.getInstance().player != null
            && slot.mayPickup(Minecraft.getInstance().player)) {
          slots.add(slot);
        }
      }
      return slots;
    }
  }
}
