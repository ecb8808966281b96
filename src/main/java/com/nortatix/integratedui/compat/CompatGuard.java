package com.nortatix.integratedui.compat;

import com.nortatix.integratedui.IntegratedUI;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Remembers the integrations that threw a LinkageError, so the mod keeps working with
 * one integration turned off instead of crashing.
 */
public final class CompatGuard {
    /**
     * Static helpers only; never instantiated.
     */
    private CompatGuard() {
    }

    /** Mod ids used to gate the integrations. */
    public static final String BACKPACKED = "backpacked";
    public static final String QUARK = "quark";
    public static final String CURIOS = "curios";
    public static final String ACCESSORIES = "accessories";
    public static final String SUPPLEMENTARIES = "supplementaries";
    public static final String ARS_NOUVEAU = "ars_nouveau";
    public static final String CREATE = "create";
    public static final String DIESEL_GENERATORS = "createdieselgenerators";
    public static final String AETHER = "aether";
    public static final String FIELD_GUIDE = "fieldguide";
    public static final String FTB_QUESTS = "ftbquests";
    public static final String JEI = "jei";

    /**
     * A concurrent set, so checks and marks from any thread need no lock. Ids are never removed.
     */
    private static final Set<String> BROKEN = ConcurrentHashMap.newKeySet();

    /** Whether to touch this integration; turns off for good once it breaks. */
    public static boolean isWorking(String modId) {
        return !BROKEN.contains(modId);
    }

    /** Turns an integration off and logs why, the first time only. */
    public static void markBroken(String modId, Throwable error) {
        // add is false for an id already present, so only the first failure is logged. Later ones
        // are silent.
        if (BROKEN.add(modId)) {
            // The trailing throwable is logged with its stack trace, not used as a placeholder
            // value.
            IntegratedUI.LOGGER.error("Turned off the {} integration: the installed version"
                    + " of {} doesn't have what Integrated UI expects. Integrated UI keeps"
                    + " working without it; look for an update of either mod.", modId, modId, error);
        }
    }

    /** Runs the call, turning the integration off if it throws a LinkageError. */
    public static void run(String modId, Runnable call) {
        // A broken integration is skipped without calling into it.
        if (!isWorking(modId)) {
            return;
        }
        try {
            call.run();
        } catch (LinkageError error) {
            markBroken(modId, error);
        }
    }

    /** Returns the call's result, or the fallback when the integration is off or breaks. */
    public static <T> T get(String modId, Supplier<T> call, T fallback) {
        if (!isWorking(modId)) {
            return fallback;
        }
        try {
            return call.get();
        } catch (LinkageError error) {
            markBroken(modId, error);
            return fallback;
        }
    }

    /** get for booleans: answers false from an integration that is off or breaks. */
    public static boolean test(String modId, BooleanSupplier call) {
        if (!isWorking(modId)) {
            return false;
        }
        try {
            return call.getAsBoolean();
        } catch (LinkageError error) {
            markBroken(modId, error);
            return false;
        }
    }
}
