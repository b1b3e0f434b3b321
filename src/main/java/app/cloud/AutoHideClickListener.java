/*
 * Passes each click on the view straight to the shared controller's showControls, which reveals
 * the controls and restarts the hide timer.
 */
package app.cloud;

import android.view.View;

public final class AutoHideClickListener implements View.OnClickListener {

    public final AutoHideController controller;

    public AutoHideClickListener(final AutoHideController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        this.controller.showControls();
    }
}
