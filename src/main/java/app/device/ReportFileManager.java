/*
 * Moves report files between directories under the app files dir, reads the size limit for a
 * report path, and provides a persisted random report key. Each file moved by moveLockedFiles is
 * guarded by an exclusive lock on a sibling ".lock" file. The move copies the file to a
 * timestamped name and then deletes the original and its lock file. The report key lives in the
 * "sp_client_report_status" preferences and is created on first read.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import config.ConfigManager;
import logging.Logger2;
import random.RandomStrings;

public final class ReportFileManager {

    /**
     * Does nothing for a null context; missing source directories are created and the call returns
     * since there is nothing to move.
     */
    public static void moveLockedFiles(Context context, String sourceDirName, String targetDirName) {
        if (context != null) {
            File targetDir = new File(context.getFilesDir(), targetDirName);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File sourceDir = new File(context.getFilesDir(), sourceDirName);
            if (!sourceDir.exists()) {
                sourceDir.mkdirs();
                return;
            }
            File[] listFiles = sourceDir.listFiles(new FilenameFilter() {
                @Override
                public final boolean accept(File dir, String name) {
                    // Lock files are excluded so they are never treated as reports themselves.
                    return !TextUtils.isEmpty(name) && !name.toLowerCase().endsWith(".lock");
                }
            });
            if (listFiles != null && listFiles.length > 0) {
                // One timestamp is taken for the whole batch, so every moved file gets the same
                // suffix.
                long currentTimeMillis = System.currentTimeMillis();
                // lock state is shared across iterations, so cleanup may repeat on the previous file's handles
                FileLock fileLock = null;
                File lockFile = null;
                RandomAccessFile randomAccessFile = null;
                for (File reportFile : listFiles) {
                    try {
                        if (reportFile != null && !TextUtils.isEmpty(reportFile.getAbsolutePath())) {
                            lockFile = new File(reportFile.getAbsolutePath() + ".lock");
                            FileUtils.createFileIfAbsent(lockFile);
                            randomAccessFile = new RandomAccessFile(lockFile, "rw");
                            // lock blocks until no other holder of this lock file's lock remains,
                            // so a file being written under the same lock is not copied mid-write.
                            fileLock = randomAccessFile.getChannel().lock();
                            // The target name is the original name with the millis appended, e.g.
                            // "a.log" at 12345 becomes "a.log12345".
                            String targetPath = targetDir.getAbsolutePath() + File.separator
                                    + reportFile.getName() + currentTimeMillis;
                            File targetFile = new File(targetPath);
                            try {
                                FileUtils.copyFile(reportFile, targetFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On copy failure both the source and the partial target are
                                // deleted, so that report is dropped rather than retried.
                                reportFile.delete();
                                targetFile.delete();
                            }
                            reportFile.delete();
                        }
                    } catch (Exception e) {
                        Logger2.logException(e);
                    } finally {
                        // Runs for every file, even when the try failed, releasing the lock before
                        // the channel is closed and the lock file removed.
                        if (fileLock != null && fileLock.isValid()) {
                            try {
                                fileLock.release();
                            } catch (IOException e) {
                                Logger2.logException(e);
                            }
                        }
                        FileUtils.closeQuietly(randomAccessFile);
                        if (lockFile != null) {
                            lockFile.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the file is at most maxFileSize bytes, e.g. 1024 bytes against a limit of
     * 1024; a missing file is created empty and also counts as within the limit.
     */
    public static boolean isWithinSizeLimit(Context context, String path) {
        File file = new File(path);
        long maxSize = ConfigManager.getInstance(context).getConfig().maxFileSize;
        if (file.exists()) {
            try {
                if (file.length() <= maxSize) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                Logger2.logException(e);
                return false;
            }
        }
        FileUtils.createFileIfAbsent(file);
        return true;
    }

    /**
     * Returns the stored report key, or generates a 20-character key, commits it and returns it
     * when none is stored or the read throws.
     */
    public static String getReportKey(Context context) {
        ReportStatusStore store = ReportStatusStore.getInstance(context);
        String key = "";
        synchronized (store) {
            try {
                // Mode 4 is Context.MODE_MULTI_PROCESS; any read error is swallowed and leaves the
                // key empty.
                key = store.context.getSharedPreferences("sp_client_report_status", 4).getString("sp_client_report_key", "");
            } catch (Throwable e) {
            }
        }
        if (TextUtils.isEmpty(key)) {
            key = RandomStrings.generate(20);
            ReportStatusStore editStore = ReportStatusStore.getInstance(context);
            synchronized (editStore) {
                SharedPreferences.Editor editor = editStore.context.getSharedPreferences("sp_client_report_status", 4).edit();
                editor.putString("sp_client_report_key", key);
                // commit writes synchronously, so the key is on disk before it is returned.
                editor.commit();
            }
        }
        return key;
    }
}
