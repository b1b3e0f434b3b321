/*
 * Routes a click to one of several actions chosen by the integer kind, casting the stored target
 * and argument to the types that branch expects. Kind 0 starts a WeChat authorization from the
 * mine screen, kind 1 toggles selection or opens a file preview for a device file row, kind 2
 * forwards a Wi-Fi entry to the adapter's item listener, and any other kind continues phone
 * binding with a WeChat code. The three fields are fixed at construction, so kind, target type and
 * argument type must match or the casts in onClick throw ClassCastException.
 */
package app.activity;

import ui.Toaster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.devicepanel.FileListAdapter;
import app.devicepanel.WifiListAdapter;
import app.preview.DeviceFragment;
import app.preview.FileFilter;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import design.example.http.business.DeviceFileModel;
import design.toall.ataseye.R;
import design.toall.ataseye.bean.WifiBean;
import design.toall.ataseye.file.FilePreviewPreActivity;
import design.toall.ataseye.login.BindPhoneActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.my.MineActivity;

import java.util.List;
import java.util.stream.Collectors;

public final class ArgClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 are handled explicitly and any other value takes
     * the phone-binding branch.
     */
    public final int kind;
    /**
     * Object the action works on; its runtime class depends on kind: MineActivity,
     * FileListAdapter, WifiListAdapter or BindPhoneActivity.
     */
    public final Object target;
    /**
     * Extra value for the action: a String for kind 0 and the default branch, a DeviceFileModel
     * for 1, a WifiBean for 2.
     */
    public final Object argument;

    public ArgClickListener(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final BindPhoneActivity bindPhoneActivity = (BindPhoneActivity) target;
                final String wechatCode = (String) argument;
                // Binding continues only while the submit button carries a tag under
                // wechat_bind_now; without it the click does nothing.
                if (bindPhoneActivity.binding.submitButton.getTag(R.id.wechat_bind_now) != null) {
                    final Bundle bundle = new Bundle();
                    // Type 4 is what the code-entry branch of DispatchClickListener checks to send
                    // code, phone and WeChat code to bindPhone.
                    bundle.putInt("type", 4);
                    bundle.putString("wechat", wechatCode);
                    bundle.putString("phone", bindPhoneActivity.binding.phoneEdit.getText().toString());
                    bindPhoneActivity.startActivitySafely(InputCodeActivity.class, bundle);
                }
                return;
            }
            case 2: {
                ((WifiListAdapter) target).listener.onItemClick((WifiBean) argument);
                return;
            }
            case 1: {
                final FileListAdapter fileListAdapter = (FileListAdapter) target;
                final DeviceFileModel deviceFileModel = (DeviceFileModel) argument;
                // In select mode a tap flips this row's selection and redraws only that one
                // position instead of opening anything.
                if (fileListAdapter.selectMode) {
                    deviceFileModel.setSelect(!deviceFileModel.isSelect());
                    fileListAdapter.notifyItemRangeChanged(fileListAdapter.getItemPosition(deviceFileModel), 1, null);
                }
                else {
                    final DeviceFragment host = fileListAdapter.host;
                    // Outside select mode only the download control reacts; taps elsewhere on the
                    // row are ignored.
                    if (view.getId() == R.id.item_file_download) {
                        // The adapter's whole list filtered with FileFilter(1) goes as JSON under
                        // data, alongside the tapped file's name, so the preview receives the set
                        // and not just one file.
                        final List list = (List) host.fileAdapter.data.stream().filter(new FileFilter(1)).collect(Collectors.toList());
                        final Bundle bundle2 = new Bundle();
                        bundle2.putString("data", JSON.toJSONString(list));
                        bundle2.putString("name", deviceFileModel.getFileName());
                        bundle2.putString("deviceNo", host.deviceNo);
                        // Ignore taps that follow the previous one within 700 ms
                        if (System.currentTimeMillis() - host.lastClickTime < 700L) {
                            // A rejected tap still refreshes the timestamp, so tapping steadily
                            // every 500 ms keeps every tap after the first ignored.
                            host.lastClickTime = System.currentTimeMillis();
                        }
                        else {
                            host.lastClickTime = System.currentTimeMillis();
                            final Intent intent = new Intent(host.getActivity(), FilePreviewPreActivity.class);
                            intent.putExtras(bundle2);
                            // A null host means the fragment is treated as detached, and the tap
                            // throws instead of starting the preview.
                            if (host.getHost() != null) {
                                host.startActivity(intent, null);
                                // The transition is set right after startActivity so it applies to
                                // this launch.
                                host.getActivity().overridePendingTransition(R.anim.slide_to_right, R.anim.slide_out_stay);
                            }
                            else {
                                throw new IllegalStateException("Fragment " + host + " not attached to Activity");
                            }
                        }
                    }
                }
                return;
            }
            case 0: {
                final MineActivity mineActivity = (MineActivity) target;
                final String s = (String) argument;
                final int defaultCode = MineActivity.defaultCode;
                // TextUtils.isEmpty treats null and "" alike; a non-empty argument makes the click
                // do nothing.
                if (TextUtils.isEmpty(s)) {
                    final IWXAPI wxApi = WXAPIFactory.createWXAPI(mineActivity, "YOUR_WECHAT_APP_ID", true);
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    // Without the WeChat app installed, only a toast is shown and no request is
                    // sent.
                    if (!wxApi.isWXAppInstalled()) {
                        Toaster.show(mineActivity.getString(2131755463));
                    }
                    else {
                        // Request WeChat authorization
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "\u81ea\u5b9a\u4e49state";
                        wxApi.sendReq(req);
                    }
                }
                return;
            }
        }
    }
}
