/*
 * A multi-purpose click listener holds up to three payload objects and picks its behavior by kind.
 * Kind 0 confirms a Wi-Fi password: it starts either the result screen or the connect screen, then
 * closes both the list activity and the dialog. Kind 1 opens share details for a device row. Any
 * other kind updates a row label and forwards a Wi-Fi action to the adapter's activity.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.base.BaseActivity;
import app.devicepanel.ShareDeviceAdapter;
import app.devicepanel.WifiSetAdapter;
import design.example.http.business.ShareDeviceBean;
import design.toall.ataseye.R;
import design.toall.ataseye.bind.ConnectActivity;
import design.toall.ataseye.bind.WifiListActivity;
import design.toall.ataseye.device.ShareDetailsActivity;
import design.toall.ataseye.device.WifiSetResultActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ViewClickListener(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                WifiPasswordDialog dialog = (WifiPasswordDialog) target;
                TextView confirmText = (TextView) argument;
                EditText editText = (EditText) extra;
                // Without a tag under this key on the confirm view, the click is ignored and the
                // dialog stays open.
                if (confirmText.getTag(2131231472) == null) return;
                String pwd = editText.getText().toString();
                WifiListActivity holder = dialog.wifiActivity;
                // Despite the local names, "name" receives dialog.account and "pwd" receives the
                // typed text.
                String accountText = pwd;
                String pwdText = dialog.account;
                // When a device bean is present, the flow goes to the result screen with that
                // bean; otherwise it goes to the connect screen with the device.
                if (holder.deviceBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", pwdText);
                    bundle.putString("pwd", accountText);
                    bundle.putSerializable("data", holder.deviceBean);
                    holder.startActivitySafely(WifiSetResultActivity.class, bundle);
                    holder.finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", pwdText);
                    bundle.putString("pwd", accountText);
                    bundle.putParcelable("device", holder.device);
                    // This flag is cleared before the activity is finished.
                    holder.disconnectOnDestroy = false;
                    holder.startActivitySafely(ConnectActivity.class, bundle);
                    holder.finish();
                }
                dialog.dismiss();
                break;
            case 1:
                ShareDeviceAdapter shareDeviceAdapter = (ShareDeviceAdapter) target;
                BaseViewHolder baseViewHolder = (BaseViewHolder) argument;
                ShareDeviceBean shareDeviceBean = (ShareDeviceBean) extra;
                // Details open only while the row's more-detail section is visible; otherwise the
                // click does nothing.
                if (baseViewHolder.getView(R.id.rl_more_detail).getVisibility() == View.VISIBLE) {
                    BaseActivity baseActivity = shareDeviceAdapter.callback.activity;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", shareDeviceBean);
                    baseActivity.startActivitySafely(ShareDetailsActivity.class, bundle);
                    break;
                }
                break;
            default:
                WifiSetAdapter wifiSetAdapter = (WifiSetAdapter) target;
                BaseViewHolder ssidHolder = (BaseViewHolder) argument;
                // The holder's view with this id is relabeled with a string resource before the
                // click is forwarded with the extra string.
                ssidHolder.setText(2131231525, wifiSetAdapter.getContext().getString(2131755199));
                wifiSetAdapter.activity.onWifiActionClick(view, (String) extra);
        }
    }
}
