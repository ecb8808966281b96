// Stand-in for JEI's mezz.jei.common.Internal: only what the mod calls.
package mezz.jei.common;

public final class Internal {
    private static final ClientToggleState TOGGLE_STATE = new ClientToggleState();

    private Internal() {
    }

    public static ClientToggleState getClientToggleState() {
        return TOGGLE_STATE;
    }

    /** Whether JEI's overlay is shown; on at start. */
    public static final class ClientToggleState {
        private boolean overlayEnabled = true;

        public boolean isOverlayEnabled() {
            return overlayEnabled;
        }

        public void toggleOverlayEnabled() {
            overlayEnabled = !overlayEnabled;
        }
    }
}
