/*
 * Runs a full-screen landscape control screen for one remote device: it builds the view binding,
 * wires click, touch and joystick listeners, starts periodic timers and requests user lists, then
 * reacts to numbered events passed to handleBaseEvent to update video, recording, lamp, mute,
 * talk, storage and status indicators. Shared state lives in the activity's public fields, which
 * the listener and task classes built with this activity receive and can reach. Leaving goes
 * through finish in stages: an active recording is stopped first, then a cover snapshot is taken,
 * and each stage re-enters finish from the matching event until the base finish runs.
 * switchLayoutState steps a guide overlay through numbered phases by rewriting ConstraintSet
 * constraints, and onDestroy cancels the timers, the blink animation and the session.
 */
package design.toall.ataseye;

import ui.Toaster;

import app.activity.EngineCallback;
import app.activity.RequestCallback;
import app.activity.RunnableTask;
import app.base.BaseActivity;
import app.callbacks.ActionRunnable;
import app.callbacks.CancelActivityListener;
import app.callbacks.ClipLevelLayoutListener;
import app.callbacks.ClipLevelUpdater;
import app.callbacks.CloseActivityListener;
import app.callbacks.ControlActionClickListener;
import app.callbacks.ControlClickListener;
import app.callbacks.ControlLongClickListener;
import app.callbacks.ControlTouchListener;
import app.callbacks.ControlToggleClickListener;
import app.callbacks.DelayedActionRunnable;
import app.callbacks.DismissActivityListener;
import app.callbacks.DualModeTimerTask;
import app.callbacks.JoystickListener;
import app.callbacks.MicToggleListener;
import app.callbacks.OpenAboutAction;
import app.callbacks.OpenAboutListener;
import app.callbacks.PeriodicSendTask;
import app.callbacks.SyncPhotoRunnable;
import app.cloud.AutoHideClickListener;
import app.cloud.AutoHideController;
import app.cloud.AutoHideOverlayClickListener;
import app.cloud.LeftOffsetDecoration;
import app.cloud.TaskRunnable;
import app.dialog.ConfirmDialog;
import app.devicepanel.UserAudioAdapter;
import app.device.DeviceUtils;
import app.device.ImageLoader;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rtc.DeviceSession;
import app.log.DebugLog;
import api.ApiClient;
import session.UserSession;
import databinding.ControlViews;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;

import design.example.http.business.AudioVo;
import design.example.http.business.JavaDeviceBean;
import design.example.http.business.ShareUsersBean;
import design.toall.ataseye.bean.RtcStateBean;
import design.toall.ataseye.bean.WebMsg;
import design.toall.ataseye.view.BorderImageView;
import design.toall.ataseye.view.JoystickView;
import design.toall.ataseye.view.SbLayout;
import design.toall.ataseye.view.StrokeTextView;
import design.toall.ataseye.view.SwipeDirectionView;
import design.toall.base.BaseEventBean;

import io.agora.rtc2.video.VideoCanvas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ControlActivity extends BaseActivity {

    /**
     * Microphone permission in the String[] form that the multiple-permissions launcher registered
     * in initData takes.
     */
    public static final String[] AUDIO_PERMISSIONS = {"android.permission.RECORD_AUDIO"};

    /**
     * Visibility callback for the auto-hide controller; in initData, true re-anchors the users
     * button beside the control panel and false shows the users panel and collapses the menu.
     */
    public interface ControlsVisibilityListener {
        void onVisibilityChanged(boolean isViewOne);
    }

    /**
     * Local user's RTC uid from the session; the owner sends it to the device on event 426, and
     * event 1013 compares the control holder against it.
     */
    public int agoraUid;
    /**
     * One adapter shared by both users lists, so adding or removing an item updates the large and
     * the small list together.
     */
    public UserAudioAdapter shareUsersAdapter;
    /**
     * Users the device is shared with; events 436 and 1013 loop over it, so it must be set before
     * they arrive or the for-each throws on null.
     */
    public List<ShareUsersBean> ownerList;
    /**
     * Uids of remote users now present, kept as decimal strings; added on event 436, removed on
     * 504, and the recipients of the message sent on event 1018.
     */
    public ArrayList remoteUids;
    /**
     * Built in initData to show and hide the control panel; switchLayoutState turns its auto-hide
     * off during the guide and back on when the guide ends.
     */
    public AutoHideController autoHideHelper;
    /**
     * Only used together with delayedAction; its pending callbacks are removed on event 1018 and
     * in onDestroy.
     */
    public Handler handler;
    public DelayedActionRunnable delayedAction;
    public RtcStateBean rtcState;
    /**
     * Single slot for the current confirm dialog; each branch that opens a new one dismisses the
     * old one first, and event 426 dismisses it.
     */
    public ConfirmDialog dialog;
    /**
     * Created on the first successful recording start (event 1004) to tick once a second; shut
     * down and cleared when recording stops (1005) or fails (1006).
     */
    public ScheduledExecutorService recordExecutor;
    public AudioVo userAudio;
    /**
     * Non-null only while the lamp group blinks; startBlink builds it only when null, so repeated
     * calls never stack animators.
     */
    public ValueAnimator blinkAnimator;
    public ControlViews binding;
    public ActivityResultLauncher<String[]> mPermissionLauncher;
    /**
     * Text made from the bytes DeviceUtils.hexToBytes returns for the device number, decoded with
     * the platform default charset.
     */
    public String deviceNoText;
    /**
     * Session used to send device commands and reach the RTC engine; it must be set before events
     * that use it arrive, and onDestroy closes it.
     */
    public DeviceSession rtcHelper;
    public JavaDeviceBean device;
    /**
     * Runs controlTask every 50 ms from initData until onDestroy.
     */
    public Timer controlTimer = null;
    public DualModeTimerTask controlTask = null;
    public boolean controlEnabled = true;
    /**
     * Runs sendTask every 200 ms from initData until onDestroy.
     */
    public Timer sendTimer = null;
    public PeriodicSendTask sendTask = null;
    public boolean holding = false;
    public int swipeCount = 0;
    public int tickCount = 0;
    public int currentProgress = 0;
    /**
     * Set when event 1007 arrives; finish only takes the exit snapshot after this.
     */
    public boolean videoStarted = false;
    public boolean playing = false;
    /**
     * While true, finish stops the recording instead of closing.
     */
    public boolean recording = false;
    /**
     * True when the reported mode equals 1 (events 1011 and 1014); picks the mode icon and which
     * mode background is highlighted.
     */
    public boolean mPushing = true;
    /**
     * Starts true; event 1015 sets it (value 0 means muted); while false, a user joining on event
     * 436 is sent an RDT message.
     */
    public boolean muted = true;
    /**
     * Set by finish so the record-stopped or record-failed event calls finish again instead of
     * showing a toast.
     */
    public boolean exitAfterRecord = false;
    /**
     * Set when the exit snapshot is requested; the next event 1003 then calls finish, and finish
     * with this set skips straight to closing.
     */
    public boolean snapshotPending = false;
    public boolean ready = false;
    public boolean talking = false;
    /**
     * Role string from event 1016; only "1" enables talk toggling on event 1018, the talk button
     * after recording, and the flag sent in onDestroy.
     */
    public String rtcRole = "0";
    public boolean lampOn = false;
    public boolean indicatorOn = false;
    public long recordStartTime = 0L;
    /**
     * Set to five seconds after a recording stops, in epoch milliseconds.
     */
    public long lastOperationTime = 0L;
    public int stateCode = 0;
    /**
     * Starts equal to owner and then follows event 1013; gates the low-battery hint and the swipe
     * reset on event 511.
     */
    public boolean inControl = false;
    /**
     * True when the device's user id equals the signed-in user's id; selects which command is sent
     * on event 426.
     */
    public boolean owner = false;
    /**
     * Last battery value, written by updateDeviceStatus; at 5 or below the user in control sees
     * the low-battery hint.
     */
    public int batteryLevel = 0;
    public boolean pluginReceived = false;
    /**
     * Set false when the users panel is shown, which collapses the menu.
     */
    public boolean expanded = true;
    /**
     * Runs wakeupTask every 5 s after a 5 s delay until video starts (event 1007) or the activity
     * is destroyed.
     */
    public Timer wakeupTimer = null;
    public WakeupTask wakeupTask = null;
    /**
     * Guide step read by switchLayoutState: phases 1 to 6 each stage one step and any other value
     * ends the guide.
     */
    public int layoutPhase = 1;

    /**
     * Recolors the clip layer of the layout's layered background, then animates an int from 0 to
     * 10000, the full ClipDrawable level range, linearly over 10 seconds, handing each frame to a
     * ClipLevelUpdater. The background must be a LayerDrawable whose layer with that id is a
     * ClipDrawable wrapping a GradientDrawable, or a cast throws.
     */
    public static void animateProgress(LinearLayout linearLayout, int color) {
        ClipDrawable clipDrawable = (ClipDrawable) ((LayerDrawable) linearLayout.getBackground()).findDrawableByLayerId(2131230904);
        ((GradientDrawable) clipDrawable.getDrawable()).setColor(color);
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 10000);
        ofInt.setDuration(10000L);
        ofInt.setInterpolator(new LinearInterpolator());
        ofInt.setCurrentFraction(0.0f);
        ofInt.addUpdateListener(new ClipLevelUpdater(clipDrawable, linearLayout));
        ofInt.start();
    }

    @Override
    public final void finish() {
        if (recording) {
            loadingDialog.show();
            exitAfterRecord = true;
            rtcHelper.toggleRecording(0L, device.getDeviceNo(), false);
        } else if (!snapshotPending && videoStarted && rtcHelper.engine != null) {
            loadingDialog.show();
            snapshotPending = true;
            // Same cover folder that initData reads to show the last cover image while video
            // loads.
            File file = new File(getExternalFilesDir(null).getPath() + "/cover");
            if (!file.exists()) {
                file.mkdirs();
            }
            DeviceSession deviceSession = rtcHelper;
            String coverPath = file.getPath() + "/" + device.getDeviceNo() + ".jpg";
            File coverFile = new File(coverPath);
            // Any older cover is deleted first so the path holds only what this snapshot writes.
            if (coverFile.exists()) {
                coverFile.delete();
            }
            deviceSession.engine.takeSnapshot(12342, coverPath);
        } else {
            loadingDialog.dismiss();
            super.finish();
        }
    }

    @Override
    public final View createContentView() {
        // Required children are looked up in a fixed order; id always holds the one being tried,
        // so the first null result breaks out with that id.
        View view = getLayoutInflater().inflate(2131427361, null, false);
        // id of the first required view that is missing from the layout
        int id;
        missingId: {
            id = 2131230870;
            TextView guideHintText = (TextView) Toaster.findChildViewById(id, view);
            if (guideHintText == null) break missingId;
            id = 2131230871;
            TextView guideAnchorText = (TextView) Toaster.findChildViewById(id, view);
            if (guideAnchorText == null) break missingId;
            id = 2131230879;
            LinearLayout collapsedMenu = (LinearLayout) Toaster.findChildViewById(id, view);
            if (collapsedMenu == null) break missingId;
            id = 2131230918;
            ConstraintLayout controlPanel = (ConstraintLayout) Toaster.findChildViewById(id, view);
            if (controlPanel == null) break missingId;
            id = 2131230932;
            ImageView coverImage = (ImageView) Toaster.findChildViewById(id, view);
            if (coverImage == null) break missingId;
            id = 2131231066;
            ImageView headerButton = (ImageView) Toaster.findChildViewById(id, view);
            if (headerButton == null) break missingId;
            id = 2131231067;
            ImageView batteryLevelView = (ImageView) Toaster.findChildViewById(id, view);
            if (batteryLevelView == null) break missingId;
            id = 2131231068;
            ImageView batteryLevelSmall = (ImageView) Toaster.findChildViewById(id, view);
            if (batteryLevelSmall == null) break missingId;
            id = 2131231071;
            ImageView panelToggle = (ImageView) Toaster.findChildViewById(id, view);
            if (panelToggle == null) break missingId;
            id = 2131231073;
            ImageView chargeIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (chargeIcon == null) break missingId;
            id = 2131231074;
            ImageView chargeIconSmall = (ImageView) Toaster.findChildViewById(id, view);
            if (chargeIconSmall == null) break missingId;
            id = 2131231082;
            ImageView talkButton = (ImageView) Toaster.findChildViewById(id, view);
            if (talkButton == null) break missingId;
            id = 2131231084;
            ImageView usersButton = (ImageView) Toaster.findChildViewById(id, view);
            if (usersButton == null) break missingId;
            id = 2131231087;
            ImageView lampIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (lampIcon == null) break missingId;
            id = 2131231094;
            ImageView audioButton = (ImageView) Toaster.findChildViewById(id, view);
            if (audioButton == null) break missingId;
            id = 2131231095;
            ImageView extraButton = (ImageView) Toaster.findChildViewById(id, view);
            if (extraButton == null) break missingId;
            id = 2131231097;
            ImageView modeIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (modeIcon == null) break missingId;
            id = 2131231098;
            ImageView expandIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (expandIcon == null) break missingId;
            id = 2131231100;
            ImageView captureButton = (ImageView) Toaster.findChildViewById(id, view);
            if (captureButton == null) break missingId;
            id = 2131231106;
            // A few views are only checked for presence and not kept in the binding.
            if ((ImageView) Toaster.findChildViewById(id, view) == null) break missingId;
            id = 2131231107;
            if ((ImageView) Toaster.findChildViewById(id, view) == null) break missingId;
            id = 2131231109;
            ImageView recordIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (recordIcon == null) break missingId;
            id = 2131231112;
            ImageView sdCardIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (sdCardIcon == null) break missingId;
            id = 2131231113;
            ImageView sdCardIconSmall = (ImageView) Toaster.findChildViewById(id, view);
            if (sdCardIconSmall == null) break missingId;
            id = 2131231114;
            ImageView latestPhoto = (ImageView) Toaster.findChildViewById(id, view);
            if (latestPhoto == null) break missingId;
            id = 2131231118;
            ImageView startButton = (ImageView) Toaster.findChildViewById(id, view);
            if (startButton == null) break missingId;
            id = 2131231119;
            ImageView shutterButton = (ImageView) Toaster.findChildViewById(id, view);
            if (shutterButton == null) break missingId;
            id = 2131231120;
            if ((ImageView) Toaster.findChildViewById(id, view) == null) break missingId;
            id = 2131231123;
            ImageView wifiIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (wifiIcon == null) break missingId;
            id = 2131231124;
            ImageView wifiIconSmall = (ImageView) Toaster.findChildViewById(id, view);
            if (wifiIconSmall == null) break missingId;
            id = 2131231126;
            ImageView muteIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (muteIcon == null) break missingId;
            id = 2131231127;
            LottieAnimationView guideAnimation = (LottieAnimationView) Toaster.findChildViewById(id, view);
            if (guideAnimation == null) break missingId;
            id = 2131231139;
            JoystickView joystick = (JoystickView) Toaster.findChildViewById(id, view);
            if (joystick == null) break missingId;
            id = 2131231151;
            LinearLayout recordBar = (LinearLayout) Toaster.findChildViewById(id, view);
            if (recordBar == null) break missingId;
            id = 2131231152;
            TextView recordLabel = (TextView) Toaster.findChildViewById(id, view);
            if (recordLabel == null) break missingId;
            id = 2131231160;
            LinearLayout stepFiveGroup = (LinearLayout) Toaster.findChildViewById(id, view);
            if (stepFiveGroup == null) break missingId;
            id = 2131231161;
            LinearLayout stepFourGroup = (LinearLayout) Toaster.findChildViewById(id, view);
            if (stepFourGroup == null) break missingId;
            id = 2131231162;
            LinearLayout stepFourSideGroup = (LinearLayout) Toaster.findChildViewById(id, view);
            if (stepFourSideGroup == null) break missingId;
            id = 2131231174;
            LinearLayout lampGroup = (LinearLayout) Toaster.findChildViewById(id, view);
            if (lampGroup == null) break missingId;
            id = 2131231181;
            LinearLayout optionsGroup = (LinearLayout) Toaster.findChildViewById(id, view);
            if (optionsGroup == null) break missingId;
            id = 2131231182;
            LinearLayout expandedMenu = (LinearLayout) Toaster.findChildViewById(id, view);
            if (expandedMenu == null) break missingId;
            id = 2131231183;
            LinearLayout stepSixGroup = (LinearLayout) Toaster.findChildViewById(id, view);
            if (stepSixGroup == null) break missingId;
            id = 2131231187;
            SbLayout usersPanel = (SbLayout) Toaster.findChildViewById(id, view);
            if (usersPanel == null) break missingId;
            id = 2131231191;
            LinearLayout actionGroup = (LinearLayout) Toaster.findChildViewById(id, view);
            if (actionGroup == null) break missingId;
            // The inflated root itself is used as the root layout without a lookup; it must be a
            // ConstraintLayout or the cast throws.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            id = 2131231216;
            View guideMask = Toaster.findChildViewById(id, view);
            if (guideMask == null) break missingId;
            id = 2131231343;
            RecyclerView usersList = (RecyclerView) Toaster.findChildViewById(id, view);
            if (usersList == null) break missingId;
            id = 2131231344;
            RecyclerView usersListSmall = (RecyclerView) Toaster.findChildViewById(id, view);
            if (usersListSmall == null) break missingId;
            id = 2131231345;
            FrameLayout remoteVideoContainer = (FrameLayout) Toaster.findChildViewById(id, view);
            if (remoteVideoContainer == null) break missingId;
            id = 2131231382;
            ShadowLayout shadowButton = (ShadowLayout) Toaster.findChildViewById(id, view);
            if (shadowButton == null) break missingId;
            id = 2131231392;
            BorderImageView photoPreview = (BorderImageView) Toaster.findChildViewById(id, view);
            if (photoPreview == null) break missingId;
            id = 2131231411;
            ImageView photoPreviewIcon = (ImageView) Toaster.findChildViewById(id, view);
            if (photoPreviewIcon == null) break missingId;
            id = 2131231524;
            LinearLayout verticalModeBackground = (LinearLayout) Toaster.findChildViewById(id, view);
            if (verticalModeBackground == null) break missingId;
            id = 2131231527;
            TextView hintText = (TextView) Toaster.findChildViewById(id, view);
            if (hintText == null) break missingId;
            id = 2131231544;
            TextView deviceNameText = (TextView) Toaster.findChildViewById(id, view);
            if (deviceNameText == null) break missingId;
            id = 2131231548;
            if ((TextView) Toaster.findChildViewById(id, view) == null) break missingId;
            id = 2131231551;
            TextView skipGuideText = (TextView) Toaster.findChildViewById(id, view);
            if (skipGuideText == null) break missingId;
            id = 2131231553;
            LinearLayout horizontalModeBackground = (LinearLayout) Toaster.findChildViewById(id, view);
            if (horizontalModeBackground == null) break missingId;
            id = 2131231556;
            if ((StrokeTextView) Toaster.findChildViewById(id, view) == null) break missingId;
            id = 2131231557;
            TextView guideText = (TextView) Toaster.findChildViewById(id, view);
            if (guideText == null) break missingId;
            id = 2131231562;
            LinearLayout muteOffBackground = (LinearLayout) Toaster.findChildViewById(id, view);
            if (muteOffBackground == null) break missingId;
            id = 2131231572;
            LinearLayout muteOnBackground = (LinearLayout) Toaster.findChildViewById(id, view);
            if (muteOnBackground == null) break missingId;
            id = 2131231577;
            TextView recordTimeText = (TextView) Toaster.findChildViewById(id, view);
            if (recordTimeText == null) break missingId;
            id = 2131231578;
            TextView tipText = (TextView) Toaster.findChildViewById(id, view);
            if (tipText == null) break missingId;
            id = 2131231618;
            View hintIcon = Toaster.findChildViewById(id, view);
            if (hintIcon == null) break missingId;
            id = 2131231620;
            SwipeDirectionView swipeView = (SwipeDirectionView) Toaster.findChildViewById(id, view);
            if (swipeView == null) break missingId;
            // Reached only when every lookup succeeded; the root layout is passed first and again
            // later as a named field.
            binding = new ControlViews(rootLayout, guideHintText, guideAnchorText, collapsedMenu,
                    controlPanel, coverImage, headerButton, batteryLevelView, batteryLevelSmall,
                    panelToggle, chargeIcon, chargeIconSmall, talkButton, usersButton,
                    lampIcon, audioButton, extraButton, modeIcon, expandIcon,
                    captureButton, recordIcon, sdCardIcon, sdCardIconSmall, latestPhoto,
                    startButton, shutterButton, wifiIcon, wifiIconSmall, muteIcon,
                    guideAnimation, joystick, recordBar, recordLabel,
                    stepFiveGroup, stepFourGroup, stepFourSideGroup, lampGroup,
                    optionsGroup, expandedMenu, stepSixGroup, usersPanel,
                    actionGroup, rootLayout, guideMask, usersList,
                    usersListSmall, remoteVideoContainer, shadowButton, photoPreview,
                    photoPreviewIcon, verticalModeBackground, hintText, deviceNameText,
                    skipGuideText, horizontalModeBackground, guideText, muteOffBackground,
                    muteOnBackground, recordTimeText, tipText, hintIcon,
                    swipeView);
            return rootLayout;
        }
        // A missing view fails here with its resource name in the message, before binding is
        // assigned.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        device = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        String deviceNo = device.getDeviceNo();
        List<String> deviceNos = MyBaseApp.deviceNos;
        batteryLevel = device.getBatteryStatus();
        remoteUids = new ArrayList<>();
        // Ownership compares the device's user id with the signed-in user's id; the owner starts
        // in control.
        owner = device.getUserId().equals(UserSession.getUser().getId());
        inControl = owner;
        agoraUid = UserSession.getUser().getAgoraUid();
        binding.joystick.setJoystickListener(new JoystickListener(this));
        binding.swipeView.setOnViewTouch(new MicToggleListener(this));
        byte[] value = DeviceUtils.hexToBytes(device.getDeviceNo());
        deviceNoText = new String(value);
        String localDeviceLogoPath = getExternalFilesDir(null).getPath() + "/cover/" + device.getDeviceNo() + ".jpg";
        File file = new File(localDeviceLogoPath);
        // Shows the cover saved by finish on an earlier exit, if one exists, until event 1007
        // removes it.
        if (file.exists()) {
            Bitmap logo = BitmapFactory.decodeFile(file.getPath());
            binding.coverImage.setBackground(new BitmapDrawable(getResources(), logo));
        }
        controlTimer = new Timer();
        controlTask = new DualModeTimerTask(this, 0);
        // Ticks every 50 ms from now; the 200 ms send task and the 5 s wakeup task below run on
        // their own timers, each cancelled in onDestroy.
        controlTimer.schedule(controlTask, 0L, 50L);
        sendTimer = new Timer();
        sendTask = new PeriodicSendTask(this);
        sendTimer.schedule(sendTask, 0L, 200L);
        // The loading dialog stays up until event 1007 or another event dismisses it.
        loadingDialog.show();
        binding.deviceNameText.setText(device.getDeviceName());
        // Forces the Wi-Fi value to be non-positive for the dBm thresholds in updateDeviceStatus:
        // both 70 and -70 become -70.
        int rssi = (0 > device.getWifiStatus()) ? device.getWifiStatus() : -device.getWifiStatus();
        updateDeviceStatus(rssi, device.getBatteryStatus(), device.getIsCharged());
        binding.headerButton.setOnClickListener(new ControlActionClickListener(this, 3));
        // User audio and share-user lists are requested asynchronously; their callbacks receive
        // this activity.
        ApiClient.getInstance().api.getUserAudio().enqueue(new EngineCallback(3, this));
        binding.usersButton.setOnClickListener(new ControlClickListener(this, 5));
        binding.skipGuideText.setOnClickListener(new ControlClickListener(this, 1));
        binding.usersPanel.setOnClickListener(new ControlToggleClickListener(this, 0));
        binding.stepFiveGroup.setOnClickListener(new ControlActionClickListener(this, 0));
        binding.shadowButton.setOnClickListener(new ControlClickListener(this, 2));
        binding.collapsedMenu.setOnClickListener(new ControlToggleClickListener(this, 1));
        binding.lampGroup.setOnClickListener(new ControlActionClickListener(this, 1));
        binding.optionsGroup.setOnClickListener(new ControlClickListener(this, 3));
        binding.actionGroup.setOnClickListener(new ControlActionClickListener(this, 2));
        binding.startButton.setOnClickListener(new ControlClickListener(this, 4));
        // Permission results go to a MicToggleListener, the same type that handles swipe touches.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MicToggleListener(this));
        binding.audioButton.setOnClickListener(new ControlActionClickListener(this, 4));
        binding.captureButton.setOnClickListener(new ControlClickListener(this, 6));
        binding.recordIcon.setOnClickListener(new ControlToggleClickListener(this, 2));
        binding.talkButton.setOnClickListener(new ControlActionClickListener(this, 5));
        binding.extraButton.setOnClickListener(new ControlClickListener(this, 7));
        binding.shutterButton.setOnClickListener(new ControlClickListener(this, 0));
        // Android calls the touch listener first; click and long-click only fire when
        // ControlTouchListener does not consume the event.
        binding.shutterButton.setOnLongClickListener(new ControlLongClickListener(0, this));
        binding.shutterButton.setOnTouchListener(new ControlTouchListener(this));
        wakeupTimer = new Timer();
        wakeupTask = new WakeupTask(this);
        // First wakeup runs 5 s from now, then every 5 s until event 1007 cancels it.
        wakeupTimer.schedule(wakeupTask, 5000L, 5000L);
        String deviceId = device.getId();
        ApiClient.getInstance().api.getShareUsers(deviceId).enqueue(new RequestCallback(3, this));
        // 5 dp gap given to both users lists through LeftOffsetDecoration.
        byte userSpacingDp = 5;
        shareUsersAdapter = new UserAudioAdapter(2131427427, 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Orientation 0 is horizontal.
        manager.setOrientation(0);
        binding.usersList.setLayoutManager(manager);
        binding.usersList.setAdapter(shareUsersAdapter);
        binding.usersList.addItemDecoration(new LeftOffsetDecoration(DeviceUtils.dpToPx(userSpacingDp)));
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(0);
        binding.usersListSmall.setLayoutManager(manager2);
        // Same adapter as the large list, so both show the same users.
        binding.usersListSmall.setAdapter(shareUsersAdapter);
        binding.usersListSmall.addItemDecoration(new LeftOffsetDecoration(DeviceUtils.dpToPx(userSpacingDp)));

        // The latest photo is loaded off the main thread.
        new Thread(new LatestPhotoLoader(this)).start();

        // Local copy shadows the field so the lambda below can capture it.
        ControlViews binding = this.binding;

        AutoHideController autoHideController = new AutoHideController();
        autoHideController.contentView = binding.controlPanel;
        autoHideController.footerView = binding.panelToggle;
        // True re-anchors the users button with its left on the control panel's right, top and
        // bottom aligned, right cleared. False shows the users panel, anchors the button 15 dp
        // right of it and collapses the menu. Side codes follow ConstraintSet: 1 left, 2 right, 3
        // top, 4 bottom.
        autoHideController.visibilityListener = isViewOne -> {
            if (isViewOne) {
                ConstraintSet set = new ConstraintSet();
                set.clone(binding.rootLayout);
                set.connect(2131231084, 1, 2131230918, 2, 0);
                set.connect(2131231084, 4, 2131230918, 4, 0);
                set.connect(2131231084, 3, 2131230918, 3, 0);
                set.clear(2131231084, 2);
                set.applyTo(binding.rootLayout);
            } else {
                binding.usersPanel.setVisibility(View.VISIBLE);
                ConstraintSet set = new ConstraintSet();
                set.clone(binding.rootLayout);
                set.connect(2131231084, 1, 2131231187, 2, DeviceUtils.dpToPx(15.0F));
                set.connect(2131231084, 4, 2131231187, 4, 0);
                set.connect(2131231084, 3, 2131231187, 3, 0);
                set.applyTo(binding.rootLayout);
                expanded = false;
                binding.expandIcon.setImageResource(2131558478);
                // With expanded now false, the expanded menu is hidden and the collapsed one
                // shown.
                binding.expandedMenu.setVisibility(expanded ? View.VISIBLE : View.GONE);
                binding.collapsedMenu.setVisibility(expanded ? View.GONE : View.VISIBLE);
            }
        };
        autoHideController.handler = new Handler();
        autoHideController.hideTask = new TaskRunnable(0, autoHideController);
        // Starts disabled so the check below always enables it and calls showControls once.
        autoHideController.autoHideEnabled = false;
        binding.controlPanel.setOnClickListener(new AutoHideClickListener(autoHideController));
        binding.panelToggle.setOnClickListener(new AutoHideOverlayClickListener(autoHideController));
        autoHideHelper = autoHideController;

        if (!autoHideHelper.autoHideEnabled) {
            autoHideHelper.autoHideEnabled = true;
            autoHideHelper.showControls();
        }

        // Runs after showControls, so the users panel ends invisible whatever that call did.
        binding.usersPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void handleBaseEvent(BaseEventBean baseEvent) {
        if (baseEvent.code == 1002) {
            DebugLog.info("新的用户加入");
            int userIdInt = (int) baseEvent.data;
            DebugLog.info("" + userIdInt);
            // Only user 12342 gets a video view: a new SurfaceView is added to the container and
            // bound to that uid, its video and audio are unmuted but its playback volume is set to
            // 0, and the local recording signal is muted.
            if (userIdInt == 12342) {
                DeviceSession deviceSession = rtcHelper;
                ViewGroup remoteVideoLayout = binding.remoteVideoContainer;
                SurfaceView surfaceView = new SurfaceView(deviceSession.context);
                // Puts this surface above other surfaces in the window, as the SurfaceView API
                // defines.
                surfaceView.setZOrderMediaOverlay(true);
                remoteVideoLayout.addView(surfaceView);
                deviceSession.engine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, userIdInt));
                deviceSession.engine.muteRemoteVideoStream(userIdInt, false);
                deviceSession.engine.muteRemoteAudioStream(userIdInt, false);
                deviceSession.engine.adjustUserPlaybackSignalVolume(userIdInt, 0);
                deviceSession.engine.muteRecordingSignal(true);
            }
        } else if (baseEvent.code == 1007) {
            // Video is live: stop the wakeup timer, drop the cover and loading dialog, and click
            // start in code so its listener runs.
            videoStarted = true;
            if (wakeupTimer != null) {
                wakeupTimer.cancel();
                wakeupTask.cancel();
            }
            binding.coverImage.setBackground(null);
            binding.coverImage.setVisibility(View.GONE);
            loadingDialog.dismiss();
            binding.startButton.performClick();
        } else if (baseEvent.code == 426) {
            DebugLog.info("设备 RDT 连接就绪");
            Byte commandHead = (byte) 3;
            Byte zero = (byte) 0;
            // Both branches send head byte 3, the bytes hexToBytes gives for the device number,
            // then a fixed tail. Non-owners send byte 53 and two zeros and then refresh the
            // low-battery hint; the owner sends byte 56, 0, 4 and its uid.
            if (!owner) {
                DeviceSession deviceSession = rtcHelper;
                String deviceNo = device.getDeviceNo();
                ArrayList<Byte> command = new ArrayList<>();
                command.add(commandHead);
                byte[] deviceNoBytes = DeviceUtils.hexToBytes(deviceNo);
                for (byte value : deviceNoBytes) {
                    command.add(Byte.valueOf(value));
                }
                command.add(Byte.valueOf((byte) 53));
                command.add(zero);
                command.add(zero);
                deviceSession.send(DeviceUtils.toByteArray(command));
                updateLowBatteryHint();
            } else {
                DeviceSession deviceSession = rtcHelper;
                String deviceNo = device.getDeviceNo();
                int uid = agoraUid;
                ArrayList<Byte> command = new ArrayList<>();
                command.add(commandHead);
                byte[] deviceNoBytes = DeviceUtils.hexToBytes(deviceNo);
                for (byte value : deviceNoBytes) {
                    command.add(Byte.valueOf(value));
                }
                command.add(Byte.valueOf((byte) 56));
                command.add(zero);
                command.add(Byte.valueOf((byte) 4));
                // agora uid, big-endian
                byte[] uidBytes = {(byte) (uid >> 24), (byte) (uid >> 16), (byte) (uid >> 8), (byte) uid};
                command.add(Byte.valueOf(uidBytes[0]));
                command.add(Byte.valueOf(uidBytes[1]));
                command.add(Byte.valueOf(uidBytes[2]));
                command.add(Byte.valueOf(uidBytes[3]));
                deviceSession.send(DeviceUtils.toByteArray(command));
            }
            // Photo sync runs 1.5 s after this event, on the thread whose looper builds the
            // Handler.
            new Handler().postDelayed(new SyncPhotoRunnable(this, 0), 1500L);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            if (baseEvent.code == 436) {
                // A user joined: remember its uid, and add each shared user with that uid to the
                // adapter unless it is already listed.
                int uidInt = (int) baseEvent.data;
                remoteUids.add(String.valueOf(uidInt));
                for (ShareUsersBean bean : ownerList) {
                    String ownerUid = bean.getAgoraUid();
                    if (ownerUid.equals(String.valueOf(uidInt)) && !shareUsersAdapter.data.contains(bean)) {
                        shareUsersAdapter.data.add(bean);
                        int pos = shareUsersAdapter.data.size();
                        shareUsersAdapter.notifyItemInserted(pos);
                        // With the first item, the whole list is refreshed as well.
                        if (shareUsersAdapter.data.size() == 1) {
                            shareUsersAdapter.notifyDataSetChanged();
                        }
                    }
                }
                ViewGroup.LayoutParams newLayoutParams = binding.usersPanel.getLayoutParams();
                // Panel width is 120 dp plus 30 dp per listed user: two users give 180 dp.
                int newWidth = DeviceUtils.dpToPx(shareUsersAdapter.data.size() * 30 + 120);
                newLayoutParams.width = newWidth;
                binding.usersPanel.setLayoutParams(newLayoutParams);
                // If unmuted, and again if talking, the newcomer gets an empty RDT message; with
                // both true it gets two.
                if (!muted) {
                    rtcHelper.engine.sendRdtMessage(uidInt, 1, new byte[]{});
                }
                if (talking) {
                    rtcHelper.engine.sendRdtMessage(uidInt, 1, new byte[]{});
                }
            } else if (baseEvent.code == 1003) {
                String errCode = (String) baseEvent.data;
                // While exiting the photo result is ignored and finish moves to its closing pass.
                if (snapshotPending) {
                    finish();
                } else {
                    // Any value other than "0" is shown as the image: it is loaded into the
                    // preview, an action is posted to the preview's queue, and a task with the
                    // same value runs 600 ms later. "0" makes the capture button clickable again
                    // and shows a toast with the code.
                    if (!errCode.equals("0")) {
                        binding.photoPreview.setVisibility(View.VISIBLE);
                        ImageLoader.load(this, errCode, binding.photoPreview);
                        binding.photoPreview.post(new ActionRunnable(0, this));
                        new Handler().postDelayed(new app.task.TaskRunnable(this, 2, errCode), 600L);
                    } else {
                        binding.captureButton.setClickable(true);
                        Toaster.showToast(getString(2131755104) + ",errCode ==> " + errCode);
                    }
                }
            } else if (baseEvent.code == 1004) {
                boolean isSuccess = (boolean) baseEvent.data;
                // Recording started: reset progress and the timer text, show the bar and label,
                // and hide the shutter, capture and talk buttons.
                if (isSuccess) {
                    currentProgress = 0;
                    binding.recordBar.setBackgroundResource(2131165362);
                    binding.recordTimeText.setText("00:00");
                    binding.recordBar.setVisibility(View.VISIBLE);
                    binding.recordLabel.setVisibility(View.VISIBLE);
                    binding.shutterButton.setVisibility(View.GONE);
                    binding.captureButton.setVisibility(View.GONE);
                    binding.talkButton.setVisibility(View.GONE);
                    if (recordExecutor == null) {
                        // Only one executor exists at a time; a second start event reuses it.
                        recordExecutor = Executors.newSingleThreadScheduledExecutor();
                    }
                    RunnableTask task = new RunnableTask(9, this);
                    // First tick after 1 s, then 1 s after each run ends (fixed delay, not fixed
                    // rate).
                    recordExecutor.scheduleWithFixedDelay(task, 1L, 1L, TimeUnit.SECONDS);
                } else {
                    // A failed start clears recording, so a pending exit must be retried by
                    // calling finish again.
                    Toaster.showToast(getString(2131755110));
                    recording = false;
                }
            } else if (baseEvent.code == 1005) {
                // Recording stopped: hide the bar, restore shutter and capture, restore the talk
                // button only for role "1" and stop the ticking executor.
                recordStartTime = 0L;
                binding.recordBar.setVisibility(View.GONE);
                binding.recordLabel.setVisibility(View.GONE);
                binding.shutterButton.setVisibility(View.VISIBLE);
                binding.captureButton.setVisibility(View.VISIBLE);
                if (rtcRole.equals("1")) {
                    binding.talkButton.setVisibility(View.VISIBLE);
                    binding.talkButton.setImageResource(talking ? 2131165325 : 2131558481);
                }
                binding.recordTimeText.setText("00:00");
                // recordExecutor must still hold the executor created on event 1004, or this
                // throws.
                recordExecutor.shutdown();
                recording = false;
                recordExecutor = null;
                // While exiting, finish runs again and, with recording now false, moves on to the
                // snapshot pass.
                if (exitAfterRecord) {
                    finish();
                } else {
                    Toaster.showToast(getString(2131755111));
                }
                // Marks five seconds from now; ActionRunnable(1) is also scheduled five seconds
                // out.
                lastOperationTime = 5000L + System.currentTimeMillis();
                binding.recordIcon.setImageResource(2131165328);
                // Stopping before starting restarts the frame animation from its first frame even
                // if it was running.
                AnimationDrawable ani = (AnimationDrawable) binding.recordIcon.getDrawable();
                ani.stop();
                ani.start();
                new Handler().postDelayed(new ActionRunnable(1, this), 5000L);
            } else if (baseEvent.code == 1006) {
                // Recording failed: same cleanup as 1005 except the talk button is left as it is
                // and the toast includes the error value.
                binding.recordIcon.setImageResource(2131165327);
                AnimationDrawable ani = (AnimationDrawable) binding.recordIcon.getDrawable();
                ani.stop();
                recordStartTime = 0L;
                binding.recordBar.setVisibility(View.GONE);
                binding.recordLabel.setVisibility(View.GONE);
                binding.shutterButton.setVisibility(View.VISIBLE);
                binding.captureButton.setVisibility(View.VISIBLE);
                binding.recordTimeText.setText("00:00");
                recording = false;
                // As in 1005, this needs the executor from event 1004.
                recordExecutor.shutdown();
                recordExecutor = null;
                if (exitAfterRecord) {
                    finish();
                } else {
                    Toaster.showToast(getString(2131755108) + " error = " + baseEvent.data);
                }
            } else if (baseEvent.code == 1013) {
                int userIdInt = (int) baseEvent.data;
                DebugLog.info("" + userIdInt);
                // The holder is this user: gain control and show only the battery hint if it
                // applies. Otherwise show a hint naming the shared user with the holder's uid.
                if (userIdInt == agoraUid) {
                    inControl = true;
                    binding.hintIcon.setVisibility(View.GONE);
                    binding.hintText.setVisibility(View.GONE);
                    updateLowBatteryHint();
                } else {
                    inControl = false;
                    binding.hintIcon.setVisibility(View.VISIBLE);
                    binding.hintText.setVisibility(View.VISIBLE);
                    binding.hintText.setTextColor(getColor(2131034146));
                    binding.hintIcon.setBackgroundResource(2131165351);
                    binding.hintText.setBackgroundResource(2131165378);
                    for (ShareUsersBean bean : ownerList) {
                        String ownerUid = bean.getAgoraUid();
                        String guestUid = String.valueOf(userIdInt);
                        if (ownerUid.equals(guestUid)) {
                            // Later matches overwrite earlier ones, and with no match the previous
                            // hint text stays.
                            binding.hintText.setText(bean.getUserName() + getString(2131755509));
                        }
                    }
                }
            } else if (baseEvent.code == 1014) {
                // Full state report: mode and lamp as in 1011 and 1012, then SD usage; rtcState is
                // kept for event 425.
                rtcState = (RtcStateBean) baseEvent.data;
                int model = rtcState.getModel();
                int lampStatus = rtcState.getOpenLamp();
                mPushing = model == 1;
                binding.modeIcon.setImageResource(mPushing ? 2131558474 : 2131558487);
                binding.verticalModeBackground.setBackgroundResource(mPushing ? 2131165416 : 0);
                binding.horizontalModeBackground.setBackgroundResource(mPushing ? 0 : 2131165416);
                lampOn = lampStatus == 1;
                binding.lampIcon.setImageResource(lampOn ? 2131558479 : 2131558480);
                float total = rtcState.getSdTotal();
                // Remaining over total: 3 of 32 gives 0.094, the lowest band; 6 of 32 gives 0.19,
                // the middle band; 16 of 32 the top band.
                float ratio = rtcState.getSdRemaining() / total;
                DebugLog.info("" + ratio);
                // Usage bands apply only when the state, can-operate and format flags are all 1;
                // otherwise the fallback icon is shown and a simple command is sent on every such
                // report.
                if (rtcState.getSdState() == 1 && rtcState.getSdCanOpr() == 1 && rtcState.getSdFormat() == 1) {
                    if (ratio < 0.1D) {
                        binding.sdCardIcon.setImageResource(2131165468);
                        binding.sdCardIconSmall.setImageResource(2131165468);
                    } else if (ratio < 0.25D) {
                        binding.sdCardIcon.setImageResource(2131165467);
                        binding.sdCardIconSmall.setImageResource(2131165467);
                    } else {
                        binding.sdCardIcon.setImageResource(2131165466);
                        binding.sdCardIconSmall.setImageResource(2131165466);
                    }
                } else {
                    binding.sdCardIcon.setImageResource(2131165469);
                    binding.sdCardIconSmall.setImageResource(2131165469);
                    rtcHelper.send(DeviceUtils.buildSimpleCommand(device.getDeviceNo()));
                }
            } else if (baseEvent.code == 425) {
                // Null data only dismisses loading; otherwise an unusable SD (any of the three
                // flags not 1) opens a dialog naming the device. It reads rtcState, so event 1014
                // must have arrived first.
                if (baseEvent.data == null) {
                    DebugLog.error("");
                    loadingDialog.dismiss();
                } else if (rtcState.getSdState() != 1
                        || rtcState.getSdCanOpr() != 1
                        || rtcState.getSdFormat() != 1) {
                    ConfirmDialog sdDialog = new ConfirmDialog(this, getString(2131755190), new OpenAboutAction(this));
                    sdDialog.tipText = String.format(getString(2131755118), device.getDeviceName());
                    sdDialog.show();
                }
            } else if (baseEvent.code == 440) {
                // Same SD dialog as event 425, shown with no state check and a different listener.
                ConfirmDialog sdDialog = new ConfirmDialog(this, getString(2131755190), new OpenAboutListener(this));
                sdDialog.tipText = String.format(getString(2131755118), device.getDeviceName());
                sdDialog.show();
            } else if (baseEvent.code == 504) {
                // A user left: drop it from the adapter and remoteUids, then resize the panel with
                // the same formula as event 436.
                int uidInt = (int) baseEvent.data;
                DebugLog.info("其他用户下线 , uidInt = " + uidInt);
                String userId = String.valueOf(uidInt);
                for (int i = 0; i < shareUsersAdapter.data.size(); i++) {
                    ShareUsersBean bean = (ShareUsersBean) shareUsersAdapter.data.get(i);
                    String ownerUid = bean.getAgoraUid();
                    if (ownerUid.equals(userId)) {
                        shareUsersAdapter.removeAt(i);
                    }
                }
                remoteUids.remove(userId);
                ViewGroup.LayoutParams newLayoutParams = binding.usersPanel.getLayoutParams();
                int newWidth = DeviceUtils.dpToPx(shareUsersAdapter.data.size() * 30 + 120);
                newLayoutParams.width = newWidth;
                binding.usersPanel.setLayoutParams(newLayoutParams);
                // For uid 12342 any open dialog is replaced by one with an empty confirm text and
                // only a cancel label.
                if (uidInt == 12342) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A bound Wi-Fi value containing a comma selects the first message; anything
                    // else, including null, selects the second.
                    String message = device.getDeviceBindWifi() != null && device.getDeviceBindWifi().contains(",") ? getResources().getString(2131755507) : getResources().getString(2131755050);
                    dialog = new ConfirmDialog(this, message, new CloseActivityListener(this));
                    dialog.tipText = getResources().getString(2131755117);
                    dialog.confirmText = "";
                    dialog.cancelText = getResources().getString(2131755047);
                    dialog.show();
                }
            } else if (baseEvent.code == 1011) {
                int open = (int) baseEvent.data;
                // 1 means pushing; the icon and which mode background is highlighted follow.
                boolean mPushing = open == 1;
                this.mPushing = mPushing;
                binding.modeIcon.setImageResource(mPushing ? 2131558474 : 2131558487);
                binding.verticalModeBackground.setBackgroundResource(mPushing ? 2131165416 : 0);
                binding.horizontalModeBackground.setBackgroundResource(mPushing ? 0 : 2131165416);
            } else if (baseEvent.code == 1012) {
                int open = (int) baseEvent.data;
                lampOn = open == 1;
                binding.lampIcon.setImageResource(lampOn ? 2131558479 : 2131558480);
            } else if (baseEvent.code == 409) {
                WebMsg webMsg = (WebMsg) baseEvent.data;
                // Status pushes for other devices are ignored.
                if (webMsg.getDeviceNo().equals(device.getDeviceNo())) {
                    updateDeviceStatus(webMsg.getWifiStatus(), webMsg.getBatteryStatus(), webMsg.getIsCharging());
                }
            } else if (baseEvent.code == 508) {
                int sdStatus = (int) baseEvent.data;
                // Value 1 starts the lamp group blinking and anything else stops it at full
                // opacity, but only while the lamp is off; with the lamp on neither happens.
                indicatorOn = sdStatus == 1;
                if (!lampOn) {
                    if (sdStatus == 1) {
                        startBlink(binding.lampGroup);
                    } else {
                        View view = binding.lampGroup;
                        ValueAnimator animator = blinkAnimator;
                        if (animator != null) {
                            // Cancel, drop listeners and clear the field so the next startBlink
                            // builds a fresh animator.
                            animator.cancel();
                            blinkAnimator.removeAllUpdateListeners();
                            blinkAnimator = null;
                        }
                        view.setAlpha(1.0F);
                    }
                }
            } else if (baseEvent.code == 418) {
                finish();
            } else if (baseEvent.code == 4382) {
                loadingDialog.dismiss();
                // Loading always ends; only result 1 sets the SD icons to the top-band image.
                int code = (int) baseEvent.data;
                if (code == 1) {
                    binding.sdCardIcon.setImageResource(2131165466);
                    binding.sdCardIconSmall.setImageResource(2131165466);
                }
            } else if (baseEvent.code == 1015) {
                int open = (int) baseEvent.data;
                // 0 means muted; the icon and which mute background is highlighted follow.
                boolean mutedState = open == 0;
                this.muted = mutedState;
                binding.muteIcon.setImageResource(mutedState ? 2131558497 : 2131558496);
                binding.muteOnBackground.setBackgroundResource(mutedState ? 2131165416 : 0);
                binding.muteOffBackground.setBackgroundResource(mutedState ? 0 : 2131165416);
            } else if (baseEvent.code == 1016) {
                String rtcRole = (String) baseEvent.data;
                // Role "1" shows the talk button and leaves talking as it is; "8" stops talking
                // with the button visible; any other role stops talking and hides it.
                if (rtcRole.equals("1")) {
                    this.rtcRole = rtcRole;
                    binding.talkButton.setVisibility(View.VISIBLE);
                } else {
                    if (rtcRole.equals("8")) {
                        talking = false;
                        binding.talkButton.setImageResource(2131558482);
                        binding.talkButton.setVisibility(View.VISIBLE);
                    } else {
                        talking = false;
                        binding.talkButton.setImageResource(2131558481);
                        binding.talkButton.setVisibility(View.GONE);
                    }
                    this.rtcRole = rtcRole;
                }
            } else if (baseEvent.code == 1017) {
                // Sets talking straight from the event and updates the icon, without animation.
                boolean showPlayIcon = (boolean) baseEvent.data;
                this.talking = showPlayIcon;
                binding.talkButton.setImageResource(showPlayIcon ? 2131165325 : 2131558481);
            } else if (baseEvent.code == 1018) {
                DebugLog.info("收到ON_RTC_PLUGIN_DATA消息");
                byte[] data = (byte[]) baseEvent.data;
                pluginReceived = true;
                // For role "1", flip talking, restart the talk animation when turning on, and send
                // an empty message to every remote uid if any. Any pending delayedAction is
                // cancelled for every role.
                if (rtcRole.equals("1")) {
                    talking = !talking;
                    binding.talkButton.setImageResource(talking ? 2131165325 : 2131558481);
                    if (talking) {
                        AnimationDrawable ani = (AnimationDrawable) binding.talkButton.getDrawable();
                        ani.stop();
                        ani.start();
                    }
                    if (!remoteUids.isEmpty()) {
                        rtcHelper.sendToUsers(remoteUids, new byte[]{});
                    }
                }
                if (handler != null && delayedAction != null) {
                    handler.removeCallbacks(delayedAction);
                }
            } else if (baseEvent.code == 511) {
                // Ends swipe tracking, resets the start point and redraws; swipeCount is reset
                // only for the user in control. The listener is the MicToggleListener set in
                // initData, so the cast holds.
                SwipeDirectionView swipeView = binding.swipeView;
                swipeView.tracking = false;
                SwipeDirectionView.TouchListener listener = swipeView.listener;
                if (listener != null) {
                    ControlActivity activity = ((MicToggleListener) listener).activity;
                    if (activity.inControl) {
                        activity.swipeCount = 0;
                    }
                }
                swipeView.touchStartY = 0.0F;
                swipeView.invalidate();
            } else if (baseEvent.code == 513) {
                String errorDevNo = (String) baseEvent.data;
                // Only for this device: replace any open dialog with one that has an empty confirm
                // text and a cancel label.
                if (device.getDeviceNo().equals(errorDevNo)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = new ConfirmDialog(this, getResources().getString(2131755507), new CancelActivityListener(this));
                    dialog.tipText = getResources().getString(2131755117);
                    dialog.confirmText = "";
                    dialog.cancelText = getResources().getString(2131755047);
                    dialog.show();
                }
            } else if (baseEvent.code == 4391) {
                String errorDevNo = (String) baseEvent.data;
                if (device.getDeviceNo().equals(errorDevNo)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Same message choice as event 504, but the dialog's listener is a
                    // DismissActivityListener.
                    String message = device.getDeviceBindWifi() != null && device.getDeviceBindWifi().contains(",") ? getResources().getString(2131755507) : getResources().getString(2131755050);
                    dialog = new ConfirmDialog(this, message, new DismissActivityListener(this));
                    dialog.tipText = getResources().getString(2131755117);
                    dialog.confirmText = "";
                    dialog.cancelText = getResources().getString(2131755047);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    /**
     * The user in control sees the warning-styled hint at battery 5 or less (5 shows, 6 hides);
     * otherwise both hint views are hidden, which also clears a control-holder hint.
     */
    public final void updateLowBatteryHint() {
        if (inControl && batteryLevel <= 5) {
            binding.hintIcon.setVisibility(View.VISIBLE);
            binding.hintText.setVisibility(View.VISIBLE);
            binding.hintText.setTextColor(getColor(2131034920));
            binding.hintIcon.setBackgroundResource(2131165350);
            binding.hintText.setBackgroundResource(2131165365);
            binding.hintText.setText(2131755128);
        } else {
            binding.hintIcon.setVisibility(View.GONE);
            binding.hintText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == 1) {
            setRequestedOrientation(0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        binding.recordBar.setBackgroundResource(2131165362);
        binding.recordBar.getViewTreeObserver().addOnGlobalLayoutListener(new ClipLevelLayoutListener(this));
    }

    @Override
    public final void onDestroy() {
        if (controlTimer != null) {
            controlTimer.cancel();
            controlTask.cancel();
        }
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTask.cancel();
        }
        if (handler != null && delayedAction != null) {
            handler.removeCallbacks(delayedAction);
        }
        // A user still talking under role "1" sends a false flag message, done before close while
        // the session is open.
        if (rtcRole.equals("1") && talking) {
            rtcHelper.send(DeviceUtils.buildFlagMessage(device.getDeviceNo(), false));
        }
        rtcHelper.close();
        MyBaseApp.deviceSession = null;
        if (wakeupTimer != null) {
            wakeupTimer.cancel();
            wakeupTask.cancel();
        }
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
        }
        super.onDestroy();
        getWindow().clearFlags(128);
    }

    /**
     * Stages guide phase layoutPhase by editing a ConstraintSet cloned from the current layout, so
     * constraints from earlier phases stay unless overwritten or cleared here. Auto-hide is
     * switched off first so its timer cannot hide controls mid-guide; the final branch turns it
     * back on. This method never changes layoutPhase.
     */
    public final void switchLayoutState() {
        final ConstraintSet set = new ConstraintSet();
        set.clone(binding.rootLayout);
        AutoHideController autoHide = autoHideHelper;
        if (autoHide.autoHideEnabled) {
            // Cancels the pending hide before disabling auto-hide.
            autoHide.handler.removeCallbacks(autoHide.hideTask);
            autoHide.autoHideEnabled = false;
        }
        int phase = layoutPhase;
        if (phase == 1) {
            // Phase 1: raise the users panel, pin tip text over it and the animation just below it
            // with guide text beside, and show the mask and collapsed menu while the control panel
            // is hidden.
            binding.stepSixGroup.setElevation(0.0F);
            binding.usersPanel.setElevation(99.0F);
            set.connect(2131231578, 1, 2131231187, 1, 0);
            set.connect(2131231578, 2, 2131231187, 2, 0);
            set.connect(2131231578, 3, 2131231187, 3, -DeviceUtils.dpToPx(4.0F));
            set.connect(2131231578, 4, 2131231187, 4, 0);
            set.connect(2131231127, 1, 2131231187, 1, 0);
            set.connect(2131231127, 2, 2131231187, 2, 0);
            set.connect(2131231127, 3, 2131231187, 4, -DeviceUtils.dpToPx(10.0F));
            set.clear(2131231557, 3);
            set.clear(2131231557, 4);
            set.connect(2131231557, 1, 2131231127, 2, 0);
            set.connect(2131231557, 3, 2131231127, 4, 0);
            set.applyTo(binding.rootLayout);
            binding.guideAnimation.setAnimation(2131689474);
            binding.guideAnimation.playAnimation();
            binding.usersPanel.setVisibility(View.VISIBLE);
            binding.guideAnimation.setVisibility(View.VISIBLE);
            binding.tipText.setVisibility(View.VISIBLE);
            binding.guideText.setVisibility(View.VISIBLE);
            binding.controlPanel.setVisibility(View.INVISIBLE);
            binding.panelToggle.setVisibility(View.INVISIBLE);
            binding.expandedMenu.setVisibility(View.GONE);
            binding.collapsedMenu.setVisibility(View.VISIBLE);
            binding.guideMask.setVisibility(View.VISIBLE);
            // The runnable edits the same set object, so one second later it reapplies the phase 1
            // changes plus moves tip text onto the control panel and toggle and shows the panel
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DebugLog.info("开始设置View1变化");
                    binding.panelToggle.setElevation(99.0F);
                    binding.controlPanel.setElevation(99.0F);
                    set.connect(2131231578, 1, 2131231071, 1, 0);
                    set.connect(2131231578, 2, 2131230918, 2, 0);
                    set.connect(2131231578, 3, 2131230918, 3, -DeviceUtils.dpToPx(5.0F));
                    set.connect(2131231578, 4, 2131231071, 4, 0);
                    // The users button goes 15 dp right of the control panel; the auto-hide
                    // listener's true case uses no margin.
                    set.connect(2131231084, 1, 2131230918, 2, DeviceUtils.dpToPx(15.0F));
                    set.connect(2131231084, 4, 2131230918, 4, 0);
                    set.connect(2131231084, 3, 2131230918, 3, 0);
                    set.clear(2131231084, 2);
                    set.applyTo(binding.rootLayout);
                    binding.controlPanel.setVisibility(View.VISIBLE);
                    binding.panelToggle.setVisibility(View.VISIBLE);
                    binding.usersPanel.setVisibility(View.INVISIBLE);
                    binding.usersPanel.setElevation(0.0F);
                    binding.guideAnimation.setVisibility(View.VISIBLE);
                    binding.tipText.setVisibility(View.VISIBLE);
                    binding.guideMask.setVisibility(View.VISIBLE);
                    binding.guideText.setVisibility(View.VISIBLE);
                    binding.skipGuideText.setVisibility(View.VISIBLE);
                }
            }, 1000L);
        } else if (phase == 2) {
            // Phase 2: drop elevations, pin the animation 220 dp square to the parent's
            // bottom-left with guide text to its right, and hide tip text and joystick.
            binding.usersPanel.setElevation(0.0F);
            binding.panelToggle.setElevation(0.0F);
            binding.controlPanel.setElevation(0.0F);
            binding.guideText.setText(getString(2131755324));
            set.clear(2131231127, 3);
            set.clear(2131231127, 2);
            // Parent id 0 with left and bottom sides pins the animation to the layout's
            // bottom-left corner.
            set.connect(2131231127, 1, 0, 1, 0);
            set.connect(2131231127, 4, 0, 4, 0);
            set.connect(2131231557, 1, 2131231127, 2, 0);
            set.connect(2131231557, 3, 2131231127, 3, 0);
            set.connect(2131231557, 4, 2131231127, 4, 0);
            set.applyTo(binding.rootLayout);
            binding.guideAnimation.setAnimation(2131689475);
            binding.guideAnimation.playAnimation();
            binding.tipText.setVisibility(View.GONE);
            binding.joystick.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) binding.guideAnimation.getLayoutParams();
            lp.width = DeviceUtils.dpToPx(220.0F);
            lp.height = DeviceUtils.dpToPx(220.0F);
            binding.guideAnimation.setLayoutParams(lp);
        } else if (phase == 3) {
            // Phase 3: centre the animation in the parent at 70% of screen width, set guide text
            // 20% of screen width below the animation's top, and show the joystick again; a 1080
            // px width gives 756 px and 216 px.
            binding.joystick.setElevation(0.0F);
            binding.guideText.setText(getString(2131755325));
            set.connect(2131231127, 2, 0, 2, 0);
            set.connect(2131231127, 1, 0, 1, 0);
            set.connect(2131231127, 3, 0, 3, 0);
            set.connect(2131231127, 4, 0, 4, 0);
            set.connect(2131231557, 1, 2131231127, 1, 0);
            set.connect(2131231557, 2, 2131231127, 2, 0);
            set.connect(2131231557, 3, 2131231127, 3, (int) (DeviceUtils.getScreenWidth(this) * 0.2));
            set.clear(2131231557, 4);
            set.applyTo(binding.rootLayout);
            binding.tipText.setVisibility(View.GONE);
            binding.guideAnimation.setAnimation(2131689472);
            binding.guideAnimation.playAnimation();
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) binding.guideAnimation.getLayoutParams();
            lp.width = (int) (DeviceUtils.getScreenWidth(this) * 0.7);
            lp.height = (int) (DeviceUtils.getScreenWidth(this) * 0.7);
            binding.guideAnimation.setLayoutParams(lp);
            binding.joystick.setVisibility(View.VISIBLE);
        } else if (phase == 4) {
            // Phase 4: raise the step-four groups and talk button, frame tip text across them, and
            // put an 80 dp animation beside the side group with end-aligned guide text (8388613 is
            // Gravity.END).
            binding.guideText.setText(getString(2131755322));
            binding.guideText.setGravity(8388613);
            binding.stepFourGroup.setElevation(99.0F);
            binding.stepFourSideGroup.setElevation(99.0F);
            binding.talkButton.setElevation(99.0F);
            binding.tipText.setBackgroundResource(2131165359);
            set.connect(2131231578, 1, 2131231161, 1, 0);
            set.connect(2131231578, 2, 2131231162, 2, 0);
            set.connect(2131231578, 3, 2131231082, 3, 0);
            set.connect(2131231578, 4, 2131231161, 4, 0);
            final int sizeLightLottie = DeviceUtils.dpToPx(80.0F);
            // Size is written into the set's layout data so applyTo resizes the animation.
            set.getConstraint(2131231127).layout.mWidth = sizeLightLottie;
            final int sizeLightLottie2 = DeviceUtils.dpToPx(80.0F);
            set.getConstraint(2131231127).layout.mHeight = sizeLightLottie2;
            // Right edge 5 dp left of the side group's left, top aligned with the talk button,
            // bottom with the side group; left is cleared.
            set.connect(2131231127, 2, 2131231162, 1, DeviceUtils.dpToPx(5.0F));
            set.connect(2131231127, 3, 2131231082, 3, 0);
            set.connect(2131231127, 4, 2131231162, 4, 0);
            set.clear(2131231127, 1);
            set.connect(2131231557, 2, 2131231127, 1, 0);
            set.connect(2131231557, 3, 2131231127, 3, 0);
            set.connect(2131231557, 4, 2131231127, 4, 0);
            set.clear(2131231557, 1);
            set.applyTo(binding.rootLayout);
            binding.guideAnimation.setAnimation(2131689476);
            binding.guideAnimation.playAnimation();
            binding.tipText.setVisibility(View.VISIBLE);
            binding.talkButton.setVisibility(View.VISIBLE);
        } else if (phase == 5) {
            // Phase 5: move elevation from step four to the step-five group and guide texts, hide
            // the talk button, and hang the animation from the tip text.
            binding.guideText.setText(getString(2131755321));
            binding.guideText.setGravity(8388613);
            binding.stepFourGroup.setElevation(0.0F);
            binding.stepFourSideGroup.setElevation(0.0F);
            binding.talkButton.setElevation(0.0F);
            binding.guideHintText.setElevation(99.0F);
            binding.guideAnchorText.setElevation(99.0F);
            binding.stepFiveGroup.setElevation(99.0F);
            binding.tipText.setBackgroundResource(2131165359);
            set.connect(2131231578, 1, 2131231160, 1, -DeviceUtils.dpToPx(10.0F));
            set.connect(2131231578, 2, 2131230871, 2, 0);
            set.connect(2131231578, 3, 2131230871, 3, -DeviceUtils.dpToPx(10.0F));
            set.connect(2131231578, 4, 2131230871, 4, 0);
            // Left and right both tie to the tip text's left, which centres the animation on that
            // edge.
            set.connect(2131231127, 3, 2131231578, 4, -DeviceUtils.dpToPx(30.0F));
            set.connect(2131231127, 2, 2131231578, 1, 0);
            set.connect(2131231127, 1, 2131231578, 1, 0);
            set.clear(2131231127, 4);
            set.connect(2131231557, 2, 2131231127, 1, 0);
            set.connect(2131231557, 3, 2131231127, 3, 0);
            set.connect(2131231557, 4, 2131231127, 4, 0);
            set.applyTo(binding.rootLayout);
            binding.guideAnimation.setAnimation(2131689477);
            binding.guideAnimation.playAnimation();
            binding.talkButton.setVisibility(View.GONE);
            binding.tipText.setVisibility(View.VISIBLE);
        } else if (phase == 6) {
            // Phase 6: raise the step-six group, frame tip text around it and hang the animation
            // from the tip text with its right on the step-five group's left.
            binding.guideAnimation.setImageResource(2131165457);
            binding.guideText.setText(getString(2131755323));
            binding.guideHintText.setElevation(0.0F);
            binding.guideAnchorText.setElevation(0.0F);
            binding.stepFiveGroup.setElevation(0.0F);
            binding.stepSixGroup.setElevation(99.0F);
            set.connect(2131231578, 1, 2131231183, 1, -DeviceUtils.dpToPx(10.0F));
            set.connect(2131231578, 2, 2131231183, 2, 0);
            set.connect(2131231578, 3, 2131231183, 3, -DeviceUtils.dpToPx(10.0F));
            set.connect(2131231578, 4, 2131231183, 4, -DeviceUtils.dpToPx(10.0F));
            set.connect(2131231127, 3, 2131231578, 4, -DeviceUtils.dpToPx(15.0F));
            set.connect(2131231127, 2, 2131231160, 1, 0);
            set.clear(2131231127, 1);
            set.clear(2131231557, 3);
            set.clear(2131231557, 4);
            set.connect(2131231557, 2, 2131231127, 2, 0);
            set.connect(2131231557, 3, 2131231127, 4, 0);
            set.applyTo(binding.rootLayout);
            binding.guideAnimation.setAnimation(2131689474);
            binding.guideAnimation.playAnimation();
            // One second later the expanded menu replaces the collapsed one, reversing phase 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DebugLog.info("");
                    binding.collapsedMenu.setVisibility(View.INVISIBLE);
                    binding.expandedMenu.setVisibility(View.VISIBLE);
                }
            }, 1000L);
        } else {
            // Any other phase ends the guide: hide its views and mask and turn auto-hide back on
            // once.
            binding.tipText.setVisibility(View.GONE);
            binding.guideAnimation.setVisibility(View.GONE);
            binding.guideText.setVisibility(View.GONE);
            binding.skipGuideText.setVisibility(View.GONE);
            binding.guideMask.setVisibility(View.GONE);
            AutoHideController hide = autoHideHelper;
            if (!hide.autoHideEnabled) {
                hide.autoHideEnabled = true;
                hide.showControls();
            }
        }
    }

    /**
     * Stores battery, picks one of four Wi-Fi icons by threshold and the battery icons, then after
     * layout resizes both battery bars in proportion to the level. charged == 0 shows the charge
     * icons with the full-level images; any other value hides them and chooses by level.
     */
    public final void updateDeviceStatus(int wifi, int battery, int charged) {
        batteryLevel = battery;
        // Thresholds are checked in descending order: -60 hits the first, -70 the second, -80 the
        // third, -90 the last.
        if (wifi >= -66) {
            binding.wifiIcon.setImageResource(2131165487);
            binding.wifiIconSmall.setImageResource(2131165487);
        } else if (wifi >= -77) {
            binding.wifiIcon.setImageResource(2131165486);
            binding.wifiIconSmall.setImageResource(2131165486);
        } else if (wifi >= -88) {
            binding.wifiIcon.setImageResource(2131165485);
            binding.wifiIconSmall.setImageResource(2131165485);
        } else {
            binding.wifiIcon.setImageResource(2131165484);
            binding.wifiIconSmall.setImageResource(2131165484);
        }
        if (charged == 0) {
            binding.batteryLevel.setImageResource(2131165401);
            binding.batteryLevelSmall.setImageResource(2131165400);
            binding.chargeIcon.setVisibility(View.VISIBLE);
            binding.chargeIconSmall.setVisibility(View.VISIBLE);
        } else {
            binding.chargeIcon.setVisibility(View.GONE);
            binding.chargeIconSmall.setVisibility(View.GONE);
            // Above 25, from 10 to 25, and below 10 each get their own pair of images.
            if (battery > 25) {
                binding.batteryLevel.setImageResource(2131165401);
                binding.batteryLevelSmall.setImageResource(2131165400);
            } else if (battery >= 10) {
                binding.batteryLevel.setImageResource(2131165405);
                binding.batteryLevelSmall.setImageResource(2131165404);
            } else {
                binding.batteryLevel.setImageResource(2131165403);
                binding.batteryLevelSmall.setImageResource(2131165402);
            }
        }
        // Width is 22 dp scaled by battery/100: if dpToPx(22) gives 66, battery 40 gives 66 - 66 x
        // 0.6 = 26.4, truncated to 26 px.
        binding.batteryLevel.post(new Runnable() {
            @Override
            public final void run() {
                int totalWidthPx = DeviceUtils.dpToPx(22.0F);
                double battDiffpercentage = 100.0 - battery;
                double battDiffpercentage2 = battDiffpercentage / 100.0;
                double hiddenArea = (double) totalWidthPx * battDiffpercentage2;
                double final_res = (double) totalWidthPx - hiddenArea;
                int i = (int) final_res;
                ViewGroup.LayoutParams lp = binding.batteryLevel.getLayoutParams();
                lp.width = i;
                binding.batteryLevel.setLayoutParams(lp);
            }
        });
        // Same width formula for the small battery bar.
        binding.batteryLevelSmall.post(new Runnable() {
            @Override
            public final void run() {
                int totalWidthPx = DeviceUtils.dpToPx(22.0F);
                double battDiffpercentage = 100.0 - battery;
                double battDiffpercentage2 = battDiffpercentage / 100.0;
                double hiddenArea = (double) totalWidthPx * battDiffpercentage2;
                double final_res = (double) totalWidthPx - hiddenArea;
                int i = (int) final_res;

                ViewGroup.LayoutParams lp = binding.batteryLevelSmall.getLayoutParams();
                lp.width = i;
                binding.batteryLevelSmall.setLayoutParams(lp);
            }
        });
    }

    /**
     * Fades the view from full to 0.2 alpha and back every 1333 ms, repeating without end (-1).
     * Does nothing while an animator exists; event 508 and onDestroy cancel it.
     */
    public final void startBlink(View view) {
        if (blinkAnimator == null) {
            blinkAnimator = ValueAnimator.ofFloat(1.0F, 0.2F, 1.0F);
            blinkAnimator.setDuration(1333L);
            blinkAnimator.setRepeatCount(-1);
            blinkAnimator.addUpdateListener(new AlphaUpdateListener(view));
            blinkAnimator.start();
        }
    }
}
