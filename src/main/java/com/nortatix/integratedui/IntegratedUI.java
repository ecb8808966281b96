/*
 * Mod entry point that registers menus, network payloads and both configs, then hooks in
 * compatibility code for whichever optional mods are installed. Each optional mod is detected
 * once, when the class initialises, by looking up its mod file in the loading mod list. The
 * constructor uses these flags to decide which compat classes to register, and whether client-only
 * hooks run on the physical client. The static getters expose the flags: "loaded" means the mod
 * file is present, while "enabled" also requires a config toggle and CompatGuard.isWorking for
 * that mod id. rl builds identifiers in this mod's namespace.
 */
package com.nortatix.integratedui;

import com.nortatix.integratedui.client.ContainerItemClient;
import com.nortatix.integratedui.client.CursorKeeper;
import com.nortatix.integratedui.client.OpenFromInventory;
import com.nortatix.integratedui.compat.CompatGuard;
import com.nortatix.integratedui.compat.aether.AetherClient;
import com.nortatix.integratedui.compat.arsnouveau.ArsNouveauClient;
import com.nortatix.integratedui.compat.arsnouveau.ArsNouveauCompat;
import com.nortatix.integratedui.compat.backpacked.BackpackedClient;
import com.nortatix.integratedui.compat.create.CreateClient;
import com.nortatix.integratedui.compat.create.CreateCompat;
import com.nortatix.integratedui.compat.curios.CuriosEvents;
import com.nortatix.integratedui.compat.quark.QuarkClientCompat;
import com.nortatix.integratedui.compat.supplementaries.SupplementariesClient;
import com.nortatix.integratedui.compat.supplementaries.SupplementariesCompat;
import com.nortatix.integratedui.config.ClientConfig;
import com.nortatix.integratedui.config.ServerConfig;
import com.nortatix.integratedui.menu.ModMenus;
import com.nortatix.integratedui.menu.SuspendedMenus;
import com.nortatix.integratedui.network.ModNetwork;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(IntegratedUI.MOD_ID)
public class IntegratedUI {
    public static final String MOD_ID = "integrated_ui";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each flag is computed once from the loading mod list and never changes afterwards; a null
     * mod-file lookup means the mod is absent. Compat classes are only reached through branches
     * guarded by these flags.
     */
    private static final boolean BACKPACKED_LOADED = LoadingModList.get().getModFileById("backpacked") != null;
    private static final boolean QUARK_LOADED = LoadingModList.get().getModFileById("quark") != null;
    private static final boolean JEI_LOADED = LoadingModList.get().getModFileById("jei") != null;
    private static final boolean ARS_NOUVEAU_LOADED = LoadingModList.get().getModFileById("ars_nouveau") != null;
    private static final boolean CREATE_LOADED = LoadingModList.get().getModFileById("create") != null;
    /**
     * The constructor registers nothing for this mod; the flag is read only by the getters below.
     */
    private static final boolean DIESEL_GENERATORS_LOADED = LoadingModList.get().getModFileById("createdieselgenerators") != null;
    private static final boolean SUPPLEMENTARIES_LOADED = LoadingModList.get().getModFileById("supplementaries") != null;
    private static final boolean AETHER_LOADED = LoadingModList.get().getModFileById("aether") != null;
    private static final boolean CURIOS_LOADED = LoadingModList.get().getModFileById("curios") != null;
    private static final boolean ACCESSORIES_LOADED = LoadingModList.get().getModFileById("accessories") != null;
    private static final boolean MOUSE_TWEAKS_LOADED = LoadingModList.get().getModFileById("mousetweaks") != null;
    private static final boolean FIELD_GUIDE_LOADED = LoadingModList.get().getModFileById("fieldguide") != null;
    private static final boolean FTB_QUESTS_LOADED = LoadingModList.get().getModFileById("ftbquests") != null;

    /**
     * Menu types are attached to the mod bus, and payload registration is added as a mod-bus
     * listener that runs when its event fires. Client and server configs are registered
     * separately, so each side's toggles come from a different spec.
     */
    public IntegratedUI(IEventBus modBus, ModContainer container) {
        ModMenus.REGISTER.register(modBus);
        SuspendedMenus.register();
        modBus.addListener(ModNetwork::register);
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        container.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        // FMLEnvironment.dist checks the physical side, so client-only classes are reached only on
        // a client install. Quark gets only a mixin-target check here rather than a registration.
        if (FMLEnvironment.dist.isClient()) {
            OpenFromInventory.register();
            ContainerItemClient.register();
            CursorKeeper.register();
            if (BACKPACKED_LOADED) BackpackedClient.register();
            if (QUARK_LOADED) QuarkClientCompat.checkMixinTargets();
        }
        // Registered on the game event bus on both sides whenever Curios is present, independent
        // of its config toggle.
        if (CURIOS_LOADED) NeoForge.EVENT_BUS.addListener(CuriosEvents::onSlotModifiersUpdated);
        // The logout listener runs on both sides, while the client registration is limited to the
        // physical client.
        if (ARS_NOUVEAU_LOADED) {
            NeoForge.EVENT_BUS.addListener(ArsNouveauCompat::onLoggedOut);
            if (FMLEnvironment.dist.isClient()) ArsNouveauClient.register();
        }
        if (CREATE_LOADED) {
            CreateCompat.register();
            if (FMLEnvironment.dist.isClient()) CreateClient.register();
        }
        // Supplementaries receives the mod bus, unlike the other compat registrations.
        if (SUPPLEMENTARIES_LOADED) {
            SupplementariesCompat.register(modBus);
            if (FMLEnvironment.dist.isClient()) SupplementariesClient.register(modBus);
        }
        // Aether needs only client-side hooks.
        if (AETHER_LOADED && FMLEnvironment.dist.isClient()) AetherClient.register();

    }

    /**
     * These getters report presence only and ignore config and CompatGuard.
     */
    public static boolean isBackpackedLoaded() {
        return BACKPACKED_LOADED;
    }

    public static boolean isQuarkLoaded() {
        return QUARK_LOADED;
    }

    public static boolean isArsNouveauLoaded() {
        return ARS_NOUVEAU_LOADED;
    }

    public static boolean isCreateLoaded() {
        return CREATE_LOADED;
    }

    public static boolean isDieselGeneratorsLoaded() {
        return DIESEL_GENERATORS_LOADED;
    }

    public static boolean isSupplementariesLoaded() {
        return SUPPLEMENTARIES_LOADED;
    }

    public static boolean isAetherLoaded() {
        return AETHER_LOADED;
    }

    public static boolean isJeiLoaded() {
        return JEI_LOADED;
    }

    public static boolean isCuriosLoaded() {
        return CURIOS_LOADED;
    }

    public static boolean isAccessoriesLoaded() {
        return ACCESSORIES_LOADED;
    }

    public static boolean isMouseTweaksLoaded() {
        return MOUSE_TWEAKS_LOADED;
    }

    public static boolean isFieldGuideLoaded() {
        return FIELD_GUIDE_LOADED;
    }

    public static boolean isFtbQuestsLoaded() {
        return FTB_QUESTS_LOADED;
    }

    /**
     * Short-circuits left to right, so the server config and CompatGuard are consulted only when
     * the mod is installed. For example, Backpacked installed but with its server toggle off gives
     * false without calling CompatGuard.
     */
    public static boolean isBackpackedEnabled() {
        return BACKPACKED_LOADED && ServerConfig.get(ServerConfig.BACKPACKED)
                && CompatGuard.isWorking("backpacked");
    }

    public static boolean isQuarkEnabled() {
        return QUARK_LOADED && ServerConfig.get(ServerConfig.QUARK)
                && CompatGuard.isWorking("quark");
    }

    public static boolean isArsNouveauEnabled() {
        return ARS_NOUVEAU_LOADED && ServerConfig.get(ServerConfig.ARS_NOUVEAU)
                && CompatGuard.isWorking("ars_nouveau");
    }

    public static boolean isCreateEnabled() {
        return CREATE_LOADED && ServerConfig.get(ServerConfig.CREATE)
                && CompatGuard.isWorking("create");
    }

    public static boolean isDieselGeneratorsEnabled() {
        return DIESEL_GENERATORS_LOADED && ServerConfig.get(ServerConfig.DIESEL_GENERATORS)
                && CompatGuard.isWorking("createdieselgenerators");
    }

    public static boolean isSupplementariesEnabled() {
        return SUPPLEMENTARIES_LOADED && ServerConfig.get(ServerConfig.SUPPLEMENTARIES)
                && CompatGuard.isWorking("supplementaries");
    }

    public static boolean isCuriosEnabled() {
        return CURIOS_LOADED && ServerConfig.get(ServerConfig.CURIOS)
                && CompatGuard.isWorking("curios");
    }

    public static boolean isAccessoriesEnabled() {
        return ACCESSORIES_LOADED && ServerConfig.get(ServerConfig.ACCESSORIES)
                && CompatGuard.isWorking("accessories");
    }

    /**
     * Aether, Field Guide and FTB Quests are gated by the client config instead of the server
     * config.
     */
    public static boolean isAetherEnabled() {
        return AETHER_LOADED && ClientConfig.get(ClientConfig.AETHER)
                && CompatGuard.isWorking("aether");
    }

    public static boolean isFieldGuideEnabled() {
        return FIELD_GUIDE_LOADED && ClientConfig.get(ClientConfig.FIELD_GUIDE)
                && CompatGuard.isWorking("fieldguide");
    }

    public static boolean isFtbQuestsEnabled() {
        return FTB_QUESTS_LOADED && ClientConfig.get(ClientConfig.FTB_QUESTS)
                && CompatGuard.isWorking("ftbquests");
    }

    /**
     * JEI combines only presence and the client toggle, with no CompatGuard check.
     */
    public static boolean isJeiEnabled() {
        return JEI_LOADED && ClientConfig.get(ClientConfig.JEI);
    }

    /**
     * For example, rl("inventory") gives integrated_ui:inventory.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
