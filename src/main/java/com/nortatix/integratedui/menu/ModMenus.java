/*
 * Registers three menu types under the "integrated_ui" namespace, each built from its menu class's
 * fromNetwork factory so the client can rebuild the menu from data the server sends when opening
 * it.
 */
package com.nortatix.integratedui.menu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus
{
    /**
     * The holders below resolve only after this register is attached to an event bus and
     * registration has run.
     */
    public static final DeferredRegister<MenuType<?>> REGISTER =
            DeferredRegister.create(Registries.MENU, "integrated_ui");

    /**
     * IMenuTypeExtension.create passes the extra opening buffer to the client-side factory.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<IntegratedInventoryMenu>> INTEGRATED_INVENTORY =
            REGISTER.register("integrated_inventory",
                    () -> IMenuTypeExtension.create(IntegratedInventoryMenu::fromNetwork));

    public static final DeferredHolder<MenuType<?>, MenuType<PortableShulkerBoxMenu>> PORTABLE_SHULKER_BOX =
            REGISTER.register("portable_shulker_box",
                    () -> IMenuTypeExtension.create(PortableShulkerBoxMenu::fromNetwork));

    public static final DeferredHolder<MenuType<?>, MenuType<PortableChestMenu>> PORTABLE_CHEST =
            REGISTER.register("portable_chest",
                    () -> IMenuTypeExtension.create(PortableChestMenu::fromNetwork));

    /**
     * Only static holders; never instantiated.
     */
    private ModMenus()
    {
    }
}
