/*
 * Loads one image file into the latestPhoto view of the activity reached through a
 * LatestPhotoLoader, using ImageLoader when run.
 */
package design.toall.ataseye;

import app.device.ImageLoader;

import java.io.File;

public final class CoverShower implements Runnable {

    public final LatestPhotoLoader loader;
    public final File file;

    public CoverShower(LatestPhotoLoader loader, File file) {
        this.loader = loader;
        this.file = file;
    }

    @Override
    public final void run() {
        ImageLoader.load(loader.activity, file.getAbsolutePath(), loader.activity.binding.latestPhoto);
    }
}
