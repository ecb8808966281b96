// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen: the player's effects beside the screen.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.ClientHooks;

public abstract class EffectRenderingInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    private static final ResourceLocation BACKGROUND_LARGE = ResourceLocation.withDefaultNamespace("container/inventory/effect_background_large");
    private static final ResourceLocation BACKGROUND_SMALL = ResourceLocation.withDefaultNamespace("container/inventory/effect_background_small");

    public EffectRenderingInventoryScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderEffects(graphics, mouseX, mouseY);
    }

    /**
     * The effects in a column right of the screen: full width when there is room, compact (icons only)
     * when narrow, none when there is no room; the NeoForge event may move, compact or hide them.
     */
    private void renderEffects(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = leftPos + imageWidth + 2;
        int space = width - x;
        List<MobEffectInstance> effects = minecraft.player.getActiveEffects().stream()
                .filter(ClientHooks::shouldRenderEffect).sorted().toList();
        if (effects.isEmpty() || space < 32) {
            return;
        }
        var event = ClientHooks.onScreenPotionSize(this, space, space < 120, x);
        if (event.isCanceled()) {
            return;
        }
        boolean large = !event.isCompact();
        x = event.getHorizontalOffset();
        int step = effects.size() > 5 ? 132 / (effects.size() - 1) : 33;
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance effect = effects.get(i);
            int y = topPos + i * step;
            graphics.blitSprite(large ? BACKGROUND_LARGE : BACKGROUND_SMALL, x, y, large ? 120 : 32, 32);
            graphics.blit(x + (large ? 6 : 7), y + 7, 0, 18, 18, minecraft.getMobEffectTextures().get(effect.getEffect()));
            if (large) {
                // Only the effect's name is drawn. The game also draws its remaining duration
                // below the name, and shows the name and duration as a tooltip when a compact icon
                // is hovered.
                graphics.drawString(font, effect.getEffect().value().getDisplayName(), x + 28, y + 6, 0xFFFFFF);
            }
        }
    }
}
