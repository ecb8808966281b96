// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.HorseInventoryScreen: a mount's saddle, armour and chest.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.HorseInventoryMenu;

public class HorseInventoryScreen extends AbstractContainerScreen<HorseInventoryMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/horse.png");
    private static final ResourceLocation CHEST_SLOTS = ResourceLocation.withDefaultNamespace("container/horse/chest_slots");
    private final AbstractHorse horse;
    private final int columns;

    public HorseInventoryScreen(HorseInventoryMenu menu, Inventory playerInventory, AbstractHorse horse, int columns) {
        super(menu, playerInventory, horse.getDisplayName());
        this.horse = horse;
        this.columns = columns;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Only the chest slots are added to the texture. The game also draws the saddle and armour
        // slot sprites when the mount can take them.
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        if (columns > 0) {
            graphics.blitSprite(CHEST_SLOTS, leftPos + 79, topPos + 17, columns * 18, 54);
        }
        InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, leftPos + 26, topPos + 18, leftPos + 78, topPos + 70,
                17, 0.25F, mouseX, mouseY, horse);
    }
}
