/*
 * Holds the home screen's views in final fields so the activity reaches them without repeated
 * lookups. The constructor stores the views its caller has already found, except the empty-state
 * text, which it looks up itself under the root it is given. The root is used for that lookup only
 * and is not kept.
 */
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
 * Views of layout activity_main (home screen). ivRight is the add button at the top right, shown
 * always; the empty state is the centre image and the "bind a device" text.
 */
public final class ActivityMainBinding {
    public final ImageView ivRight;
    public final CircleImageView ivUser;
    public final RecyclerView rvDevices;
    public final SmartRefreshLayout srl;
    public final TextView tvPhone;
    public final TextView tvName;
    public final View emptyImage;
    public final View emptyText;

    public ActivityMainBinding(ConstraintLayout root, ImageView ivCenter, ImageView ivRight, CircleImageView ivUser,
                               RecyclerView rvDevices, SmartRefreshLayout srl, TextView tvName,
                               LinearLayout tvOfflineModule, TextView tvPhone) {
        this.ivRight = ivRight;
        this.ivUser = ivUser;
        this.rvDevices = rvDevices;
        this.srl = srl;
        this.tvPhone = tvPhone;
        this.tvName = tvName;
        // The centre image is stored under the name emptyImage and typed as plain View, so only
        // View methods reach it without a cast.
        this.emptyImage = ivCenter;
        // Looked up rather than passed in. findViewById gives null when the root holds no view
        // with this id, and the final field then stays null.
        this.emptyText = root.findViewById(R.id.tv_bind);
    }
}
