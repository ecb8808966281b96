package com.nortatix.integratedui.compat.supplementaries;

import com.nortatix.integratedui.menu.SeamlessMenuProvider;
import com.nortatix.integratedui.menu.ShulkerContainer;

import net.mehvahdjukaar.supplementaries.common.items.SackItem;
import net.mehvahdjukaar.supplementaries.reg.ModSounds;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The shared entry point of the Supplementaries compat: registers the Sack menu type and the
 * Sack container component defaulting. The client screen lives in {@link SupplementariesClient}.
 */
public final class SupplementariesCompat {

	/**
	 * Menu types register under the "integrated_ui" namespace.
	 */
	private static final DeferredRegister<MenuType<?>> MENUS =
			DeferredRegister.create(Registries.MENU, "integrated_ui");

	/**
	 * Menu type of a Sack opened from the player's inventory.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<PortableSackMenu>> PORTABLE_SACK =
			MENUS.register("portable_sack", () -> IMenuTypeExtension.create(PortableSackMenu::fromNetwork));

	private SupplementariesCompat() {}

	public static void register(IEventBus modBus) {
		MENUS.register(modBus);
		modBus.addListener(SupplementariesCompat::onModifyDefaultComponents);
	}

	private static void onModifyDefaultComponents(ModifyDefaultComponentsEvent event) {
		// Every sack item without a default container component gets an empty one, so each fresh
		// sack stack carries the component. Existing defaults are left alone.
		event.modifyMatching(item -> item instanceof SackItem && !item.components().has(DataComponents.CONTAINER),
				builder -> builder.set(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
	}

	/**
	 * Whether {@code stack} is a single Sack without a loot table inside.
	 */
	public static boolean isSack(ItemStack stack) {
		// Only single stacks qualify, since a contents component on a stack of several would be
		// shared by every copy. Sacks with an unrolled loot table are excluded.
		return stack.getCount() == 1
				&& stack.getItem() instanceof SackItem
				&& !stack.has(DataComponents.CONTAINER_LOOT);
	}

	/**
	 * Opens the Sack menu for the Sack in the given inventory slot.
	 */
	public static void showSack(ServerPlayer player, ItemStack stack, int invSlot, int containerSize) {
		ShulkerContainer sack = new ShulkerContainer(player, stack, containerSize, containerSize);
		player.openMenu(new SeamlessMenuProvider((id, inv, p) -> new PortableSackMenu(id, inv, sack, containerSize), stack.getHoverName()),
				buf -> {
					buf.writeVarInt(containerSize);
					buf.writeVarInt(invSlot);
				});
		playSound(player, 0.95F);
	}

	static void playSound(Player player, float pitchBase) {
		// A null player sends the sound to everyone nearby, opener included. Pitch is pitchBase
		// plus 0 to 0.1; for an open at 0.95 that gives 0.95 to 1.05.
		player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
				ModSounds.SACK_OPEN.get(), SoundSource.PLAYERS, 0.5F,
				player.level().getRandom().nextFloat() * 0.1F + pitchBase);
	}
}
