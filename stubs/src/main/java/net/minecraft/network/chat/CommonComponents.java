// Stand-in for Minecraft's net.minecraft.network.chat.CommonComponents: only what the mod calls.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component EMPTY = Component.empty();
    public static final Component SPACE = Component.literal(" ");

    private CommonComponents() {
    }
}
