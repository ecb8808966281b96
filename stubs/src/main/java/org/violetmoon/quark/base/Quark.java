// Stand-in for Quark's mod class org.violetmoon.quark.base.Quark: registers its items and client handlers.
package org.violetmoon.quark.base;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import org.violetmoon.quark.addons.oddities.module.BackpackModule;
import org.violetmoon.quark.base.client.handler.InventoryButtonHandler;
import org.violetmoon.quark.content.tools.item.SeedPouchItem;

@Mod(Quark.MOD_ID)
public final class Quark {
    public static final String MOD_ID = "quark";
    public static final Zeta ZETA = new Zeta();

    /** Registers Quark's items and component types (loads the classes that hold them), and its client handlers. */
    public Quark() {
        Objects.requireNonNull(BackpackModule.backpack);
        Objects.requireNonNull(SeedPouchItem.SEED_POUCH);
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.register(new BackpackModule.Client());
            NeoForge.EVENT_BUS.register(InventoryButtonHandler.class);
        }
    }

    /** Quark's module framework: which modules are on, and the messages sent. */
    public static final class Zeta {
        public final Modules modules = new Modules();
        /** Messages sent to the server, oldest first, for whoever carries them over. */
        public final List<Object> sentToServer = new ArrayList<>();
    }

    /** The modules switched off; every other module is enabled. */
    public static final class Modules {
        private final Set<Class<?>> disabled = new HashSet<>();

        public boolean isEnabled(Class<?> module) {
            return !this.disabled.contains(module);
        }
    }
}
