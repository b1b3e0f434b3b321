/*
 * Shows a page with microphone-volume and stretch-volume seek bars whose values are sent to the
 * device over a DeviceSession each time the user lets go of a bar. createContentView must run
 * before initData, which shows the loading dialog, reads the device from the "data" extra, creates
 * the session from the decoded device number and wires the bars. handleBaseEvent drives the rest:
 * code 426 sends a packet built from the device number, 438 fills both bars from the returned
 * states and dismisses the dialog, and 432 hands a string to the session's request. onResume also
 * queries the user's audio settings, and onDestroy closes the session.
 */
package design.toall.ataseye.device;

import ui.Toaster;

import app.activity.DispatchClickListener;
import app.activity.EngineCallback;
import app.base.BaseActivity;
import app.device.DeviceUtils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.rtc.DeviceSession;

import design.example.http.business.AudioVo;
import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.R;
import design.toall.ataseye.bean.RDTDeviceStatesBean;
import design.toall.base.BaseEventBean;

import app.log.DebugLog;

import bindings.ActivitySoundsBinding;

import api.ApiClient;

import java.util.ArrayList;

/**
 * 音效设置页面
 */
@Deprecated
public class SoundsActivity
        extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public DeviceSession deviceClient;

    public ActivitySoundsBinding binding;
    public JavaDeviceBean device;
    public AudioVo audioVo;

    @Override
    public final View createContentView() {
        // id always holds the ID of the view being looked up, so when a lookup returns null the
        // exception names exactly that view; for example, if the first seek bar is found but the
        // layout after it is not, id has already moved to the layout's value.
        View view = getLayoutInflater().inflate(2131427378, null, false);
        int id = 2131231142;
        SeekBar laseekBar = (SeekBar) Toaster.findChildViewById(2131231142, view);
        if (laseekBar != null) {
            id = 2131231190;
            LinearLayout backMusic = (LinearLayout) Toaster.findChildViewById(2131231190, view);
            if (backMusic != null) {
                id = 2131231213;
                SeekBar maiseekBar = (SeekBar) Toaster.findChildViewById(2131231213, view);
                if (maiseekBar != null) {
                    id = 2131231543;
                    TextView textView = (TextView) Toaster.findChildViewById(2131231543, view);
                    if (textView != null) {
                        LinearLayout root = (LinearLayout) view;
                        binding = new ActivitySoundsBinding(root, laseekBar, backMusic, maiseekBar, textView, 2);
                        return root;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.device_sounds_title);
    }

    @Override
    public final void initData() {
        loadingDialog.show();
        // The caller must put a JavaDeviceBean under "data"; without it device is null and the
        // getDeviceNo call below throws.
        device = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        ((LinearLayout) binding.backMusic).setOnClickListener(new DispatchClickListener(16, this));
        byte[] hexToBytes = DeviceUtils.hexToBytes(device.getDeviceNo());
        // The session is keyed by the device number's hex decoded to bytes and read back as a
        // string in the platform charset.
        deviceClient = new DeviceSession(this, new String(hexToBytes));
        //麦克风音量
        ((SeekBar) binding.maiseekBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sending only in onStopTrackingTouch means one command per drag, carrying the
                // final progress, rather than one per step. The microphone bar passes 40 as the
                // second argument and the stretch bar passes 41.
                deviceClient.send(DeviceUtils.buildCmd(seekBar.getProgress(), 40, device.getDeviceNo()));
            }
        });
        //拉伸音量
        ((SeekBar) binding.laseekBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                deviceClient.send(DeviceUtils.buildCmd(seekBar.getProgress(), 41, device.getDeviceNo()));
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        ApiClient.getInstance().api.getUserAudio()
                .enqueue(new EngineCallback(6, this));
    }

    @Override
    public final void onDestroy() {
        // deviceClient is set only in initData, so closing it here relies on initData having run.
        deviceClient.close();
        super.onDestroy();
    }

    @Override
    public final void handleBaseEvent(BaseEventBean baseEvent) {
        int code = baseEvent.code;
        if (code == 438) {
            //RDT获取到麦克风和拉伸音量后
            loadingDialog.dismiss();
            // The bar values come straight from the event's states bean with no range check, so
            // SeekBar's own clamping to its range applies.
            RDTDeviceStatesBean dataBean = (RDTDeviceStatesBean) baseEvent.data;
            int maiSounds = dataBean.getMaiSounds();
            int laSounds = dataBean.getLaSounds();
            ((SeekBar) binding.laseekBar).setProgress(laSounds);
            ((SeekBar) binding.maiseekBar).setProgress(maiSounds);
            DebugLog.log(" maiSounds = " + maiSounds + " , laSounds = " + laSounds);
        } else if (code == 432) {
            String data = (String) baseEvent.data;
            deviceClient.request(data);
        } else if (code == 426) {
            DebugLog.log("与设备 RDT 连接就绪");
            // The packet list is 3, then every byte decoded from the device number, then 38, 0, 0,
            // and finishPacket turns it into the bytes sent; with a two-byte device number the
            // list has six entries.
            ArrayList<Byte> list = new ArrayList<>();
            list.add((byte) 3);
            byte[] s = DeviceUtils.hexToBytes(device.getDeviceNo());
            /*根据device 的deviceNo值，构建成设备所需要的byte[] 将其放入到list中*/
            for (int i = 0, length = s.length; i < length; i++) {
                byte bi = Byte.valueOf(s[i]);
                list.add(bi);
            }
            list.add((byte) 38);
            list.add((byte) 0);
            list.add((byte) 0);
            byte[] finishPacket = DeviceUtils.finishPacket(list);
            deviceClient.send(finishPacket);
        }
    }
}
