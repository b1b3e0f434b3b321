/*
 * Robolectric tests of the device settings screens for a logged-in user with one bound robot.
 * logInWithARobot binds a device whose number is the hex of an "AE" plus four-digit serial,
 * installs a new StandInRobot on RtcEngine and clears MyBaseApp.deviceSession. Screens are made
 * through build(), which records every controller in opened, and open(), which follows the intent
 * the previous screen started; closeScreens destroys them newest first. Fields set on
 * RtcEngine.robot before a screen opens decide what the robot answers. Results are read from the
 * server's device record, from RtcEngine.sentMessages, and from views and toasts polled with
 * Standin.await.
 */
package design.toall.ataseye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.device.DeviceUtils;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.bind.WifiListActivity;
import design.toall.ataseye.device.AboutActivity;
import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.DeviceVersionActivity;
import design.toall.ataseye.device.MonitorSetActivity;
import design.toall.ataseye.device.WifiSetActivity;
import design.toall.ataseye.device.WifiSetResultActivity;
import design.toall.ataseye.login.LoginActivity;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.StandInRobot;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Device settings (jobs 11 rename, 12 Wi-Fi, 13 sentry, 17 firmware and about), opened from the
 * device list's settings button with a robot on the stand-in server and the stand-in robot.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    StandInServer server;
    JSONObject device;
    /** The screens a test opened; destroyed after it, so none hears the next test's events. */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logInWithARobot() throws Exception {
        Standin.reset();
        server = Standin.server();
        // (int)(random * 1e8) can have fewer than eight digits. For example, 0.00042 gives 42000
        // and the phone 13742000.
        JSONObject user = Standin.user("137" + (int) (Math.random() * 1e8), "Robin");
        Standin.logIn(user);
        // The robot puts itself on the user's list once bound, with the Wi-Fi it was given (its
        // number is the hex of its serial).
        JSONObject form = new JSONObject();
        form.put("userId", user.getString("id"));
        form.put("wifiSsid", "Home");
        // The tests decode this number with hexToBytes and expect the serial string itself, such
        // as AE1234, as the device name.
        form.put("deviceNo", DeviceUtils.bytesToHex(("AE" + (int) (1000 + Math.random() * 9000)).getBytes()));
        device = Standin.bind(form);
        // device is the server's live record, as the later reads of deviceName, deviceBindWifi and
        // connectWifi show, so a field put here is what the list receives.
        device.put("batteryStatus", 80);
        // A new robot for each test keeps the sdCard, outOfReach and similar settings of one test
        // out of the next. deviceSession is static, so it is cleared here as well.
        RtcEngine.robot = new StandInRobot();
        MyBaseApp.deviceSession = null;
    }

    @After
    public void closeScreens() {
        // Settling first lets work in flight finish against live screens. Reversing destroys the
        // newest screen first, as a back stack would, and the second settle drains work that
        // destroy triggers.
        Standin.settle();
        Collections.reverse(opened);
        opened.forEach(ActivityController::destroy);
        Standin.settle();
    }

    <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // visible before the test touches them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** The launcher, then the device list with the robot's row. */
    ActivityController<MainActivity> openList() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity login = build(LoginActivity.class, launch).get();
        // With a login kept, LoginActivity starts MainActivity at once, and the list is built from
        // that intent.
        ActivityController<MainActivity> main = build(MainActivity.class, Shadows.shadowOf(login).getNextStartedActivity());
        // The row comes from the server asynchronously, so the list is polled until it holds the
        // robot.
        Standin.await(() -> !main.get().adapter.data.isEmpty());
        return main;
    }

    /** The device list, then the settings button of the robot's row. */
    ActivityController<DeviceSetActivity> openSettings() {
        MainActivity main = openList().get();
        // tv_upgrade is the settings button on the robot's row.
        row(main.binding.rvDevices, 0, R.id.tv_upgrade).performClick();
        return open(main, DeviceSetActivity.class);
    }

    /** Starts the screen the activity asked for. */
    <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        try {
            // startActivitySafely drops a second start within 200 ms (of the wall clock).
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return build(type, next);
    }

    static View row(RecyclerView list, int position, int id) {
        // A RecyclerView binds rows only after measure and layout. Without laying it out at 1080
        // by 2000, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void robotGetsSentry(int time, int push) {
        Standin.await(() -> {
            // The last message sent must end with the bytes 54, 0, 2, time and push. For example,
            // robotGetsSentry(10, 0) waits until the latest message ends in 54, 0, 2, 10, 0.
            byte[] last = RtcEngine.sentMessages.get(RtcEngine.sentMessages.size() - 1);
            return Arrays.equals(new byte[]{54, 0, 2, (byte) time, (byte) push}, Arrays.copyOfRange(last, last.length - 5, last.length));
        });
    }

    static void toast(Activity activity, int text) {
        // Polls until the latest toast equals the resource text.
        Standin.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void renameShowsTheNewNameAndTheServerKeepsIt() {
        DeviceSetActivity settings = openSettings().get();
        Standin.await(() -> settings.versionInfo != null);
        // Before any rename, the name shown is the decoded serial.
        assertEquals(new String(DeviceUtils.hexToBytes(device.getString("deviceNo"))), settings.binding.deviceNameText.getText().toString());
        settings.binding.deviceNameText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.confirm);
        assertEquals(settings.getString(R.string.text_confirm), confirm.getText().toString());
        // A confirm label with zero alpha would be invisible, so the alpha must be above zero.
        assertTrue(Color.alpha(confirm.getCurrentTextColor()) > 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel).getVisibility());
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("Porch");
        confirm.performClick();
        assertEquals("Porch", settings.binding.deviceNameText.getText().toString());
        // The label changes at once, while the server record changes only after the request
        // returns.
        Standin.await(() -> "Porch".equals(device.getString("deviceName")));

        // An empty name only asks for one.
        settings.binding.deviceNameText.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.dialog_content)).setText("");
        again.findViewById(R.id.confirm).performClick();
        assertEquals(settings.getString(R.string.edit_name_hint), ShadowToast.getTextOfLatestToast());
        Standin.settle();
        assertEquals("Porch", device.getString("deviceName"));
        assertEquals("Porch", settings.binding.deviceNameText.getText().toString());
    }

    @Test
    public void backupWifiIsAddedSwitchedToAndRemoved() {
        DeviceSetActivity settings = openSettings().get();
        // The loading dialog closes once the robot has told the screen its state, and only then is
        // the Wi-Fi row clicked.
        Standin.await(() -> !settings.loadingDialog.isShowing());
        settings.binding.seventhRow.performClick();
        WifiSetActivity wifi = open(settings, WifiSetActivity.class).get();
        // "Home" is the network given at binding; it shows as the one the robot is on.
        assertEquals("Home", wifi.binding.bindWifiNum.getText().toString());
        wifi.binding.rlRight.performClick();
        Intent list = Shadows.shadowOf(wifi).getNextStartedActivity();
        assertEquals(WifiListActivity.class.getName(), list.getComponent().getClassName());
        // What the Wi-Fi list (bind flow) hands on once a network and its password are chosen.
        Intent chosen = new Intent(wifi, WifiSetResultActivity.class).putExtras(list)
                .putExtra("name", "Office").putExtra("pwd", "secret");
        WifiSetResultActivity adding = build(WifiSetResultActivity.class, chosen).get();
        // The server hands the network on to the robot, which tells the app it joined it.
        Standin.await(adding::isFinishing);
        // deviceBindWifi is a JSON array with the bound network first and the backups after it.
        // The adapter lists only the backups, and with two networks the settings label is the
        // first name plus wifi_name formatted with 2.
        assertEquals(JSON.toJSONString(Arrays.asList("Home", "Office")), device.getString("deviceBindWifi"));
        assertEquals(Arrays.asList("Office"), wifi.adapter.data);
        assertEquals("Home" + settings.getString(R.string.wifi_name, 2), settings.binding.wifiText.getText().toString());

        // Row 0 is the only backup, Office.
        row(wifi.binding.rvBackWifi, 0, R.id.change_btn).performClick();
        assertTrue(wifi.loadingDialog.isShowing());
        // Up until the robot tells the app it is on the network.
        Standin.await(() -> !wifi.loadingDialog.isShowing());
        // After the switch, Office is the network on record and shown, and Home moves into the
        // backup list.
        assertEquals("Office", device.getString("connectWifi"));
        assertEquals("Office", wifi.binding.bindWifiNum.getText().toString());
        assertEquals(Arrays.asList("Home"), wifi.adapter.data);

        row(wifi.binding.rvBackWifi, 0, R.id.preview_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Standin.await(() -> wifi.adapter.data.isEmpty());
        // With one network left, the settings label is the name alone, without the wifi_name
        // count.
        assertEquals(JSON.toJSONString(Arrays.asList("Office")), device.getString("deviceBindWifi"));
        assertEquals("Office", settings.binding.wifiText.getText().toString());
    }

    @Test
    public void aRobotWithNoWifiOnRecordOpensItsSettingsAndWifi() {
        // Listed with no network (as its add path leaves it without one), then with an empty list.
        for (String none : Arrays.asList(null, "[]")) {
            device.put("deviceBindWifi", none);
            DeviceSetActivity settings = openSettings().get();
            assertEquals("", settings.binding.wifiText.getText().toString());
            settings.binding.seventhRow.performClick();
            WifiSetActivity wifi = open(settings, WifiSetActivity.class).get();
            assertEquals("", wifi.binding.bindWifiNum.getText().toString());
            // With no networks, the right-hand row offers to add a backup.
            assertEquals(settings.getString(R.string.device_wifi_for_backup), wifi.binding.tvRightWifiType.getText().toString());
        }
    }

    @Test
    public void aFullListAddsNothingAndFailuresChangeNothing() {
        // Home plus the two backups Office and Shed fill the list.
        device.put("deviceBindWifi", JSON.toJSONString(Arrays.asList("Home", "Office", "Shed")));
        // Networks in outOfReach make the robot fail to join Barn and fail to switch to Shed.
        RtcEngine.robot.outOfReach.addAll(Arrays.asList("Barn", "Shed"));
        DeviceSetActivity settings = openSettings().get();
        Standin.await(() -> !settings.loadingDialog.isShowing());
        settings.binding.seventhRow.performClick();
        WifiSetActivity wifi = open(settings, WifiSetActivity.class).get();
        // The adapter leaves out Home, the network on record.
        assertEquals(Arrays.asList("Office", "Shed"), wifi.adapter.data);
        assertEquals(settings.getString(R.string.device_wifi_backup_full), wifi.binding.tvRightWifiType.getText().toString());
        wifi.binding.rlRight.performClick();
        // A full list makes rlRight start nothing.
        assertNull(Shadows.shadowOf(wifi).getNextStartedActivity());

        // The robot could not join the new network: the server is not told.
        Intent chosen = new Intent(wifi, WifiSetResultActivity.class).putExtra("data", wifi.device)
                .putExtra("name", "Barn").putExtra("pwd", "wrong");
        WifiSetResultActivity adding = build(WifiSetResultActivity.class, chosen).get();
        // scanFail becomes visible when the robot reports it could not join.
        Standin.await(() -> adding.binding.scanFail.getVisibility() == View.VISIBLE);
        assertFalse(device.getString("deviceBindWifi").contains("Barn"));

        // The robot could not switch: the label keeps the network it is on.
        Standin.await(() -> {
            // The click is repeated on each poll until the loading dialog shows that the switch is
            // under way.
            row(wifi.binding.rvBackWifi, 1, R.id.change_btn).performClick();
            return wifi.loadingDialog.isShowing();
        });
        // Row 1 is Shed, so the error toast must name Shed.
        String refused = settings.getString(R.string.device_wifi_connect_error, "Shed");
        Standin.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Home", wifi.binding.bindWifiNum.getText().toString());
        // The failed switch leaves selectedSsid unset and never reaches the server's connectWifi.
        assertNull(wifi.selectedSsid);
        assertNull(device.getString("connectWifi"));
    }

    @Test
    public void sentrySwitchesAreSavedAndReadBack() {
        DeviceSetActivity settings = openSettings().get();
        // Sentry messages go out over the engine, so the switch is clicked only after it has
        // joined; otherwise robotGetsSentry could never match.
        Standin.await(() -> settings.deviceSession.engine != null && settings.deviceSession.engine.joined);
        settings.binding.secondRow.performClick();
        MonitorSetActivity sentry = open(settings, MonitorSetActivity.class).get();
        Standin.await(() -> sentry.securityModel != null);
        // Opened from secondRow, the screen shows typeOneLayout; the starting values are sentry
        // off, push on and 60 seconds.
        assertEquals(View.VISIBLE, sentry.binding.typeOneLayout.getVisibility());
        assertFalse(sentry.binding.sentrySwitch.isChecked());
        assertTrue(sentry.binding.pushSwitch.isChecked());
        assertEquals("60S", sentry.binding.durationText.getText().toString());
        // Each change is saved at once, and each save with sentry on tells the robot its time and
        // push flag (cmd 54); the test lets each land before the next.
        sentry.binding.sentrySwitch.performClick();
        robotGetsSentry(60, 1);
        sentry.binding.durationLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131231155).performClick();
        assertEquals("10S", sentry.binding.durationText.getText().toString());
        robotGetsSentry(10, 1);
        sentry.binding.pushSwitch.performClick();
        robotGetsSentry(10, 0);

        settings.binding.thirdRow.performClick();
        MonitorSetActivity timing = open(settings, MonitorSetActivity.class).get();
        Standin.await(() -> timing.securityModel != null);
        assertEquals(View.GONE, timing.binding.typeOneLayout.getVisibility());
        // Opened from thirdRow, the screen hides typeOneLayout but reads the same saved model:
        // sentry on and push off, as the sentry screen left them.
        assertTrue(timing.binding.sentrySwitch.isChecked());
        assertFalse(timing.binding.pushSwitch.isChecked());
        // The interval picker's labels read as the screen shows a value: 1 is half an hour.
        timing.binding.intervalLayout.performClick();
        View halfHour = ShadowDialog.getLatestDialog().findViewById(R.id.ll_option_1);
        String label = ((TextView) ((ViewGroup) halfHour).getChildAt(0)).getText().toString();
        halfHour.performClick();
        assertEquals(label, timing.binding.intervalText.getText().toString());
        // Each settle lets one save land before the next change or the reopening.
        Standin.settle();
        timing.binding.recordingSwitch.performClick();
        Standin.settle();
        settings.binding.secondRow.performClick();
        MonitorSetActivity again = open(settings, MonitorSetActivity.class).get();
        Standin.await(() -> again.securityModel != null);
        // Reopening the sentry screen reads back the timing recording switched on here and the
        // duration of 10 chosen earlier.
        assertEquals(1, again.securityModel.getTimingRecording());
        assertEquals(10, again.securityModel.getSentryDuration());
    }

    @Test
    public void theRobotsStateIsShownAndItsFirmwareUpdated() {
        // Set before the screen opens, so the volume bar must show the 70 the robot reports.
        RtcEngine.robot.speakerVolume = 70;
        ActivityController<DeviceSetActivity> controller = openSettings();
        DeviceSetActivity settings = controller.get();
        // The robot tells the screen its state once their data channel is open.
        Standin.await(() -> !settings.loadingDialog.isShowing());
        assertEquals(70, settings.binding.volumeBar.getProgress());
        assertEquals(1, settings.sdState);
        Standin.await(() -> settings.versionInfo != null);
        // The robot reports firmware 1.0.2 while the server offers 1.1.0, so the version screen
        // shows the update row.
        assertEquals("1.0.2", settings.binding.versionText.getText().toString());
        settings.binding.sixthRow.performClick();
        DeviceVersionActivity version = open(settings, DeviceVersionActivity.class).get();
        assertEquals("1.0.2", version.binding.softVersionText.getText().toString());
        assertEquals(View.VISIBLE, version.binding.updateLayout.getVisibility());
        assertTrue(version.binding.loadSoftControlText.getText().toString().endsWith("1.1.0"));
        version.binding.updateLayout.performClick();
        // The robot takes the update, restarts and tells the screen.
        Standin.await(version::isFinishing);
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.restart_ok)));
        // Pausing and resuming makes the settings screen ask for the version again, which is how
        // it learns about 1.1.0.
        controller.pause().resume();
        Standin.await(() -> "1.1.0".equals(settings.binding.versionText.getText().toString()));

        settings.binding.sixthRow.performClick();
        DeviceVersionActivity latest = open(settings, DeviceVersionActivity.class).get();
        // Once the robot runs the newest firmware, no update row is shown.
        assertEquals(View.GONE, latest.binding.updateLayout.getVisibility());
        settings.binding.firstRow.performClick();
        AboutActivity about = open(settings, AboutActivity.class).get();
        // About shows the same decoded serial as the device name.
        assertEquals(new String(DeviceUtils.hexToBytes(device.getString("deviceNo"))), ((TextView) about.binding.textView).getText().toString());
        about.binding.firstRow.performClick();
        // Confirming the check on About must end in the latest_version toast with the loading
        // dialog closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        toast(about, R.string.latest_version);
        assertFalse(about.loadingDialog.isShowing());
    }

    @Test
    public void aVersionPartOfTwoDigitsIsNewerThanOneOfOne() {
        // The maker publishes 1.10 to robots that run 1.9.1.
        JSONObject published = server.firmware;
        // Compared part by part as numbers, 1.10 is newer than 1.9.1 because 10 is greater than 9
        // in the second part, while comparing the strings would put "1.10" first.
        server.firmware = JSON.parseObject("{\"shipped\":{\"softControl\":\"1.9.1\",\"softMcu\":\"1.0.0\",\"softWifi\":\"1.0.0\"},"
                + "\"latest\":{\"softControl\":\"1.10\",\"softControlInfo\":\"\",\"softMcu\":\"1.0.0\",\"softWifi\":\"1.0.0\"}}");
        try {
            DeviceSetActivity settings = openSettings().get();
            Standin.await(() -> settings.versionInfo != null);
            settings.binding.sixthRow.performClick();
            DeviceVersionActivity version = open(settings, DeviceVersionActivity.class).get();
            assertEquals(View.VISIBLE, version.binding.updateLayout.getVisibility());
            assertTrue(version.binding.loadSoftControlText.getText().toString().endsWith("1.10"));
        } finally {
            // The finally block restores the previous firmware record even when an assertion
            // fails.
            server.firmware = published;
        }
    }

    @Test
    public void theListsUpdateStripUpdatesTheRobotOnceItHasAnSdCard() {
        RtcEngine.robot.sdCard = false;
        ActivityController<MainActivity> controller = openList();
        MainActivity main = controller.get();
        // The strip shows because the robot runs older firmware than the server offers.
        View strip = row(main.binding.rvDevices, 0, R.id.tv_updateInfo);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performClick();
        DeviceVersionActivity version = open(main, DeviceVersionActivity.class).get();
        assertTrue(version.binding.loadSoftControlText.getText().toString().endsWith("1.1.0"));
        // The update request goes to the robot, so the click waits until the engine has joined.
        Standin.await(() -> version.session.engine != null && version.session.engine.joined);
        // Without an SD card the robot cannot take the update: the screen stays.
        version.binding.updateLayout.performClick();
        Standin.await(() -> version.getString(R.string.restart_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(version.isFinishing());

        RtcEngine.robot.sdCard = true;
        version.binding.updateLayout.performClick();
        Standin.await(version::isFinishing);
        assertTrue(ShadowToast.showedToast(version.getString(R.string.restart_ok)));
        // Back on the list, the robot runs the newest firmware.
        controller.pause().resume();
        Standin.await(() -> !main.adapter.data.isEmpty());
        // Resuming reloads the list; with the new firmware the strip is gone.
        assertEquals(View.GONE, row(main.binding.rvDevices, 0, R.id.tv_updateInfo).getVisibility());
    }

    @Test
    public void noUpdateWithoutAnSdCardAndNoAnswerWhileTheRobotUpdates() {
        RtcEngine.robot.sdCard = false;
        // With firmwareUpdating set, the robot answers no version check: About's loading dialog
        // stays up and the latest_version toast never comes.
        RtcEngine.robot.firmwareUpdating = 1;
        DeviceSetActivity settings = openSettings().get();
        Standin.await(() -> !settings.loadingDialog.isShowing() && settings.versionInfo != null);
        settings.binding.sixthRow.performClick();
        DeviceVersionActivity version = open(settings, DeviceVersionActivity.class).get();
        // Without an SD card the version screen says so before any click.
        assertEquals(settings.getString(R.string.sd_card_missing), version.binding.sdStateText.getText().toString());
        version.binding.updateLayout.performClick();
        Standin.settle();
        // No update was asked for (its answer would show operation_ok).
        assertEquals(settings.getString(R.string.sd_card_missing), ShadowToast.getTextOfLatestToast());

        settings.binding.firstRow.performClick();
        AboutActivity about = open(settings, AboutActivity.class).get();
        about.binding.firstRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Standin.settle();
        // The dialog is still showing after settling because the updating robot never answered.
        assertTrue(about.loadingDialog.isShowing());
        assertFalse(about.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
    }
}
