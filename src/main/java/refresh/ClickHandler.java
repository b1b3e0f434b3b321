/*
 * Turns a pull on the home list's refresh layout into the same reload the home screen runs on
 * resume, through the presenter held by MainActivity.
 */
package refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import design.toall.ataseye.MainActivity;

/**
 * Pull-to-refresh of the home list: reloads the invitations and devices; EngineCallback kind 1 ends
 * the pull when the answer is in.
 */
public final class ClickHandler implements OnRefreshListener {
    public final MainActivity activity;

    public ClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.presenter.onResume();
    }
}
