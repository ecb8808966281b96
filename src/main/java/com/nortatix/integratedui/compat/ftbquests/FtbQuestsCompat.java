package com.nortatix.integratedui.compat.ftbquests;

import com.nortatix.integratedui.compat.CompatGuard;

import dev.ftb.mods.ftbquests.client.ClientQuestFile;

/**
 * The client-only bridge to FTB Quests. Kept in its own class so that the class load of
 * {@link ClientQuestFile}, which exists only on the client, never happens in a dedicated
 * server's process.
 */
public final class FtbQuestsCompat {
    private FtbQuestsCompat() {
    }

    /** Opens the quest book. */
    public static void openQuestBook() {
        // ClientQuestFile is referenced nowhere else in this class, and only through the guard.
        CompatGuard.run("ftbquests", () -> ClientQuestFile.openGui());
    }
}
