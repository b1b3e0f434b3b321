/*
 * Handles the result of requests started from the code-entry screen, with mode choosing what
 * failure and success do. In mode 0, failure hides nothing but shows the message and empties all
 * four boxes. Mode 0 success stores the phone, session user and token, posts an event, starts push
 * setup on a new thread, then opens the main screen and closes this one. Other modes only show a
 * toast on failure; on success they show a toast, post their own event and close the screen.
 */
package ui.login.codebox;

import android.view.View;

import androidx.fragment.app.ApiCallback;

import design.example.http.bean.BaseResult;
import design.example.http.business.LoginInfo;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.login.InputCodePushInitializer;
import design.toall.base.BaseEventBean;

import prefs.PrefStore;
import org.greenrobot.eventbus.EventBus;
import session.UserSession;
import ui.Toaster;

public final class LoginCallback extends ApiCallback {
    public final int mode;

    public final InputCodeActivity activity;

    public LoginCallback(InputCodeActivity activity, int mode) {
        super(12);
        this.mode = mode;
        this.activity = activity;
    }

    @Override // androidx.fragment.app.ApiCallback
    public final void onError(Throwable error) {
        switch (mode) {
            case 0: {
                InputCodeActivity activity = this.activity;
                // Error path for mode 0: dismisses the loading dialog and shows the server's
                // message in tvError.
                activity.loadingDialog.dismiss();
                activity.binding.tvError.setVisibility(View.VISIBLE);
                activity.binding.tvError.setText(error.getMessage());
                // All four boxes are emptied and focus returns to the first, so the whole code is
                // entered again.
                activity.binding.etCode1.setText("");
                activity.binding.etCode2.setText("");
                activity.binding.etCode3.setText("");
                activity.binding.etCode4.setText("");
                activity.binding.etCode1.requestFocus();

                return;
            }
            // Mode 1 and any other mode only toast the message and leave the screen open.
            case 1:
                Toaster.show(error.getMessage());
                return;
            default:
                Toaster.show(error.getMessage());
                return;
        }
    }

    @Override // androidx.fragment.app.ApiCallback
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                // Expects result to be a BaseResult whose data carries the user model and the token.
                BaseResult<LoginInfo> res = (BaseResult<LoginInfo>) result;
                // The field activity is used here, because the local variable of that name is
                // declared only below. The phone is saved and the stored pwd is set to empty.
                PrefStore.getInstance().put("phone", activity.phone);
                PrefStore.getInstance().put("pwd", "");
                InputCodeActivity activity = this.activity;
                activity.loadingDialog.dismiss();
                Toaster.show(activity.getString(R.string.login_ok));
                // The user model goes to UserSession and the token is saved under cookie. Both are
                // written before the event is posted and MainActivity starts.
                UserSession.save(res.getData().getAppUserModel());
                PrefStore.getInstance().put("cookie", res.getData().getToken());
                EventBus.getDefault().post(new BaseEventBean<>(414));
                // Push setup runs on its own thread, so this callback opens MainActivity without
                // waiting for it.
                new Thread(new InputCodePushInitializer(activity)).start();
                activity.startActivitySafely(MainActivity.class, null);
                // Finishing removes the code screen from the back stack once the main screen is
                // started.
                activity.finish();

                return;
            case 1:
                // Mode 1 success shows its message, posts event 418 and closes the screen.
                InputCodeActivity activity1 = this.activity;
                Toaster.show(activity1.getString(R.string.forgetpwd_rest_3));
                EventBus.getDefault().post(new BaseEventBean<>(418));
                activity1.finish();

                return;
            default:
                // Any other mode posts event 399 instead, after its own message.
                InputCodeActivity activity2 = this.activity;

                Toaster.show(activity2.getString(R.string.pwd_set_2));
                EventBus.getDefault().post(new BaseEventBean<>(399));
                activity2.finish();

                return;
        }
    }
}
