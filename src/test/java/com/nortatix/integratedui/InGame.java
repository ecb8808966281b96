package com.nortatix.integratedui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;

/**
 * Each test starts as the launcher does (mods loaded, a server, one player joined) and acts as the
 * player would: keys, clicks and scrolls on the shown screen. Config changes are undone after it.
 */
public abstract class InGame {
    protected ServerPlayer player;
    protected Minecraft mc;
    private final List<Runnable> restore = new ArrayList<>();

    @BeforeEach
    void startGame() {
        player = Main.start();
        mc = Minecraft.getInstance();
    }

    @AfterEach
    void stopGame() {
        mc.leave();
        player.server.stop();
        restore.reversed().forEach(Runnable::run); // last set first: a value set twice gets its first value back
        restore.clear();
    }

    /** Sets a config value for this test only. */
    protected <T> void config(ModConfigSpec.ConfigValue<T> value, T setting) {
        T before = value.get();
        restore.add(() -> value.set(before));
        value.set(setting);
    }

    protected void ticks(int count) {
        for (int i = 0; i < count; i++) mc.runTick();
    }

    /** Puts the stack into the server player's inventory and lets it reach the client. */
    protected void give(ItemStack stack) {
        player.getInventory().add(stack);
        ticks(2);
    }

    protected static ItemStack box(Item box, ItemStack... items) {
        ItemStack stack = new ItemStack(box);
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(items)));
        return stack;
    }

    protected static ItemStack shulkerBox(ItemStack... items) {
        return box(Items.SHULKER_BOX, items);
    }

    protected static List<ItemStack> contents(ItemStack container) {
        return container.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).stream().toList();
    }

    protected void press(int key) {
        mc.pressKey(key);
        ticks(3);
    }

    protected void openInventory() {
        press(GLFW.GLFW_KEY_E);
    }

    protected AbstractContainerScreen<?> screen() {
        return (AbstractContainerScreen<?>) mc.screen;
    }

    /** Clicks the middle of the client menu's slot on the shown screen. */
    protected void clickSlot(int slot, int button) {
        Slot target = screen().getMenu().getSlot(slot);
        mc.click(screen().getGuiLeft() + target.x + 8, screen().getGuiTop() + target.y + 8, button);
        ticks(2);
    }

    /** The shown menu's index of the player inventory's slot {@code index}. */
    protected int invSlot(int index) {
        for (Slot slot : screen().getMenu().slots)
            if (slot.container == mc.player.getInventory() && slot.getContainerSlot() == index) return slot.index;
        throw new AssertionError("no slot for inventory " + index);
    }

    protected void shiftClickSlot(int slot) {
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_PRESS, 0);
        clickSlot(slot, 0);
        mc.keyboardHandler.keyPress(0, GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_RELEASE, 0);
    }

    /** The middle of the first drawn sprite of this id, as the player sees the button. */
    protected int[] sprite(String id) {
        var m = java.util.regex.Pattern.compile("sprite " + id + " (tint \\S+ )?@(-?\\d+),(-?\\d+) (\\d+)x(\\d+)").matcher(draws());
        if (!m.find()) throw new AssertionError("no sprite " + id);
        return new int[] {Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4)) / 2, Integer.parseInt(m.group(3)) + Integer.parseInt(m.group(5)) / 2};
    }

    protected void clickSprite(String id) {
        int[] at = sprite(id);
        mc.click(at[0], at[1], 0);
        ticks(2);
    }

    /** What the shown screen draws, one line a draw. */
    protected String draws() {
        StringBuilder out = new StringBuilder();
        mc.renderScreen().draws().forEach(draw -> out.append(draw).append('\n'));
        return out.toString();
    }
}
