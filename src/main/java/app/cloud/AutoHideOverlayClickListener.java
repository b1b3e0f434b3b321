/*
 * Sends overlay clicks to the same controller's showControls, so tapping the overlay also reveals
 * the controls and resets the timer.
 */
package app.cloud;

import android.view.View;

public final class AutoHideOverlayClickListener implements View.OnClickListener {

    public final AutoHideController controller;

    public AutoHideOverlayClickListener(final AutoHideController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        this.controller.showControls();
    }
}
