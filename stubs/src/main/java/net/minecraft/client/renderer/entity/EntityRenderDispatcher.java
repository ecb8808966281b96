// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: records the entity drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public class EntityRenderDispatcher {
    /** No shadows are drawn here. */
    public void setRenderShadow(boolean renderShadow) {
    }

    /** Records the entity at the pose's origin, one unit of the pose wide. */
    public void render(Entity entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light) {
        Vector3f origin = pose.transform(0, 0);
        Vector3f unit = pose.transform(1, 1);
        int scale = Math.round(Math.abs(unit.x - origin.x));
        buffers.record("entity", entity.getDisplayName().getString() + " scale " + scale, Math.round(origin.x),
                Math.round(origin.y), 0, 0);
    }
}
