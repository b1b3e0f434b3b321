/*
 * Base for the live-screen tests. Before each test it resets Standin, sets a fresh StandInRobot as
 * RtcEngine.robot, clears the sent-packet log and logs in a user with a random phone; after each
 * test it closes every screen opened through open. Helpers add devices straight to the server's
 * list, share one through the server's share and accept calls, and open screens from an intent or
 * by tapping views on a device row. Each controller is recorded newest first so close can tear
 * them down.
 */
package design.toall.ataseye.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.Standin;
import design.toall.ataseye.login.LoginActivity;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.StandInRobot;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What the live screen and the file screens start from: a logged-in user with robots on the
 * stand-in server, a fresh stand-in robot in the Agora channel, and the device list's row taps.
 */
public abstract class LiveScreens {

    protected StandInServer server;
    protected JSONObject user;
    protected StandInRobot robot;
    /**
     * open inserts at 0, so close leaves the newest screen before the ones beneath it.
     */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        Standin.reset();
        server = Standin.server();
        server.appVersion = null;
        // The field and RtcEngine's static robot are the same object, so what a test sets on it is
        // what the engine's channel sees.
        robot = RtcEngine.robot = new StandInRobot();
        // Without this, packets from an earlier test would be counted by sent and ticks.
        RtcEngine.sentMessages.clear();
        // 1e7 + random × 8e7 lies in [10000000, 90000000), so the cast always gives eight digits.
        // For example, 0.5 gives 50000000 and the phone 13750000000.
        user = user("137" + (int) (1e7 + Math.random() * 8e7), "Robin");
        Standin.logIn(user);
    }

    @After
    public void logOut() {
        close();
    }

    /** Leaves the screens opened so far. */
    protected void close() {
        // Left as the user leaves: finish first (the live screen then keeps its cover), then gone.
        for (ActivityController<?> controller : opened) {
            // finish, then settle, lets the screen's finishing work (such as keeping the live
            // screen's cover) run before pause, stop and destroy.
            controller.get().finish();
            Standin.settle();
            controller.pause().stop().destroy();
        }
        // Clearing lets a test call close partway through and @After call it again without
        // reaching a destroyed screen.
        opened.clear();
        Standin.settle();
    }

    protected JSONObject user(String phone, String name) {
        return Standin.user(phone, name);
    }

    /** A robot on the user's list, as the robot's add path leaves it; deviceNo is hex of its name. */
    protected JSONObject device(JSONObject owner, String deviceNo, int battery) {
        // The device goes straight into server.devices with no HTTP call. The returned object is
        // the one added there, so tests can keep using it to check the device.
        JSONObject device = new JSONObject();
        device.put("id", UUID.randomUUID().toString());
        device.put("deviceNo", deviceNo);
        device.put("deviceName", "Robot " + deviceNo);
        device.put("state", "online");
        device.put("userId", owner.getString("id"));
        device.put("batteryStatus", battery);
        device.put("deviceBindWifi", "home");
        // Both share switches are 1 and the state is "online"; only the battery differs between
        // tests.
        device.put("switchControl", 1);
        device.put("switchRecorder", 1);
        server.devices.add(device);
        return device;
    }

    /** A robot of the owner shared with the user: the owner shares it by phone, the user accepts. */
    protected JSONObject sharedBy(JSONObject owner, String deviceNo) {
        JSONObject shared = device(owner, deviceNo, 80);
        // The owner's call names the user's phone and sets both rights to 1, which leaves a notice
        // on the server.
        Standin.post("eqshares/device/shareDevice", owner, "{\"deviceId\":\"" + shared.getString("id") + "\",\"sharePhone\":\""
                + user.getString("phone") + "\",\"switchControl\":1,\"switchRecorder\":1}");
        // The user answers the newest notice with opt 2. This relies on the share's notice being
        // last in server.notices.
        Standin.post("eqshares/device/optDeviceShare", user, "{\"msgId\":\"" + server.notices.get(server.notices.size() - 1).getString("id") + "\",\"opt\":2}");
        return shared;
    }

    /** Opens the screen on a shared robot as the user's list gives it, under its owner's id. */
    protected <T extends Activity> T openShared(Class<T> type, JSONObject shared) {
        // Passes the bean under "data" and "from" as 1, the extras the list gives for a shared
        // row.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("data", shared.toJavaObject(JavaDeviceBean.class)).putExtra("from", 1));
    }

    /** Opens the device list and taps the views with the ids on the device's row; gives the screen started. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T fromList(String deviceNo, int... ids) {
        Context context = RuntimeEnvironment.getApplication();
        // With the user already logged in, the launcher's LoginActivity starts MainActivity. The
        // login screen is not added to opened.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        MainActivity main = open(MainActivity.class, Shadows.shadowOf(login).getNextStartedActivity());
        // Waits until the list has loaded a row with this deviceNo.
        Standin.await(() -> main.adapter.data.stream().anyMatch(d -> ((JavaDeviceBean) d).getDeviceNo().equals(deviceNo)));
        Object item = main.adapter.data.stream().filter(d -> ((JavaDeviceBean) d).getDeviceNo().equals(deviceNo)).findFirst().get();
        for (int id : ids) {
            RecyclerView list = main.binding.rvDevices;
            // Measuring and laying out at 1080 × 4000 binds the rows, so
            // findViewHolderForAdapterPosition returns a holder. It is redone before each tap,
            // since a click may change the list.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            View view = list.findViewHolderForAdapterPosition(main.adapter.data.indexOf(item)).itemView.findViewById(id);
            view.performClick();
        }
        // Takes the next activity MainActivity started and opens it by the class named in its
        // component, so the caller gets whichever screen the taps led to.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        try {
            return (T) open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    /** The packets with the command that the app sent to the robot. */
    protected static long sent(int cmd) {
        synchronized (RtcEngine.sentMessages) {
            // Counts packets longer than 5 bytes whose first byte is 3 and whose byte 5 equals
            // cmd. For example, sent(51) counts those with 51 at byte 5.
            return RtcEngine.sentMessages.stream().filter(p -> p.length > 5 && p[0] == 3 && p[5] == cmd).count();
        }
    }
}
