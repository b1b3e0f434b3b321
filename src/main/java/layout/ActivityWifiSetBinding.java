/*
 * Bundles the Wi-Fi settings views that the caller has already looked up, so the activity reaches
 * them by field; the constructor only stores them.
 */
package layout;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of the Wi-Fi settings screen (layout 2131427383), written by hand.
 */
public final class ActivityWifiSetBinding {
    public final LinearLayout root;
    public final RecyclerView rvBackWifi;
    public final TextView tvRightWifiType;
    public final LinearLayout rlRight;
    public final TextView bindWifiNum;

    /**
     * Takes the views in field order; none is checked for null.
     */
    public ActivityWifiSetBinding(LinearLayout root, RecyclerView rvBackWifi, TextView tvRightWifiType,
                                  LinearLayout rlRight, TextView bindWifiNum) {
        this.root = root;
        this.rvBackWifi = rvBackWifi;
        this.tvRightWifiType = tvRightWifiType;
        this.rlRight = rlRight;
        this.bindWifiNum = bindWifiNum;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
