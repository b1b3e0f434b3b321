/*
 * Reports a failed bind-key request: the error message is shown as a toast and the screen then
 * switches to its refused-key view.
 */
package app.common;

import app.bind.KeyFetchCallback;
import app.ui.ViewRunnable;

import ui.Toaster;

/**
 * Shows a request error on the UI thread. Kind 1: the bind-key request of ConnectActivity failed;
 * the message is shown and the screen switches to the same failure view as a refused key.
 */
public final class ErrorRunnable implements Runnable {
    public final Object callback;
    public final int kind;
    public final Throwable error;

    public ErrorRunnable(Object callback, int kind, Throwable error) {
        this.callback = callback;
        this.kind = kind;
        this.error = error;
    }

    @Override
    public void run() {
        Toaster.show(error.getMessage());
        // kind is not read, and callback must be a KeyFetchCallback or the cast throws
        // ClassCastException; the toast appears before the view switches.
        new ViewRunnable(7, (KeyFetchCallback) callback).run();
    }
}
