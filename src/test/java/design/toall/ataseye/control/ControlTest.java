/*
 * Runs ControlActivity under Robolectric against the server and robot that LiveScreens prepares.
 * Each test puts a device on the server and opens the live screen, either from the device list or
 * as a shared device. It then uses Standin.await until the video and control flags are set, taps
 * views, and checks what reached the robot (its fields, or packets counted by ticks and sent) and
 * what the screen shows. report posts a robot's state straight to the server so the app gets a
 * push. Idling the main looper moves its clock forward, so delays such as the 1.5 s state query
 * run without a real wait.
 */
package design.toall.ataseye.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.dialog.ConfirmDialog;
import app.preview.DeviceFragment;
import design.example.http.business.JavaDeviceBean;
import design.example.http.business.ShareUsersBean;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.UnbindActivity;
import design.toall.ataseye.file.FileActivity;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** The live control screen, opened from the device list's control button. */
@RunWith(RobolectricTestRunner.class)
public class ControlTest extends LiveScreens {

    /** Control ticks (cmd 1: record flag, mode, talk flag, swipe) sent with the swipe. */
    static long ticks(int swipe) {
        // Streams the packet list while holding its monitor, as sent does, so a packet added
        // during the count cannot race with the iteration.
        synchronized (RtcEngine.sentMessages) {
            // Counts only 12-byte packets whose byte 5 is 1 and whose last byte equals swipe. So
            // ticks(1) > 0 means at least one control tick went out while the upward swipe was
            // held.
            return RtcEngine.sentMessages.stream().filter(p -> p.length == 12 && p[5] == 1 && p[11] == swipe).count();
        }
    }

    /** The robot tells the server its state (as a robot does, on its own path). */
    static void report(String deviceNo, Object... state) throws IOException {
        // Builds a flat JSON body: deviceNo, then the varargs read as key, value pairs.
        JSONObject form = new JSONObject();
        form.put("deviceNo", deviceNo);
        // Steps by two, so report(no, "batteryStatus", 20, "wifiStatus", -90) gives {deviceNo,
        // batteryStatus: 20, wifiStatus: -90}. An odd count throws at state[i + 1], and a
        // non-String key fails the cast.
        for (int i = 0; i < state.length; i += 2) {
            form.put((String) state[i], state[i + 1]);
        }
        // Posts JSON with no token header and closes the reply unread, so the call either returns
        // or throws IOException. The screens see the change only through what the server then
        // pushes to them.
        new OkHttpClient().newCall(new Request.Builder().url(Standin.server().url() + "eqshares/device/report")
                .post(RequestBody.create(MediaType.get("application/json"), form.toJSONString())).build()).execute().close();
    }

    @Test
    public void joinsShowsTheRobotAndDrivesIt() throws Exception {
        // Battery 80 leaves the controls usable, unlike the 5 % device in the refusal test.
        device(user, "41544131", 80);
        // The robot starts in mode 2 with the lamp on, so the taps below show as flips: lamp to 0,
        // mode to 1.
        robot.mode = 2;
        robot.lamp = 1;
        ControlActivity control = fromList("41544131", R.id.iv_control);
        // Both flags must hold before any control is touched; await polls until they do.
        Standin.await(() -> control.videoStarted && control.inControl);
        assertEquals(View.GONE, control.binding.coverImage.getVisibility());
        // The robot's video is bound to a remote view under ROBOT_UID, which is why the cover
        // image is gone.
        assertTrue(control.rtcHelper.engine.remoteVideo.containsKey(RtcEngine.ROBOT_UID));
        // The robot's controller is now this user's agoraUid, so this session took control.
        assertEquals(user.getIntValue("agoraUid"), robot.controller);
        // The robot's state (asked 1.5 s after the data channel opened) shows.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Standin.await(() -> control.rtcState != null);
        // lampOn follows the robot's lamp = 1, and mPushing is false while the robot is in mode 2.
        assertTrue(control.lampOn);
        assertFalse(control.mPushing);

        control.binding.lampGroup.performClick();
        Standin.await(() -> robot.lamp == 0);
        control.binding.optionsGroup.performClick();
        // Tapping optionsGroup moves the robot to mode 1, and the screen's mPushing turns true to
        // match.
        Standin.await(() -> robot.mode == 1 && control.mPushing);

        // A swipe up drives the robot: the control ticks carry it until the finger lifts.
        control.binding.swipeView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 600, 0));
        control.binding.swipeView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 300, 0));
        Standin.await(() -> ticks(1) > 0);
        // Lifting the finger ends the drag, and swipeCount must be back to 0 at once.
        control.binding.swipeView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 300, 0));
        assertEquals(0, control.swipeCount);

        control.binding.captureButton.performClick();
        Standin.await(() -> control.binding.photoPreview.getVisibility() == View.VISIBLE);
        // Snapshots are saved in a folder named by the deviceNo under the app's external files
        // dir. Exactly one non-empty .jpg must be there.
        File[] shots = new File(control.getExternalFilesDir(null), "41544131").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);

        // Leaving keeps the last frame as the device's cover.
        control.binding.headerButton.performClick();
        // Passed as a method reference so await re-reads isFinishing on each poll.
        Standin.await(control::isFinishing);
        // The cover is written as cover/<deviceNo>.jpg under the same files dir.
        assertTrue(new File(control.getExternalFilesDir(null), "cover/41544131.jpg").length() > 0);
    }

    @Test
    public void controlsAreRefusedToAWatcherAndOnLowBattery() {
        // A watcher: the robot is shared with the user while its owner drives it.
        JSONObject ann = user("13900000009", "Ann");
        // The device belongs to the other user and is shared to this user, who accepts it.
        JSONObject shared = sharedBy(ann, "41544132");
        // The owner is the robot's controller before the watcher joins, so the watcher cannot take
        // control.
        robot.controller = ann.getIntValue("agoraUid");
        ControlActivity watcher = openShared(ControlActivity.class, shared);
        // Waits until exactly one packet with command 53 has gone out before checking the hint.
        Standin.await(() -> watcher.videoStarted && sent(53) == 1);
        Standin.await(() -> watcher.binding.hintText.getVisibility() == View.VISIBLE);
        assertEquals("Ann is controlling the device", watcher.binding.hintText.getText().toString());
        watcher.binding.lampGroup.performClick();
        watcher.binding.captureButton.performClick();
        // settle lets any queued work run, so the zero count below means the taps sent none of
        // these commands, not that none had been sent yet.
        Standin.settle();
        assertEquals(0, sent(51) + sent(19) + sent(56));
        // Control stays with the owner after the watcher's taps.
        assertEquals(ann.getIntValue("agoraUid"), robot.controller);
        // Leaves the watcher's screen before the second case opens another one from the list.
        close();

        // The owner at 5 %: the list opens the screen, the robot's controls stay shut.
        device(user, "41544133", 5);
        ControlActivity low = fromList("41544133", R.id.iv_control);
        Standin.await(() -> low.binding.hintText.getVisibility() == View.VISIBLE);
        assertEquals(low.getString(R.string.battery_low_hint), low.binding.hintText.getText().toString());
        low.binding.lampGroup.performClick();
        // The refusal is a toast shown right on the tap, so no wait is needed before reading it.
        assertEquals(low.getString(R.string.battery_too_low), ShadowToast.getTextOfLatestToast());
        Standin.settle();
        assertEquals(0, sent(51));
    }

    @Test
    public void aFaultySdCardIsReported() {
        device(user, "41544134", 80);
        // sdError = 1 puts the fault into the robot's state, which the screen asks for 1.5 s after
        // joining.
        robot.sdError = 1;
        ControlActivity control = fromList("41544134", R.id.iv_control);
        Standin.await(() -> control.videoStarted);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Matches on the dialog's title, so a ConfirmDialog of another kind, such as the offline
        // one, does not satisfy the wait.
        Standin.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof ConfirmDialog
                && ((ConfirmDialog) d).title.equals(control.getString(R.string.sd_dialog_title))));
    }

    @Test
    public void aRecordingLastsAtLeastTenSecondsAndEndsBeforeLeaving() {
        device(user, "41544135", 80);
        ControlActivity control = fromList("41544135", R.id.iv_control);
        Standin.await(() -> control.videoStarted && control.inControl);
        control.binding.recordIcon.performClick();
        Standin.await(() -> control.binding.recordBar.getVisibility() == View.VISIBLE);
        // A second tap right after starting is refused with a toast, and the recording goes on.
        control.binding.recordIcon.performClick();
        assertEquals(control.getString(R.string.record_too_short), ShadowToast.getTextOfLatestToast());
        assertTrue(control.recording);

        // Moving recordStartTime back 10000 ms makes the recording look 10 s old, so the next tap
        // is taken as a stop.
        control.recordStartTime -= 10000;
        control.binding.recordIcon.performClick();
        Standin.await(() -> control.binding.recordBar.getVisibility() == View.GONE);
        File[] videos = new File(control.getExternalFilesDir(null), "41544135").listFiles();
        // The stopped recording is a single non-empty .mp4 in the device's folder.
        assertTrue(videos.length == 1 && videos[0].getName().endsWith(".mp4") && videos[0].length() > 0);

        // Leaving while recording (10 s after the last stop) stops the recording before the screen closes.
        control.lastOperationTime = 0;
        control.recordStartTime -= 10000;
        control.binding.recordIcon.performClick();
        Standin.await(() -> control.binding.recordBar.getVisibility() == View.VISIBLE);
        control.binding.headerButton.performClick();
        Standin.await(control::isFinishing);
        // Both checks run after finishing: recording is off and the bar is hidden, so the stop ran
        // as part of leaving.
        assertFalse(control.recording);
        assertEquals(View.GONE, control.binding.recordBar.getVisibility());
    }

    @Test
    public void talksThroughARobotThatHasTalk() {
        device(user, "41544136", 80);
        ControlActivity control = fromList("41544136", R.id.iv_control);
        Standin.await(() -> control.videoStarted && control.inControl);
        // The robot's state says it has talk: the button shows; a tap turns talk on at the robot.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The talk button appears only once the robot's state has arrived after the 1.5 s query.
        Standin.await(() -> control.binding.talkButton.getVisibility() == View.VISIBLE);
        control.binding.talkButton.performClick();
        Standin.await(() -> robot.talking && control.talking);
        // getCreatedFromResId shows which drawable is set: the talking animation while talk is on,
        // the plain talk icon once it is off.
        assertEquals(R.drawable.anim_talking, Shadows.shadowOf(control.binding.talkButton.getDrawable()).getCreatedFromResId());
        control.binding.talkButton.performClick();
        Standin.await(() -> !robot.talking && !control.talking);
        assertEquals(R.mipmap.ic_talk, Shadows.shadowOf(control.binding.talkButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theRobotsStatePushedByTheServerShowsOnItsScreens() throws Exception {
        // Two devices: one of this user and one of another user, so the test can check which
        // reports are pushed here.
        JSONObject device = device(user, "41544137", 80);
        device(user("13900000007", "Ann"), "41544138", 80);
        ControlActivity control = fromList("41544137", R.id.iv_control);
        // The settings and unbind screens take the device as a JavaDeviceBean in the "data" extra,
        // the way the list passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSetActivity.class).putExtra("data", device.toJavaObject(JavaDeviceBean.class));
        DeviceSetActivity settings = open(DeviceSetActivity.class, intent);
        // Copies the intent and swaps only its class, so both screens hold the same device data.
        UnbindActivity unbind = open(UnbindActivity.class, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), UnbindActivity.class));
        Standin.await(() -> {
            // Locks the server while reading socketMessages. Waiting for one that names this
            // device keeps report from running before the app's socket exchange for it.
            synchronized (server) {
                return control.videoStarted && server.socketMessages.stream().anyMatch(m -> m.contains("41544137"));
            }
        });

        // Another user's robot going offline is not pushed here; this robot's battery and Wi-Fi are.
        report("41544138", "state", "");
        report("41544137", "batteryStatus", 20, "wifiStatus", -90);
        Standin.await(() -> control.batteryLevel == 20);
        // A wifiStatus of -90 is drawn as ic_wifi_1.
        assertEquals(R.drawable.ic_wifi_1, Shadows.shadowOf(control.binding.wifiIcon.getDrawable()).getCreatedFromResId());
        assertEquals("online", settings.deviceBean.getState());
        assertEquals("online", unbind.device.getState());

        // An empty state is offline: both open screens take it, and the live screen shows the
        // offline dialog.
        report("41544137", "state", "");
        Standin.await(() -> "".equals(settings.deviceBean.getState()) && "".equals(unbind.device.getState()));
        Standin.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof ConfirmDialog
                && ((ConfirmDialog) d).title.equals(control.getString(R.string.device_offline_msg))));
        // Going online again is pushed the same way and reaches both screens.
        report("41544137", "state", "online");
        Standin.await(() -> "online".equals(settings.deviceBean.getState()) && "online".equals(unbind.device.getState()));
    }

    @Test
    public void anotherViewerIsShownWhileInTheChannel() {
        JSONObject ann = user("13900000006", "Ann");
        ControlActivity watcher = openShared(ControlActivity.class, sharedBy(ann, "41544139"));
        // A non-null ownerList means the viewer list has loaded, so a new joiner can be added to
        // it.
        Standin.await(() -> watcher.videoStarted && watcher.ownerList != null);

        // Ann's phone joins the robot's channel, tells the viewers its speaker is on, and leaves.
        RtcEngineConfig config = new RtcEngineConfig();
        config.mAppId = "ann";
        config.mEventHandler = new IRtcEngineEventHandler() {
        };
        RtcEngine phone = RtcEngine.create(config);
        // Joins the channel named by the deviceNo with the other user's agoraUid, which adds one
        // row to the watcher's viewer list.
        phone.joinChannel("", "41544139", ann.getIntValue("agoraUid"), new ChannelMediaOptions());
        Standin.await(() -> watcher.shareUsersAdapter.data.size() == 1);
        assertEquals("Ann", ((ShareUsersBean) watcher.shareUsersAdapter.data.get(0)).getUserName());
        // Sends bytes 1, 5, 1 to this user's uid; after it the watcher's muted flag clears.
        phone.sendRdtMessage(user.getIntValue("agoraUid"), 1, new byte[]{1, 5, 1});
        Standin.await(() -> !watcher.muted);
        phone.leaveChannel();
        Standin.await(() -> watcher.shareUsersAdapter.data.isEmpty());

        // The system ends the screen without finishing it first: leaving does not throw.
        opened.remove(0).pause().stop().destroy();
    }

    @Test
    public void aSnapshotIsKeptOnTheRobotsCard() {
        device(user, "41544141", 80);
        ControlActivity control = fromList("41544141", R.id.iv_control);
        Standin.await(() -> control.videoStarted && control.inControl);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Standin.await(() -> control.rtcState != null);
        // The controls hide (5 s after the last tap on them) while the snapshot's flash shows.
        control.binding.controlPanel.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        control.binding.captureButton.performClick();
        // The snapshot also reaches the robot as the first entry of its file list at index 0.
        Standin.await(() -> !robot.files.get(0).isEmpty() && control.binding.photoPreview.getVisibility() == View.VISIBLE);
        // Another 300 ms passes the 5 s mark while the preview is showing, and the panel ends
        // INVISIBLE, not GONE.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, control.binding.controlPanel.getVisibility());
        String name = robot.files.get(0).keySet().iterator().next();
        // The name kept on the robot equals the local file's name, which ties the card to the
        // robot's copy.
        assertEquals(new File(control.getExternalFilesDir(null), "41544141").listFiles()[0].getName(), name);

        // The robot's files, opened from the live screen, list it with the control pictures.
        control.binding.stepFiveGroup.performClick();
        // The file screen is built from the intent the live screen started.
        FileActivity files = open(FileActivity.class, Shadows.shadowOf(control).getNextStartedActivity());
        // Tab 1's fragment holds the control pictures, and the snapshot's name must be among them.
        Standin.await(() -> ((DeviceFragment) files.mPagerAdapter.fragments.get(1)).files.contains(name));
    }
}
