// Stand-in for Minecraft's net.minecraft.client.resources.MobEffectTextureManager: a sprite named after the effect.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    /**
     * Builds a new sprite on each call rather than looking it up in an atlas.
     */
    public TextureAtlasSprite get(Holder<MobEffect> effect) {
        ResourceLocation id = effect.unwrapKey().map(key -> key.location())
                .orElse(ResourceLocation.withDefaultNamespace("missingno"));
        return new TextureAtlasSprite(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "mob_effect/" + id.getPath()));
    }
}
