// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key, its conflict context and whether it is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final KeyConflictContext conflictContext;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private boolean isDown;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, KeyConflictContext conflictContext, InputConstants.Type type, int keyCode,
            String category) {
        this.name = name;
        this.conflictContext = conflictContext;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = defaultKey;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** Marks every mapping bound to the key as held or not. */
    public static void set(InputConstants.Key key, boolean down) {
        synchronized (ALL) {
            for (KeyMapping mapping : ALL) {
                if (mapping.key.equals(key)) {
                    mapping.isDown = down;
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    /** Whether a key event is this mapping's key: by key code, or by scan code when the key code is unknown. */
    public boolean matches(int keyCode, int scanCode) {
        return keyCode == InputConstants.UNKNOWN_KEY
                ? key.getType() == InputConstants.Type.SCANCODE && key.getValue() == scanCode
                : key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keyCode;
    }

    /** Whether the key is this mapping's and its conflict context is active now. */
    public boolean isActiveAndMatches(InputConstants.Key key) {
        return key.getValue() != InputConstants.UNKNOWN_KEY && this.key.equals(key) && conflictContext.isActive();
    }

    public boolean isDown() {
        return isDown && conflictContext.isActive();
    }
}
