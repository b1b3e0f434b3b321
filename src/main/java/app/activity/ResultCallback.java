/*
 * Handles the answers of account and device requests by kind, with target as the object each
 * branch casts and updates. The branches cover logout, an account-screen update that posts event
 * 412, the device share count, an app update check from the home screen, and a finished Wi-Fi
 * setup. Any other kind handles a code-screen answer by sending a device delete request. Failures
 * show the error text, kind 1 also closes the loading dialog, and the default kind resets the code
 * entry fields.
 */
package app.activity;

import android.view.View;

import androidx.fragment.app.ApiCallback;

import api.ApiClient;
import ui.login.codebox.LoginCallback;
import app.dialog.AppUpdateDialog;
import app.presenter.DeviceSetPresenter;
import session.UserSession;
import org.greenrobot.eventbus.EventBus;
import ui.Toaster;

import design.example.http.bean.BaseResult;
import design.example.http.business.AppVersion;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.WifiSetResultActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.my.MineActivity;
import design.toall.base.BaseEventBean;

import java.util.HashMap;
import java.util.List;

// 委托代理的回调实现类
public final class ResultCallback extends ApiCallback {

    /**
     * Chooses the branch in onError and onSuccess. target must have the type that branch casts it to.
     */
    public final int kind; // 选择不同的业务
    public final Object target; // 目标对象

    public ResultCallback(int kind, Object target) {
        super(12);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onError(Throwable t) {
        switch (kind) {
            case 0:
                Toaster.show(t.getMessage());
                break;

            case 1:

                // Kind 1 dismisses the loading dialog on failure as well as on success.
                Toaster.show(t.getMessage());
                ((MineActivity) target).loadingDialog.dismiss();
                break;

            case 2:
                Toaster.show(t.getMessage());
                break;

            case 3:
                Toaster.show(t.getMessage());
                break;

            case 4:
                Toaster.show(t.getMessage());
                break;

            default:
                Toaster.show(t.getMessage());
                // The code screen shows the error below the fields, empties all four code inputs
                // and moves focus back to the first, so the code is typed again from the start.
                InputCodeActivity activity = (InputCodeActivity) target;
                activity.loadingDialog.dismiss();
                activity.binding.tvError.setVisibility(View.VISIBLE);
                activity.binding.tvError.setText(t.getMessage());
                activity.binding.etCode1.setText("");
                activity.binding.etCode2.setText("");
                activity.binding.etCode3.setText("");
                activity.binding.etCode4.setText("");
                activity.binding.etCode1.requestFocus();
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                BaseResult<Void> logoutResult = (BaseResult<Void>) obj;

                // Event 400 is posted before the account screen, reached through the
                // LogoutListener target, is finished.
                EventBus.getDefault().post(new BaseEventBean<Void>(400));

                LogoutListener listener = (LogoutListener) target;
                listener.activity.finish();
                break;

            case 1:
                BaseResult<Void> emptyResponse = (BaseResult<Void>) obj;
                MineActivity activity = (MineActivity) target;
                Toaster.show(activity.getString(2131755251));
                EventBus.getDefault().post(new BaseEventBean<>(412));
                activity.loadingDialog.dismiss();
                break;

            case 2:
                BaseResult<List<String>> rest = (BaseResult<List<String>>) obj;
                DeviceSetActivity deviceSetActivity = ((DeviceSetPresenter) target).activity;
                // The count is the list size plus one, added as numbers before the unit text is
                // appended, so 3 entries give 4 followed by the text.
                List<String> data = rest.getData();
                deviceSetActivity.binding.shareCountText
                        .setText(data.size() + 1 + deviceSetActivity.getString(2131755442));
                break;

            case 3:
                BaseResult<AppVersion> result = (BaseResult<AppVersion>) obj;
                // Unlike AppVersionCallback, this shows nothing when the answer has no version,
                // and it sets no listener on the dialog.
                if (result.getData() != null) {
                    AppUpdateDialog appUpdateDialog =
                            new AppUpdateDialog((MainActivity) target, 2131820852);
                    appUpdateDialog.downloading = false; // 未下载中
                    appUpdateDialog.version = result.getData();
                    // 展示窗口
                    appUpdateDialog.show();
                }
                break;

            case 4:
                BaseResult<String> deviceResponse = (BaseResult<String>) obj;
                WifiSetResultActivity wifiSetResultActivity = (WifiSetResultActivity) target;
                Toaster.show(wifiSetResultActivity.getResources().getString(2131755102));
                // The returned string travels with event 514, and only then does the Wi-Fi result
                // screen close.
                EventBus.getDefault()
                        .post(new BaseEventBean<>(514, deviceResponse.getData()));
                wifiSetResultActivity.finish();
                break;

            default:
                BaseResult<String> deviceBinderResult = (BaseResult<String>) obj;
                InputCodeActivity inputCodeActivity = (InputCodeActivity) target;
                String deviceNo = inputCodeActivity.deviceNo;
                ApiClient apiClient = ApiClient.getInstance();
                String uuid = UserSession.getUser().getId();
                // The request body is a map holding the logged-in user's id and the device number
                // held by the code screen.
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", uuid);
                params.put("deviceNo", deviceNo);
                // The delete request is only queued, and its answer goes to a LoginCallback built
                // with the code screen and 1. The loading dialog below closes without waiting for
                // it.
                apiClient.api.delDevice(params).enqueue(new LoginCallback(inputCodeActivity, 1));
                inputCodeActivity.loadingDialog.dismiss();
                break;
        }
    }

}
