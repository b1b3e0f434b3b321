/*
 * Forwards a title-bar click to the held BaseActivity's navigateBack, which subclasses may
 * override to change what back does.
 */
package app.base;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BackClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateBack();
    }
}
