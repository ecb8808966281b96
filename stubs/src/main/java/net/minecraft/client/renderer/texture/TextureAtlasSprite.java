// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite: an atlas and a sprite name.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation atlas;
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation atlas, ResourceLocation name) {
        this.atlas = atlas;
        this.name = name;
    }

    public ResourceLocation atlasLocation() {
        return atlas;
    }

    public ResourceLocation name() {
        return name;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
