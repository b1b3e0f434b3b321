/*
 * Callback that receives a view and its wrapped window insets and returns the insets to pass on.
 */
package app.insets;

import android.view.View;

/**
 * Receives the window insets of a view (the app's form of androidx OnApplyWindowInsetsListener).
 */
public interface InsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets);
}
