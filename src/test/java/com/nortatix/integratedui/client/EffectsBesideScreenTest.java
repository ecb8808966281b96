package com.nortatix.integratedui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.config.ClientConfig;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J15: effects beside the integrated screen are shifted by its overhang, compacted or hidden. */
class EffectsBesideScreenTest extends InGame {
    private String effectsAt(int width) {
        // the window resized to this width
        mc.screen.init(mc, width, 360);
        return draws().lines().filter(d -> d.contains("effect_background")).findFirst().orElse("none");
    }

    @Test
    void effectsShiftCompactAndHide() {
        // one visible row of a three-row box: the band gets a scroll tab overhanging 7 px
        config(ClientConfig.MAX_VISIBLE_ROWS, 1);
        give(shulkerBox(new ItemStack(Items.STICK)));
        mc.player.addEffect(new MobEffectInstance(Holder.direct(new MobEffect()), 600, 0));
        openInventory();
        assertInstanceOf(IntegratedScreen.class, mc.screen);
        int left = screen().getGuiLeft() + screen().getXSize() + 2;
        String full = effectsAt(640);
        assertTrue(full.startsWith("sprite minecraft:container/inventory/effect_background_large @" + (left + 7) + ","), full);
        // vanilla would show them in full with 122 px; 7 fewer only fit compact
        String compact = effectsAt(424);
        assertTrue(compact.startsWith("sprite minecraft:container/inventory/effect_background_small"), compact);
        // 35 px would fit the compact column; 28 do not
        assertEquals("none", effectsAt(250));
    }
}
