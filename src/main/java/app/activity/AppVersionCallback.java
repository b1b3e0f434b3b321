/*
 * Handles the answer to an app version request for the account screen. When the answer carries a
 * version, it opens an update dialog that reports back to the activity; otherwise it shows a fixed
 * message, and a failure shows the error text.
 */
package app.activity;

import androidx.fragment.app.ApiCallback;

import app.dialog.AppUpdateDialog;
import ui.Toaster;

import design.example.http.bean.BaseResult;
import design.example.http.business.AppVersion;
import design.toall.ataseye.my.MineActivity;

public final class AppVersionCallback extends ApiCallback {

    public final MineActivity activity;

    public AppVersionCallback(MineActivity activity) {
        super(12);
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable t) {
        Toaster.show(t.getMessage());
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResult<AppVersion> result = (BaseResult<AppVersion>) obj;
        if (result.getData() != null) {
            AppUpdateDialog appUpdateDialog = new AppUpdateDialog(activity,
                    2131820852);
            appUpdateDialog.downloading = false; // 未下载中
            appUpdateDialog.version = result.getData();
            // The activity itself receives the dialog's events, so MineActivity must be assignable
            // to the dialog's listener field.
            appUpdateDialog.listener = activity;
            appUpdateDialog.show(); // 展示窗口
        } else {
            Toaster.show(activity.getString(2131755045));
        }
    }
}
