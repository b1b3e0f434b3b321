/*
 * Handles long presses for three different hosts, chosen by the action code. The untyped data
 * object must match that code: action 0 expects a ControlActivity, action 1 a FileListAdapter, and
 * any other action a LoginActivity. A mismatched pair throws ClassCastException. Action 0 starts a
 * timed preview, action 1 switches the file list into select mode, and the default packages log
 * files into an encrypted archive and offers it through a share chooser.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import app.cloud.LogPackager;
import app.devicepanel.FileListAdapter;
import app.log.DebugLog;
import ui.Toaster;

import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.login.LoginActivity;

import java.io.File;
import java.util.ArrayList;

public final class ControlLongClickListener implements View.OnLongClickListener {
    public final Object data;
    public final int action;

    public ControlLongClickListener(int action, Object data) {
        this.action = action;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (action) {
            case 0: {
                ControlActivity activity = (ControlActivity) data;
                if (activity.batteryLevel <= 5) {
                    Toaster.show(activity.getString(2131755127));
                } else if (activity.inControl) {
                    // tickCount is set to 100 here, compared with 3 for a tap. The
                    // DelayedActionRunnable action 0 posted 3000 ms later resets it to 0 and hides
                    // the preview icon.
                    activity.tickCount = 100;
                    activity.binding.photoPreviewIcon.setVisibility(View.VISIBLE);
                    AnimationDrawable blinkAnim = (AnimationDrawable) activity.binding.photoPreviewIcon.getDrawable();
                    blinkAnim.start();
                    new Handler().postDelayed(new DelayedActionRunnable(activity, 0), 3000L);
                }
                // Returning true consumes the long press, so no click is delivered on release.
                return true;
            }
            case 1: {
                FileListAdapter adapter = (FileListAdapter) data;
                adapter.selectMode = true;
                adapter.refresh();
                // The host is told after refresh, so it sees the adapter already in select mode.
                // Returning false leaves the press unconsumed.
                adapter.host.onSelectModeChanged();
                return false;
            }
            default: {
                LoginActivity activity2 = (LoginActivity) data;
                int errorCount = LoginActivity.DEFAULT_FLAG;
                File mergedZip = null;
                try {
                    File externalFilesDir = activity2.getExternalFilesDir(null);
                    File externalFilesDir2 = activity2.getExternalFilesDir(null);

                    File httpLogDir = new File(externalFilesDir2, "http_logs");
                    // Collects files from the external files directory with the "crash_log_"
                    // prefix and a limit of 10, and from its http_logs subdirectory with an empty
                    // prefix and a limit of 1. Both lists are passed to createEncryptedPackage.
                    ArrayList<File> crashLogs = LogPackager.listNewestLogs(externalFilesDir, "crash_log_", 10);
                    ArrayList<File> httpLogs = LogPackager.listNewestLogs(httpLogDir, "", 1);
                    mergedZip = LogPackager.createEncryptedPackage(crashLogs, httpLogs, externalFilesDir);
                } catch (Exception e) {
                    Log.e("LogPackager", "Error packing logs", e);
                }
                DebugLog.info("path = " + mergedZip);
                // No package was made: there is nothing to share.
                if (mergedZip == null) {
                    return false;
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("application/zip");
                intent.putExtra("android.intent.extra.STREAM",
                        FileProvider.getUriForFile(activity2, "design.toall.ataseye.fileprovider", mergedZip));
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read
                // the shared URI.
                intent.addFlags(1);
                activity2.startActivity(Intent.createChooser(intent, ""));
                return false;
            }
        }
    }
}
