/*
 * Shows a full-width, non-cancellable update prompt for an AppVersion. When the update area is
 * tapped, it downloads the package through an object-storage GetObjectRequest built from the
 * version's URL. onCreate reads the version field, so version must be assigned before the dialog
 * is first shown. onCreate also wires the progress callback that fills the progress drawable and
 * clears the shared downloading flag at 100%. DownloadClickListener starts the request,
 * DownloadCallback writes the package to app-specific external storage and calls installApk, and
 * ErrorToastRunnable reports failures. The downloading flag is the one piece of state these
 * classes share, and it keeps a second tap from starting a parallel download.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.activity.ClickListener;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

import design.example.http.business.AppVersion;
import design.toall.ataseye.R;
import app.log.DebugLog;

import java.io.File;

/**
 * 描述：app版本更新
 */
public final class AppUpdateDialog extends Dialog
{

    public AppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The download classes cast this to MineActivity to show or dismiss its loading dialog, so any
     * non-null listener must be that activity.
     */
    public UpdateListener listener;
    /**
     * Set by a tap and cleared on failure, on a save error, or when progress reaches 100%. While
     * it is true, taps on the update area are ignored.
     */
    public boolean downloading;
    public AppVersion version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // 宽度设为屏幕宽度
        WindowManager.LayoutParams attr = window.getAttributes();
        // Pixel width of the display, applied before the content view is set. The later setLayout
        // call replaces it with MATCH_PARENT.
        attr.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attr);
        setContentView(R.layout.app_update_dialog_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.close_view)
                .setOnClickListener(new ClickListener(5, this));

        View cancelView = findViewById(R.id.close_view);
        // 版本类型为2时隐藏关闭按钮
        cancelView.setVisibility(version.getVersionType().intValue() == 2 ? View.GONE : View.VISIBLE);
        // This local shadows the version field, so the lines below reach the field through
        // this.version.
        TextView version = findViewById(R.id.version_text);
        TextView describeTxt = findViewById(2131231526);
        TextView progressTxt = findViewById(R.id.progress_view);
        ImageView progressIcon = findViewById(R.id.progress_icon);
        ImageView downloadIcon = findViewById(R.id.download_icon);
        ConstraintLayout updateLayout = findViewById(R.id.update_layout);
        version.setText("V" + this.version.getVersionName());
        describeTxt.setText(this.version.getVersionInfo());
        String urlStr = this.version.getAppUrl();
        if (urlStr != null && !urlStr.isEmpty() &&
        (urlStr.startsWith("http://") || urlStr.startsWith("https://"))) {
            try {
                String path = Uri.parse(urlStr).getPath(); // 提取路径
                if (path != null && path.startsWith("/")) {
                    path = path.substring(1); // 去掉开头的 /
                }
                urlStr = path;
            } catch (Exception e) {
                DebugLog.log("\u89e3\u6790 URL \u5931\u8d25: " + e.getMessage());
            }
        }
        GetObjectRequest request = new GetObjectRequest("ataseye", urlStr);

        request.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                // Whole-number percentage of bytes received, so 512 of 2048 gives 25.
                final int progress = (int) (currentSize * 100 / totalSize);
                if (progress == 100) {
                    downloading = false;
                }
                // Drawable levels run from 0 to 10000, so multiplying by 100 maps 25% to level
                // 2500 and 100% to a full drawable.
                progressIcon.getDrawable().setLevel(progress * 100);
            }
        });
        // Fixed file name in the app-specific external files directory. Any copy left from an
        // earlier run is deleted each time the dialog is created.
        File file = new File(getContext().getExternalFilesDir(null), "atas_eye.apk");
        if (file.exists()) {
            file.delete();
        }

        // The listener keeps this one request and target file, so every tap reuses the same
        // request object.
        updateLayout.setOnClickListener(new DownloadClickListener(this,
                downloadIcon, request, file, updateLayout));
    }

    /**
     * Launches the system package installer for the saved file. The URI comes from a FileProvider
     * whose authority is the package name plus ".fileprovider", and read permission on it is
     * granted to the installer. A missing file or a failed launch is only logged, and the dialog
     * stays open.
     */
    public static void installApk(AppUpdateDialog dialog, File file) {
        if (!file.exists()) {
            DebugLog.log("安装文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = FileProvider.getUriForFile(
                dialog.getContext(),
                dialog.getContext().getPackageName() + ".fileprovider",
                file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            dialog.getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            DebugLog.log("无法打开安装程序: " + e.getMessage());
        } catch (Exception e) {
            DebugLog.log("安装失败: " + e.getMessage());
        }
    }

    /**
     * Only dismisses; it does not touch the downloading flag or the request.
     */
    public static void closeDialog(AppUpdateDialog dialog) {
        dialog.dismiss();
    }


    /**
     * Declares no methods; its only use is as the type of the listener field.
     */
    public interface UpdateListener {


    }


}
