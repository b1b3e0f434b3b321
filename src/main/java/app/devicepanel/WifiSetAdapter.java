/*
 * Binds saved Wi-Fi names, and each row shows the name beside a fixed-text label. A tap on the
 * label goes to a ViewClickListener with code 2, and a tap on a second view goes to an
 * ActionClickListener with code 3; both get the name.
 */
package app.devicepanel;

import app.adapter.BaseListAdapter;
import app.dialog.ActionClickListener;
import app.dialog.ViewClickListener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import design.toall.ataseye.device.WifiSetActivity;

public final class WifiSetAdapter extends BaseListAdapter<String> {
    public WifiSetActivity activity;

    @Override
    public void convert(BaseViewHolder baseViewHolder, String str) {
        String wifiName = str;
        baseViewHolder.setText(2131231525, getContext().getString(2131755103));
        baseViewHolder.setText(2131231593, wifiName);
        baseViewHolder.getView(2131231525).setOnClickListener(new ViewClickListener(this, baseViewHolder, wifiName, 2));
        baseViewHolder.getView(2131231528).setOnClickListener(new ActionClickListener(this, 3, wifiName));
    }

    public WifiSetAdapter(int layoutResId) {
        super(layoutResId);
    }
}
