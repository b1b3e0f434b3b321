/*
 * Runs the device settings screen: it shows the device name, volume and bound Wi-Fi, and turns
 * taps, volume changes and event-bus messages into HTTP calls or packets on the device session.
 * initData must run first, since it creates the presenter, reads deviceBean from the "data" extra
 * and opens deviceSession, and later steps use all three. onResume reloads audio, share and
 * version data over HTTP on each return. handleBaseEvent applies replies by event code, updating
 * the view or the bean, or sending device commands.
 */
package design.toall.ataseye.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import api.ApiClient;

import app.base.BaseActivity;

import app.activity.RequestCallback;
import app.activity.ResultCallback;

import com.alibaba.fastjson.JSON;

import app.device.DeviceUtils;

import design.example.http.business.AppDeviceVersionVo;
import design.example.http.business.AudioVo;
import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.R;
import design.toall.ataseye.bean.MonitorBean;
import design.toall.ataseye.bean.RDTDeviceStatesBean;
import design.toall.ataseye.bean.RtcStateBean;
import design.toall.base.BaseEventBean;

import java.util.ArrayList;
import java.util.List;

import layouts.DeviceSetBinding;

import listener.SetActionListener;
import listener.SetClickListener;
import listener.SetItemListener;
import listener.SetSeekListener;

import app.log.DebugLog;

import app.presenter.DeviceSetPresenter;

import app.rtc.DeviceSession;

import ui.Toaster;

import session.UserSession;

/**
 * Settings screen for one device. It holds the base presenter, used for HTTP results, and
 * deviceSession, a DeviceSession opened on the decoded device number and released in onDestroy.
 */
public class DeviceSetActivity extends BaseActivity<DeviceSetPresenter> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Last getSdState value from a code 1014 payload; it stays 0 until one arrives.
     */
    public int sdState = 0;
    public AudioVo audio;
    public AppDeviceVersionVo versionInfo;
    public JavaDeviceBean deviceBean;
    public DeviceSession deviceSession;
    public DeviceSetBinding binding;

    @Override
    public final View createContentView() {
        // Thirteen children are required and are looked up in turn. missingId holds the id being
        // checked, so the exception names the first one that is absent.
        View view = getLayoutInflater().inflate(2131427363, null, false);
        int missingId = 2131231142;
        SeekBar volumeBar = (SeekBar) Toaster.findChildViewById(2131231142, view);
        if (volumeBar != null) {
            missingId = 2131231159;
            LinearLayout firstRow = (LinearLayout) Toaster.findChildViewById(2131231159, view);
            if (firstRow != null) {
                missingId = 2131231176;
                LinearLayout secondRow = (LinearLayout) Toaster.findChildViewById(2131231176, view);
                if (secondRow != null) {
                    missingId = 2131231177;
                    LinearLayout thirdRow = (LinearLayout) Toaster.findChildViewById(2131231177, view);
                    if (thirdRow != null) {
                        missingId = 2131231184;
                        LinearLayout fourthRow = (LinearLayout) Toaster.findChildViewById(2131231184, view);
                        if (fourthRow != null) {
                            missingId = 2131231190;
                            LinearLayout fifthRow = (LinearLayout) Toaster.findChildViewById(2131231190, view);
                            if (fifthRow != null) {
                                missingId = 2131231195;
                                LinearLayout sixthRow = (LinearLayout) Toaster.findChildViewById(2131231195, view);
                                if (sixthRow != null) {
                                    missingId = 2131231199;
                                    LinearLayout seventhRow = (LinearLayout) Toaster.findChildViewById(2131231199, view);
                                    if (seventhRow != null) {
                                        missingId = 2131231530;
                                        TextView firstText = (TextView) Toaster.findChildViewById(2131231530, view);
                                        if (firstText != null) {
                                            missingId = 2131231543;
                                            TextView secondText = (TextView) Toaster.findChildViewById(2131231543, view);
                                            if (secondText != null) {
                                                missingId = 2131231571;
                                                TextView thirdText = (TextView) Toaster.findChildViewById(2131231571, view);
                                                if (thirdText != null) {
                                                    missingId = 2131231591;
                                                    TextView fourthText = (TextView) Toaster.findChildViewById(2131231591, view);
                                                    if (fourthText != null) {
                                                        missingId = 2131231593;
                                                        TextView fifthText = (TextView) Toaster.findChildViewById(2131231593, view);
                                                        if (fifthText != null) {
                                                            LinearLayout root = (LinearLayout) view;
                                                            binding = new DeviceSetBinding(root, volumeBar, firstRow,
                                                                    secondRow, thirdRow, fourthRow, fifthRow, sixthRow,
                                                                    seventhRow, firstText, secondText, thirdText,
                                                                    fourthText, fifthText);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The presenter is built here and linked back to this activity before any HTTP callback in
        // onResume can reach it.
        DeviceSetPresenter setPresenter = new DeviceSetPresenter();
        setPresenter.activity = this;
        this.presenter = setPresenter;
        deviceBean = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        loadingDialog.show();
        // deviceBean must already be set, because the session is opened on its device number
        // decoded from hex to text; for example, "4142" becomes "AB".
        this.deviceSession = new DeviceSession(this, new String(DeviceUtils.hexToBytes(this.deviceBean.getDeviceNo())));
        binding.volumeBar.setOnSeekBarChangeListener(new SetSeekListener(this));
        // Runs after deviceBean is read, since the label is built from the bean's Wi-Fi fields.
        updateBindWifiText();
        // Three listener classes each serve several views, told apart by the number passed along
        // with this activity.
        binding.seventhRow.setOnClickListener(new SetClickListener(this, 0));
        binding.deviceNameText.setText(deviceBean.getDeviceName());
        binding.fourthRow.setOnClickListener(new SetActionListener(this, 0));
        binding.secondRow.setOnClickListener(new SetItemListener(this, 0));
        binding.thirdRow.setOnClickListener(new SetClickListener(this, 1));
        binding.fifthRow.setOnClickListener(new SetActionListener(this, 1));
        binding.deviceNameText.setOnClickListener(new SetItemListener(this, 1));
        binding.firstRow.setOnClickListener(new SetClickListener(this, 2));
        binding.sixthRow.setOnClickListener(new SetActionListener(this, 2));
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {
        switch (event.code) {
            // 关闭页面
            case 418:
                finish();
                break;
            case 439:
                // Codes 439 and 4391 only set the bean's state to "online" or to empty; nothing on
                // screen changes here.
                deviceBean.setState("online");
                break;
            case 4391:
                deviceBean.setState("");
                break;
            case 426:
                // 与设备 RDT 连接就绪
                DebugLog.log("与设备 RDT 连接就绪");
                break;
            case 1014:
                // Code 1014 carries an RtcStateBean. Its getSpk value sets the volume bar and its
                // getSdState value is kept in sdState. This is the only case that dismisses the
                // loading dialog shown in initData.
                loadingDialog.dismiss();
                RtcStateBean rtc = (RtcStateBean) event.data;
                binding.volumeBar.setProgress(rtc.getSpk());
                sdState = rtc.getSdState();
                break;
            case 438:
                // Code 438 carries an RDTDeviceStatesBean. Only getLaSounds moves the volume bar;
                // getMaiSounds is just logged.
                RDTDeviceStatesBean rdt = (RDTDeviceStatesBean) event.data;
                int maiSounds = rdt.getMaiSounds();
                int laSounds = rdt.getLaSounds();
                binding.volumeBar.setProgress(laSounds);
                DebugLog.log(" maiSounds = " + maiSounds + " , laSounds = " + laSounds);
                break;
            case 432:
                deviceSession.request((String) event.data);
                break;
            case 505:
                // Code 505 builds a packet for deviceSession: byte 3, the device number bytes,
                // byte 54, then either 0, 0 when there is no MonitorBean, or 0, 2, time, push when
                // there is one. finishPacket completes the list into bytes before sending.
                MonitorBean monitor = (MonitorBean) event.data;
                byte[] bytes;
                if (monitor == null) {
                    String deviceNo = deviceBean.getDeviceNo();
                    ArrayList<Byte> list = new ArrayList<>();
                    list.add((byte) 3);
                    byte[] devId = DeviceUtils.hexToBytes(deviceNo);
                    // copy the device number bytes into the packet
                    for (int i = 0; i < devId.length; i = androidx.activity.SharedHelpers.addByte(devId[i], list, i, 1)) {}
                    list.add((byte) 54);
                    list.add((byte) 0);
                    list.add((byte) 0);
                    bytes = DeviceUtils.finishPacket(list);
                } else {
                    String deviceNo_ = deviceBean.getDeviceNo();
                    int time = monitor.getTime();
                    int push = monitor.getPush();
                    ArrayList<Byte> list = new ArrayList<>();
                    list.add((byte) 3);
                    byte[] devId = DeviceUtils.hexToBytes(deviceNo_);
                    // copy the device number bytes into the packet
                    for (int i = 0; i < devId.length; i = androidx.activity.SharedHelpers.addByte(devId[i], list, i, 1)) {}
                    list.add((byte) 54);
                    list.add((byte) 0);
                    list.add((byte) 2);
                    // The casts keep only the low eight bits: a time of 30 stays 30, while 300
                    // becomes 44.
                    list.add((byte) time);
                    list.add((byte) push);
                    bytes = DeviceUtils.finishPacket(list);
                }
                // Both branches send the finished packet first and then log the same bytes.
                deviceSession.send(bytes);
                DeviceUtils.logBytes(bytes);
                break;
            case 4381:
                // Code 4381 is also posted by ConfirmCallback when no app-wide session exists; it
                // sends the query on this screen's own session.
                deviceSession.send(DeviceUtils.buildQuery(deviceBean.getDeviceNo()));
                break;
            case 514:
                // Codes 514 and 515 both store the new bound Wi-Fi value on the bean and redraw
                // the label from it.
                deviceBean.setDeviceBindWifi((String) event.data);
                updateBindWifiText();
                break;
            case 515:
                deviceBean.setDeviceBindWifi((String) event.data);
                updateBindWifiText();
                break;
            default:
                break;
        }
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    /**
     * Builds the Wi-Fi label from two bean fields. When getConnectWifi is set, it becomes the
     * label, with a count suffix added when getDeviceBindWifi is a JSON array of two or more
     * names. A parse failure is ignored and leaves the plain name. Otherwise the label comes from
     * getDeviceBindWifi alone.
     */
    public final void updateBindWifiText() {
        if (!TextUtils.isEmpty(deviceBean.getConnectWifi())) {
            String wifi = deviceBean.getConnectWifi();
            String deviceBindWifi = deviceBean.getDeviceBindWifi();
            if (!TextUtils.isEmpty(deviceBindWifi)) {
                if (deviceBindWifi.startsWith("[")) {
                    try {
                        // Only values starting with "[" are parsed; any other bound value adds
                        // nothing to the connected name.
                        List<String> list = JSON.parseArray(deviceBindWifi, String.class);
                        if (list != null && list.size() > 1) {
                            // With the connected Wi-Fi "Home" and bound ["Home","Office"], the
                            // label becomes "Home" followed by the wifi_name string formatted with
                            // 2.
                            wifi += String.format(getString(R.string.wifi_name), list.size());
                        }
                    } catch (Exception e) {}
                }
            }
            binding.wifiText.setText(wifi);
        } else {
            // No bound value, or an empty list, shows no name.
            if (TextUtils.isEmpty(deviceBean.getDeviceBindWifi()) || !deviceBean.getDeviceBindWifi().startsWith("[")) {
                // A bound value that is not a JSON array is shown unchanged.
                binding.wifiText.setText(deviceBean.getDeviceBindWifi());
            } else {
                List<String> list = JSON.parseArray(deviceBean.getDeviceBindWifi(), String.class);
                // For ["Home"] the label is "Home"; for ["Home","Office"] it is "Home" plus
                // wifi_name formatted with 2.
                binding.wifiText.setText(list.isEmpty() ? "" : list.size() == 1 ? list.get(0) : list.get(0) + String.format(getString(R.string.wifi_name), list.size()));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The session is closed after the superclass teardown; initData opened it once.
        super.onDestroy();
        this.deviceSession.close();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from another screen reloads
        // audio, share and version data. The audio reply goes to this activity, and the other two
        // go to the presenter set in initData.
        ApiClient.getInstance().api.getUserAudio().enqueue(new RequestCallback(5, this));
        ApiClient.getInstance().api.listShares(UserSession.getUser().getId(), this.deviceBean.getId()).enqueue(new ResultCallback(2, this.presenter));
        ApiClient.getInstance().api.getDeviceVersionV2(this.deviceBean.getDeviceNo(), 1).enqueue(new RequestCallback(1, this.presenter));
    }
}
