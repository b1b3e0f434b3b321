/*
 * Walks the Bluetooth binding of the robot through the app's screens under Robolectric, with the
 * StandInServer answering HTTP. Before each test the robot's records are removed from the shared
 * server, a new user logs in, Bluetooth is disconnected, permissions are granted and two Wi-Fi
 * networks are faked. Helpers chain the screens: scan opens the tips and the scan, connect picks
 * the robot, the stronger network and a password, and result reads the connect screen's final
 * picture. Activities built with open are queued, and the After step finishes and destroys them
 * newest first. until advances the looper's virtual clock, so the screens' timers fire while
 * network and robot answers arrive.
 */
package design.toall.ataseye.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import app.device.DeviceUtils;
import cn.com.heaton.blelibrary.ble.Ble;
import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.WifiSetActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Binding the stand-in robot: the whole flow through the screens, and the refusals it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    /** The robot's number as the lists keep it: the hex of its serial. */
    static final String ROBOT_NO = DeviceUtils.bytesToHex(Ble.ROBOT_NAME.split("-")[0].getBytes());
    /** The robot's picture on the connect screen once failed. */
    static final int FAILED = 2131165425;
    /**
     * Matched exactly against the toast text.
     */
    static final String REFUSED = "The device is bound to another user";

    StandInServer server;
    JSONObject user;

    @Before
    public void logIn() {
        Standin.reset();
        server = Standin.server();
        // The server is shared across tests, so any earlier record of this robot is dropped and
        // each test starts with it unbound.
        server.devices.removeIf(device -> ROBOT_NO.equals(device.getString("deviceNo")));
        user = user();
        Standin.logIn(user);
        // Drops connections an earlier test left open, so the scan finds the robot fresh.
        Ble.getInstance().disconnectAll();
        // Granted up front so scanning does not stop at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Home at -40 dBm is stronger than Cafe at -80 dBm, so Home is listed first, and connect
        // picks position 0.
        Shadows.shadowOf(wifi).setScanResults(List.of(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
    }

    /** The screens a test opened; destroyed after it, so none hears the next test's events. */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void settle() {
        // Lets pending answers land before the screens are torn down.
        Standin.settle();
        // Left as the user leaves: finish first (the live screen then keeps its cover), then gone.
        for (ActivityController<?> controller : opened) {
            // opened holds the newest screen first, so screens close in the reverse of their
            // opening order.
            controller.get().finish();
            Standin.settle();
            controller.pause().stop().destroy();
        }
    }

    JSONObject user() {
        // The same random phone scheme as the device-list tests, with a different prefix.
        return Standin.user("136" + (int) (1e7 + Math.random() * 8e7), "Binder");
    }

    /** Lets the robot's and the server's answers arrive, with the screens' clock running. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each advancing the looper 100 ms of virtual time and sleeping 10 ms of
        // real time: about 30 s of screen time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checks once more, so a condition that turns true on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the started intent, so a second call reads the next one.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the tips from the device list and goes on to the scan, which finds the robot. */
    ScanActivity scan(MainActivity main) throws InterruptedException {
        // ivRight is the list's add button.
        main.binding.ivRight.performClick();
        ConnectTipsActivity tips = next(main, ConnectTipsActivity.class);
        tips.binding.actionLayout.performClick();
        ScanActivity scan = next(tips, ScanActivity.class);
        until(() -> scan.binding.firstDeviceLayout.getVisibility() == View.VISIBLE);
        // The name shown is the serial part of the robot's name from index 8 on, after the prefix.
        assertEquals("ata05 - " + Ble.ROBOT_NAME.split("-")[0].substring(8), scan.binding.firstDeviceName.getText().toString());
        return scan;
    }

    /** Picks the robot the scan found, then the strongest Wi-Fi, and types its password. */
    ConnectActivity connect(ScanActivity scan) throws InterruptedException {
        scan.binding.firstItem.performClick();
        // The next screen starts only after the robot answers.
        until(() -> Shadows.shadowOf(scan).peekNextStartedActivity() != null);
        WifiListActivity wifi = next(scan, WifiListActivity.class);
        RecyclerView list = (RecyclerView) wifi.binding.listView;
        // Waits until both faked networks are listed.
        until(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Position 0 holds Home, the stronger network.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_click_mask).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_input)).setText("secret-pass");
        // Confirming the password starts the connect screen.
        dialog.findViewById(R.id.confirm_view).performClick();
        return next(wifi, ConnectActivity.class);
    }

    /** The robot's picture the connect screen ends with. */
    static int result(ConnectActivity connect) throws InterruptedException {
        until(() -> connect.binding.resultLayout.getVisibility() == View.VISIBLE);
        // Reports the drawable's resource id, which the tests compare with FAILED.
        return Shadows.shadowOf(connect.binding.deviceImage.getDrawable()).getCreatedFromResId();
    }

    boolean robotListed(JSONObject owner) {
        // True only when a record has this robot's number and the given owner.
        return server.devices.stream().anyMatch(d -> ROBOT_NO.equals(d.getString("deviceNo")) && owner.getString("id").equals(d.getString("userId")));
    }

    /** Puts the robot on another user's list, as that user's binding would. */
    JSONObject boundToAnother() throws IOException {
        JSONObject other = user();
        JSONObject form = new JSONObject();
        form.put("userId", other.getString("id"));
        form.put("deviceNo", ROBOT_NO);
        // Sent without a token, as Standin.bind does, so the robot is listed for the other user
        // directly.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "eqshares/device/add")
                .post(RequestBody.create(MediaType.get("application/json"), form.toJSONString())).build()).execute().close();
        return other;
    }

    /** The device list's row of the robot with the number. */
    static View row(MainActivity main, String deviceNo, int id) {
        RecyclerView list = main.binding.rvDevices;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Expects the list to hold only devices; a number not found fails the test.
        for (int i = 0; i < main.adapter.data.size(); i++) {
            if (deviceNo.equals(((JavaDeviceBean) main.adapter.data.get(i)).getDeviceNo())) {
                return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            }
        }
        throw new AssertionError("not listed: " + deviceNo);
    }

    <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        // startActivitySafely drops a second start within 200 ms (of the wall clock).
        Thread.sleep(200);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Added at the front, so the After step finishes the newest screen first.
        opened.add(0, controller);
        return controller.get();
    }

    @Test
    public void aSecondRobotIsBoundFromTheAddButtonAndItsScreensOpen() throws Exception {
        JSONObject first = new JSONObject();
        first.put("userId", user.getString("id"));
        // A different number than the robot's, so the list starts with one device and the add path
        // stays in use.
        first.put("deviceNo", DeviceUtils.bytesToHex("E10001CD0002".getBytes()));
        first.put("wifiSsid", "Home");
        Standin.bind(first).put("batteryStatus", 60);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(0, home);
        MainActivity main = home.get();
        // The list loads on its own; until lets its first answer arrive.
        until(() -> main.adapter.data.size() == 1);
        // The list hides the empty state; the add button still shows.
        assertEquals(View.GONE, main.binding.emptyImage.getVisibility());
        assertTrue(main.binding.ivRight.isShown());

        ScanActivity scan = scan(main);
        // The list goes to the background while the bind flow runs, as when the user leaves it.
        home.pause().stop();
        ConnectActivity connect = connect(scan);
        until(() -> Shadows.shadowOf(connect).peekNextStartedActivity() != null);
        // The connect screen finishes itself as it opens the success screen.
        assertTrue(connect.isFinishing());
        BindSuccessActivity success = next(connect, BindSuccessActivity.class);
        // The message is the root's second child.
        assertEquals("The device is bound", ((TextView) success.binding.root.getChildAt(1)).getText().toString());
        // The strongest network came first.
        assertEquals("Home", Ble.getInstance().robot.wifiSsid);
        assertEquals("secret-pass", Ble.getInstance().robot.wifiPassword);
        // What the robot was written (the password, the bind key) stays out of the app's logs.
        String written = DeviceUtils.bytesToHex("secret-pass".getBytes());
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(written)));
        // Each file under http_logs is checked for the bind key.
        for (File day : new File(connect.getExternalFilesDir(null), "http_logs").listFiles()) {
            assertFalse(new String(Files.readAllBytes(day.toPath())).contains(connect.bindKey));
        }
        // Exactly one record for the robot, so the bind did not add it twice.
        assertEquals(1, server.devices.stream().filter(d -> ROBOT_NO.equals(d.getString("deviceNo"))).count());

        success.binding.actionText.performClick();
        assertTrue(success.isFinishing());
        // Returning to the list reloads it, now with both devices.
        home.restart().resume();
        until(() -> main.adapter.data.size() == 2);

        // The row's tv_upgrade view opens the device settings.
        row(main, ROBOT_NO, R.id.tv_upgrade).performClick();
        DeviceSetActivity settings = open(main, DeviceSetActivity.class);
        assertEquals("Home", settings.binding.wifiText.getText().toString());
        assertEquals(Ble.ROBOT_NAME.split("-")[0], settings.binding.deviceNameText.getText().toString());
        // seventhRow opens the Wi-Fi settings, which show the same network.
        settings.binding.seventhRow.performClick();
        WifiSetActivity wifi = open(settings, WifiSetActivity.class);
        assertEquals("Home", wifi.binding.bindWifiNum.getText().toString());
        row(main, ROBOT_NO, R.id.iv_control).performClick();
        ControlActivity control = open(main, ControlActivity.class);
        // Control opens for the new robot and its video starts.
        Standin.await(() -> control.videoStarted);
    }

    @Test
    public void aRobotOnAnotherUsersListIsRefusedAtEachStep() throws Exception {
        // Not queued in opened, so the After step does not destroy it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectActivity connect = connect(scan(main));
        // The key arrives from the server before it is presented to the robot; the other binding
        // is placed inside that gap.
        until(() -> connect.bindKey != null);
        // Someone else binds the robot before it presents the key: the robot answers "fail".
        JSONObject other = boundToAnother();
        assertEquals(FAILED, result(connect));
        // The robot took the Wi-Fi settings, yet the bind failed, so it is not on this user's
        // list.
        assertTrue(Ble.getInstance().robot.configured);
        assertFalse(robotListed(user));
        assertTrue(robotListed(other));

        // Picked again, the server's check refuses it and the robot is not connected.
        ScanActivity scan = scan(main);
        scan.binding.firstItem.performClick();
        // The server's check refuses the second pick with this toast.
        until(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        // An extra second of screen time shows that nothing opens after the refusal.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(Shadows.shadowOf(scan).getNextStartedActivity());

        // Nor does the server give a bind key for it: the connect screen fails before any write.
        ShadowToast.reset();
        // Reuses the robot the scan found with the same extras, to reach the connect screen
        // without the refused pick.
        Intent intent = new Intent().putExtra("device", scan.scannedDevices.get(0).getDevice()).putExtra("name", "Home").putExtra("pwd", "secret-pass");
        ConnectActivity again = Robolectric.buildActivity(ConnectActivity.class, intent).setup().get();
        assertEquals(FAILED, result(again));
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // No key was given, so nothing was written to the robot.
        assertNull(again.bindKey);
    }
}
