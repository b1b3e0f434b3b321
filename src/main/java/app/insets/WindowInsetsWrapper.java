/*
 * Wraps a platform WindowInsets in Impl, whose two methods pass the type mask straight to the
 * platform object. The platform isVisible and getInsets calls they make exist only from API level
 * 30.
 */
package app.insets;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * Window insets as InsetsListener receives them (the app's form of androidx WindowInsetsCompat,
 * whose type queries core 1.3.2 lacks): impl asks the platform insets by type mask
 * (WindowInsets.Type: 2 navigation bars, 8 IME).
 */
public final class WindowInsetsWrapper {
    public final Impl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    public static final class Impl {
        public final WindowInsets insets;

        public Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public boolean isVisible(int typeMask) {
            return insets.isVisible(typeMask);
        }

        public Insets getInsets(int typeMask) {
            return insets.getInsets(typeMask);
        }
    }
}
