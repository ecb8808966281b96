// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Keeps one Matrix4f per entry, unlike Minecraft's PoseStack, which also keeps a normal matrix per
 * entry.
 */
public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void pushPose() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void popPose() {
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** The current matrix. */
    public Matrix4f pose() {
        return stack.peek();
    }

    /** Where a GUI point lands under the current matrix. */
    public Vector3f transform(float x, float y) {
        return stack.peek().transformPosition(new Vector3f(x, y, 0));
    }
}
