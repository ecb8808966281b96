/*
 * Draws a button from a GUI sprite, with a translucent white overlay while it is hovered and
 * active.
 */
package com.nortatix.integratedui.client;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.ResourceLocation;

/**
 * A button drawn from a GUI sprite, with a white highlight while hovered.
 */
public class SpriteButton extends Button {
    private final Supplier<ResourceLocation> sprite;

    public SpriteButton(int width, int height, Supplier<ResourceLocation> sprite, OnPress onPress) {
        // Starts at 0,0 with an empty label and default narration, so the caller has to position
        // it.
        super(0, 0, width, height, CommonComponents.EMPTY, onPress, DEFAULT_NARRATION);
        this.sprite = sprite;
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The supplier is read on every frame, so the sprite can change with state without
        // rebuilding the button.
        graphics.blitSprite(sprite.get(), getX(), getY(), width, height);
        if (isHovered && active) {
            // The overlay is white at half alpha, so the sprite still shows through.
            graphics.fill(getX(), getY(), getX() + width, getY() + height, 0x80FFFFFF);
        }
    }
}
