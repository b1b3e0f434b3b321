/*
 * Routes clicks from many screens to the action each needs. The actions include opening the next
 * screen, showing a confirm or option-picker dialog, sending a share request through ApiClient,
 * opening a file, and posting an EventBus event. The handler keeps only its fixed id and target.
 * Each click reads the target's current views and fields, so the outcome depends on the screen's
 * state at that moment. Branch 0 pairs with RunnableTask branch 0, which sets the view tag this
 * branch checks.
 */
package app.activity;

import android.os.Bundle;
import android.view.View;

import api.ApiClient;
import app.base.BaseActivity;
import app.callback.ShareCallback;
import app.cloud.PhoneValidator;
import app.dialog.ConfirmDialog;
import app.dialog.OptionPickerDialog;
import app.dialog.WifiPasswordDialog;
import app.holder.ActivityHolder;
import app.preview.VideoPreviewFragment;
import session.UserSession;
import ui.Toaster;

import design.example.http.business.DeviceFileModel;
import design.example.http.business.ShareDeviceBean;
import design.toall.ataseye.bean.ConnectBluetoothBean;
import design.toall.ataseye.bind.ScanActivity;
import design.toall.ataseye.bind.WifiListActivity;
import design.toall.ataseye.device.AboutActivity;
import design.toall.ataseye.device.MonitorSetActivity;
import design.toall.ataseye.device.ShareActivity;
import design.toall.ataseye.device.ShareDetailsActivity;
import design.toall.ataseye.device.WifiSetActivity;
import design.toall.ataseye.device.WifiSetResultActivity;
import design.toall.ataseye.file.FileActivity;
import design.toall.ataseye.file.FilePreviewPreActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.login.LoginActivity;
import design.toall.ataseye.my.UserDelActivity;
import design.toall.base.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * One listener class serves many screens and dialogs. The id given to the constructor picks the
 * branch, and target must be the type that branch casts to, or the click throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Ids 0 through 12 have their own branch, and any other value runs the login branch.
     */
    public final int kind;
    /**
     * Activities, androidx fragments and dialogs all implement this listener interface, so one
     * field can hold any of them.
     */
    public final View.OnCreateContextMenuListener target;

    /**
     * Argument order is target first, id second, the reverse of RunnableTask's constructor.
     */
    public ClickHandler(View.OnCreateContextMenuListener target, int id) {
        this.kind = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UserDelActivity userDelActivity = (UserDelActivity) this.target;
                // RunnableTask branch 0 sets this tag only when the countdown reaches zero, so
                // clicks before that do nothing.
                if (userDelActivity.binding.noticeView.getTag(2131231469) != null) {
                    userDelActivity.startActivitySafely(InputCodeActivity.class, null);
                }
                return;
            case 1:
                ((WifiPasswordDialog) this.target).dismiss();
                return;
            case 2:
                ScanActivity scanActivity = (ScanActivity) this.target;
                // The entry at index 2 is connected no matter which view was clicked.
                scanActivity.connectDevice((ConnectBluetoothBean) scanActivity.scannedDevices.get(2));
                return;
            case 3:
                AboutActivity aboutActivity = (AboutActivity) this.target;
                String confirmTitle = aboutActivity.getString(2131755152);
                design.toall.ataseye.device.ConfirmCallback confirmCallback = new design.toall.ataseye.device.ConfirmCallback(aboutActivity);
                ConfirmDialog confirmDialog = new ConfirmDialog(aboutActivity, confirmTitle, confirmCallback);
                // The tip text is set before show() so the dialog has it when it appears.
                confirmDialog.tipText = aboutActivity.getString(2131755151);
                confirmDialog.show();
                return;
            case 4:
                MonitorSetActivity monitorSetActivity = (MonitorSetActivity) this.target;
                // The picker opens preselected at the current timing value, and the ActivityHolder
                // wrapping the activity receives the callback.
                int timingLong = monitorSetActivity.securityModel.getTimingLong();
                String pickerTitle = monitorSetActivity.getString(2131755206);
                ActivityHolder activityHolder = new ActivityHolder(monitorSetActivity);
                OptionPickerDialog optionPickerDialog = new OptionPickerDialog(monitorSetActivity, 2131820852);
                optionPickerDialog.selectedValue = timingLong;
                optionPickerDialog.message = pickerTitle;
                optionPickerDialog.callback = activityHolder;
                optionPickerDialog.show();
                return;
            case 5:
                ShareActivity shareActivity = (ShareActivity) this.target;
                String phone = shareActivity.binding.phoneInput.getText().toString();
                // Checks run in order. A number failing the pattern shows the error (0 is
                // View.VISIBLE), and a number matching the signed-in user's phone is refused. Only
                // the remaining numbers hide the error (8 is View.GONE) and send the request.
                if (!PhoneValidator.PHONE_PATTERN.matcher(phone).matches()) {
                    shareActivity.binding.phoneError.setVisibility(0);
                } else if (shareActivity.binding.phoneInput.getText().toString().equals(UserSession.getUser().getPhone())) {
                    // Sharing with one's own phone number is refused
                    Toaster.show(shareActivity.getString(2131755067));
                } else {
                    shareActivity.binding.phoneError.setVisibility(8);
                    shareActivity.loadingDialog.show();
                    // Each switch maps to 1 when checked and 0 otherwise. For example, control on
                    // and recorder off send switchControl=1 and switchRecorder=0. The artist value
                    // is always 1.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("deviceId", shareActivity.deviceBean.getId());
                    map.put("deviceUserId", UserSession.getUser().getId());
                    map.put("sharePhone", shareActivity.binding.phoneInput.getText().toString());
                    map.put("switchControl", shareActivity.binding.controlSwitch.isChecked() ? 1 : 0);
                    map.put("switchRecorder", shareActivity.binding.recorderSwitch.isChecked() ? 1 : 0);
                    map.put("artist", 1);
                    // The loading dialog is shown before the call is queued, and ShareCallback
                    // gets the activity to act on when the reply arrives.
                    ApiClient.getInstance().api.createShare(map).enqueue(new ShareCallback(shareActivity));
                }
                return;
            case 6:
                ShareDetailsActivity shareDetailsActivity = (ShareDetailsActivity) this.target;
                // Only the recorder flag is copied from the UI into the bean before it is sent.
                shareDetailsActivity.shareDevice.setSwitchRecorder(shareDetailsActivity.binding.switchRecorder.isChecked() ? 1 : 0);
                ApiClient apiClient = ApiClient.getInstance();
                ShareDeviceBean shareDevice = shareDetailsActivity.shareDevice;
                // RequestCallback id 10 picks its branch, with the details activity as its target.
                apiClient.api.createShare(shareDevice).enqueue(new RequestCallback(10, shareDetailsActivity));
                return;
            case 7:
                WifiSetActivity wifiSetActivity = (WifiSetActivity) this.target;
                // The list screen opens only when the clicked view carries a tag, and the device
                // travels under the key "data".
                if (view.getTag() != null) {
                    Bundle dataBundle = new Bundle();
                    dataBundle.putSerializable("data", wifiSetActivity.device);
                    wifiSetActivity.startActivitySafely(WifiListActivity.class, dataBundle);
                }
                return;
            case 8:
                BaseActivity resultActivity = (WifiSetResultActivity) this.target;
                resultActivity.finish();
                return;
            case 9:
                FileActivity fileActivity = (FileActivity) this.target;
                // The number 2 is passed straight to the activity's show method.
                fileActivity.show(2);
                return;
            case 10:
                FilePreviewPreActivity filePreviewPreActivity = (FilePreviewPreActivity) this.target;
                // The file acted on is the one on the ViewPager's current page. setSaveLocal(2) is
                // applied before openFile receives it.
                DeviceFileModel deviceFileModel = filePreviewPreActivity.fileList.get(filePreviewPreActivity.binding.viewPager.getCurrentItem());
                deviceFileModel.setSaveLocal(2);
                filePreviewPreActivity.openFile(deviceFileModel);
                return;
            case 11:
                VideoPreviewFragment videoPreviewFragment = (VideoPreviewFragment) this.target;
                // The progress view appears and the cover hides before the request goes out.
                // Subscribers then get event code 430 carrying the file name.
                videoPreviewFragment.binding.progressView.setVisibility(0);
                videoPreviewFragment.binding.coverLayout.setVisibility(8);
                EventBus eventBus = EventBus.getDefault();
                String fileName = videoPreviewFragment.fileModel.getFileName();
                eventBus.post(new BaseEventBean<>(430, fileName));
                return;
            case 12:
                InputCodeActivity inputCodeActivity = (InputCodeActivity) this.target;
                // Resending happens only while the label's text equals string 2131755094, and any
                // other text makes the click a no-op.
                if (inputCodeActivity.binding.tvResendCode.getText().toString().equals(inputCodeActivity.getString(2131755094))) {
                    inputCodeActivity.resendCode();
                }
                return;
            // Reached for every id outside 0 to 12, so the target must be a LoginActivity.
            default:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // Nothing happens unless tvNext carries this tag. Past that, loginPending decides
                // between a toast and opening code entry with the typed phone number.
                if (loginActivity.binding.tvNext.getTag(2131231461) != null) {
                    if (!loginActivity.loginPending) {
                        Toaster.show(loginActivity.getString(2131755471));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", loginActivity.binding.etPhone.getText().toString());
                        loginActivity.startActivitySafely(InputCodeActivity.class, bundle);
                    }
                }
                return;
        }
    }
}
