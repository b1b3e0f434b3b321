/*
 * Drives the device-list screen end to end under Robolectric against the shared StandInServer.
 * Each test starts from a fresh login: a new random user and token are saved into the app's
 * session and prefs. Devices and share notices are seeded through the server's HTTP paths, and the
 * app is launched through LoginActivity, which forwards to MainActivity. Each test then polls the
 * main looper until the list, a dialog or a started activity shows the server's answer. The row
 * helper lays out the RecyclerView so a row's child views exist and can be clicked, and the After
 * step drains late answers so none reaches the next test.
 */
package design.toall.ataseye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.dialog.AppUpdateDialog;
import design.example.http.business.JavaDeviceBean;
import design.example.http.business.NoticeBean;
import design.toall.ataseye.login.LoginActivity;
import prefs.PrefStore;
import session.UserSession;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The device list: a saved session, the stand-in's devices and notices, and what the list does. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    StandInServer server;
    JSONObject user;
    String token;

    @Before
    public void logIn() {
        // Must run before the new login is written: it first lets earlier answers land, then
        // clears the session, so a late answer cannot overwrite this test's user.
        Standin.reset();
        server = Standin.server();
        // The server outlives each test, so a version set by another test would otherwise still be
        // offered here; only the update test sets one.
        server.appVersion = null;
        // The suffix runs from 10000000 to 89999999, giving an 11-digit phone that is very likely
        // distinct on the shared server, so an invite by phone reaches only this user.
        user = user("138" + (int) (1e7 + Math.random() * 8e7));
        // Kept so the logout test can check that this earlier token survives.
        token = Standin.logIn(user);
    }

    @After
    public void settle() {
        Standin.settle();
    }

    JSONObject user(String phone) {
        // Registers the user on the server under a random id and returns the stored JSON.
        return Standin.user(phone, "Robin");
    }

    /** Binds a robot to a user the way the robot does, through the stand-in's add path. */
    JSONObject bind(String userId, String deviceNo, int battery) throws Exception {
        JSONObject form = new JSONObject();
        form.put("userId", userId);
        form.put("deviceNo", deviceNo);
        // Standin.bind returns the element the server keeps in its devices list, so the put below
        // changes what the server later returns for this device.
        JSONObject device = Standin.bind(form);
        device.put("batteryStatus", battery);
        return device;
    }

    /** The device's owner shares it with the user by phone. */
    void invite(JSONObject device) {
        // Posts as the device's owner, found in server.users by the device's userId, with
        // sharePhone set to this test's user, so the notice lands on this user's list.
        Standin.post("eqshares/device/shareDevice", server.users.get(device.getString("userId")),
                "{\"deviceId\":\"" + device.getString("id") + "\",\"sharePhone\":\"" + user.getString("phone") + "\"}");
    }

    /** The launcher, which opens the device list for a saved session. */
    MainActivity launchMain() {
        Context context = RuntimeEnvironment.getApplication();
        // Empties the queue of started activities, so the intent read below is the one this login
        // started.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume; with a saved session the login screen starts
        // MainActivity instead of staying.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static long count(MainActivity main, Class<?> type) {
        // The adapter mixes device rows and notice rows in one list, so items are counted by
        // runtime type.
        return main.adapter.data.stream().filter(type::isInstance).count();
    }

    /** The view with the id in the list's row for the item. */
    static View row(MainActivity main, Object item, int id) {
        RecyclerView list = main.binding.rvDevices;
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null; 4000 px is tall enough for every row
        // these tests create.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // indexOf matches by equals; an item missing from the list gives -1, and the lookup then
        // finds no holder.
        return list.findViewHolderForAdapterPosition(main.adapter.data.indexOf(item)).itemView.findViewById(id);
    }

    @Test
    public void savedSessionShowsTheUsersDevicesAndNotices() throws Exception {
        bind(user.getString("id"), "E1AA", 80);
        JSONObject other = user("13900000000");
        // The shared robot shows only as a notice until it is accepted, so the list expects one
        // device and one notice.
        invite(bind(other.getString("id"), "E1BB", 60));
        MainActivity main = launchMain();
        Standin.await(() -> count(main, JavaDeviceBean.class) == 1 && count(main, NoticeBean.class) == 1);
        // The list screen holds one socket to the server while the session is live.
        Standin.await(() -> server.openSockets == 1);
        assertEquals("Robin", main.binding.tvName.getText().toString());
        // The phone is never shown in full.
        assertFalse(main.binding.tvPhone.getText().toString().contains(user.getString("phone")));

        // Bound after launch, so only a pull to refresh can bring the second device in.
        bind(user.getString("id"), "E1CC", 70);
        main.binding.srl.autoRefresh();
        Standin.await(() -> count(main, JavaDeviceBean.class) == 2);
    }

    @Test
    public void twoQuickPullsLeaveOneRowPerRobot() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five robots, numbered E4A0 to E4A4.
            bind(user.getString("id"), "E4A" + i, 60);
        }
        MainActivity main = launchMain();
        main.binding.srl.autoRefresh();
        // A second pull while the first is under way; the count below checks that the overlapping
        // answers leave no duplicate rows.
        main.binding.srl.autoRefresh();
        Standin.await(() -> main.binding.srl.getState() == RefreshState.None);
        // The header returns to idle before every answer has landed, so late answers are let in
        // before counting.
        Standin.settle();
        assertEquals(5, count(main, JavaDeviceBean.class));
    }

    @Test
    public void aLogoutEndsOnlyTheCallersSession() {
        // Three earlier tokens of the same user, including the one from the Before step.
        List<String> others = List.of(token, Standin.logIn(user), Standin.logIn(user));
        // The latest login also writes the app's cookie, so this is the token the app sends on
        // logout.
        String mine = Standin.logIn(user);
        // The steps name the user icon, the Log out entry and the confirm view, in click order.
        Activity login = AppStart.Host.steps(server, launchMain(), "#iv_user,Log out,#confirm");
        assertTrue(login instanceof LoginActivity);
        assertFalse(server.tokens.containsKey(mine));
        // Logout removes only the token the app sent; the user's other sessions stay valid on the
        // server.
        assertTrue(server.tokens.keySet().containsAll(others));
        assertNull(UserSession.getUser());
        // The socket is closed once the session ends.
        Standin.await(() -> server.openSockets == 0);
    }

    @Test
    public void acceptingAddsTheSharedDeviceAndRefusingDoesNot() throws Exception {
        JSONObject other = user("13900000001");
        invite(bind(other.getString("id"), "E2AA", 60));
        invite(bind(other.getString("id"), "E2BB", 60));
        MainActivity main = launchMain();
        // Two invites give two notices before either is answered.
        Standin.await(() -> count(main, NoticeBean.class) == 2);

        Object first = main.adapter.data.stream().filter(NoticeBean.class::isInstance).findFirst().get();
        row(main, first, R.id.tv_accept).performClick();
        Standin.await(() -> count(main, NoticeBean.class) == 1);
        // Accepting removes that notice row at once.
        assertFalse(main.adapter.data.contains(first));

        Object second = main.adapter.data.stream().filter(NoticeBean.class::isInstance).findFirst().get();
        row(main, second, R.id.tv_refuse).performClick();
        Standin.await(() -> count(main, NoticeBean.class) == 0);
        // Refusing removes the server's record as well, and accepting already removed the first.
        assertTrue(server.notices.isEmpty());

        main.binding.srl.autoRefresh();
        Standin.await(() -> count(main, JavaDeviceBean.class) == 1);
        // Only the accepted device is listed, and with no notices left it sits at index 0.
        assertEquals("E2AA", ((JavaDeviceBean) main.adapter.data.get(0)).getDeviceNo());
    }

    @Test
    public void controlNeedsAnOnlineDeviceWithBattery() throws Exception {
        // Emptying state marks the device offline on the server's record.
        bind(user.getString("id"), "E3AA", 60).put("state", "");
        bind(user.getString("id"), "E3BB", 4);
        // Battery 4 is refused and battery 5 is allowed, so these two devices bracket the
        // low-battery limit.
        bind(user.getString("id"), "E3CC", 5);
        MainActivity main = launchMain();
        Standin.await(() -> count(main, JavaDeviceBean.class) == 3);
        // Iterates a copy, so list updates while the clicks are handled cannot disturb the loop.
        for (Object item : main.adapter.data.toArray()) {
            JavaDeviceBean device = (JavaDeviceBean) item;
            row(main, device, R.id.iv_control).performClick();
            // getNextStartedActivity consumes the intent, so each round sees only its own click's
            // start.
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            switch (device.getDeviceNo()) {
                case "E3AA":
                    assertEquals(main.getString(R.string.text_device_offline), ShadowToast.getTextOfLatestToast());
                    assertNull(started);
                    break;
                case "E3BB":
                    assertEquals(main.getString(R.string.text_device_low_battery), ShadowToast.getTextOfLatestToast());
                    assertNull(started);
                    break;
                default:
                    assertEquals(ControlActivity.class.getName(), started.getComponent().getClassName());
            }
            // Advances the main looper's clock 300 ms before the next row is clicked.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
    }

    @Test
    public void anInvalidTokenGoesBackToLogin() {
        // This cookie is not among the server's tokens, so the list's first request is rejected.
        PrefStore.getInstance().put("cookie", "expired");
        MainActivity main = launchMain();
        // peek leaves the intent queued for the read below.
        Standin.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserSession.getUser());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        JSONObject version = new JSONObject();
        // The offer is read from the server's appVersion field.
        version.put("versionCode", 99);
        version.put("versionName", "9.9");
        version.put("versionInfo", "Faster video");
        version.put("versionType", 1);
        // appUrl is relative; the file is served from the object put under the ataseye/ prefix
        // below.
        version.put("appUrl", "app/ataseye-9.9.apk");
        server.appVersion = version;
        // The bytes are checked later against the saved file, so a match proves the download path.
        server.putObject("ataseye/app/ataseye-9.9.apk", "build 9.9".getBytes());
        MainActivity main = launchMain();
        Standin.await(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the versionName prefixed with V.
        assertEquals("V9.9", ((TextView) dialog.findViewById(R.id.version_text)).getText().toString());

        dialog.findViewById(R.id.update_layout).performClick();
        // The download is saved under this fixed name in the app's external files folder.
        File apk = new File(main.getExternalFilesDir(null), "atas_eye.apk");
        // The install intent is started from the Application, not from the activity.
        Standin.await(() -> Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        assertEquals("build 9.9", new String(Files.readAllBytes(apk.toPath())));
        Intent install = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is handed over as a content URI from the app's FileProvider authority.
        assertEquals("design.toall.ataseye.fileprovider", install.getData().getAuthority());
    }
}
