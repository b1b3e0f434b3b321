/*
 * Finds the newest photo saved for the current device and hands it to the UI thread. run lists the
 * files under the external files dir, in the folder named by deviceNo, that JpgFileFilter accepts.
 * It sorts them newest first and posts a CoverShower with the first one; a missing or empty folder
 * posts nothing.
 */
package design.toall.ataseye;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import app.cloud.JpgFileFilter;
import app.cloud.LastModifiedFunction;

public final class LatestPhotoLoader implements Runnable {

    public final ControlActivity activity;

    public LatestPhotoLoader(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        File latestJpgFile = null;
        File dir = new File(activity.getExternalFilesDir(null).getPath() + "/" +
                activity.device.getDeviceNo() + "/");

        if (dir.exists() && dir.isDirectory()) {
            File[] jpgFiles = dir.listFiles(new JpgFileFilter());
            if (jpgFiles != null && jpgFiles.length != 0) {
                // Sorts in descending order of lastModified. Files stamped 100, 300 and 200 sort
                // as 300, 200, 100, so index 0 is the one stamped 300.
                Arrays.sort(
                        jpgFiles,
                        Comparator.comparingLong(new LastModifiedFunction()).reversed()
                );
                latestJpgFile = jpgFiles[0];
            }
        }

        if (latestJpgFile != null) {
            activity.runOnUiThread(new CoverShower(this, latestJpgFile));
        }
    }
}
