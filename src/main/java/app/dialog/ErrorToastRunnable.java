/*
 * Builds and shows the download error message on the UI thread, then swaps the download icon to a
 * fixed image resource. A client error gives a prefix string plus its message. A service error,
 * when present, replaces that with a prefix, the server error code and its message, so when both
 * are set only the service part is shown. With neither set, the toast holds only the leading title
 * string.
 */
package app.dialog;

import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import ui.Toaster;
import design.toall.ataseye.R;
import app.log.DebugLog;

public final class ErrorToastRunnable implements Runnable {

    public final ClientException clientError;
    public final ImageView imageView;

    public final DownloadCallback callback;

    public final ServiceException serviceError;


    public ErrorToastRunnable(DownloadCallback callback, ClientException clientException, ServiceException serviceException, ImageView imageView) {
        this.callback = callback;
        this.clientError = clientException;
        this.serviceError = serviceException;
        this.imageView = imageView;
    }
    @Override
    public void run() {
        AppUpdateDialog dialog = callback.dialog;
        String errMsg = "";
        if (clientError != null) {
            String str = dialog.getContext().getString(R.string.merge_info_title);
            errMsg = str + clientError.getMessage();
        }
        if (serviceError != null) {
            errMsg = dialog.getContext().getString(R.string.file_info_req_code) +
                    serviceError.getErrorCode() + " - " + serviceError.getMessage();
        }
        DebugLog.log("下载失败 ===>" + errMsg);
        Toaster.show(dialog.getContext().getString(R.string.remark_info_title) + errMsg);
        imageView.setImageResource(2131558426);
    }





}
