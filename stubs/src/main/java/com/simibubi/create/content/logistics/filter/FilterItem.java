// Stand-in for Create's com.simibubi.create.content.logistics.filter.FilterItem: only what the mod calls.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;

/** A filter item; used from the main hand, it opens its menu over itself. */
public class FilterItem extends Item implements MenuProvider {
    public FilterItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new FilterMenu(containerId, inventory, player.getInventory().getSelected());
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable(getDescriptionId());
    }
}
