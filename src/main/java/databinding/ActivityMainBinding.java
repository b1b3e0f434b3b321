package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import design.toall.ataseye.R;
import design.toall.ataseye.view.CircleImageView;

/**
 * Views of layout activity_main (home screen). b is the add button at the top right, shown always;
 * the empty state is the centre image and the "bind a device" text.
 */
public final class ActivityMainBinding {
    public final ImageView b;
    public final CircleImageView d;
    public final RecyclerView e;
    public final SmartRefreshLayout f;
    public final TextView g;
    public final TextView i;
    public final View emptyImage;
    public final View emptyText;

    public ActivityMainBinding(ConstraintLayout root, ImageView ivCenter, ImageView ivRight, CircleImageView ivUser,
                               RecyclerView rvDevices, SmartRefreshLayout srl, TextView tvName,
                               LinearLayout tvOfflineModule, TextView tvPhone) {
        this.b = ivRight;
        this.d = ivUser;
        this.e = rvDevices;
        this.f = srl;
        this.g = tvPhone;
        this.i = tvName;
        this.emptyImage = ivCenter;
        this.emptyText = root.findViewById(R.id.tv_bind);
    }
}
