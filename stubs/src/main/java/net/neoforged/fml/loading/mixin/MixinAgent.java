// Stand-in for NeoForge's loader applying the mods' mixins: a Java agent, so it runs before any target class loads.
package net.neoforged.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Start with {@code -javaagent:<stubs jar>}: boots Mixin with {@link HostMixinService}, adds the mixin configs every
 * META-INF/neoforge.mods.toml on the classpath names in its [[mixins]] entries, initialises MixinExtras, and hands
 * each class loaded afterwards to the Mixin transformer.
 */
public final class MixinAgent {
    private static final Pattern ENTRY = Pattern.compile("^\\s*(config|modId)\\s*=\\s*\"([^\"]+)\"");
    /** Classes never transformed: the JDK's and Mixin's own. */
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/objectweb/asm/",
            "org/spongepowered/", "com/llamalad7/mixinextras/"};
    private static final List<String> CONFIGS = new ArrayList<>();

    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        for (String[] config : readConfigs()) {
            Mixins.addConfiguration(config[0], new ContainerHandleVirtual(config[1]));
            CONFIGS.add(config[0]);
        }
        HostMixinService service = (HostMixinService) MixinService.getService();
        IMixinTransformer transformer = service.createTransformer();
        MixinExtrasBootstrap.init();
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new Transformer(transformer));
    }

    /** The mixin configs added at start, in the order found. */
    public static List<String> configs() {
        return Collections.unmodifiableList(CONFIGS);
    }

    /** The config of each [[mixins]] table in each mods.toml on the classpath, with the file's (first) mod id. */
    static List<String[]> readConfigs() throws IOException {
        List<String[]> configs = new ArrayList<>();
        ClassLoader loader = MixinAgent.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            String table = "";
            String modId = "unknown";
            List<String> names = new ArrayList<>();
            try (InputStream in = url.openStream()) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                    String trimmed = line.strip();
                    if (trimmed.startsWith("[")) {
                        table = trimmed;
                        continue;
                    }
                    Matcher m = ENTRY.matcher(line);
                    if (!m.find()) continue;
                    if (table.equals("[[mixins]]") && m.group(1).equals("config")) names.add(m.group(2));
                    if (table.equals("[[mods]]") && m.group(1).equals("modId") && modId.equals("unknown")) modId = m.group(2);
                }
            }
            for (String name : names) configs.add(new String[] {name, modId});
        }
        return configs;
    }

    private record Transformer(IMixinTransformer mixin) implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
                byte[] bytes) {
            if (loader == null || className == null || redefined != null) return null;
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) return null;
            }
            String name = className.replace('/', '.');
            try {
                byte[] out = mixin.transformClassBytes(name, name, bytes);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM would load the class unchanged and drop the error; a host stops on a failed mixin instead.
                System.err.println("Mixin transformation of " + name + " failed:");
                t.printStackTrace();
                Runtime.getRuntime().halt(1);
                return null;
            }
        }
    }
}
