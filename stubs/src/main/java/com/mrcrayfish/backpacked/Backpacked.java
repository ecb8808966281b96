// Stand-in for Backpacked's mod class: registers its items and its own backpack screen.
package com.mrcrayfish.backpacked;

import com.mrcrayfish.backpacked.client.gui.screen.inventory.BackpackScreen;
import com.mrcrayfish.backpacked.core.ModItems;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("backpacked")
public final class Backpacked {
    public Backpacked(IEventBus modBus) {
        ModItems.bootstrap();
        if (FMLEnvironment.dist.isClient()) modBus.addListener(BackpackScreen::register);
    }
}
