/*
 * Shows a robot's firmware versions and whether an update is offered. initData reads the device,
 * the version record and the SD state from the launching intent, and opens a DeviceSession only
 * when launched from the list. It then compares the online wifi and control versions with the
 * local ones through isNewer, and reveals the update block when the control version is newer.
 * handleBaseEvent reacts to the robot's restart report, and onDestroy closes the session opened in
 * initData. createContentView must build binding before initData runs, since initData writes into
 * it.
 */
package design.toall.ataseye.device;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import binding.PreviewBinding;

import ui.Toaster;

import design.example.http.business.AppDeviceVersionVo;
import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.view.CustomLayout;
import design.toall.base.BaseEventBean;

import app.activity.DispatchClickListener;

import app.device.DeviceUtils;
import app.rtc.DeviceSession;

import app.log.DebugLog;

public class DeviceVersionActivity extends BaseActivity {

    public PreviewBinding binding;
    public JavaDeviceBean deviceBean;
    public AppDeviceVersionVo versionVo;
    public AnimationDrawable loadingAnimation;
    /**
     * Selects the SD-state text in initData when 0, which is also the value when the intent has no
     * sdState extra.
     */
    public int sdState;
    /** This screen's own channel to the robot, opened when it comes from the list (no settings screen below). */
    public DeviceSession session;

    @Override public final String getTitleText ()               {return getString(2131755158);}

    @Override
    public final View createContentView() {
        // Inflated without a parent; the top view is cast to LinearLayout below, so the layout's
        // root must be one.
        View view = getLayoutInflater().inflate(2131427364, null, false);
        // id always holds the ID being looked up, so when a lookup returns null the exception
        // names the first missing view; some views are only checked and not kept in the binding.
        int id = 2131230938;
        CustomLayout softControlLayout = (CustomLayout) Toaster.findChildViewById(2131230938, view);
        if (softControlLayout != null) {
            id = 2131231055;
            if ((ImageView) Toaster.findChildViewById(2131231055, view) != null) {
                id = 2131231096;
                ImageView loadingImage = (ImageView) Toaster.findChildViewById(2131231096, view);
                if (loadingImage != null) {
                    id = 2131231165;
                    if ((CustomLayout) Toaster.findChildViewById(2131231165, view) != null) {
                        id = 2131231193;
                        LinearLayout updateLayout = (LinearLayout) Toaster.findChildViewById(2131231193, view);
                        if (updateLayout != null) {
                            id = 2131231199;
                            if ((CustomLayout) Toaster.findChildViewById(2131231199, view) != null) {
                                id = 2131231406;
                                ImageView updateIcon = (ImageView) Toaster.findChildViewById(2131231406, view);
                                if (updateIcon != null) {
                                    id = 2131231548;
                                    TextView controlInfoText = (TextView) Toaster.findChildViewById(2131231548, view);
                                    if (controlInfoText != null) {
                                        id = 2131231554;
                                        TextView loadSoftControlText = (TextView) Toaster.findChildViewById(2131231554, view);
                                        if (loadSoftControlText != null) {
                                            id = 2131231579;
                                            TextView newVersionText = (TextView) Toaster.findChildViewById(2131231579, view);
                                            if (newVersionText != null) {
                                                id = 2131231587;
                                                TextView sdStateText = (TextView) Toaster.findChildViewById(2131231587, view);
                                                if (sdStateText != null) {
                                                    id = 2131231588;
                                                    TextView softControlLabel = (TextView) Toaster.findChildViewById(2131231588, view);
                                                    if (softControlLabel != null) {
                                                        id = 2131231591;
                                                        TextView softVersionText = (TextView) Toaster.findChildViewById(2131231591, view);
                                                        if (softVersionText != null) {
                                                            id = 2131231592;
                                                            if ((TextView) Toaster.findChildViewById(2131231592, view) != null) {
                                                                LinearLayout root = (LinearLayout) view;
                                                                binding = new PreviewBinding(root, softControlLayout,
                                                                        loadingImage, updateLayout, updateIcon, controlInfoText,
                                                                        loadSoftControlText, newVersionText, sdStateText,
                                                                        softControlLabel, softVersionText);
                                                                return root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; e.g. if the loading image is missing, id still holds
        // that image's ID and its resource name is reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        deviceBean = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        versionVo = (AppDeviceVersionVo) getIntent().getSerializableExtra("version");
        sdState = getIntent().getIntExtra("sdState", 0);
        // From the list, as FileActivity does, it opens its own channel, over which the robot reports
        // its restart (420).
        if (getIntent().getIntExtra("from", 0) == 1) {
            // The device number is hex-decoded to bytes and made into a String with the platform
            // default charset; deviceBean must be non-null here.
            session = new DeviceSession(this, new String(DeviceUtils.hexToBytes(deviceBean.getDeviceNo())));
        }
        // Without a version record no version text or update block is filled in, but the click
        // listener and SD-state text below are still set.
        if (versionVo != null) {
            ((TextView) binding.softVersionText).setText(versionVo.getSoftControl());
            // 本地 版本 ( 设备内置参数 ) : 对比 线上 版本 ( 服务器给的参数 )
            String localSoftControl = versionVo.getSoftControl();
            String localSoftWifi = versionVo.getSoftWifi();
            String localSoftMcu = versionVo.getSoftMcu();

            String onLineSoftWifi = versionVo.getLoadSoftWifi();
            String onLineSoftControl = versionVo.getLoadSoftControl();
            String onLineSoftMcu = versionVo.getLoadSoftMcu();

            // One try covers the control and MCU checks, so a failure in the control check skips
            // the MCU check; a failure in the wifi check skips only that check.
            try {
                // 判断 wifi 软件版本
                if (!TextUtils.isEmpty(onLineSoftWifi)) {
                    // Versions are compared part by part (isNewer). A null local version or a
                    // non-digit part throws, and that exception is caught here.
                    try {
                        DebugLog.info("wifi : 本地版本 = " + localSoftWifi + " ; 线上版本 = " + onLineSoftWifi);

                        // E.g. online "2.1" against local "2.0.9" is true at the second part (1 >
                        // 0) and sets the new-version text; the control check may set the same
                        // text again.
                        if (isNewer(onLineSoftWifi, localSoftWifi)) {
                            // 可以升级
                            ((TextView) binding.newVersionText).setText(2131755475);
                        }
                    } catch (Exception e) {
                        DebugLog.error("版本解析出现问题 : " + e.getMessage());
                    }
                }

                // 判断 主控 软件版本
                if (!TextUtils.isEmpty(onLineSoftControl)) {
                    DebugLog.info("主控 : 本地版本 = " + localSoftControl + " ; 线上版本 = " + onLineSoftControl);

                    // Only a newer control version fills in the local and online version lines and
                    // the change notes, and makes the icon, control layout and update row visible;
                    // otherwise they keep their layout state.
                    if (isNewer(onLineSoftControl, localSoftControl)) {
                        ((TextView) binding.newVersionText).setText(2131755475);
                        binding.softControlLabel.setText(getString(2131755116) + localSoftControl);
                        ((TextView) binding.controlInfoText).setText(versionVo.getLoadSoftControlInfo());
                        binding.loadSoftControlText.setText(getString(2131755519) + onLineSoftControl);
                        binding.updateIcon.setVisibility(View.VISIBLE);
                        ((CustomLayout) binding.softControlLayout).setVisibility(View.VISIBLE);
                        ((LinearLayout) binding.updateLayout).setVisibility(View.VISIBLE);
                    }
                }

                // 判断 底层控制( 单片机 ) 软件版本
                if (!TextUtils.isEmpty(onLineSoftMcu)) {
                    // Dots are stripped, so "1.2.3" becomes 123; a non-digit part throws
                    // NumberFormatException and a null local MCU version throws
                    // NullPointerException, both caught by the outer try. The two numbers are only
                    // logged.
                    int newMcu = Integer.valueOf(onLineSoftMcu.replace(".", ""));
                    int oldMcu = Integer.valueOf(localSoftMcu.replace(".", ""));

                    DebugLog.info("MCU : 本地版本 = " + oldMcu + " ; 线上版本 = " + newMcu);
                }
            } catch (Exception e) {
                DebugLog.error("版本解析出现问题 : " + e.getMessage());
                e.printStackTrace();
            }
        }

        ((LinearLayout) binding.updateLayout).setOnClickListener(new DispatchClickListener(11, this));

        if (sdState == 0) {
            ((TextView) binding.sdStateText).setText(2131755086);
        }
    }

    /**
     * Compares dotted versions part by part, a missing part counting as 0, so "1.10" is newer than
     * "1.9.1" and "1.2" equals "1.2.0".
     */
    public static boolean isNewer(String online, String local) {
        String[] onlineParts = online.split("\\.");
        String[] localParts = local.split("\\.");
        // Runs to the longer length so trailing parts of either side still count; e.g. online
        // "2.0" against local "2.0.1" reaches the third part with 0 - 1 = -1 and returns false.
        for (int i = 0; i < Math.max(onlineParts.length, localParts.length); i++) {
            // Integer.parseInt throws NumberFormatException on an empty or non-digit part, such as
            // the empty middle part of "1..2"; the caller here catches it.
            int diff = (i < onlineParts.length ? Integer.parseInt(onlineParts[i]) : 0)
                    - (i < localParts.length ? Integer.parseInt(localParts[i]) : 0);
            if (diff != 0) {
                return diff > 0;
            }
        }
        // Every part was equal, e.g. "1.2" and "1.2.0", so the online version does not count as
        // newer.
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // session stays null unless the screen was started with from equal to 1.
        if (session != null) {
            session.close();
        }
        if (loadingAnimation != null) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }

    // 发送事件过来返回监听
    @Override
    public final void handleBaseEvent(BaseEventBean event) {
        // 设备重启结果确认
        if (event.code == 420) {
            // event.data is unboxed, so a 420 event must carry a Boolean; true shows one message
            // and closes this screen, false shows another and keeps it open.
            boolean isRestart = (Boolean) event.data;
            if (isRestart) {
                Toaster.show(getString(2131755436), true);
                finish();
            } else {
                Toaster.show(getString(2131755435), true);
            }
        }
    }
}
