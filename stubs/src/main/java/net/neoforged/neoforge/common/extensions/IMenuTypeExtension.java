// Stand-in for NeoForge's net.neoforged.neoforge.common.extensions.IMenuTypeExtension: only what the mod calls.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IMenuTypeExtension<T> {
    /** A menu type whose client menu is built from the extra data the server wrote when opening it. */
    static <T extends AbstractContainerMenu> MenuType<T> create(MenuType.Factory<T> factory) {
        return new MenuType<>(factory);
    }
}
