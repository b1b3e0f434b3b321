/*
 * Tests the sound picker, sharing a device by phone and unbinding with a code, using real screens
 * under Robolectric against the Standin server. Each test starts logged in with one device added
 * through the server's add call. Screens open either straight from the device bean under "data" or
 * by tapping a view and building the activity its intent names. To switch users a test calls
 * Standin.logIn and then pauses and resumes that user's screen so it loads again. Controllers
 * opened through started are kept newest first and left in @After by finishing, settling and
 * destroying.
 */
package design.toall.ataseye.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import app.preview.DeviceFragment;
import design.example.http.business.AudioVo;
import design.example.http.business.JavaDeviceBean;
import design.example.http.business.NoticeBean;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.file.FileActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.login.LoginActivity;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.StandInRobot;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Sounds and the music library, sharing a device by phone, and unbinding with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SoundsShareUnbindTest {

    StandInServer server;
    JSONObject user;
    JSONObject device;

    @Before
    public void logInWithADevice() throws Exception {
        Standin.reset();
        server = Standin.server();
        // "139" or "137" plus eight digits, since 1e7 + random × 8e7 is always in [10000000,
        // 90000000).
        user = user("137" + (int) (1e7 + Math.random() * 8e7));
        Standin.logIn(user);
        // %06X gives six uppercase hex digits, zero-padded. The call sends no token, and the new
        // device is taken as the last entry in server.devices.
        post("eqshares/device/add", null, "{\"userId\":\"" + user.getString("id") + "\",\"wifiSsid\":\"Home\",\"deviceNo\":\"" + String.format("%06X", (int) (Math.random() * 0xffffff)) + "\"}");
        device = server.devices.get(server.devices.size() - 1);
    }

    /** Screens a test opened, left after it as their user leaves them. */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void settle() {
        // Settles first so pending work finishes, then leaves only the screens in opened; those
        // built with open or next stay as they are.
        Standin.settle();
        for (ActivityController<?> screen : opened) {
            leave(screen);
        }
    }

    static void leave(ActivityController<?> screen) {
        // Finishing before settling lets the screen's finishing work run before pause, stop and
        // destroy.
        screen.get().finish();
        Standin.settle();
        screen.pause().stop().destroy();
    }

    JSONObject user(String phone) {
        return Standin.user(phone, "User " + phone);
    }

    JSONObject post(String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        // The token header is added only when one is given; the reply body is parsed as JSON and
        // returned.
        if (token != null) {
            request.header("token", token);
        }
        return JSONObject.parseObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Object data) {
        // The bean is put as Serializable under "data", the extra the device screens read.
        Intent intent = new Intent().putExtra("data", (java.io.Serializable) data);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails on the wrong started screen before building it. The new activity is not added to
        // opened.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // Lays the list out at 1080 × 4000 so the row at position is bound and has a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    JavaDeviceBean bean() {
        return device.toJavaObject(JavaDeviceBean.class);
    }

    @Test
    public void aSoundPickedFromTheLibraryIsTheUsersSound() {
        ActivityController<SoundsActivity> controller = open(SoundsActivity.class, bean());
        SoundsActivity sounds = controller.get();
        TextView name = (TextView) sounds.binding.audioNameText;
        // Waits for the current sound's name to load from the server.
        Standin.await(() -> name.getText().toString().equals("Chirp"));
        ((View) sounds.binding.backMusic).performClick();
        MusicListActivity music = next(sounds, MusicListActivity.class);
        // The library has four entries, and the first starts as the user's choice.
        Standin.await(() -> music.adapter.data.size() == 4);
        List<?> library = music.adapter.data;
        assertTrue(((AudioVo) library.get(0)).isCheck());

        // Picking row 2 makes ["a3"] the user's audioIds on the server.
        row((RecyclerView) music.binding.musicList, 2).performClick();
        Standin.await(() -> music.getString(R.string.operation_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("a3"), server.users.get(user.getString("id")).getJSONArray("audioIds"));
        // Exactly one entry stays checked, so the earlier pick was cleared, and row 2's check icon
        // is shown.
        assertEquals(1, library.stream().filter(a -> ((AudioVo) a).isCheck()).count());
        assertTrue(row((RecyclerView) music.binding.musicList, 2).findViewById(R.id.iv_audio_check).isShown());

        // Pause and resume reload the screen, so the name now reads the picked sound.
        controller.pause().resume();
        Standin.await(() -> name.getText().toString().equals("Bark"));
        // Destroyed directly, since this controller was never put in opened.
        controller.pause().stop().destroy();
    }

    /** The user's device list, from the launcher once the user is logged in. */
    ActivityController<MainActivity> launch(JSONObject who) {
        // Logs in first so the login screen passes straight to MainActivity, which is tracked
        // through started; the login screen is not.
        Standin.logIn(who);
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        return started(Shadows.shadowOf(login).getNextStartedActivity());
    }

    /** Taps a view that starts a screen (a screen starts once in 200 ms) and gives the screen started. */
    <T extends Activity> ActivityController<T> tap(Activity from, View view, Class<T> screen) throws InterruptedException {
        // Sleeps 200 ms of real time before the click, so it is not dropped as a second start
        // within the same 200 ms.
        Thread.sleep(200);
        view.performClick();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return started(intent);
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> ActivityController<T> started(Intent intent) {
        try {
            // Builds the class named in the intent and puts it at 0 in opened, so @After leaves it
            // first.
            ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            opened.add(0, screen);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row of the item on the device list. */
    static View row(MainActivity main, Object item) {
        return row(main.binding.rvDevices, main.adapter.data.indexOf(item));
    }

    static List<JavaDeviceBean> devices(MainActivity main) {
        // The list mixes notice rows with devices, so devices are picked out by type.
        return main.adapter.data.stream().filter(JavaDeviceBean.class::isInstance).map(JavaDeviceBean.class::cast).collect(Collectors.toList());
    }

    static Object notice(MainActivity main) {
        // Returns the first notice or null. Tests wait for null after answering a notice.
        return main.adapter.data.stream().filter(NoticeBean.class::isInstance).findFirst().orElse(null);
    }

    /** The owner shares the device by phone from the share list, with the control right only. */
    void share(PersonActivity people, String phone) throws InterruptedException {
        // The iv_right view of the people screen opens the share screen.
        ShareActivity share = tap(people, people.findViewById(R.id.iv_right), ShareActivity.class).get();
        share.binding.phoneInput.setText(phone);
        // Control on and recorder off, so the recorder right can be turned on later.
        share.binding.controlSwitch.setChecked(true);
        share.binding.recorderSwitch.setChecked(false);
        share.binding.rightAction.performClick();
        // The screen finishes once the share is sent and shows share_sent.
        Standin.await(share::isFinishing);
        assertEquals(share.getString(R.string.share_sent), ShadowToast.getTextOfLatestToast());
    }

    static String state(PersonActivity people) {
        // Row 1 is the entry the share adds, since the list has one row before it. A GONE label
        // reads as "", which is what an accepted share shows.
        View state = row(people.binding.personList, 1).findViewById(R.id.tv_share_state);
        return state.getVisibility() == View.GONE ? "" : ((TextView) state).getText().toString();
    }

    static List<String> tab(FileActivity files, int index) {
        // Tab index picks the fragment; its files list holds names as the screen shows them.
        return ((DeviceFragment) files.mPagerAdapter.fragments.get(index)).files;
    }

    @Test
    public void aSharedDeviceIsTheOwnersOnTheFriendsListWithTheSharesRights() throws Exception {
        StandInRobot robot = RtcEngine.robot = new StandInRobot();
        // The owner is the robot's controller, so the friend can only watch.
        robot.controller = user.getIntValue("agoraUid");
        // Files at index 0 and 2 on the robot are what the friend's tabs 1 and 2 are expected to
        // list.
        robot.putFile(0, "1765000200.jpg", "taken in control".getBytes());
        robot.putFile(2, "1765000300.mov", "recorded".getBytes());
        device.put("batteryStatus", 80);
        JSONObject friend = user("139" + (int) (1e7 + Math.random() * 8e7));
        JSONObject own = new JSONObject();
        own.put("userId", friend.getString("id"));
        // The friend binds a device of their own with a different deviceNo, so their list already
        // has one device before the share.
        own.put("deviceNo", "F0" + device.getString("deviceNo"));
        Standin.bind(own);

        // The owner's list has the settings button, and in the settings the share list.
        ActivityController<MainActivity> ownerMain = launch(user);
        MainActivity mine = ownerMain.get();
        Standin.await(() -> devices(mine).size() == 1);
        // The row's mask is tapped before the settings button is read; the owner then sees
        // tv_upgrade.
        row(mine, devices(mine).get(0)).findViewById(R.id.view_click_mask).performClick();
        View settingsButton = row(mine, devices(mine).get(0)).findViewById(R.id.tv_upgrade);
        assertEquals(View.VISIBLE, settingsButton.getVisibility());
        ActivityController<DeviceSetActivity> settings = tap(mine, settingsButton, DeviceSetActivity.class);
        // fourthRow in the settings opens the list of people the device is shared with.
        ActivityController<PersonActivity> sharing = tap(settings.get(), settings.get().binding.fourthRow, PersonActivity.class);
        PersonActivity people = sharing.get();
        Standin.await(() -> people.adapter.data.size() == 1);
        share(people, friend.getString("phone"));

        // The friend refuses; the owner sees it refused and shares again with the same phone.
        ActivityController<MainActivity> friendMain = launch(friend);
        MainActivity theirs = friendMain.get();
        Standin.await(() -> devices(theirs).size() == 1 && notice(theirs) != null);
        // The friend refuses the notice, and it leaves the list.
        row(theirs, notice(theirs)).findViewById(R.id.tv_refuse).performClick();
        Standin.await(() -> notice(theirs) == null);
        // Back as the owner, resuming the people screen reloads it: two rows, with the friend's
        // marked refused.
        Standin.logIn(user);
        sharing.pause().resume();
        Standin.await(() -> people.adapter.data.size() == 2 && state(people).equals(people.getString(R.string.share_refused)));
        // Sharing again with the same phone keeps two rows and marks that row waiting, so no
        // duplicate row is added.
        share(people, friend.getString("phone"));
        sharing.pause().resume();
        Standin.await(() -> people.adapter.data.size() == 2 && state(people).equals(people.getString(R.string.share_waiting)));

        // The friend accepts: the owner's device, under its owner, without the settings button.
        Standin.logIn(friend);
        // Resuming reloads the friend's list so the new notice shows.
        friendMain.pause().resume();
        Standin.await(() -> devices(theirs).size() == 1 && notice(theirs) != null);
        row(theirs, notice(theirs)).findViewById(R.id.tv_accept).performClick();
        Standin.await(() -> notice(theirs) == null);
        // Refreshing the list loads the accepted device, making two.
        theirs.binding.srl.autoRefresh();
        Standin.await(() -> devices(theirs).size() == 2);
        // The shared device is found by the owner's device id and keeps the owner's userId.
        JavaDeviceBean shared = devices(theirs).stream().filter(d -> d.getId().equals(device.getString("id"))).findFirst().get();
        assertEquals(user.getString("id"), shared.getUserId());
        row(theirs, shared).findViewById(R.id.view_click_mask).performClick();
        // The friend's row hides tv_upgrade, so they cannot reach the settings.
        assertEquals(View.GONE, row(theirs, shared).findViewById(R.id.tv_upgrade).getVisibility());

        // Its control screen opens as a viewer: the owner keeps control.
        ActivityController<ControlActivity> live = tap(theirs, row(theirs, shared).findViewById(R.id.iv_control), ControlActivity.class);
        ControlActivity control = live.get();
        Standin.await(() -> control.videoStarted && control.binding.hintText.getVisibility() == View.VISIBLE);
        // The screen opens but control stays with the owner, and the hint names the owner's
        // userName.
        assertFalse(control.inControl);
        assertEquals(user.getString("userName") + control.getString(R.string.is_controlling), control.binding.hintText.getText().toString());
        assertEquals(user.getIntValue("agoraUid"), robot.controller);
        // Removed before leave so @After does not leave it a second time.
        opened.remove(live);
        leave(live);

        // Its files: what was taken in control, not the recordings.
        ActivityController<FileActivity> browse = tap(theirs, row(theirs, shared).findViewById(R.id.ll_file), FileActivity.class);
        FileActivity files = browse.get();
        // Waits until loading ends and tab 1 has its picture.
        Standin.await(() -> !files.loadingDialog.isShowing() && tab(files, 1).size() == 1);
        // With the recorder right off, the recorder tab is hidden and tab 2 is empty even though
        // the robot holds a recording.
        assertEquals(View.GONE, files.binding.recorderTab.getVisibility());
        assertEquals(List.of("1765000200.jpg"), tab(files, 1));
        assertTrue(tab(files, 2).isEmpty());
        opened.remove(browse);
        leave(browse);

        // The owner turns the recorder right on: the friend's list carries it, the recordings show.
        Standin.logIn(user);
        sharing.pause().resume();
        // An accepted share shows no state label.
        Standin.await(() -> people.adapter.data.size() == 2 && state(people).isEmpty());
        row(people.binding.personList, 1).performClick();
        // Opened from the intent the row tap started, and tracked so @After leaves it.
        ShareDetailsActivity details = this.<ShareDetailsActivity>started(Shadows.shadowOf(people).getNextStartedActivity()).get();
        assertTrue(details.binding.switchControl.isChecked());
        assertFalse(details.binding.switchRecorder.isChecked());
        // Reset so the wait below sees this switch's operation_ok toast and not an older one.
        ShadowToast.reset();
        details.binding.switchRecorder.performClick();
        Standin.await(() -> details.getString(R.string.operation_ok).equals(ShadowToast.getTextOfLatestToast()));
        Standin.logIn(friend);
        friendMain.pause().resume();
        Standin.await(() -> devices(theirs).size() == 2);
        JavaDeviceBean recording = devices(theirs).stream().filter(d -> d.getId().equals(device.getString("id"))).findFirst().get();
        // Once reloaded, the friend's copy of the device carries switchRecorder 1, and tab 2 lists
        // the recording.
        assertEquals(1, recording.getSwitchRecorder());
        FileActivity again = tap(theirs, row(theirs, recording).findViewById(R.id.ll_file), FileActivity.class).get();
        Standin.await(() -> !again.loadingDialog.isShowing() && tab(again, 2).size() == 1);
        assertEquals(View.VISIBLE, again.binding.recorderTab.getVisibility());
        assertEquals(List.of("1765000300.mov"), tab(again, 2));

        // The owner cancels the share: gone from the friend's list, their own robot stays.
        Standin.logIn(user);
        // Cancelling asks for confirmation; the latest dialog's confirm button sends it.
        details.binding.shareActionText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The details close 500 ms after the server's answer.
        Standin.await(() -> {
            // Each poll moves the main looper 100 ms forward, so the 500 ms close delay passes
            // within about five polls.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return details.isFinishing();
        });
        Standin.logIn(friend);
        friendMain.pause().resume();
        // Only the friend's own device remains, matched by its "F0"-prefixed deviceNo.
        Standin.await(() -> devices(theirs).size() == 1);
        assertEquals(own.getString("deviceNo"), devices(theirs).get(0).getDeviceNo());
    }

    @Test
    public void sharingRefusesABadNumberOneselfAndAnUnknownUser() {
        ShareActivity share = open(ShareActivity.class, bean()).get();
        // Seven digits fail the local check: the inline error shows.
        share.binding.phoneInput.setText("1391234");
        share.binding.rightAction.performClick();
        assertEquals(View.VISIBLE, share.binding.phoneError.getVisibility());
        // The user's own phone is refused with the share_self_phone toast.
        share.binding.phoneInput.setText(user.getString("phone"));
        share.binding.rightAction.performClick();
        assertEquals(share.getString(R.string.share_self_phone), ShadowToast.getTextOfLatestToast());
        // A well-formed phone with no account reaches the server, whose error text comes back as a
        // toast. The screen stays open with its loading dialog closed, and no notice is made for
        // the device.
        share.binding.phoneInput.setText("13600000000");
        share.binding.rightAction.performClick();
        Standin.await(() -> "no user with this phone".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isFinishing());
        assertFalse(share.loadingDialog.isShowing());
        assertTrue(server.notices.stream().noneMatch(n -> n.getString("deviceId").equals(device.getString("id"))));
    }

    /** The unbind screen after its countdown; tapping on opens code entry for an online device. */
    UnbindActivity unbind() {
        UnbindActivity unbind = open(UnbindActivity.class, bean()).get();
        // During the countdown the tap starts nothing.
        unbind.binding.btBack.performClick();
        assertNull(Shadows.shadowOf(unbind).getNextStartedActivity());
        // Setting remainingSeconds to 1 ends the countdown quickly. A tag on tvTimer under
        // item_order_number is the sign awaited that it has ended.
        unbind.remainingSeconds = 1;
        Standin.await(() -> unbind.binding.tvTimer.getTag(R.id.item_order_number) != null);
        unbind.binding.btBack.performClick();
        return unbind;
    }

    InputCodeActivity enter(UnbindActivity unbind, boolean right) {
        InputCodeActivity code = next(unbind, InputCodeActivity.class);
        // Waits for the server to store a code for the user's phone before typing.
        Standin.await(() -> server.codes.get(user.getString("phone")) != null);
        String sent = server.codes.get(user.getString("phone"));
        // A wrong code is the sent one plus 1, wrapped mod 10000 and padded to four digits, so it
        // always differs: 0420 becomes 0421 and 9999 becomes 0000.
        for (char digit : (right ? sent : String.format("%04d", (Integer.parseInt(sent) + 1) % 10000)).toCharArray()) {
            ((EditText) code.binding.rootView.findFocus()).setText(String.valueOf(digit));
        }
        // Each digit goes into whichever field has focus, which relies on the screen moving focus
        // on after each digit.
        code.binding.tvSubmit.performClick();
        return code;
    }

    @Test
    public void unbindingWithTheCodeRemovesTheDevice() {
        // The list is built directly and not tracked; it must show the one device first.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Standin.await(() -> main.get().adapter.data.size() == 1);
        UnbindActivity unbind = unbind();
        InputCodeActivity code = enter(unbind, true);
        // The right code finishes both screens and removes the device from the server.
        Standin.await(unbind::isFinishing);
        assertTrue(code.isFinishing());
        assertFalse(server.devices.contains(device));
        // Cancels the code screen's timer so it does not keep running past the test.
        code.timer.cancel();
        // Resuming reloads the list, which is now empty.
        main.pause().resume();
        Standin.await(() -> main.get().adapter.data.isEmpty());
    }

    @Test
    public void unbindingRefusesAWrongCodeAndAnOfflineDevice() {
        InputCodeActivity code = enter(unbind(), false);
        Standin.await(() -> code.binding.tvError.getVisibility() == View.VISIBLE);
        // The server's error text shows, the first field is cleared and the device stays bound.
        assertEquals("wrong code", code.binding.tvError.getText().toString());
        assertEquals("", code.binding.etCode1.getText().toString());
        assertTrue(server.devices.contains(device));
        code.timer.cancel();

        // The device object is the one in server.devices, so clearing its state makes the device
        // offline for the next unbind screen.
        device.put("state", "");
        UnbindActivity offline = unbind();
        // For an offline device the tap after the countdown opens nothing and shows
        // unbind_device_offline.
        assertNull(Shadows.shadowOf(offline).getNextStartedActivity());
        assertEquals(offline.getString(R.string.unbind_device_offline), ShadowToast.getTextOfLatestToast());
    }
}
