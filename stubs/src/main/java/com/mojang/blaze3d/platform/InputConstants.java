// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants: only what the mod calls.
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

public final class InputConstants {
    public static final int UNKNOWN_KEY = -1;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(UNKNOWN_KEY);

    private InputConstants() {
    }

    /** The key a GLFW key code names, or its scan code when the key code is unknown. */
    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == UNKNOWN_KEY ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    /** Whether the key is held in the stand-in window. */
    public static boolean isKeyDown(long window, int keyCode) {
        return Minecraft.getInstance().getWindow().isKeyDown(keyCode);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }
}
