// Stand-in for Mouse Tweaks' yalter.mousetweaks.Main: only what the mod calls.
package yalter.mousetweaks;

public final class Main {
    /** Mouse Tweaks' settings. */
    public static Config config = new Config();

    private Main() {
    }

    public static final class Config {
        /** Whether the mouse wheel moves items between slots. */
        public boolean wheelTweak = true;
    }
}
