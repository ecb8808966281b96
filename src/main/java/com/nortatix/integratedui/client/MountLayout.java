/*
 * Computes where the mount inventory page puts its slots and draws the page's extra pieces.
 * compute counts the active mount slots and lays equipment slots out from the left in columns of
 * three. It places a portrait box after them and right-aligns the storage slots in a grid, then
 * returns the positions together with the portrait box and the content height. apply later writes
 * those positions, or the hidden marker, into the menu's slots. equipmentSprite picks an equipment
 * slot's background silhouette, and renderPortrait draws the mount inside a given box.
 */
package com.nortatix.integratedui.client;

import com.nortatix.integratedui.menu.IntegratedInventoryMenu;
import com.nortatix.integratedui.menu.MountInventoryMenu;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.BitSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

/** Where the mount inventory page puts its slots. */
record MountLayout(int[] xs, int[] ys, BitSet active, int portraitX, int portraitY, int portraitWidth,
        int contentHeight) {

    /**
     * Left x of the first equipment column. RIGHT is the edge the storage grid is aligned against,
     * so the last storage column lands at RIGHT - 17 = 152.
     */
    private static final int EQUIPMENT_X = 8;
    private static final int RIGHT = 169;
    private static final int PORTRAIT_WIDTH = 32;
    /**
     * Pixels left between the equipment columns, the portrait and the storage grid.
     */
    private static final int GAP = 2;
    private static final int EQUIPMENT_PER_COLUMN = 3;
    /**
     * Content height never drops below this many 18-pixel rows, even when there are no slots.
     */
    private static final int MIN_ROWS = 2;

    private static final ResourceLocation SADDLE_SLOT =
            ResourceLocation.withDefaultNamespace("container/horse/saddle_slot");
    private static final ResourceLocation ARMOR_SLOT =
            ResourceLocation.withDefaultNamespace("container/horse/armor_slot");
    private static final ResourceLocation LLAMA_ARMOR_SLOT =
            ResourceLocation.withDefaultNamespace("container/horse/llama_armor_slot");
    /**
     * Sample stacks used only to probe what an equipment slot accepts.
     */
    private static final ItemStack SADDLE = new ItemStack(Items.SADDLE);
    private static final ItemStack HORSE_ARMOR = new ItemStack(Items.IRON_HORSE_ARMOR);
    private static final ItemStack CARPET = new ItemStack(Items.WHITE_CARPET);

    static MountLayout compute(MountInventoryMenu menu, int top) {
        int count = menu.getMountSlotCount();
        int[] xs = new int[count];
        int[] ys = new int[count];
        BitSet active = activeSlots(menu);
        int equipment = 0;
        int storage = 0;
        for (int i = 0; i < count; i++) {
            // Every slot starts hidden, so inactive slots stay off-screen after apply.
            xs[i] = IntegratedInventoryMenu.HIDDEN;
            ys[i] = IntegratedInventoryMenu.HIDDEN;
            if (active.get(i)) {
                if (menu.isStorage(i)) {
                    storage++;
                } else {
                    equipment++;
                }
            }
        }

        // Equipment fills columns of three from top to bottom, so 4 equipment slots give 2 columns
        // and 3 rows.
        int equipmentColumns = Mth.positiveCeilDiv(equipment, EQUIPMENT_PER_COLUMN);
        int equipmentRows = Math.min(equipment, EQUIPMENT_PER_COLUMN);
        // The portrait follows the equipment columns plus GAP. With 2 equipment slots there is one
        // column, so the portrait is at 7 + 18 + 2 = 27, storage starts at 27 + 32 + 2 = 61, and
        // (169 - 61) / 18 = 6 columns fit.
        int portraitX = equipmentColumns > 0 ? EQUIPMENT_X - 1 + equipmentColumns * 18 + GAP : EQUIPMENT_X - 1;
        int storageLeft = portraitX + PORTRAIT_WIDTH + GAP;
        int fitting = Math.max(1, (RIGHT - storageLeft) / 18);
        int wants = menu.getStorageColumns() > 0 ? menu.getStorageColumns() : fitting;
        // The menu's requested column count is capped by what fits and by the number of storage
        // slots. It is kept at one or more so the divisions below never divide by zero; with zero
        // storage slots this gives 0 rows.
        int storageColumns = Math.max(1, Math.min(Math.min(wants, fitting), storage));
        int storageRows = Mth.positiveCeilDiv(storage, storageColumns);
        // Right-aligns the grid, so 5 columns start at 152 - 4 * 18 = 80.
        int firstStorageX = RIGHT - 17 - (storageColumns - 1) * 18;

        int placedEquipment = 0;
        int placedStorage = 0;
        for (int i = 0; i < count; i++) {
            if (!active.get(i)) {
                continue;
            }
            if (menu.isStorage(i)) {
                // Storage fills row by row, while equipment below fills column by column.
                xs[i] = firstStorageX + placedStorage % storageColumns * 18;
                ys[i] = top + placedStorage / storageColumns * 18;
                placedStorage++;
            } else {
                xs[i] = EQUIPMENT_X + placedEquipment / EQUIPMENT_PER_COLUMN * 18;
                ys[i] = top + placedEquipment % EQUIPMENT_PER_COLUMN * 18;
                placedEquipment++;
            }
        }

        // With 15 storage slots in 5 columns, rows is 3 and contentHeight is 54. The portrait box
        // starts one pixel above the top of the slots.
        int rows = Math.max(MIN_ROWS, Math.max(equipmentRows, storageRows));
        return new MountLayout(xs, ys, active, portraitX, top - 1, PORTRAIT_WIDTH, rows * 18);
    }

    /**
     * Bit i mirrors the active flag of mount slot i at the moment of the call.
     */
    static BitSet activeSlots(MountInventoryMenu menu) {
        BitSet active = new BitSet();
        for (int i = 0; i < menu.getMountSlotCount(); i++) {
            active.set(i, menu.getMountSlot(i).isActive());
        }
        return active;
    }

    /**
     * Assumes the menu still has at least xs.length mount slots. Passing false hides every slot
     * without discarding the stored layout.
     */
    void apply(MountInventoryMenu menu, boolean shown) {
        for (int i = 0; i < xs.length; i++) {
            Slot slot = menu.getMountSlot(i);
            slot.x = shown ? xs[i] : IntegratedInventoryMenu.HIDDEN;
            slot.y = shown ? ys[i] : IntegratedInventoryMenu.HIDDEN;
        }
    }

    /** The silhouette drawn behind an equipment slot, so you see what belongs there. */
    static @Nullable ResourceLocation equipmentSprite(Slot slot) {
        // Probes in this order, so a slot that accepts both a saddle and horse armor gets the
        // saddle silhouette. Returns null when none of the samples fits.
        if (slot.mayPlace(SADDLE)) {
            return SADDLE_SLOT;
        }
        if (slot.mayPlace(HORSE_ARMOR)) {
            return ARMOR_SLOT;
        }
        if (slot.mayPlace(CARPET)) {
            return LLAMA_ARMOR_SLOT;
        }
        return null;
    }

    static void renderPortrait(GuiGraphics graphics, Entity entity, int x1, int y1, int x2, int y2,
            int mouseX, int mouseY) {
        float size = Math.max(entity.getBbWidth(), entity.getBbHeight());
        // Fits the larger bounding-box side into 70% of the box's shorter side, clamped to 2..40.
        // For example, a 32 by 36 box and a size of 1.6 give 0.7 * 32 / 1.6 = 14. The 0.1 floor
        // keeps a zero-size entity from dividing by zero.
        int scale = (int) Mth.clamp(0.7F * Math.min(x2 - x1, y2 - y1) / Math.max(size, 0.1F), 2.0F, 40.0F);
        if (entity instanceof LivingEntity living) {
            // Living mounts use the vanilla renderer that follows the cursor.
            InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, x1, y1, x2, y2, scale,
                    0.25F, mouseX, mouseY, living);
            return;
        }

        // Other entities are drawn by hand from a fixed angle.
        graphics.enableScissor(x1, y1, x2, y2);
        graphics.pose().pushPose();
        // Centers on the box and lowers the origin by half the scaled height, so the model's
        // middle rather than its feet sits at the center.
        graphics.pose().translate((x1 + x2) / 2.0F, (y1 + y2) / 2.0F + entity.getBbHeight() / 2.0F * scale, 50.0F);
        graphics.pose().scale(scale, scale, -scale);
        // Flips the model upright for GUI coordinates, then tilts it 20 degrees and turns it 135
        // degrees.
        graphics.pose().mulPose(new Quaternionf().rotateZ((float) Math.PI)
                .rotateX((float) Math.toRadians(-20.0))
                .rotateY((float) Math.toRadians(135.0)));
        Lighting.setupForEntityInInventory();
        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        dispatcher.setRenderShadow(false);
        RenderSystem.runAsFancy(() -> dispatcher.render(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F,
                graphics.pose(), graphics.bufferSource(), 0xF000F0));
        // Flushes the buffered draw before the shadow flag, pose, lighting and scissor are
        // restored, so it renders with this setup.
        graphics.flush();
        dispatcher.setRenderShadow(true);
        graphics.pose().popPose();
        // Resets lighting to the item setup for whatever is drawn next.
        Lighting.setupFor3DItems();
        graphics.disableScissor();
    }
}
