// Stand-in for Aether's com.aetherteam.aether.AetherConfig: only what the mod calls.
package com.aetherteam.aether;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class AetherConfig {
    public static final Client CLIENT;
    public static final ModConfigSpec CLIENT_SPEC;
    public static final Common COMMON;
    public static final ModConfigSpec COMMON_SPEC;

    static {
        ModConfigSpec.Builder client = new ModConfigSpec.Builder();
        CLIENT = new Client(client);
        CLIENT_SPEC = client.build();
        ModConfigSpec.Builder common = new ModConfigSpec.Builder();
        COMMON = new Common(common);
        COMMON_SPEC = common.build();
    }

    private AetherConfig() {
    }

    public static final class Client {
        /** The accessories button's offset from the inventory screen's origin. */
        public final ModConfigSpec.IntValue button_inventory_x;
        public final ModConfigSpec.IntValue button_inventory_y;
        public final ModConfigSpec.BooleanValue enable_accessories_button;

        Client(ModConfigSpec.Builder builder) {
            button_inventory_x = builder.defineInRange("button_inventory_x", 27, -10000, 10000);
            button_inventory_y = builder.defineInRange("button_inventory_y", 68, -10000, 10000);
            enable_accessories_button = builder.define("enable_accessories_button", true);
        }
    }

    public static final class Common {
        /** When false, the Aether's own accessories menu is used in place of the Accessories one. */
        public final ModConfigSpec.BooleanValue use_default_accessories_menu;

        Common(ModConfigSpec.Builder builder) {
            use_default_accessories_menu = builder.define("use_default_accessories_menu", false);
        }
    }
}
