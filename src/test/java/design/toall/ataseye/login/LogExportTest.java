/*
 * Logs in through the scripted steps of AppStart.Host, lets a worker thread die with an uncaught
 * exception, logs out, and long-presses the login screen. The share intent that follows must carry
 * a password-protected zip that the file provider serves from the external files directory. All
 * entry names and contents are joined into one string and searched for the login request, a crash
 * log and a package info entry.
 */
package design.toall.ataseye.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;


import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import design.toall.ataseye.AppStart;
import design.toall.ataseye.Standin;

/** A long press on the login screen packs the HTTP and crash logs into a zip and offers it to share. */
@RunWith(RobolectricTestRunner.class)
public class LogExportTest {

    @Test
    public void longPressZipsTheHttpLogOfALoginAndTheCrashLog() throws Exception {
        Standin.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putBoolean("agreed", true).commit();
        // The step string ticks the policy, enters the phone, asks for a code, types the issued
        // code and confirms.
        Activity list = AppStart.Host.steps(Standin.server(), StartTest.launch(),
                "#iv_policy,Phone number=13700000020,Get code,={code},Confirm");
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom on a worker");
        });
        crash.start();
        // Joining before the next step makes sure the uncaught exception has been handled before
        // the logs are packed.
        crash.join();
        LoginActivity login = (LoginActivity) AppStart.Host.steps(Standin.server(), list, "#iv_user,Log out,#confirm");

        login.binding.contentLayout.performLongClick();

        Intent chooser = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("design.toall.ataseye.fileprovider", uri.getAuthority());
        // The URI's last path segment is the zip's file name inside the external files directory,
        // and the zip is opened with that password.
        ZipFile zip = new ZipFile(new File(login.getExternalFilesDir(null), uri.getLastPathSegment()), "ZIP_PASSWORD_PLACEHOLDER".toCharArray());
        StringBuilder logs = new StringBuilder();
        for (FileHeader entry : zip.getFileHeaders()) {
            logs.append(entry.getFileName()).append('\n').append(new String(zip.getInputStream(entry).readAllBytes()));
        }
        // The login path and the exception message are searched with > 0 because an entry name
        // always comes before them; the entry names are searched with >= 0.
        assertTrue(logs.toString(), logs.indexOf("/eqshares/user/loginCode") > 0 && logs.indexOf("crash_log_") >= 0
                && logs.indexOf("boom on a worker") > 0 && logs.indexOf("package_info_") >= 0);
    }
}
