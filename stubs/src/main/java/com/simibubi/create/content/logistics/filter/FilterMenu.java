// Stand-in for Create's com.simibubi.create.content.logistics.filter.FilterMenu: the menu FilterItem opens.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

public class FilterMenu extends AbstractFilterMenu {
    /** The client builds the menu from the filter stack written into the open buffer. */
    public static final MenuType<FilterMenu> TYPE =
            IMenuTypeExtension.create((id, inventory, buf) -> new FilterMenu(id, inventory, ItemStack.STREAM_CODEC.decode(buf)));

    public FilterMenu(int containerId, Inventory inventory, ItemStack contentHolder) {
        super(TYPE, containerId, inventory, contentHolder);
    }
}
