/*
 * Opens one of two screens from the mine page: kind 0 goes to UserDelActivity with no extras, any
 * other kind opens WebViewActivity with type 1 in its Bundle.
 */
package app.activity;

import android.os.Bundle;
import android.view.View;

import design.toall.ataseye.WebViewActivity;
import design.toall.ataseye.my.MineActivity;
import design.toall.ataseye.my.UserDelActivity;

public final class MineNavClickListener implements View.OnClickListener {
    public final int kind;
    public final MineActivity activity;

    public MineNavClickListener(final MineActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final int defaultCode = MineActivity.defaultCode;
                final Bundle bundle = new Bundle();
                // Unlike the web view launch in MineServiceClickListener, which passes no Bundle,
                // this one passes type 1.
                bundle.putInt("type", 1);
                activity.startActivitySafely(WebViewActivity.class, bundle);
                return;
            }
            case 0: {
                final int defaultCode2 = MineActivity.defaultCode;
                activity.startActivitySafely(UserDelActivity.class, null);
                return;
            }
        }
    }
}
