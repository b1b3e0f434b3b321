/*
 * Receives the result of the package download started by DownloadClickListener. On failure, it
 * clears the dialog's downloading flag, dismisses the activity's loading dialog, and posts an
 * ErrorToastRunnable to the update layout. Posting makes the toast and icon change run on that
 * view's UI thread. On success, it copies the response stream into the target file in 2 KB chunks
 * and hands the file to AppUpdateDialog.installApk. A copy error is wrapped in a ClientException
 * and reported the same way as a failed download.
 */
package app.dialog;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.AppUpdateDialog.UpdateListener;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

import design.toall.ataseye.my.MineActivity;
import app.log.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DownloadCallback implements OSSCompletedCallback {

    public final AppUpdateDialog dialog;
    public final File apkFile;

    public final ConstraintLayout layout;

    public final ImageView icon;


    public DownloadCallback(AppUpdateDialog dialog, File apkFile, ConstraintLayout updateLayout, ImageView imageView) {
        this.dialog = dialog;
        this.apkFile = apkFile;
        this.layout = updateLayout;
        this.icon = imageView;
    }

    @Override
    public void onFailure(OSSRequest req, ClientException clientException, ServiceException serviceException) {
        GetObjectRequest request = (GetObjectRequest) req;
        dialog.downloading = false;
        // 下载失败
        UpdateListener updateListener = dialog.listener;
        // Only the activity's loading dialog is touched, after casting the listener to
        // MineActivity.
        if (updateListener != null) {
            ((MineActivity)updateListener).loadingDialog.dismiss();
        }
        ErrorToastRunnable callback = new ErrorToastRunnable(this, clientException, serviceException, icon);
        layout.post(callback);
    }

    @Override
    public void onSuccess(OSSRequest req, OSSResult res) {
        GetObjectRequest request = (GetObjectRequest) req;
        GetObjectResult result = (GetObjectResult) res;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        DebugLog.log("下载成功");
        // Held while the package is read below; the progress listener clears it at 100%.
        dialog.downloading = true;
        UpdateListener updateListener = dialog.listener;
        if (updateListener != null) {
            ((MineActivity)updateListener).loadingDialog.dismiss();
        }
        // The parent directory is created when absent, since FileOutputStream cannot open a file
        // in a folder that does not exist.
        File file = apkFile;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // 保存下载的安装包后发起安装
        try {
            inputStream = result.getObjectContent();
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[2048];
            int len;
            // read returns -1 only at end of stream. Writing just len bytes keeps the last, partly
            // filled chunk from adding leftover bytes from the previous read.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            DebugLog.log("文件保存成功，路径: " + file.getAbsolutePath());
            AppUpdateDialog.installApk(dialog, file);
        } catch (Exception e) {
            OSSLog.logInfo("文件保存失败: " + e.toString());
            // Told as a failed download, with no partial package left behind; a tap tries again.
            dialog.downloading = false;
            file.delete();
            layout.post(new ErrorToastRunnable(this, new ClientException(e), null, icon));
        } finally {
            // Each stream is closed only if it was opened. Closing errors are only logged, so they
            // never undo a saved package or reach the caller.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                OSSLog.logInfo("关闭流失败: " + e.toString());
            }
        }
    }


}
