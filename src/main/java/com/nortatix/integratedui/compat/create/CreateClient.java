/*
 * Lets a Create filter in an inventory screen be opened when the config flag allows. register adds
 * one instance to OpenFromInventory's opener list, canOpen decides for each stack and screen, and
 * open sends only the slot index, so the server must check the slot and open the menu itself.
 */
package com.nortatix.integratedui.compat.create;

import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.client.OpenFromInventory;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.network.OpenFilterPayload;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client-side Create filter opener. Not touched unless Create is present. */
public final class CreateClient implements OpenFromInventory.Opener {

  private CreateClient() {}

  public static void register() {
    OpenFromInventory.addOpener(new CreateClient());
  }

  @Override
  public boolean canOpen(ItemStack stack, AbstractContainerScreen<?> screen) {
    // The checks short-circuit in this order: config option, Create enabled flag, then the Create
    // calls inside CompatGuard.test. A filter is refused while the screen's menu is already a
    // filter menu.
    return ClientConfig.RIGHT_CLICK_OPENS_FILTERS.get()
        && IntegratedUI.isCreateEnabled()
        && CompatGuard.test("create",
            () -> CreateCompat.isFilter(stack)
                && !CreateCompat.isFilterMenu(screen.getMenu()));
  }

  @Override
  public void open(int inventorySlot) {
    PacketDistributor.sendToServer(new OpenFilterPayload(inventorySlot));
  }
}
