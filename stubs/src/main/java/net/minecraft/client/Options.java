// Stand-in for Minecraft's net.minecraft.client.Options: the inventory key mappings and the options the mod reads.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    private static final String INVENTORY = "key.categories.inventory";

    public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69, INVENTORY);
    public final KeyMapping keyDrop = new KeyMapping("key.drop", 81, INVENTORY);
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", 70, INVENTORY);
    /** Keys 1 to 9. */
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    /** The mods' key mappings, registered through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final OptionInstance<Boolean> operatorItemsTab = new OptionInstance<>(false);

    public Options() {
        for (int i = 0; i < keyHotbarSlots.length; i++) {
            keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, INVENTORY);
        }
    }

    public OptionInstance<Boolean> operatorItemsTab() {
        return operatorItemsTab;
    }
}
