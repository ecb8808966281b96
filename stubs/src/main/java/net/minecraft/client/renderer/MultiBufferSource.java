// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: where a world renderer's draws are recorded.
package net.minecraft.client.renderer;

/** Takes a recorded draw: kind, what, and its rectangle. */
@FunctionalInterface
public interface MultiBufferSource {
    void record(String kind, String what, int x, int y, int width, int height);
}
