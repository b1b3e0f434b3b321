/*
 * Routes the answers of many server requests, chosen by kind, to the screen or presenter passed as
 * target. Success handlers write results into the user session, stored preferences or fields of
 * the target, refresh views, show fixed messages and post bus events. Failure handlers mostly show
 * the error text, kind 1 does nothing, and kind 4 only logs. The second constructor serves kind 2
 * alone and carries the position that onSuccess removes from the home list.
 */
package app.activity;

import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.ApiCallback;

import app.listener.RecordingCheckListener;
import app.listener.SentryCheckListener;
import app.listener.TimingCheckListener;
import app.log.DebugLog;
import app.presenter.DeviceSetPresenter;
import presenter.MainPresenter;
import app.rtc.DeviceSession;
import prefs.PrefStore;
import session.UserSession;
import org.greenrobot.eventbus.EventBus;
import ui.Toaster;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import design.example.http.bean.BaseResult;
import design.example.http.business.AppDeviceVersionVo;
import design.example.http.business.AudioVo;
import design.example.http.business.DeviceSecurityModel;
import design.example.http.business.LoginInfo;
import design.example.http.business.ShareDeviceBean;
import design.example.http.business.UserLoginInfo;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.MonitorSetActivity;
import design.toall.ataseye.device.MusicListActivity;
import design.toall.ataseye.device.PersonActivity;
import design.toall.ataseye.device.ShareActivity;
import design.toall.ataseye.device.ShareDetailsActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.login.InputCodePushInitializer;
import design.toall.ataseye.my.MineActivity;
import design.toall.base.BaseEventBean;

import java.util.List;

// 委托代理的回调接口实现类
public final class RequestCallback extends ApiCallback {

    /**
     * Chooses the branch in onError and onSuccess. Each branch casts target to its own type, so kind and target
     * must be passed as a matching pair or the cast throws ClassCastException.
     */
    public final int kind; // 选择不同的业务
    public final Object target; // 目标对象，枚举主要Activity对象

    /**
     * With this constructor, index keeps its default of 0, so a kind 2 callback built here would
     * remove the first home entry.
     */
    public RequestCallback(int kind, Object target) {
        super(12);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2: the answered notice's position in the home list.
     */
    public int index;

    // 第二个参数是所回复通知在列表中的位置，固定为业务2
    public RequestCallback(MainPresenter presenter, int variant) {
        super(12);
        this.kind = 2;
        // The target must be a MainPresenter, because kind 2 in onSuccess reads its activity.
        this.target = presenter;
        this.index = variant;
    }

    @Override
    public final void onError(Throwable t) {
        // Receives the Throwable for the request this callback was given to. Kind 1 does nothing,
        // and kind 4 only writes a fixed log line without passing the message to Toaster.show.
        switch (kind) {
            case 0:
                Toaster.show(t.getMessage());
                break;

            case 1:
                break;

            case 2:
                Toaster.show(t.getMessage());
                break;

            case 3:
                Toaster.show(t.getMessage());
                t.printStackTrace();
                DebugLog.error(t.getMessage());
                break;

            case 4:
                DebugLog.error("更新个人信息失败!");
                break;

            case 5:
                Toaster.show(t.getMessage());
                break;

            case 6:
                Toaster.show(t.getMessage());
                break;

            case 7:
                Toaster.show(t.getMessage());
                break;

            case 8:
                Toaster.show(t.getMessage());
                PersonActivity personActivity = (PersonActivity) target;

                SmartRefreshLayout refreshLayout = personActivity.binding.refreshLayout;
                // This runs only while the state equals RefreshState.Refreshing. The call passes a zero
                // delay and false for success.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(0, false, null);
                }
                break;

            case 9:
                Toaster.show(t.getMessage());
                break;

            case 10:
                Toaster.show(t.getMessage());
                break;

            default:
                Toaster.show(t.getMessage());
                break;
        }
    }

    private void reportError(Throwable t) {
    }

    @Override
    public final void onSuccess(Object obj) {

        switch (kind) {
            case 0:
                BaseResult<String> result = (BaseResult<String>) obj;
                UserLoginInfo info = UserSession.getUser();

                // The stored user is changed in place with the returned uid and saved back, so
                // later UserSession.getUser calls see the new uid.
                info.setUid(result.getData());
                UserSession.save(info); // 保存用户信息

                MineActivity mineActivity = (MineActivity) target;
                mineActivity.binding.wechatText.setText(2131755487);
                Toaster.show(mineActivity.getString(2131755048));
                break;

            case 1:
                BaseResult<AppDeviceVersionVo> rest = (BaseResult<AppDeviceVersionVo>) obj;
                DeviceSetActivity deviceSetActivity = ((DeviceSetPresenter) target).activity;

                AppDeviceVersionVo data = rest.getData();
                // A null answer leaves versionInfo and the version text as they were.
                if (data != null) {
                    deviceSetActivity.versionInfo = data;
                    deviceSetActivity.binding.versionText.setText(data.getSoftControl());
                }
                break;

            case 2:
                BaseResult<Void> updateResult = (BaseResult<Void>) obj;
                MainActivity homeActivity = ((MainPresenter) target).activity;
                Toaster.show(homeActivity.getString(2131755102));
                // Removal is by position, not by identity: whichever entry sits at index when the
                // answer arrives is the one removed.
                homeActivity.adapter.removeAt(index);
                break;

            case 3:
                BaseResult<List> shareResponse = (BaseResult<List>) obj;
                ControlActivity ctx3 = (ControlActivity) target;
                // The share list is stored before a new session is built for the control screen's
                // device number.
                ctx3.ownerList = shareResponse.getData();

                // Each kind 3 answer builds a new session, and any earlier one on the activity or
                // in MyBaseApp is replaced here without being closed.
                DeviceSession rtcHelper = new DeviceSession(ctx3, ctx3.deviceNoText);

                // The same DeviceSession instance is kept on the activity and in
                // MyBaseApp.deviceSession, so both see later changes to it.
                ctx3.rtcHelper = rtcHelper;

                MyBaseApp.deviceSession = rtcHelper;
                break;

            case 4:
                BaseResult<UserLoginInfo> response = (BaseResult<UserLoginInfo>) obj;
                // The whole stored user is replaced by the answer before the home screen reads it
                // in refreshUserInfo.
                UserSession.save(response.getData());

                MainActivity mainActivity = (MainActivity) target;
                mainActivity.refreshUserInfo();
                break;

            case 5:
                BaseResult<List<AudioVo>> rest1 = (BaseResult<List<AudioVo>>) obj;

                DeviceSetActivity setActivity = (DeviceSetActivity) target;
                // Only the first audio entry is used, so an empty list throws
                // IndexOutOfBoundsException before the text is set.
                setActivity.audio = rest1.getData().get(0);
                setActivity.binding.audioText.setText(setActivity.audio.getAudioName());
                break;

            case 6:
                BaseResult<DeviceSecurityModel> response1 = (BaseResult<DeviceSecurityModel>) obj;

                MonitorSetActivity setActivity1 = (MonitorSetActivity) target;
                setActivity1.securityModel = response1.getData();
                ((Switch) setActivity1.binding.pushSwitch)
                        .setChecked(setActivity1.securityModel.getSentryPush() == 1);
                ((Switch) setActivity1.binding.recordingSwitch)
                        .setChecked(setActivity1.securityModel.getTimingRecording() == 1);
                ((Switch) setActivity1.binding.sentrySwitch)
                        .setChecked(setActivity1.securityModel.getSentryModel() == 1);
                setActivity1.binding.durationText
                        .setText(setActivity1.securityModel.getSentryDuration() + "S");
                // An interval of 1 shows a fixed text. Any other value is halved with integer
                // division and followed by a unit text, so 6 gives 3 and 5 gives 2.
                int timingInterval = setActivity1.securityModel.getTimingInterval();
                setActivity1.binding.intervalText.setText(timingInterval == 1 ? setActivity1.getString(2131755350)
                        : timingInterval / 2 + setActivity1.getString(2131755472));
                // The check listeners are attached only after every switch has been set from the
                // model, so the setChecked calls above do not fire them with the loaded values.
                setActivity1.binding.recordLengthText
                        .setText(setActivity1.securityModel.getTimingLong() + " S");
                ((Switch) setActivity1.binding.sentrySwitch)
                        .setOnCheckedChangeListener(new SentryCheckListener(setActivity1));
                ((Switch) setActivity1.binding.pushSwitch)
                        .setOnCheckedChangeListener(new TimingCheckListener(setActivity1));
                ((Switch) setActivity1.binding.recordingSwitch)
                        .setOnCheckedChangeListener(new RecordingCheckListener(setActivity1));

                ((LinearLayout) setActivity1.binding.durationLayout)
                        .setOnClickListener(new ClickListener(12, setActivity1));
                ((LinearLayout) setActivity1.binding.intervalLayout)
                        .setOnClickListener(new DispatchClickListener(12, setActivity1));
                ((LinearLayout) setActivity1.binding.recordLengthLayout)
                        .setOnClickListener(new ClickHandler(setActivity1, 4));
                break;

            case 7:
                BaseResult<Void> emptyResponse = (BaseResult<Void>) obj;
                MusicListActivity musicListActivity = (MusicListActivity) target;
                Toaster.show(musicListActivity.getString(2131755102));
                // Event 434 is posted after the confirmation message, and the music list screen
                // stays open.
                EventBus.getDefault().post(new BaseEventBean<Void>(434));
                break;

            case 8:
                BaseResult<List<ShareDeviceBean>> rest2 = (BaseResult<List<ShareDeviceBean>>) obj;

                List<ShareDeviceBean> shareDeviceBeans = rest2.getData();

                // 当前用户作为管理员排在首位
                ShareDeviceBean who = new ShareDeviceBean();
                // The added entry sets only the admin flag and the current user's head image.
                who.setIsAdmin(1);
                who.setHeadImage(UserSession.getUser().getHeadImage());
                // Inserting at position 0 needs a mutable list from getData, and that same list is
                // then handed to the adapter.
                shareDeviceBeans.add(0, who);

                PersonActivity ctx8 = (PersonActivity) target;
                ctx8.adapter.setData(shareDeviceBeans);

                SmartRefreshLayout refreshLayout = ctx8.binding.refreshLayout;
                // As in the failure branch, this runs only while the state equals
                // RefreshState.Refreshing.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                break;

            case 9:
                BaseResult<String> shareResult = (BaseResult<String>) obj;

                ShareActivity ctx9 = (ShareActivity) target;
                Toaster.show(ctx9.getString(2131755125));
                ctx9.finish();
                break;

            case 10:
                BaseResult<Void> response2 = (BaseResult<Void>) obj;

                ShareDetailsActivity ctx10 = (ShareDetailsActivity) target;
                Toaster.show(ctx10.getString(2131755102));
                break;

            default:
                BaseResult<LoginInfo> response3 = (BaseResult<LoginInfo>) obj;

                // 记住账号密码，清理密码
                PrefStore.getInstance().put("phone", ((InputCodeActivity) target).phone);
                PrefStore.getInstance().put("pwd", "");

                ((InputCodeActivity) target).loadingDialog.dismiss();
                InputCodeActivity activity = (InputCodeActivity) target;
                Toaster.show(activity.getString(2131755205));
                // The user model and token from the answer are saved before event 414 is posted
                // and the home screen is started.
                UserSession.save(response3.getData().getAppUserModel());
                PrefStore.getInstance().put("cookie", response3.getData().getToken());

                EventBus.getDefault().post(new BaseEventBean<Void>(414));
                // Push setup runs on its own thread, and the home screen starts without waiting
                // for it.
                new Thread(new InputCodePushInitializer((InputCodeActivity) target)).start();
                activity.startActivitySafely(MainActivity.class, null);
                // Finishing removes the code screen, so going back from the home screen does not
                // return to it.
                activity.finish();
                break;
        }
    }
}
