/*
 * Draws a button from one of two whole textures, using the hovered one while the mouse is over it
 * or it has focus; it has no label and starts at 0,0 for the caller to position.
 */
package com.nortatix.integratedui.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.ResourceLocation;

public class TextureButton extends Button {
    private final ResourceLocation texture;
    private final ResourceLocation hoveredTexture;
    
    public TextureButton(int width, int height, ResourceLocation texture, ResourceLocation hoveredTexture, OnPress onPress) {
        super(0, 0, width, height, CommonComponents.EMPTY, onPress, DEFAULT_NARRATION);
        this.texture = texture;
        this.hoveredTexture = hoveredTexture;
    }
    
    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Focus counts too, so keyboard navigation shows the highlight.
        ResourceLocation currentTexture = this.isHoveredOrFocused() ? hoveredTexture : texture;
        
        // The declared texture size equals the drawn size and the region starts at 0,0, so the
        // whole image is stretched over the button whatever its pixel size.
        graphics.blit(currentTexture, 
            this.getX(), 
            this.getY(), 
            0.0F, 
            0.0F, 
            this.width, 
            this.height, 
            this.width, 
            this.height);
    }
}
