// Stand-in for Minecraft's client start (net.minecraft.client.main.Main): loads the mods, starts both sides, joins a player.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.fml.loading.ModLoader;

import java.util.List;

public final class Main {
    private Main() {}

    /** Loads the mods (once a process), starts a server and joins one player: the start of every run and test. */
    public static ServerPlayer start() {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerPlayer player = Minecraft.getInstance().join(server, "Player");
        Minecraft.getInstance().runTick();
        return player;
    }

    /** The player, carrying a shulker box with items, opens the inventory; what the screen shows is printed. */
    public static void main(String[] args) {
        ServerPlayer player = start();
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(
                new ItemStack(Items.STICK, 16), ItemStack.EMPTY, new ItemStack(Items.NETHERITE_PICKAXE))));
        player.getInventory().add(box);
        Minecraft mc = Minecraft.getInstance();
        mc.runTick();
        mc.pressKey(mc.options.keyInventory.getKey().getValue());
        for (int i = 0; i < 3; i++) mc.runTick();
        System.out.println("Screen: " + mc.screen);
        mc.renderScreen().print(System.out);
        mc.leave();
        player.server.stop();
    }
}
