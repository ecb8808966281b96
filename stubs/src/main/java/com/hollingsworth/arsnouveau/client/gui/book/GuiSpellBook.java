// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.client.gui.book.GuiSpellBook: only what the mod calls.
package com.hollingsworth.arsnouveau.client.gui.book;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The spell book's screen, showing the book held in the given hand. */
public class GuiSpellBook extends Screen {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("ars_nouveau", "textures/gui/spell_book.png");
    private static final int WIDTH = 290, HEIGHT = 194;
    public final InteractionHand hand;

    public GuiSpellBook(InteractionHand hand) {
        super(Component.translatable("ars_nouveau.spell_book_gui"));
        this.hand = hand;
    }

    /** Opens the screen for the spell book in {@code hand}. */
    public static void open(InteractionHand hand) {
        Minecraft.getInstance().setScreen(new GuiSpellBook(hand));
    }

    /** The book in the hand, or an empty stack without a player. */
    public ItemStack getBook() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return ItemStack.EMPTY;
        Inventory inventory = player.getInventory();
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int left = (width - WIDTH) / 2, top = (height - HEIGHT) / 2;
        graphics.blit(BACKGROUND, left, top, 0, 0, WIDTH, HEIGHT);
        graphics.renderItem(getBook(), left + 8, top + 8);
    }
}
