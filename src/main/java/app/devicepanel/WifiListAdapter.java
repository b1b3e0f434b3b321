/*
 * Binds Wi-Fi entries: the name, a marker visible only when a password is needed, a signal icon
 * chosen by level, and a row click that hands the entry to an ArgClickListener with code 2.
 */
package app.devicepanel;

import android.widget.ImageView;

import app.activity.ArgClickListener;
import app.adapter.BaseListAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import design.toall.ataseye.bean.WifiBean;
import design.toall.ataseye.bind.WifiListActivity;

public final class WifiListAdapter extends BaseListAdapter<WifiBean> {
    public WifiListActivity.WifiListActionListener listener;

    @Override
    public void convert(BaseViewHolder baseViewHolder, WifiBean wifiBean) {
        WifiBean wifiBean1 = wifiBean;
        baseViewHolder.setText(2131231593, wifiBean1.getName());
        baseViewHolder.setVisible(2131231088, wifiBean1.isNeedPwd());
        // A level of -66 or more picks the first icon, below -66 down to -77 the second, below -77
        // down to -88 the third, and below -88 the last; -80 picks the third.
        ImageView imageView = baseViewHolder.getView(2131231123);
        // 根据信号强度切换图标
        if (wifiBean1.getLevel() >= -66) imageView.setImageResource(2131165487);
        else if (wifiBean1.getLevel() < -66 && wifiBean1.getLevel() >= -77)
            imageView.setImageResource(2131165486);
        else if (wifiBean1.getLevel() < -77 && wifiBean1.getLevel() >= -88)
            imageView.setImageResource(2131165485);
        else imageView.setImageResource(2131165484);
        baseViewHolder.getView(2131230940).setOnClickListener(new ArgClickListener(this, 2, wifiBean1));
    }

    public WifiListAdapter(int layoutResId) {
        super(layoutResId);
    }
}
