// Stand-in for Supplementaries' net.mehvahdjukaar.supplementaries.reg.ModTextures: only what the mod calls.
package net.mehvahdjukaar.supplementaries.reg;

import net.minecraft.resources.ResourceLocation;

public final class ModTextures {
    public static final ResourceLocation SACK_GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("supplementaries", "textures/gui/sack_gui.png");

    private ModTextures() {}
}
