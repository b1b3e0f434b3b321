/*
 * Click handler for the main screen's navigation. Page 0 opens ConnectTipsActivity and any other
 * page opens MineActivity, both through startActivitySafely with no extras.
 */
package app.callbacks;

import android.view.View;

import design.toall.ataseye.MainActivity;
import design.toall.ataseye.bind.ConnectTipsActivity;
import design.toall.ataseye.my.MineActivity;

public final class MainNavClickListener implements View.OnClickListener {
    public final int page;
    public final MainActivity activity;

    public MainNavClickListener(final MainActivity context, final int page) {
        this.page = page;
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        // page is fixed at construction, so each instance always opens the same screen. Page 1 and
        // page 5, for example, both lead to MineActivity.
        switch (page) {
            case 0: {
                String[] permissions = MainActivity.notificationPermissions;
                activity.startActivitySafely(ConnectTipsActivity.class, null);
                break;
            }
            default: {
                String[] permissions = MainActivity.notificationPermissions;
                activity.startActivitySafely(MineActivity.class, null);
                break;
            }
        }
    }
}
