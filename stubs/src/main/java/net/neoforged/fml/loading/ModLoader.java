// Stand-in for NeoForge's mod loading (FML): loads the mods whose mods.toml is on the classpath, as NeoForge does.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Reads every META-INF/neoforge.mods.toml on the classpath; the mods named there are present unless
 * the system property {@code standin.absentMods} lists them. Then, as NeoForge does: constructs each
 * {@link Mod} class with its mod bus and container, registers each {@link EventBusSubscriber} class
 * on the bus it names (its Dist honoured), posts the mod-bus events in order and loads the configs.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<Class<?>> CLASSES = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {}

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        // NeoForge has no such property: a mod id listed in standin.absentMods is left out of
        // LoadingModList and its Mod class is not constructed, though its mods.toml is still read
        // and its classes still scanned.
        Set<String> absent = Set.of(System.getProperty("standin.absentMods", "").split(","));
        // A jar may stand twice on the classpath (the agent jar is added to it), so names are kept once.
        Set<String> ids = new LinkedHashSet<>();
        Set<String> classNames = new LinkedHashSet<>();
        try {
            for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher matcher = MOD_ID.matcher(text.substring(text.indexOf("[[mods]]")));
                while (matcher.find()) {
                    if (!absent.contains(matcher.group(1))) ids.add(matcher.group(1));
                }
                classNames.addAll(scan(toml));
            }
            ids.forEach(LoadingModList.get()::addMod);
            for (String name : classNames) {
                CLASSES.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            }
            for (Class<?> type : CLASSES) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && ids.contains(mod.value())) construct(type, mod.value());
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (Class<?> type : CLASSES) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) continue;
            // A subscriber whose modid is left empty matches no container here and is never
            // registered, whereas NeoForge gives it the mod of the file it sits in.
            ModContainer container = MODS.stream().filter(mod -> mod.getModId().equals(subscriber.modid())).findFirst().orElse(null);
            if (container == null) continue;
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
        }
        // Only these registration events, then FMLLoadCompleteEvent, reach the mod buses in this
        // stub; NeoForge also posts lifecycle events such as FMLConstructModEvent and
        // FMLCommonSetupEvent, which no listener receives here.
        postEach(RegisterEvent::new);
        postEach(ModifyDefaultComponentsEvent::new);
        postEach(() -> new RegisterPayloadHandlersEvent(NetworkRegistry.PAYLOADS));
        if (FMLEnvironment.dist.isClient()) {
            postEach(() -> new RegisterKeyMappingsEvent(Minecraft.getInstance().options.keyMappings));
            postEach(() -> new RegisterMenuScreensEvent(MenuScreens.SCREENS));
            postEach(() -> new RegisterClientTooltipComponentFactoriesEvent(ClientTooltipComponent.FACTORIES));
        }
        for (ModContainer mod : MODS) {
            mod.getConfigs().forEach(ModConfig::load);
            Language.getInstance().load(mod.getModId());
        }
        postEach(FMLLoadCompleteEvent::new);
    }

    /** The loaded mods' classes that carry the annotation, as NeoForge's scan data gives them. */
    public static List<Class<?>> annotatedWith(Class<? extends Annotation> annotation) {
        // The scan records only class-level annotations from net.neoforged.fml.common and the JEI
        // plugin annotation, so this returns nothing for any other annotation, unlike NeoForge's
        // scan data, which lists every annotation, on fields and methods too.
        return CLASSES.stream().filter(type -> type.isAnnotationPresent(annotation)).toList();
    }

    private static void construct(Class<?> type, String modId) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus);
        MODS.add(container);
        Constructor<?> constructor = type.getConstructors()[0];
        // A constructor parameter of any other type is given the Dist here, where NeoForge refuses
        // to construct the mod.
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(param -> param == IEventBus.class ? modBus : param == ModContainer.class ? container : FMLEnvironment.dist)
                .toArray();
        constructor.newInstance(args);
    }

    private static void postEach(java.util.function.Supplier<? extends Event> event) {
        for (ModContainer mod : MODS) mod.getEventBus().post(event.get());
    }

    /** The classes beside the mods.toml that carry an annotation the loader reads, found without loading them. */
    private static List<String> scan(URL toml) throws IOException, URISyntaxException {
        List<String> found = new ArrayList<>();
        List<byte[]> classes = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            classes.add(in.readAllBytes());
                        }
                    }
                }
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    classes.add(Files.readAllBytes(file));
                }
            }
        }
        for (byte[] bytes : classes) {
            new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                private String name;

                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    this.name = name.replace('/', '.');
                }

                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (descriptor.startsWith("Lnet/neoforged/fml/common/") || descriptor.equals("Lmezz/jei/api/JeiPlugin;")) {
                        found.add(name);
                    }
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
        return found;
    }
}
