/*
 * Bundles crash and HTTP log files into a timestamped, password-encrypted ZIP in a given
 * directory, along with a generated summary text file. listNewestLogs builds the input lists by
 * sorting a directory's matching .log files newest first and keeping up to a limit.
 * createEncryptedPackage adds each existing file, then calls writePackageInfo and adds and deletes
 * the summary. Failures are logged and reported as a null return.
 */
package app.cloud;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public final class LogPackager {

	public static File createEncryptedPackage(final List crashLogs, final List httpLogs, final File saveDir) {
		// One yyyyMMdd_HHmmss stamp names both the archive and the summary, so packages made in
		// the same second share a name.
		final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		final String zipFileName = "logs_package_" + timestamp + ".zip";
		File zipFile = new File(saveDir, zipFileName);

		try {
			final ZipFile zip = new ZipFile(zipFile, "ZIP_PASSWORD_PLACEHOLDER".toCharArray());
			final ZipParameters parameters = new ZipParameters();

			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);

			File file;
			// Missing files are skipped silently. Every element must be a File, or the cast throws
			// and the whole package is abandoned.
			for (Object obj : crashLogs) {
				file = (File) obj;
				if (file.exists()) {
					zip.addFile(file, parameters);
				}
			}
			for (Object obj : httpLogs) {
				file = (File) obj;
				if (file.exists()) {
					zip.addFile(file, parameters);
				}
			}
			// The counts are list sizes, so they include files that were skipped as missing.
			file = writePackageInfo(saveDir, crashLogs.size(), httpLogs.size(), timestamp);
			if (file != null) {
				zip.addFile(file, parameters);
				// The summary only exists to be stored in the archive, so it is removed
				// afterwards.
				file.delete();
			}
			return zipFile;
		} catch (Exception e) {
			Log.e("LogPackager", "Error creating encrypted ZIP file", e);
			// A partly written archive is removed, so callers get either a finished file or null.
			if (zipFile.exists()) {
				zipFile.delete();
			}
			return null;
		}
	}

	public static File writePackageInfo(File saveDir, int crashLogCount, int httpLogCount, String timestamp) {
		try {
			File infoFile = new File(saveDir, "package_info_" + timestamp + ".txt");
			try (FileWriter writer = new FileWriter(infoFile)) {
				writer.write("Log Package Information\n");
				writer.write("Created: " + timestamp + "\n");
				writer.write("Crash Logs: " + crashLogCount + "\n");
				writer.write("HTTP Logs: " + httpLogCount + "\n");
				writer.write("Package Time: " + new Date().toString() + "\n");
				writer.write("Encrypted: Yes\n");
			}
			return infoFile;
		} catch (IOException e) {
			Log.e("LogPackager", "Error creating package info file", e);
			return null;
		}
	}

	public static ArrayList listNewestLogs(File dir, String prefix, int max) {
		ArrayList list = new ArrayList();
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles(new LogFileFilter(prefix));
			if (files != null && files.length != 0) {
				Arrays.sort(files, new NewestFirstComparator());
				// With max 5 and 3 matches, all 3 are returned. With max 0 or a negative max, the
				// list is empty.
				int limit = Math.min(max, files.length);
				for (int i = 0; i < limit; ++i) {
					list.add(files[i]);
				}
			}
		}
		return list;
	}
}
