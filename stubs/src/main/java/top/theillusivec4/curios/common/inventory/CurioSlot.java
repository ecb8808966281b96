// Stand-in for Curios' top.theillusivec4.curios.common.inventory.CurioSlot: only what the mod calls.
package top.theillusivec4.curios.common.inventory;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A slot of a group; it takes items tagged curios:&lt;group&gt; or curios:curio. */
public class CurioSlot extends Slot {
    private static final TagKey<Item> ANY = tag("curio");
    private final String identifier;
    private final TagKey<Item> accepted;

    public CurioSlot(Player player, DynamicStackHandler handler, int index, String identifier, int x, int y,
            List<Boolean> renders, List<Boolean> activeStates, boolean canToggleRender,
            boolean showCosmeticToggle, boolean isCosmetic) {
        super(handler, index, x, y);
        this.identifier = identifier;
        this.accepted = tag(identifier);
    }

    private static TagKey<Item> tag(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", path));
    }

    /** The group's name for display, e.g. "Ring". */
    public String getSlotName() {
        return Character.toUpperCase(identifier.charAt(0)) + identifier.substring(1);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // Only the two item tags are checked here, while Curios also runs each slot's validators,
        // which can accept or refuse items regardless of these tags.
        return stack.is(accepted) || stack.is(ANY);
    }
}
