// Stand-in for Minecraft's com.mojang.blaze3d.platform.Lighting: no renderer here, so these set nothing.
package com.mojang.blaze3d.platform;

public final class Lighting {
    private Lighting() {
    }

    public static void setupForEntityInInventory() {
    }

    public static void setupFor3DItems() {
    }
}
