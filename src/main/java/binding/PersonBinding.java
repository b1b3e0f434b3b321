/*
 * Holds the share list screen's RecyclerView and the SmartRefreshLayout around it, stored from the
 * constructor with no lookups or checks.
 */
package binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of the share list screen (layout 2131427374), written by hand.
 */
public final class PersonBinding {
    public final LinearLayout root;
    public final RecyclerView personList;
    public final SmartRefreshLayout refreshLayout;

    public PersonBinding(LinearLayout root, RecyclerView personList, SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.personList = personList;
        this.refreshLayout = refreshLayout;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
