/*
 * Dispatches a click to one of many screen actions, each branch casting the stored target to the
 * class it needs and then closing a screen, opening another with a Bundle, showing a dialog or
 * sending an API request. Network calls are enqueued, so onClick returns at once and the callback
 * objects handle replies later. The only branch that builds its data from several views is the
 * code-entry default, which joins four code fields and chooses one of four endpoints from the
 * screen's type, phone and device number.
 */
package app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import androidx.activity.SharedHelpers;

import ui.Toaster;

import app.base.BaseActivity;
import app.dialog.ConfirmDialog;
import app.dialog.PrivacyDialog;
import app.dialog.TypeChoiceDialog;
import app.preview.DeviceFragment;
import app.preview.FileDeleteCallback;
import app.preview.FileFilter;

import design.toall.ataseye.MainActivity;
import design.toall.ataseye.bean.ConnectBluetoothBean;
import design.toall.ataseye.bind.ConnectActivity;
import design.toall.ataseye.bind.ScanActivity;
import design.toall.ataseye.device.AboutActivity;
import design.toall.ataseye.device.DeviceVersionActivity;
import design.toall.ataseye.device.MonitorSetActivity;
import design.toall.ataseye.device.MusicListActivity;
import design.toall.ataseye.device.PersonActivity;
import design.toall.ataseye.device.ShareActivity;
import design.toall.ataseye.device.ShareDetailsActivity;
import design.toall.ataseye.device.SoundsActivity;
import design.toall.ataseye.device.UnbindActivity;
import design.toall.ataseye.file.FileActivity;
import design.toall.ataseye.file.FilePreviewPreActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.my.CroppingActivity;
import design.toall.ataseye.my.MineActivity;

import app.callback.SelectionCallback;
import api.ApiClient;
import session.UserSession;
import app.device.VersionUpdateCallback;
import ui.login.codebox.LoginCallback;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Click listener shared by many screens: {@code kind} selects the action, {@code target} is the object it acts on.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 2 to 4 and 7 to 19 are handled explicitly and any other
     * value falls through to the code-entry branch.
     */
    public final int kind;
    /**
     * Object the branch acts on; its runtime class must be the one that kind's case casts to,
     * otherwise onClick throws ClassCastException.
     */
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0: {
                BaseActivity activity = (CroppingActivity) target;
                int defaultCode = CroppingActivity.defaultCode;
                activity.finish();
                return;
            }
            case 2: {
                ConfirmDialog dialog = (ConfirmDialog) target;
                // The dialog is dismissed first, then onCancel runs if a listener is set; with no
                // listener the tap only closes the dialog.
                dialog.dismiss();
                ConfirmDialog.ConfirmListener listener = dialog.listener;
                if (listener != null) {
                    listener.onCancel();
                }

                return;
            }
            case 3:
                ((EditText) target).setText("");
                return;
            case 4: {
                PrivacyDialog privacyDialog = (PrivacyDialog) target;
                // The clicked view is passed to the controller while the dialog is still showing;
                // dismissal follows.
                privacyDialog.controller.onDialogClick(view);
                privacyDialog.dismiss();
                return;
            }
            case 7: {
                BaseActivity activity = (MainActivity) target;
                String[] notificationPermissions = MainActivity.notificationPermissions;
                activity.startActivitySafely(MineActivity.class, null);
                return;
            }
            case 8: {
                BaseActivity activity = (ConnectActivity) target;
                int defaultValue = ConnectActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            case 9: {
                ScanActivity scanActivity = (ScanActivity) target;
                // Requires at least two scanned entries, since index 1 is read; fewer makes get
                // throw IndexOutOfBoundsException, and the entry must be a ConnectBluetoothBean.
                ConnectBluetoothBean device = (ConnectBluetoothBean) scanActivity.scannedDevices.get(1);
                scanActivity.connectDevice(device);
                return;
            }
            case 10: {
                AboutActivity aboutActivity = (AboutActivity) target;
                int defaultValue2 = AboutActivity.DEFAULT_VALUE;
                Bundle bundle = new Bundle();
                // putSerializable requires deviceBean to be Serializable; it is the only extra
                // UnbindActivity receives.
                bundle.putSerializable("data", aboutActivity.deviceBean);
                aboutActivity.startActivitySafely(UnbindActivity.class, bundle);
                return;
            }
            case 11: {
                DeviceVersionActivity versionActivity = (DeviceVersionActivity) target;
                // An sdState of 0 only shows a toast; any other value sends the update request and
                // VersionUpdateCallback handles the reply.
                if (versionActivity.sdState == 0) {
                    Toaster.show(versionActivity.getString(2131755086));
                } else {
                    JSONObject json = new JSONObject();
                    json.put("deviceNo", versionActivity.deviceBean.getDeviceNo());
                    json.put("type", 2);
                    json.put("artist", 1);
                    ApiClient.getInstance().api.updateDeviceVersion(json).enqueue(new VersionUpdateCallback(versionActivity));
                }

                return;
            }
            case 12: {
                MonitorSetActivity monitorSetActivity = (MonitorSetActivity) target;
                int defaultValue = MonitorSetActivity.DEFAULT_VALUE;
                // The choice dialog opens preselected on the current timing interval, and
                // SelectionCallback(3, ...) receives the user's pick.
                int lastTiming = monitorSetActivity.securityModel.getTimingInterval();
                SelectionCallback selectionCallback = new SelectionCallback(3, monitorSetActivity);
                TypeChoiceDialog typeChoiceDialog = new TypeChoiceDialog(monitorSetActivity, 2131820852);
                typeChoiceDialog.selectedValue = lastTiming;
                typeChoiceDialog.callback = selectionCallback;
                typeChoiceDialog.show();
                return;
            }
            case 13: {
                PersonActivity personActivity = (PersonActivity) target;
                int defaultValue = PersonActivity.DEFAULT_VALUE;
                String key = "data";
                Bundle bundle = new Bundle();
                bundle.putSerializable(key, personActivity.deviceBean);
                personActivity.startActivitySafely(ShareActivity.class, bundle);
                return;
            }
            case 14: {
                BaseActivity activity = (ShareActivity) target;
                int defaultValue = ShareActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            case 15: {
                ShareDetailsActivity shareDetailsActivity = (ShareDetailsActivity) target;
                int defaultValue = ShareDetailsActivity.DEFAULT_VALUE;
                // The prompt puts the shared user's name in double quotes between two string
                // resources, giving prefix + "\"name\"" + suffix.
                String message = shareDetailsActivity.getString(2131755488) + "\"" + shareDetailsActivity.shareDevice.getUserName() + "\"" + shareDetailsActivity.getString(2131755223);
                // CancelShareCallback is handed to the dialog as its listener; this click itself
                // sends nothing.
                design.toall.ataseye.device.CancelShareCallback callback = new design.toall.ataseye.device.CancelShareCallback(shareDetailsActivity);
                ConfirmDialog dialog = new ConfirmDialog(shareDetailsActivity, message, callback);
                dialog.show();
                return;
            }
            case 16: {
                SoundsActivity soundsActivity = (SoundsActivity) target;
                int defaultIndex = SoundsActivity.DEFAULT_INDEX;
                String key = "audioVo";
                Bundle bundle = new Bundle();
                bundle.putSerializable(key, soundsActivity.audioVo);
                soundsActivity.startActivitySafely(MusicListActivity.class, bundle);
                return;
            }
            case 17: {
                FileActivity fileActivity = (FileActivity) target;
                int defaultFlag = FileActivity.DEFAULT_FLAG;
                fileActivity.show(1);
                return;
            }
            case 18: {
                FilePreviewPreActivity previewPreActivity = (FilePreviewPreActivity) target;
                int defaultPage = FilePreviewPreActivity.DEFAULT_PAGE;
                String confirmText = previewPreActivity.getString(2131755066);
                design.toall.ataseye.file.FileSendCallback callback = new design.toall.ataseye.file.FileSendCallback(previewPreActivity);
                ConfirmDialog confirmDialog = new ConfirmDialog(previewPreActivity, confirmText, callback);
                // The tip text is assigned after construction but before show, so it is in place
                // when the dialog appears.
                confirmDialog.tipText = previewPreActivity.getString(2131755188);
                confirmDialog.show();
                return;
            }
            case 19: {
                DeviceFragment deviceFragment = (DeviceFragment) target;
                // FileFilter(0) picks the entries handed to FileDeleteCallback; when none match,
                // no dialog is shown.
                List list = (List) deviceFragment.fileAdapter.data.stream().filter(new FileFilter(0)).collect(Collectors.toList());
                if (!list.isEmpty()) {
                    Context context = deviceFragment.getContext();
                    String confirmText = deviceFragment.getString(2131755066);
                    FileDeleteCallback callback = new FileDeleteCallback(deviceFragment, list);
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, confirmText, callback);
                    StringBuilder tipTextBuilder = new StringBuilder();
                    // Tip text is resource, count, resource; three matched files give prefix + "3"
                    // + suffix in one string.
                    tipTextBuilder.append(deviceFragment.getString(2131755188)).append(list.size()).append(deviceFragment.getString(2131755153));
                    confirmDialog.tipText = tipTextBuilder.toString();
                    confirmDialog.show();
                }

                return;
            }
            default: {
                InputCodeActivity codeActivity = (InputCodeActivity) target;
                int defaultFlag = InputCodeActivity.DEFAULT_FLAG;
                // The four fields are joined in order and only a total length of exactly 4 sends
                // anything; fields 1, 2, 3 and empty give 123, so the click does nothing.
                String codeText = codeActivity.binding.etCode1.getText().toString() + codeActivity.binding.etCode2.getText().toString() + codeActivity.binding.etCode3.getText().toString() + codeActivity.binding.etCode4.getText().toString();
                if (codeText.length() == 4) {
                    // Type 4 comes from the bind-phone screen; the code, phone and WeChat code go
                    // to bindPhone and RequestCallback(11, ...) takes the reply.
                    if (codeActivity.type == 4) {
                        HashMap requestMap = SharedHelpers.hashMapOf("code", codeText);
                        requestMap.put("phone", codeActivity.phone);
                        requestMap.put("weChat_code", codeActivity.wechat);
                        ApiClient.getInstance().api.bindPhone(requestMap).enqueue(new RequestCallback(11, codeActivity));
                    } else if (TextUtils.isEmpty(codeActivity.phone) && TextUtils.isEmpty(codeActivity.deviceNo)) {
                        HashMap requestMap = SharedHelpers.hashMapOf("code", codeText);
                        requestMap.put("phone", UserSession.getUser().getPhone());
                        ApiClient.getInstance().api.delUser(requestMap).enqueue(new LoginCallback(codeActivity, 2));
                    } else if (TextUtils.isEmpty(codeActivity.phone)) {
                        codeActivity.loadingDialog.show();
                        ApiClient apiClient = ApiClient.getInstance();
                        String deviceNo = codeActivity.deviceNo;
                        HashMap<String, Object> formatDeviceMap = new HashMap<>();
                        formatDeviceMap.put("deviceNo", deviceNo);
                        formatDeviceMap.put("code", codeText);
                        formatDeviceMap.put("phone", UserSession.getUser().getPhone());
                        apiClient.api.formatDevice(formatDeviceMap).enqueue(new ResultCallback(5, codeActivity));
                    } else {
                        // The remaining case has a phone set, so this is a code login with appType
                        // 3 and LoginCallback(codeActivity, 0) on the reply.
                        codeActivity.loadingDialog.show();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("phone", codeActivity.phone);
                        map.put("code", codeText);
                        map.put("appType", 3);
                        ApiClient.getInstance().api.codeLogin(map).enqueue(new LoginCallback(codeActivity, 0));
                    }
                }

                return;
            }
        }
    }
}
