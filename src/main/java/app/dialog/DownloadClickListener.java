/*
 * Starts the package download when the update area is tapped, unless one is already running
 * according to the dialog's downloading flag. It sets the flag, shows the activity's loading
 * dialog, and resets the download icon. It then passes the request to the shared OSS client
 * asynchronously, with a new DownloadCallback that reports back to the same dialog, layout and
 * icon.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.R;
import design.toall.ataseye.my.MineActivity;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {

    public final File apkFile;
    public final AppUpdateDialog dialog;
    public final GetObjectRequest request;
    public final ImageView icon;
    public final ConstraintLayout layout;

    public DownloadClickListener(AppUpdateDialog dialog, ImageView icon, GetObjectRequest request, File apkFile, ConstraintLayout updateLayout) {
        this.dialog = dialog;
        this.icon = icon;
        this.request = request;
        this.apkFile = apkFile;
        this.layout = updateLayout;
    }

    @Override
    public void onClick(View v) {
        if (dialog.downloading) {
            return;
        }
        // Set before the request is sent, so a second tap during the call returns at the check
        // above.
        dialog.downloading = true;
        AppUpdateDialog.UpdateListener updateListener = dialog.listener;
        if (updateListener != null) {
            ((MineActivity)updateListener).loadingDialog.show();
        }
        ImageView imageView = icon;
        imageView.setImageResource(R.drawable.download_icon_1);
        OSSClient oss = MyBaseApp.ossClient;
        DownloadCallback callback = new DownloadCallback(dialog, apkFile, layout, imageView);
        oss.asyncGetObject(request, callback);
    }

}
