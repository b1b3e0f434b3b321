package design.toall.ataseye.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;


import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import design.toall.ataseye.Standin;

/** A long press on the login screen packs the logs into a zip and offers it to share. */
@RunWith(RobolectricTestRunner.class)
public class LogExportTest {

    @Test
    public void longPressZipsLogsAndOffersZip() throws Exception {
        Standin.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putBoolean("agreed", true).commit();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        Files.write(new File(dir, "crash_log_1.log").toPath(), "boom".getBytes());
        LoginActivity login = (LoginActivity) StartTest.launch();

        login.binding.contentLayout.performLongClick();

        Intent chooser = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("design.toall.ataseye.fileprovider", uri.getAuthority());
        File zip = new File(dir, uri.getLastPathSegment());
        String names = new ZipFile(zip).getFileHeaders().stream().map(FileHeader::getFileName).collect(Collectors.joining(","));
        assertTrue(names, names.contains("crash_log_1.log") && names.contains("package_info_"));
    }
}
