package com.nortatix.integratedui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J13: container items that keep their contents are found at server start, logged and sent to the client. */
class ContainerItemsTest extends InGame {
    @Test
    void foundAtServerStartLoggedAndSent() {
        mc.leave();
        player.server.stop();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        MinecraftServer server = new MinecraftServer();
        config(ServerConfig.CONTAINER_ITEM_LIST_IS_WHITELIST, false);
        config(ServerConfig.CONTAINER_ITEM_LIST, List.of());
        try {
            server.start();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("minecraft:chest (spills its contents when broken)"), log.toString());
        assertTrue(log.toString().contains("minecraft:shulker_box (27 slots, own screen)"), log.toString());
        Set<Item> found = ContainerItems.getKeepingContents();
        assertTrue(found.contains(Items.SHULKER_BOX) && !found.contains(Items.CHEST), found.toString());
        player = mc.join(server, "Player");
        ticks(1);
        // The client's copy came through the payload: equal, but another set.
        assertNotSame(found, ContainerItems.getKeepingContents());
        assertEquals(found, ContainerItems.getKeepingContents());
    }

    /** The container item the opened inventory's band shows, or AIR. */
    private Item shown() {
        openInventory();
        Item item = player.containerMenu instanceof ShulkerInventoryMenu menu ? menu.getData().icon().getItem() : Items.AIR;
        press(GLFW.GLFW_KEY_ESCAPE);
        return item;
    }

    @Test
    void containerItemListAsBlacklistOrWhitelist() {
        give(new ItemStack(Items.CHEST));
        give(new ItemStack(Items.SHULKER_BOX));
        assertEquals(Items.SHULKER_BOX, shown());
        // A whitelist shows what it names, even a chest that spills its contents.
        config(ServerConfig.CONTAINER_ITEM_LIST, List.of("minecraft:chest"));
        assertEquals(Items.CHEST, shown());
        // A blacklist shows every container item that keeps its contents, except those it names.
        config(ServerConfig.CONTAINER_ITEM_LIST_IS_WHITELIST, false);
        assertEquals(Items.SHULKER_BOX, shown());
        config(ServerConfig.CONTAINER_ITEM_LIST, List.of("minecraft:shulker_box"));
        assertEquals(Items.AIR, shown());
    }
}
