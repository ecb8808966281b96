/*
 * Declares the client-side NeoForge config for the integrated inventory: screen replacement, band
 * height, panel toggle states, right-click behaviours and client mod integrations. A static block
 * defines every value in turn on one shared builder. The integration switches sit between a push
 * of "compat" and the matching pop, so they form their own section. The finished spec is stored in
 * SPEC. Callers read booleans through get, which falls back to each value's declared default until
 * SPEC reports it has loaded.
 */
package com.nortatix.integratedui.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-side preferences: which screen to show, how the band and equipment panel look, what
 * right-clicking items opens, and the client-side mod integrations.
 */
public final class ClientConfig {
    /**
     * Assigned last in the static block, once every value below has been defined on the same
     * builder, so the spec covers all of them.
     */
    public static final ModConfigSpec SPEC;

    /** Whether to replace the vanilla inventory screen with the integrated one at all. */
    public static final ModConfigSpec.BooleanValue REPLACE_INVENTORY_SCREEN;
    /** The most band rows shown at once; fewer when the window is too short, larger ones scroll. */
    public static final ModConfigSpec.IntValue MAX_VISIBLE_ROWS;
    /** The last state of the Curios/Accessories toggle; saved whenever it changes. */
    public static final ModConfigSpec.BooleanValue EQUIPMENT_PANEL_OPEN;
    /** The last state of the container band toggle; saved whenever it changes. */
    public static final ModConfigSpec.BooleanValue CONTAINER_BAND_OPEN;
    /** With Ars Nouveau present, whether right-clicking a spell book opens its spell screen. */
    public static final ModConfigSpec.BooleanValue RIGHT_CLICK_OPENS_SPELL_BOOKS;
    /** Whether right-clicking a container item opens it in its own screen. */
    public static final ModConfigSpec.BooleanValue RIGHT_CLICK_OPENS_CONTAINERS;
    /** With Create present, whether right-clicking a filter opens its own screen. */
    public static final ModConfigSpec.BooleanValue RIGHT_CLICK_OPENS_FILTERS;

    /** Client-side mod integrations. */
    public static final ModConfigSpec.BooleanValue JEI;
    /**
     * Defined after push("compat"), so this setting and the two below live in the compat section
     * rather than at the top level.
     */
    public static final ModConfigSpec.BooleanValue AETHER;
    public static final ModConfigSpec.BooleanValue FIELD_GUIDE;
    public static final ModConfigSpec.BooleanValue FTB_QUESTS;
    /** Whether to open shulker boxes right-clicked in the inventory in Integrated UI's screen in place of Quark's. */
    public static final ModConfigSpec.BooleanValue OVERRIDE_QUARK_SHULKER_BOXES;

    static {
        // Values are defined on this builder in sequence. Order matters around push and pop,
        // because anything defined between them lands in the compat section.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Each entry passes the same string to define and to key(). Renaming one without the other
        // would split the config name from its translation key.
        REPLACE_INVENTORY_SCREEN = builder
                .comment(
                        "Replace the player inventory screen with the integrated inventory, which shows a band of backpack or",
                        "container item slots above the main inventory and an equipment slot panel on its left. What they show is",
                        "set in the server config (integrated_ui-server.toml)."
                )
                .translation(key("replaceInventoryScreen"))
                .define("replaceInventoryScreen", true);

        // defineInRange limits the stored value to 1 through 11 with a default of 3, so readers
        // can count on at least one row.
        MAX_VISIBLE_ROWS = builder
                .comment(
                        "The maximum number of backpack, shulker box or sack rows shown at once. Larger ones can be scrolled.",
                        "Fewer rows are shown if the screen is too short."
                )
                .translation(key("maxVisibleRows"))
                .defineInRange("maxVisibleRows", 3, 1, 11);

        // Defaults to true, as does the band toggle below, so a fresh config shows both the
        // equipment panel and the container band open.
        EQUIPMENT_PANEL_OPEN = builder
                .comment(
                        "Whether the Curios/Accessories slot panel on the left of the inventory is open. Changes whenever you open",
                        "or close it, so it stays the way you left it."
                )
                .translation(key("equipmentPanelOpen"))
                .define("equipmentPanelOpen", true);

        CONTAINER_BAND_OPEN = builder
                .comment(
                        "Whether the band of backpack or container item slots above the main inventory is open. Changes whenever you",
                        "open or close it, so it stays the way you left it."
                )
                .translation(key("containerBandOpen"))
                .define("containerBandOpen", true);

        RIGHT_CLICK_OPENS_SPELL_BOOKS = builder
                .comment(
                        "With Ars Nouveau installed, right-clicking a spell book in your inventory with an empty cursor opens",
                        "its spell crafting screen, as Quark does for shulker boxes. Works in any container screen."
                )
                .translation(key("rightClickOpensSpellBooks"))
                .define("rightClickOpensSpellBooks", true);

        RIGHT_CLICK_OPENS_CONTAINERS = builder
                .comment(
                        "Right-clicking a container item in your inventory with an empty cursor opens it in its own screen, as Quark",
                        "does for shulker boxes. Works in any container screen (a chest's, say); closing it returns to that screen",
                        "(your inventory, or the chest). Applies to items in the integrated_ui:opens_own_screen tag (shulker boxes and",
                        "Supplementaries sacks by default). See also overrideQuarkShulkerBoxes."
                )
                .translation(key("rightClickOpensContainers"))
                .define("rightClickOpensContainers", true);

        RIGHT_CLICK_OPENS_FILTERS = builder
                .comment(
                        "With Create installed, right-clicking a filter (list, attribute or package filter) in your inventory with",
                        "an empty cursor opens its screen. Works in any container screen."
                )
                .translation(key("rightClickOpensFilters"))
                .define("rightClickOpensFilters", true);

        // The comment and translation here attach to the compat section itself. Every value
        // defined from here until pop() is placed under it.
        builder.comment(
                        "Integration with client-side mods. Turning one off makes Integrated UI act as if that mod wasn't",
                        "installed. Each has no effect if the mod isn't installed. Other integrations are in the server config."
                )
                .translation(key("compat"))
                .push("compat");

        JEI = builder
                .comment(
                        "JEI: keep JEI's overlays clear of the side panels, let its \"+\" button fill the crafting grid, and hide",
                        "the recipe book button (as JEI replaces it). Also adds a button that shows/hides JEI."
                )
                .translation(key("jei"))
                .define("jei", true);
        AETHER = builder
                .comment("The Aether: add the Aether's accessories button to the integrated inventory.")
                .translation(key("aether"))
                .define("aether", true);
        FIELD_GUIDE = builder
                .comment("Field Guide: add a button that opens the Field Guide below the equipment panel's buttons.")
                .translation(key("fieldGuide"))
                .define("fieldGuide", true);
        FTB_QUESTS = builder
                .comment("FTB Quests: add a button that opens the quest book below the equipment panel's buttons.")
                .translation(key("ftbQuests"))
                .define("ftbQuests", true);

        // Still inside the compat section, so it sits beside the other integrations even though it
        // concerns right-click behaviour.
        OVERRIDE_QUARK_SHULKER_BOXES = builder
                .comment(
                        "Quark: open shulker boxes right-clicked in the inventory in Integrated UI's screen in place of Quark's held",
                        "shulker box screen, so the inventory doesn't flicker on opening and closing them (and the cursor stays put).",
                        "When off, Quark opens them itself, if its allowOpeningShulkerBoxes option is on."
                )
                .translation(key("overrideQuarkShulkerBoxes"))
                .define("overrideQuarkShulkerBoxes", true);

        // Closes the compat section opened above, returning the builder to the top level before
        // build().
        builder.pop();

        SPEC = builder.build();
    }

    /**
     * Private constructor, because the class holds only static members and is never instantiated.
     */
    private ClientConfig() { }

    /**
     * Builds a translation key from an option name. For example, key("jei") returns
     * "integrated_ui.configuration.jei". It is used for both the settings and the compat section.
     */
    static String key(String option) {
        return "integrated_ui.configuration." + option;
    }

    /** The default before the config has loaded, the saved value after. */
    public static boolean get(ModConfigSpec.BooleanValue value) {
        // The loaded check is made on SPEC, not on the value passed in, so this is only meaningful
        // for values defined in this class. For example, before loading, get(MAX_VISIBLE_ROWS) is
        // not possible, but get(JEI) returns true.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }
}
