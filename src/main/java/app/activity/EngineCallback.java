/*
 * Dispatches the answers of several server requests to handlers chosen by kind, each working on
 * the object passed as target. Kind 0 finishes an avatar upload on the account screen. Kind 1
 * merges the home device list and the shared device-number set. Kind 2 creates, configures and
 * joins the real-time engine from the pushed parameters, and kinds 3 to 5 and the default update
 * the control, music list, share details and sounds screens. The kind and target given to the
 * constructor must match, because each branch casts target to its own type.
 */
package app.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.ApiCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.log.DebugLog;
import presenter.MainPresenter;
import app.rtc.DeviceSession;
import app.rtc.EngineEventHandler;
import app.device.DeviceUtils;
import app.device.OssUploadCallback;
import session.UserSession;
import org.greenrobot.eventbus.EventBus;
import ui.Toaster;

import design.example.http.bean.BaseResult;
import design.example.http.business.AudioVo;
import design.example.http.business.JavaDeviceBean;
import design.example.http.business.PushParams;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.device.MusicListActivity;
import design.toall.ataseye.device.ShareDetailsActivity;
import design.toall.ataseye.device.SoundsActivity;
import design.toall.ataseye.my.MineActivity;
import design.toall.ataseye.view.CircleImageView;
import design.toall.ataseye.view.CustomLayout;
import design.toall.base.BaseEventBean;

import app.callbacks.ActionRunnable;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.List;

// 委托代理的回调实现类
public final class EngineCallback extends ApiCallback {

    /**
     * Chooses the branch in onError and onSuccess. target must have the type that branch casts it to.
     */
    public final int kind; // 选择不同的业务
    public final Object target; // 目标对象

    /**
     * The pair is stored as given, and nothing checks target's type against kind until a branch
     * casts it.
     */
    public EngineCallback(int kind, Object target) {
        super(12);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(Throwable t) {
        // Most kinds just show the error message. Kinds 0 and 1 also undo screen state, and kind 2
        // logs the message and shows a fixed text in its place.
        switch (kind) {
            case 0:
                Toaster.show(t.getMessage());
                // Kind 0's target is the upload callback, not the activity, so the activity is
                // reached through its activity field. The loading dialog is dismissed here as well
                // as in onSuccess, so it closes on both outcomes.
                MineActivity mineActivity = (MineActivity) ((OssUploadCallback) target).activity;
                mineActivity.loadingDialog.dismiss();
                break;

            case 1:
                Toaster.show(t.getMessage());
                // A failed answer ends a pull as well.
                SmartRefreshLayout pull = ((MainPresenter) target).activity.binding.srl;
                if (pull.getState() == RefreshState.Refreshing) {
                    pull.finishRefresh(0, false, null);
                }
                break;

            case 2:
                DebugLog.error("获取声网参数失败: " + t.getMessage());
                Toaster.show("获取声网参数失败");
                break;

            case 3:
                Toaster.show(t.getMessage());
                break;

            case 4:
                Toaster.show(t.getMessage());
                break;

            case 5:
                Toaster.show(t.getMessage());
                break;

            default:
                Toaster.show(t.getMessage());
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {

        switch (kind) {
            case 0:
                BaseResult<Void> ossResult = (BaseResult<Void>) obj;
                OssUploadCallback uploadCallback = (OssUploadCallback) target;
                MineActivity ctx = (MineActivity) uploadCallback.activity;
                Toaster.show(ctx.getString(2131755251));
                // objectKey is appended to the base address unchanged, so a key that starts with a
                // slash produces a double slash.
                String url = System.getProperty("ataseye.objects", "https://oss-bucket.example/") + (String) uploadCallback.objectKey;
                CircleImageView avatarImage = ctx.binding.avatar;
                new RequestOptions();
                CircleCrop transformation = new CircleCrop();
                // 圆形头像
                RequestOptions imageOptions = new RequestOptions().transform(transformation).placeholder(2131558476).diskCacheStrategy(DiskCacheStrategy.ALL);
                // Glide loads the image asynchronously with the circle crop, placeholder and full
                // disk caching from the options above, and puts it into the avatar view once it is
                // ready.
                Glide.with(ctx).as(Drawable.class).load(url).apply(imageOptions).into(avatarImage);
                // Other subscribers learn of the change through event code 412, which
                // ResultCallback kind 1 also posts after its own success.
                EventBus.getDefault().post(new BaseEventBean<>(412));
                ctx.loadingDialog.dismiss();
                break;

            case 1:
                BaseResult<List> devicesResult = (BaseResult<List>) obj;
                MainActivity mainActivity = ((MainPresenter) target).activity;
                List data = devicesResult.getData();
                // Only a non-empty answer hides the empty-state views. They are shown again below
                // only if the merged list ends up empty, so an empty answer leaves them as they
                // were while older items remain.
                if (!data.isEmpty()) {
                    mainActivity.binding.emptyImage.setVisibility(View.GONE);
                    mainActivity.binding.emptyText.setVisibility(View.GONE);
                }
                // New devices go in front of the entries already in the list, so getData must not
                // return null.
                // Equal entries an earlier reload's answer left are replaced, not doubled.
                mainActivity.items.removeAll(data);
                // For example, items [A, B] and an answer [B, C] become [A] after removeAll and
                // then [B, C, A]; equality decides which entries count as the same.
                mainActivity.items.addAll(0, data);
                // The adapter gets the activity's own list and is told that everything changed,
                // since entries were both removed and inserted at the front.
                mainActivity.adapter.setData(mainActivity.items);
                mainActivity.adapter.notifyDataSetChanged();
                if (mainActivity.items.isEmpty()) {
                    mainActivity.binding.emptyImage.setVisibility(View.VISIBLE);
                    mainActivity.binding.emptyText.setVisibility(View.VISIBLE);
                }
                // A pull ends when the list's answer is in.
                if (mainActivity.binding.srl.getState() == RefreshState.Refreshing) {
                    mainActivity.binding.srl.finishRefresh();
                }
                // The socket carries the pushes for the devices the user sees.
                for (Object item : data) {
                    // Each device number is added only once, and entries that are not
                    // JavaDeviceBean are skipped. Numbers are never removed here, so devices that
                    // drop out of the answer stay in the set.
                    if (item instanceof JavaDeviceBean && !MyBaseApp.deviceNos.contains(((JavaDeviceBean) item).getDeviceNo())) {
                        MyBaseApp.deviceNos.add(((JavaDeviceBean) item).getDeviceNo());
                    }
                }
                // This is called last, after the list, the empty-state views and the shared
                // device-number set have all been updated.
                mainActivity.sendPendingData();
                break;

            case 2:
                BaseResult<PushParams> result1 = (BaseResult<PushParams>) obj;
                DeviceSession rtcHelper = (DeviceSession) target;
                // The three pushed values are stored on the session before the engine is created,
                // and the token and channel name are read back from it for joinChannel at the end.
                if (result1 != null) {
                    // 获取派发参数
                    rtcHelper.appId = result1.getData().getAppId();
                    rtcHelper.token = result1.getData().getToken();
                    rtcHelper.channelName = result1.getData().getChannelName();

                    // TextUtils.isEmpty treats null and "" alike, so either one skips engine
                    // creation and leaves any engine already on the session untouched.
                    if (!TextUtils.isEmpty(rtcHelper.appId)) {
                        try {
                            RtcEngineConfig.LogConfig logConfig = new RtcEngineConfig.LogConfig();
                            // This caps the engine's log file at 20480 KB, which is 20 MB.
                            logConfig.fileSizeInKB = 20480;

                            RtcEngineConfig config = new RtcEngineConfig();
                            config.mLogConfig = logConfig;
                            config.mContext = rtcHelper.context;
                            config.mAppId = rtcHelper.appId;
                            config.mEventHandler = new EngineEventHandler();
                            config.mExtensionList.add("agora_screen_capture_extension");
                            // RtcEngine.create may throw, and the catch below reports that with
                            // the same event as a null result.
                            rtcHelper.engine = RtcEngine.create(config);// 创建实例
                            // A null engine ends the handler before any engine setup, posting
                            // event 1010 just like the exception path.
                            if (rtcHelper.engine == null) { // 发送事件
                                EventBus.getDefault().post(new BaseEventBean<>(1010));
                                return;
                            }
                            rtcHelper.audioEffectManager = rtcHelper.engine.getAudioEffectManager(); // 激活声网音频特效
                            rtcHelper.engine.setAudioScenario(3); // 设置语音场景
                            DebugLog.info("声网信息初始化完成: " + RtcEngine.getSdkVersion());
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.error("声网初始化信息失败");
                            // Told as a failed create (1010); no engine call follows.
                            EventBus.getDefault().post(new BaseEventBean<>(1010));
                            return;
                        }

                        // 开启视频渲染
                        rtcHelper.engine.enableInstantMediaRendering();
                        // Every engine call from here on needs the engine created above, and both
                        // failure paths return before reaching them. The configuration is applied
                        // before joinChannel at the end.
                        String codecType = "{\"engine.video.codec_type\": \"20\"}";
                        rtcHelper.engine.setParameters(codecType);
                        rtcHelper.engine.setParameters("{\"che.audio.custom_payload_type\":9}");
                        // 设置频道模式
                        rtcHelper.engine
                                .setChannelProfile(0);
                        // 设置角色
                        ClientRoleOptions options =
                                new ClientRoleOptions();
                        options.audienceLatencyLevel =
                                1;
                        rtcHelper.engine.setClientRole(
                                1, options);

                        // These options go to joinChannel; their clientRoleType matches the role
                        // passed to setClientRole just above, both being 1.
                        ChannelMediaOptions opt = new ChannelMediaOptions();
                        opt.clientRoleType = 1;
                        opt.publishMicrophoneTrack = true; // 发布麦克风
                        opt.publishCameraTrack = false; // 不摄像头发布视频
                        opt.enableAudioRecordingOrPlayout = true; // 播放语音
                        opt.autoSubscribeAudio = false; // 不收声音
                        opt.autoSubscribeVideo = false; // 不收视频
                        opt.channelProfile = 1;

                        rtcHelper.engine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                                VideoEncoderConfiguration.VD_1920x1080,
                                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                                0,
                                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE));

                        rtcHelper.engine.enableVideo();
                        rtcHelper.engine.enableLocalAudio(false); // 不对外发布本方音频流

                        // The join uses the token and channel name stored from this answer and the
                        // logged-in user's Agora uid, so UserSession must hold a user at this
                        // point.
                        rtcHelper.engine.joinChannel(rtcHelper.token,
                                rtcHelper.channelName,
                                UserSession.getUser().getAgoraUid(), opt);

                    } else {
                        Toaster.show("获取声网参数失败");
                        DebugLog.error("获取声网参数失败：appId为空");
                    }
                } else {
                    DebugLog.error("获取声网参数失败：返回数据为空");
                    Toaster.show("获取声网参数失败");
                }
                break;

            case 3:
                BaseResult<List<AudioVo>> rest2 = (BaseResult<List<AudioVo>>) obj;
                ControlActivity ctx2 = (ControlActivity) target;
                // Only the first entry is taken, so an empty list throws
                // IndexOutOfBoundsException.
                ctx2.userAudio = rest2.getData().get(0);
                break;

            case 4:
                BaseResult<List<AudioVo>> response = (BaseResult<List<AudioVo>>) obj;
                // The list container is sized at 64 dp per entry minus 2 dp, then converted to
                // pixels; for 3 entries that is 3 * 64 - 2 = 190 dp.
                MusicListActivity musicListActivity = (MusicListActivity) target;
                ((CustomLayout) musicListActivity.binding.listContainer)
                        .setComponentHeight(DeviceUtils.dpToPx(response.getData().size() * 64 - 2));
                // The activity's current audio is marked checked and then written over the equal
                // entry in the answer, so the adapter shows that same object as selected. The
                // answer must contain an equal entry, because otherwise indexOf gives -1 and set
                // throws.
                musicListActivity.audio.setCheck(true);
                response.getData().set(response.getData().indexOf(musicListActivity.audio),
                        musicListActivity.audio);
                musicListActivity.adapter.setData(response.getData());
                break;

            case 5:
                BaseResult<Void> userResult = (BaseResult<Void>) obj;

                ShareDetailsActivity ctx5 = (ShareDetailsActivity) target;
                // The dialog closes and the message shows first. The follow-up action then runs
                // 500 ms later on this thread's looper, with this callback as its argument.
                ctx5.loadingDialog.dismiss();
                Toaster.show(ctx5.getString(2131755102));
                new Handler().postDelayed(new ActionRunnable(8, this), 500);
                break;

            default:
                // The default branch serves every kind outside 0 to 5, negatives included.
                BaseResult<List<AudioVo>> audioResponse = (BaseResult<List<AudioVo>>) obj;

                SoundsActivity activity = (SoundsActivity) target;
                // The first sound of the answer becomes the activity's audio before its name is
                // shown, so an empty list throws at this line.
                activity.audioVo = audioResponse.getData().get(0);
                ((TextView) activity.binding.audioNameText).setText(activity.audioVo.getAudioName());
                break;

        }
    }

}
