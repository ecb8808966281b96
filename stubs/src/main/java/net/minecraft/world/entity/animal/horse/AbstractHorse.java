// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse: only what the mod calls.
package net.minecraft.world.entity.animal.horse;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A horse-like mount (horse, donkey, llama...). Its inventory: 0 saddle, 1 body armour, then
 * {@code columns} x 3 chest slots.
 */
public class AbstractHorse extends LivingEntity implements HasCustomInventoryScreen {
    public static final int SADDLE_SLOT = 0;
    public static final int ARMOR_SLOT = 1;
    public static final int CHEST_START = 2;

    private final boolean saddleable;
    private final int columns;
    @Nullable
    private final Predicate<ItemStack> bodyArmor;
    protected final SimpleContainer inventory;

    /**
     * @param columns chest columns, 0 without a chest
     * @param bodyArmor which items it wears as body armour, null if none
     */
    public AbstractHorse(EntityType<? extends AbstractHorse> type, Level level, boolean saddleable, int columns,
            @Nullable Predicate<ItemStack> bodyArmor) {
        super(type, level);
        this.saddleable = saddleable;
        this.columns = columns;
        this.bodyArmor = bodyArmor;
        this.inventory = new SimpleContainer(getInventorySize(columns));
    }

    public static int getInventorySize(int columns) {
        return CHEST_START + columns * 3;
    }

    public int getInventoryColumns() {
        return columns;
    }

    public boolean isSaddleable() {
        return saddleable;
    }

    public boolean isSaddle(ItemStack stack) {
        return stack.is(Items.SADDLE);
    }

    public boolean canWearBodyArmor() {
        return bodyArmor != null;
    }

    public boolean isBodyArmorItem(ItemStack stack) {
        return bodyArmor != null && bodyArmor.test(stack);
    }

    @Override
    public void openCustomInventoryScreen(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openHorseInventory(this, inventory);
        }
    }
}
