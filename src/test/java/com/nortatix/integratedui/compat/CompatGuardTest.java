/*
 * Tests that the FTB Quests integration is switched off exactly once when its classes fail to
 * link, and stays on when some other error is thrown. A static listener on the NeoForge event bus
 * throws IllegalStateException whenever a QuestScreen opens while questsFail is set, so the first
 * half shows an ordinary runtime error reaching the test with the integration still enabled. The
 * second half loads FtbQuestsCompat afresh through a class loader that hides ClientQuestFile,
 * calls its openQuestBook twice by reflection, and counts the turn-off message in captured stderr.
 * After each test, mend removes the FTB Quests key from CompatGuard's private BROKEN set, so the
 * off state set here does not carry into later tests.
 */
package com.nortatix.integratedui.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortatix.integratedui.InGame;
import com.nortatix.integratedui.IntegratedUI;
import com.nortatix.integratedui.compat.ftbquests.FtbQuestsCompat;

import dev.ftb.mods.ftbquests.client.gui.QuestScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Set;

import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** C13: a LinkageError from an integrated mod turns that integration off; other errors reach the caller. */
class CompatGuardTest extends InGame {
    /**
     * Read by the static listener. It is set only around the click that should fail and is cleared
     * in finally, so a failed assertion cannot leave quest screens throwing for the rest of the
     * run.
     */
    private static boolean questsFail;

    static {
        // The listener is added once, when the class is initialized, and stays on the bus. Only
        // questsFail decides whether it acts.
        NeoForge.EVENT_BUS.addListener(ScreenEvent.Opening.class, event -> {
            if (questsFail && event.getNewScreen() instanceof QuestScreen) throw new IllegalStateException("quests");
        });
    }

    @Test
    void missingClassTurnsIntegrationOffOnce() throws Exception {
        openInventory();
        questsFail = true;
        try {
            // The listener's exception comes out of the click, which shows that an error other
            // than a linkage error is passed to the caller rather than swallowed.
            assertThrows(IllegalStateException.class, () -> clickSprite("integrated_ui:quest_book"));
        } finally {
            questsFail = false;
        }
        // An ordinary runtime error must leave the integration enabled.
        assertTrue(IntegratedUI.isFtbQuestsEnabled());

        // The mod's bridge as the JVM links it against an FTB Quests without ClientQuestFile.
        Method open = loadWithout(FtbQuestsCompat.class, "dev.ftb.mods.ftbquests.client.ClientQuestFile")
                .getMethod("openQuestBook");
        // The turn-off message is read from System.err, so that stream is swapped for one writing
        // into log and put back in finally.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            // The first call meets the hidden class and turns the integration off. The count below
            // allows only one message, so the second call must not log it again.
            open.invoke(null);
            open.invoke(null);
        } finally {
            System.setErr(err);
        }
        // Splitting with limit -1 keeps trailing empty strings, so the number of pieces minus one
        // equals the number of occurrences. For example, "a X b X" split on X gives "a ", " b "
        // and "", which is three pieces and two occurrences. The whole log serves as the failure
        // message.
        assertEquals(1, log.toString().split("Turned off the ftbquests integration", -1).length - 1, log.toString());
        assertFalse(IntegratedUI.isFtbQuestsEnabled());
        // Closing and reopening the inventory builds a new screen, so the absent quest book button
        // reflects the disabled state.
        mc.setScreen(null);
        openInventory();
        assertFalse(draws().contains("integrated_ui:quest_book"));
    }

    @AfterEach
    @SuppressWarnings("unchecked")
    void mend() throws ReflectiveOperationException {
        // BROKEN is private, so it is reached by reflection; the unchecked cast takes it to be a
        // Set of String keys.
        var broken = CompatGuard.class.getDeclaredField("BROKEN");
        broken.setAccessible(true);
        ((Set<String>) broken.get(null)).remove(CompatGuard.FTB_QUESTS);
    }

    /** The class loaded afresh, its own nested classes too, where the named class can't be found. */
    private static Class<?> loadWithout(Class<?> type, String missing) throws ClassNotFoundException {
        // Classes whose names begin with the given type's name, meaning the class and its nested
        // classes such as FtbQuestsCompat$1, are defined again here from the parent's class bytes,
        // so their own references resolve through this loader. Every other name is delegated to
        // the parent.
        ClassLoader parent = type.getClassLoader();
        return new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The hidden name is checked first, so it is refused even when the reloaded
                // classes ask for it. Their linking then fails with NoClassDefFoundError when they
                // reach it.
                if (name.equals(missing)) throw new ClassNotFoundException(name);
                if (!name.startsWith(type.getName())) return super.loadClass(name, resolve);
                // This uses the same lock and findLoadedClass check as ClassLoader's default
                // loadClass, so each name is defined at most once in this loader; defining one
                // twice would throw LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        }.loadClass(type.getName());
    }
}
