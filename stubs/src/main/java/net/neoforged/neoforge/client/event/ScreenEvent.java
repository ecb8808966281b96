// Stand-in for NeoForge's net.neoforged.neoforge.client.event.ScreenEvent: only what the mod calls.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

import org.jetbrains.annotations.Nullable;

/** Events about a client screen, posted on the game bus. */
public abstract class ScreenEvent extends Event {
    @Nullable
    private final Screen screen;

    protected ScreenEvent(@Nullable Screen screen) {
        this.screen = screen;
    }

    @Nullable
    public Screen getScreen() {
        return screen;
    }

    /** A screen is about to replace the current one (which may be null); cancelling keeps the current one. */
    public static class Opening extends ScreenEvent implements ICancellableEvent {
        private final Screen newScreen;

        public Opening(@Nullable Screen currentScreen, Screen newScreen) {
            super(currentScreen);
            this.newScreen = newScreen;
        }

        @Nullable
        public Screen getCurrentScreen() {
            return getScreen();
        }

        public Screen getNewScreen() {
            return newScreen;
        }
    }

    /** The screen is being replaced or closed. */
    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) {
            super(screen);
        }
    }

    /** A screen was initialised; listeners may add widgets to it. */
    public abstract static class Init extends ScreenEvent {
        private final Consumer<GuiEventListener> add;

        protected Init(Screen screen, Consumer<GuiEventListener> add) {
            super(screen);
            this.add = add;
        }

        public void addListener(GuiEventListener listener) {
            add.accept(listener);
        }

        /** After the screen's own init. */
        public static class Post extends Init {
            public Post(Screen screen, Consumer<GuiEventListener> add) {
                super(screen, add);
            }
        }
    }

    /** A key press sent to a screen. */
    public abstract static class KeyPressed extends ScreenEvent {
        private final int keyCode;
        private final int scanCode;

        protected KeyPressed(Screen screen, int keyCode, int scanCode) {
            super(screen);
            this.keyCode = keyCode;
            this.scanCode = scanCode;
        }

        public int getKeyCode() {
            return keyCode;
        }

        public int getScanCode() {
            return scanCode;
        }

        /** Before the screen handles the key; cancelling keeps it from the screen. */
        public static class Pre extends KeyPressed implements ICancellableEvent {
            public Pre(Screen screen, int keyCode, int scanCode) {
                super(screen, keyCode, scanCode);
            }
        }
    }

    /** A mouse button press sent to a screen. */
    public abstract static class MouseButtonPressed extends ScreenEvent {
        private final int button;

        protected MouseButtonPressed(Screen screen, int button) {
            super(screen);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        /** Before the screen handles the click; cancelling keeps it from the screen. */
        public static class Pre extends MouseButtonPressed implements ICancellableEvent {
            public Pre(Screen screen, int button) {
                super(screen, button);
            }
        }
    }

    /** A character typed into a screen. */
    public abstract static class CharacterTyped extends ScreenEvent {
        protected CharacterTyped(Screen screen) {
            super(screen);
        }

        /** Before the screen handles it; cancelling keeps it from the screen. */
        public static class Pre extends CharacterTyped implements ICancellableEvent {
            public Pre(Screen screen) {
                super(screen);
            }
        }
    }

    /** A mouse button release sent to a screen. */
    public abstract static class MouseButtonReleased extends ScreenEvent {
        private final int button;

        protected MouseButtonReleased(Screen screen, int button) {
            super(screen);
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        /** Before the screen handles it; cancelling keeps it from the screen. */
        public static class Pre extends MouseButtonReleased implements ICancellableEvent {
            public Pre(Screen screen, int button) {
                super(screen, button);
            }
        }
    }

    /** The mouse moved with a button held over a screen. */
    public abstract static class MouseDragged extends ScreenEvent {
        protected MouseDragged(Screen screen) {
            super(screen);
        }

        /** Before the screen handles it; cancelling keeps it from the screen. */
        public static class Pre extends MouseDragged implements ICancellableEvent {
            public Pre(Screen screen) {
                super(screen);
            }
        }
    }

    /** The mouse wheel turned over a screen. */
    public abstract static class MouseScrolled extends ScreenEvent {
        private final double scrollDeltaY;

        protected MouseScrolled(Screen screen, double scrollDeltaY) {
            super(screen);
            this.scrollDeltaY = scrollDeltaY;
        }

        public double getScrollDeltaY() {
            return scrollDeltaY;
        }

        /** Before the screen handles it; cancelling keeps it from the screen. */
        public static class Pre extends MouseScrolled implements ICancellableEvent {
            public Pre(Screen screen, double scrollDeltaY) {
                super(screen, scrollDeltaY);
            }
        }

        /** After a screen that left the wheel unhandled. */
        public static class Post extends MouseScrolled {
            public Post(Screen screen, double scrollDeltaY) {
                super(screen, scrollDeltaY);
            }
        }
    }

    /**
     * The effect list of a container screen is about to be drawn at horizontalOffset with
     * availableSpace pixels to its right; cancelling hides it.
     */
    public static class RenderInventoryMobEffects extends ScreenEvent implements ICancellableEvent {
        private final int availableSpace;
        private boolean compact;
        private int horizontalOffset;

        public RenderInventoryMobEffects(Screen screen, int availableSpace, boolean compact, int horizontalOffset) {
            super(screen);
            this.availableSpace = availableSpace;
            this.compact = compact;
            this.horizontalOffset = horizontalOffset;
        }

        public int getAvailableSpace() {
            return availableSpace;
        }

        public boolean isCompact() {
            return compact;
        }

        public void setCompact(boolean compact) {
            this.compact = compact;
        }

        public int getHorizontalOffset() {
            return horizontalOffset;
        }

        public void addHorizontalOffset(int offset) {
            horizontalOffset += offset;
        }
    }
}
