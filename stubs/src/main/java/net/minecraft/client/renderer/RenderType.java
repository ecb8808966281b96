// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a named layer, shown in recorded draws.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType GUI_OVERLAY = new RenderType("overlay");

    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType guiOverlay() {
        return GUI_OVERLAY;
    }

    @Override
    public String toString() {
        return name;
    }
}
