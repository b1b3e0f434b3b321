/*
 * Binds share entries. An admin entry (isAdmin 1) shows the current session user's name and a
 * fixed count of 3. Other entries show a name or a masked phone depending on their open value, and
 * count how many of the control and recorder switches are on.
 */
package app.devicepanel;

import android.widget.ImageView;

import session.UserSession;
import app.adapter.BaseListAdapter;
import app.cloud.PhoneMasker;
import app.device.DeviceUtils;
import app.device.ImageLoader;
import app.dialog.ViewClickListener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import design.example.http.business.ShareDeviceBean;
import design.toall.ataseye.device.PersonActivity;

public final class ShareDeviceAdapter extends BaseListAdapter<ShareDeviceBean> {
    public PersonActivity.PersonActionListener callback;

    @Override
    public void convert(BaseViewHolder baseViewHolder, ShareDeviceBean shareDeviceBean) {
        ShareDeviceBean shareDeviceBean1 = shareDeviceBean;
        ImageView deviceLogo = (ImageView) baseViewHolder.getView(2131231083);
        ImageLoader.loadAvatar(getContext(), shareDeviceBean1.getHeadImage(), deviceLogo);
        int $switch = 1;
        baseViewHolder.setGone(2131231111, shareDeviceBean1.getIsAdmin() == 1);

        // Title order: admin wins, then open -1 shows the masked share phone, and any other open
        // value shows the user name.
        baseViewHolder.setText(2131231590, shareDeviceBean1.getIsAdmin() == 1 ? UserSession.getUser().getUserName() : shareDeviceBean1.getOpen() == -1 ? PhoneMasker.maskPhone(shareDeviceBean1.getSharePhone()) : shareDeviceBean1.getUserName());
        if (shareDeviceBean1.getIsAdmin() == 1) {
            baseViewHolder.getView(2131230926).setBackgroundResource(2131558411);
            baseViewHolder.setGone(2131231510, false);
            baseViewHolder.setText(2131231510, 2131755156);
            baseViewHolder.setText(2131231579, new StringBuilder().append(String.valueOf(3)).append(getContext().getString(2131755470)).toString());
        } else {
            baseViewHolder.setGone(2131231510, shareDeviceBean1.getOpen() == 1);
            baseViewHolder.setText(2131231510, shareDeviceBean1.getOpen() == -1 ?  2131755115:  2131755114);
            // For non-admins this overrides the isAdmin-based setGone above, so the view shows
            // only when open is 1.
            baseViewHolder.setGone(2131231111, shareDeviceBean1.getOpen() != 1);
            int switchNum = 0;
            // Counts enabled switches: control 1 and recorder 0 give switchNum 1, and both at 1
            // give 2.
            switchNum = shareDeviceBean1.getSwitchControl() == 1 ?  switchNum + 1 : switchNum;
            if (shareDeviceBean1.getSwitchRecorder() != 1) {
                $switch = 0;
            }
            switchNum += $switch;
            // With open -1 the line is just the count and suffix; otherwise the masked phone and a
            // comma come before the count.
            baseViewHolder.setText(2131231579, shareDeviceBean1.getOpen() == -1 ? new StringBuilder().append(String.valueOf(switchNum)).append(getContext().getString(2131755470)).toString() : new StringBuilder().append(PhoneMasker.maskPhone(shareDeviceBean1.getSharePhone())).append(",").append(String.valueOf(switchNum)).append(getContext().getString(2131755470)).toString());
            baseViewHolder.getView(2131230926).setBackgroundResource(shareDeviceBean1.getOpen() == 1  ? 2131558411 :  2131558406);
        }
        // Padding is applied after the background so the drawable's own padding does not replace
        // it.
        baseViewHolder.getView(2131230926).setPadding(DeviceUtils.dpToPx(15.0F), DeviceUtils.dpToPx(15.0F), DeviceUtils.dpToPx(15.0F), DeviceUtils.dpToPx(15.0F));
        baseViewHolder.getView(2131230926).setOnClickListener(new ViewClickListener(this, baseViewHolder, shareDeviceBean1, 1));
    }

    public ShareDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }
}
