/*
 * Builds the server config spec once, in a static initializer, with a features section and a
 * compat section, and holds each setting as a public static value handle. Each define call
 * registers its key under the path the builder has pushed at that moment and returns the handle
 * that callers later read through get. The push and pop pairs therefore decide which section a key
 * lands in, and moving a define across a pop moves its key to another section. Both id lists are
 * checked entry by entry with isIdOrTagId, and get falls back to defaults until the spec is
 * loaded, so values can be read at any time.
 */
package com.nortatix.integratedui.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The server config: the features of the integrated inventory and the integrations with other mods.
 */
public final class ServerConfig {
    /**
     * Assigned last in the static block, after every value has been defined on the builder; get
     * checks isLoaded on it to choose between the live value and the default.
     */
    public static final ModConfigSpec SPEC;

    /**
     * The switch for container items in the band as a whole; it defaults to true.
     */
    public static final ModConfigSpec.BooleanValue CONTAINER_ITEMS_IN_BAND;

    /** Whether {@link #CONTAINER_ITEM_LIST} is a whitelist or a blacklist. */
    public static final ModConfigSpec.BooleanValue CONTAINER_ITEM_LIST_IS_WHITELIST;

    /**
     * The container items whitelisted or blacklisted (entries: item ids, or item tags starting
     * with {@code #}).
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CONTAINER_ITEM_LIST;

    /** Container items with at most that many slots are left out of the band. 0 shows them all. */
    public static final ModConfigSpec.IntValue IGNORE_CONTAINER_ITEMS_UP_TO_SLOTS;

    /**
     * Allows opening container items in the {@code integrated_ui:opens_own_screen} tag in a screen of
     * their own.
     */
    public static final ModConfigSpec.BooleanValue CONTAINER_ITEM_SCREENS;

    /** Shows the Bundles page in the band at all. */
    public static final ModConfigSpec.BooleanValue BUNDLES_IN_BAND;

    /** Whether a ridden mount gets a Mount page in the band, in place of its own screen. */
    public static final ModConfigSpec.BooleanValue MOUNTS_IN_BAND;

    /** Whether {@link #MOUNT_LIST} is a whitelist or a blacklist. */
    public static final ModConfigSpec.BooleanValue MOUNT_LIST_IS_WHITELIST;

    /**
     * The mounts whitelisted or blacklisted (entries: entity type ids, or entity type tags starting
     * with {@code #}).
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MOUNT_LIST;

    /** Shows the rename button in the band. */
    public static final ModConfigSpec.BooleanValue RENAMING;

    /** Shows the Curios/Accessories slots panel of the inventory. */
    public static final ModConfigSpec.BooleanValue EQUIPMENT_SLOTS;

    /**
     * One switch per integration, each defaulting to true and defined inside the compat section.
     */
    public static final ModConfigSpec.BooleanValue BACKPACKED;
    public static final ModConfigSpec.BooleanValue QUARK;
    public static final ModConfigSpec.BooleanValue CURIOS;
    public static final ModConfigSpec.BooleanValue ACCESSORIES;
    public static final ModConfigSpec.BooleanValue SUPPLEMENTARIES;
    public static final ModConfigSpec.BooleanValue ARS_NOUVEAU;
    public static final ModConfigSpec.BooleanValue CREATE;
    public static final ModConfigSpec.BooleanValue DIESEL_GENERATORS;

    static {
        // One builder collects every value; the order of the push, define and pop calls below sets
        // each key's path, so containerItemsInBand ends up as features.containerItemsInBand.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // ============ Features =============

        builder.comment("Features of the integrated inventory. Changes apply the next time the inventory is opened.")
                .translation(ClientConfig.key("features")).push("features");

        // Each string passed to comment becomes one line of the comment written into the config
        // file.
        CONTAINER_ITEMS_IN_BAND = builder.comment("Show container items carried in the inventory (shulker boxes, Supplementaries sacks and the like) in the",
                        "band above the main inventory.")
                .translation(ClientConfig.key("containerItemsInBand")).define("containerItemsInBand", true);

        // Defaults to true, so with the default containerItemList only the shulker box and sack
        // tags are shown.
        CONTAINER_ITEM_LIST_IS_WHITELIST = builder.comment("How containerItemList is used. true: it is a whitelist, and only the container items on it are shown in",
                        "the band (the integrated_ui:band_excluded tag and ignoreContainerItemsUpToSlots are ignored). false: it is",
                        "a blacklist, and every container item found is shown except those on it. Backpacked and Quark backpacks",
                        "aren't affected either way.")
                .translation(ClientConfig.key("containerItemListIsWhitelist")).define("containerItemListIsWhitelist", true);
        // The list may be empty. The second supplier gives the value a new element starts from
        // when the list is edited, and every entry must pass isIdOrTagId.
        CONTAINER_ITEM_LIST = builder.comment("The container items whitelisted or blacklisted (see containerItemListIsWhitelist): item ids",
                        "(e.g. \"minecraft:shulker_box\") or item tags starting with # (e.g. \"#c:shulker_boxes\"). Items left out",
                        "aren't shown in the band or opened in a screen of their own. The server log lists every container item",
                        "found, and whether it is shown, when a world loads. By default it whitelists vanilla shulker boxes and",
                        "Supplementaries sacks (which takes in Supplementaries Squared's dyed sacks); a blacklist would usually",
                        "start out empty.")
                .translation(ClientConfig.key("containerItemList"))
                .defineListAllowEmpty("containerItemList",
                        () -> List.of("#c:shulker_boxes", "#supplementaries:sacks"), () -> "", ServerConfig::isIdOrTagId);
        // The range runs from 0 to 256 inclusive and the default is 1, so by default container
        // items with a single slot are left out, while 0 turns the check off.
        IGNORE_CONTAINER_ITEMS_UP_TO_SLOTS = builder.comment("Container items with this many slots or fewer are left out of the band, and aren't opened in a screen of",
                        "their own, so small ones don't clutter it. 0 shows them all. Doesn't apply to whitelisted items.")
                .translation(ClientConfig.key("ignoreContainerItemsUpToSlots")).defineInRange("ignoreContainerItemsUpToSlots", 1, 0, 256);
        // Defaults to true; the tag named in the comment decides which items qualify.
        CONTAINER_ITEM_SCREENS = builder.comment("Allow container items in the integrated_ui:opens_own_screen tag to be opened in a screen of their own,",
                        "by right-clicking them in the inventory (or any container screen) or with the button in the band header.")
                .translation(ClientConfig.key("containerItemScreens")).define("containerItemScreens", true);
        // Defaults to true, which shows the Bundles page.
        BUNDLES_IN_BAND = builder.comment("Show a Bundles page in the band, with a slot for each bundle (or bundle-like item) carried in the",
                        "inventory or worn in a Curios/Accessories slot. Scroll over a slot to pick an item in the bundle, and",
                        "click to take it out or to put the held item in.")
                .translation(ClientConfig.key("bundlesInBand")).define("bundlesInBand", true);
        // Defaults to true, so ridden mounts get a Mount page.
        MOUNTS_IN_BAND = builder.comment("Show a Mount page first in the band while riding something with an inventory or equipment (horses,",
                        "donkeys, llamas, camels, chest boats, modded mounts), in place of its own screen. The page has a button",
                        "to open that screen anyway.")
                .translation(ClientConfig.key("mountsInBand")).define("mountsInBand", true);
        // Unlike containerItemListIsWhitelist this defaults to false, which together with the
        // empty default mountList gives every mount a page.
        MOUNT_LIST_IS_WHITELIST = builder.comment("How mountList is used. true: it is a whitelist, and only the mounts on it get a Mount page (the",
                        "integrated_ui:mount_excluded entity type tag is ignored). false: it is a blacklist, and every mount gets",
                        "one except those on it or in that tag. Mounts left out keep their own screen.")
                .translation(ClientConfig.key("mountListIsWhitelist")).define("mountListIsWhitelist", false);
        // List::of as the default supplier makes the default an empty list, and entries go through
        // the same isIdOrTagId check as containerItemList.
        MOUNT_LIST = builder.comment("The mounts whitelisted or blacklisted (see mountListIsWhitelist): entity type ids",
                        "(e.g. \"minecraft:horse\") or entity type tags starting with # (e.g. \"#c:boats\").")
                .translation(ClientConfig.key("mountList"))
                .defineListAllowEmpty("mountList", List::of, () -> "", ServerConfig::isIdOrTagId);
        // Defaults to true.
        RENAMING = builder.comment("Show the rename button in the band header, for renaming the shown backpack or container item.")
                .translation(ClientConfig.key("renaming")).define("renaming", true);
        // Defaults to true.
        EQUIPMENT_SLOTS = builder.comment("Show Curios/Accessories slots in a panel on the left of the inventory.")
                .translation(ClientConfig.key("equipmentSlots")).define("equipmentSlots", true);

        // Closes the features section, so the next push starts a sibling section rather than one
        // nested inside features.
        builder.pop();

        // ============ Integration =============

        builder.comment("Integration with other mods. Turning one off makes Integrated UI act as if that mod wasn't installed;",
                        "the mod itself keeps working on its own. Each has no effect if the mod isn't installed.")
                .translation(ClientConfig.key("compat")).push("compat");

        // With the compat section pushed, this key's path is compat.backpacked.
        BACKPACKED = builder.comment("Backpacked: show equipped backpacks in the band, with Backpacked's slot unlocking.")
                .translation(ClientConfig.key("backpacked")).define("backpacked", true);
        QUARK = builder.comment("Quark: show the worn Quark backpack in the band in place of Quark's own backpack screen, show seed",
                        "pouches on the Bundles page, and give the integrated inventory Quark's inventory buttons and keybinds.")
                .translation(ClientConfig.key("quark")).define("quark", true);
        // Defaults to true, like the Accessories switch below.
        CURIOS = builder.comment("Curios: show Curios slots in the equipment panel (when Accessories isn't used instead).")
                .translation(ClientConfig.key("curios")).define("curios", true);
        // The precedence over Curios is described only in this comment text; this line defines a
        // plain boolean.
        ACCESSORIES = builder.comment("Accessories: show Accessories slots in the equipment panel. Takes precedence over Curios.")
                .translation(ClientConfig.key("accessories")).define("accessories", true);
        // Defaults to true.
        SUPPLEMENTARIES = builder.comment("Supplementaries: open sacks in Supplementaries' own sack screen. When off, sacks are shown like any",
                        "other container item.")
                .translation(ClientConfig.key("supplementaries")).define("supplementaries", true);
        ARS_NOUVEAU = builder.comment("Ars Nouveau: right-clicking a spell book in the inventory opens its spell crafting screen",
                        "(see also rightClickOpensSpellBooks in the client config).")
                .translation(ClientConfig.key("arsNouveau")).define("arsNouveau", true);
        CREATE = builder.comment("Create: right-clicking a filter in the inventory opens its screen (see also rightClickOpensFilters in the",
                        "client config).")
                .translation(ClientConfig.key("create")).define("create", true);
        DIESEL_GENERATORS = builder.comment("Create Diesel Generators: show track layers bags on the Bundles page.")
                .translation(ClientConfig.key("dieselGenerators")).define("dieselGenerators", true);

        // Closes the compat section, so both sections are closed when build is called.
        builder.pop();

        // The spec holds every value defined above, so this must stay after the last define.
        SPEC = builder.build();
    }

    /**
     * Never instantiated, since every member is static.
     */
    private ServerConfig() {}

    /**
     * Validator for both id lists: a leading # is stripped before parsing, so "#c:boats" and
     * "minecraft:horse" both pass, while an entry tryParse can't read fails and any element that
     * isn't a String is refused.
     */
    private static boolean isIdOrTagId(Object value) {
        if (value instanceof String id) {
            return ResourceLocation.tryParse(id.startsWith("#") ? id.substring(1) : id) != null;
        }

        return false;
    }

    /** The configured value, or its default if the config isn't loaded. */
    public static <T> T get(ModConfigSpec.ConfigValue<T> value) {
        // Before the spec is loaded, the default is returned in place of the live value.
        // RegistryIdList compares the returned list by identity, so the first read after loading,
        // which gives a different list object, makes it parse again.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }
}
