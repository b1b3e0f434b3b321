/*
 * Binds one of two list kinds, fixed by type at construction: type 0 treats items as
 * ShareUsersBean and loads each head image into a CircleImageView, and any other type treats items
 * as AudioVo, showing the name, a check view driven by isCheck, and view 2131231538 hidden only on
 * the last row.
 */
package app.devicepanel;

import app.adapter.BaseListAdapter;
import app.device.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import design.example.http.business.AudioVo;
import design.example.http.business.ShareUsersBean;
import design.toall.ataseye.view.CircleImageView;

// type 0 shows shared user avatars, otherwise audio entries
public final class UserAudioAdapter extends BaseListAdapter {
    public final int type;

    public UserAudioAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        switch (this.type) {
            case 0:
                // Z falls as position rises, so earlier items draw above later ones where they
                // overlap: position 0 gets 10000 and position 3 gets 9997.
                baseViewHolder.getView(2131231617).setTranslationZ((float) (10000 - baseViewHolder.getLayoutPosition()));
                CircleImageView circleImageView = (CircleImageView) baseViewHolder.getView(2131231122);
                ShareUsersBean shareUsersBean = (ShareUsersBean) obj;
                ImageLoader.loadImage(getContext(), shareUsersBean.getHeadImage(), circleImageView);
                return;
            default:
                AudioVo audioVo = (AudioVo) obj;
                baseViewHolder.setText(2131231543, audioVo.getAudioName());
                baseViewHolder.setVisible(2131231075, audioVo.isCheck());
                // The item's index in data is compared with the last index; every other row sets
                // the view visible again, which recycled holders need.
                if (getItemPosition(audioVo) == data.size() - 1) {
                    baseViewHolder.setGone(2131231538, true);
                    return;
                } else {
                    baseViewHolder.setGone(2131231538, false);
                    return;
                }
        }
    }
}
