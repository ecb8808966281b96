// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: only what the mod calls.
package net.minecraft.util;

/** Text laid out for drawing; here only its plain string. */
public record FormattedCharSequence(String text) {
}
