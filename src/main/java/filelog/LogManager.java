/*
 * Serialises appends through one eagerly built instance; each call opens, appends to and closes
 * the file.
 */
package filelog;

import app.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to day log files under <external files>/<dir>, e.g. write("/agora/", text) goes to
 * <external files>/agora/2024-01-31.log, each line starting with its time.
 */
public final class LogManager {
    private static final LogManager instance = new LogManager();

    public static LogManager getInstance() {
        return instance;
    }

    public void write(String dir, String text) {
        // Empty prefix, so the file name is just the day.
        write(dir, "", text);
    }

    /** As write(dir, text), into <prefix><day>.log, e.g. write("", "crash_log_", trace). */
    public synchronized void write(String dir, String prefix, String text) {
        File folder = new File(BaseApplication.appContext.getExternalFilesDir(null), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // One timestamp serves both the file name and the line time, so a line written at midnight
        // lands in the file of its own day.
        Date now = new Date();
        // Locale.US keeps the digits ASCII whatever the device locale.
        File file = new File(folder, prefix + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
