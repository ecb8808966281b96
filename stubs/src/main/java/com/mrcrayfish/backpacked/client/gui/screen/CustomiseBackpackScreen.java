// Stand-in for Backpacked's com.mrcrayfish.backpacked.client.gui.screen.CustomiseBackpackScreen: only what the mod calls.
package com.mrcrayfish.backpacked.client.gui.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The screen for a backpack's look, opened from the backpack screen; closing returns there. */
public class CustomiseBackpackScreen extends Screen {
    private final Screen parent;

    public CustomiseBackpackScreen(Screen parent) {
        super(Component.translatable("backpacked.title.customise_backpack"));
        this.parent = parent;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }
}
