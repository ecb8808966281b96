// Stand-in for JEI's mod class: once loading completes, finds the @JeiPlugin classes and calls them, as JEI does.
package mezz.jei;

import mezz.jei.api.JeiPlugin;
import mezz.jei.library.load.PluginLoader;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod("jei")
public final class JustEnoughItems {
    /** What the plugins registered. */
    public static PluginLoader plugins;

    public JustEnoughItems(IEventBus modBus) {
        modBus.addListener(FMLLoadCompleteEvent.class, event -> {
            try {
                plugins = PluginLoader.loadAnnotated(ModLoader.annotatedWith(JeiPlugin.class));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        NeoForge.EVENT_BUS.addListener(ScreenEvent.MouseButtonPressed.Pre.class, event -> {
            if (plugins != null) plugins.mouseClicked(event);
        });
    }
}
