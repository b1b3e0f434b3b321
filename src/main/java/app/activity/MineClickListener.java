/*
 * Handles three buttons on the mine screen, chosen by kind: 0 asks for logout confirmation, 1
 * opens a nickname input dialog and any other value checks for an app update using the device id.
 * Dialog results go to LogoutListener or NicknameListener, and the update check's reply goes to
 * AppVersionCallback.
 */
package app.activity;

import android.view.View;

import app.dialog.ConfirmDialog;
import app.dialog.InputDialog;
import design.toall.ataseye.my.MineActivity;
import design.toall.ataseye.my.NicknameListener;
import app.util.DeviceIdProvider;
import api.ApiClient;

public final class MineClickListener implements View.OnClickListener {
    public final int kind;
    public final MineActivity activity;

    public MineClickListener(final MineActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final int defaultCode = MineActivity.defaultCode;
                ApiClient.getInstance().api.checkArtistUpdate(DeviceIdProvider.getId()).enqueue(new AppVersionCallback(activity));
                return;
            }
            case 1: {
                final int defaultCode2 = MineActivity.defaultCode;
                final String title = activity.getString(2131755479);
                final String content = activity.binding.nicknameText.getText().toString();
                final NicknameListener listener = new NicknameListener(activity);
                final InputDialog inputDialog = new InputDialog(activity, 2131820852);
                // Both colors start at -1, then confirmColor is overwritten by a resource color
                // further down, so only cancelColor keeps -1.
                inputDialog.cancelColor = -1;
                inputDialog.confirmColor = -1;
                inputDialog.cancelText = activity.getString(2131755079);
                inputDialog.confirmText = activity.getString(2131755340);
                inputDialog.listener = listener;
                inputDialog.context = activity;
                inputDialog.tipText = title;
                // The input starts filled with the nickname currently shown on screen.
                inputDialog.inputText = content;
                inputDialog.confirmColor = activity.getColor(2131034899);
                inputDialog.show();
                return;
            }
            case 0: {
                final int defaultCode3 = MineActivity.defaultCode;
                // LogoutListener receives the dialog result; this click only shows the
                // confirmation.
                final ConfirmDialog confirmDialog = new ConfirmDialog(activity, activity.getString(2131755095), new LogoutListener(activity));
                confirmDialog.tipText = activity.getString(2131755430);
                confirmDialog.show();
                return;
            }
        }
    }
}
