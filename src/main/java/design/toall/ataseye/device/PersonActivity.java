/*
 * Shows the people a device is shared with. initData wires a title-bar button, a list whose rows
 * open ShareDetailsActivity with the tapped ShareDeviceBean, and pull-to-refresh with loading more
 * turned off. onResume requests the share list for the current user and device each time the
 * screen comes to the front, so the list is fetched again on return from the details screen.
 */
package design.toall.ataseye.device;

import app.devicepanel.ShareDeviceAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import app.base.BaseActivity;

import binding.PersonBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ui.Toaster;

import design.example.http.business.JavaDeviceBean;
import design.example.http.business.ShareDeviceBean;
import design.toall.base.BaseEventBean;

import app.activity.DispatchClickListener;
import app.activity.MultiActionCallback;
import app.activity.RequestCallback;

import session.UserSession;

public class PersonActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public PersonBinding binding;
    public ShareDeviceAdapter adapter;
    public JavaDeviceBean deviceBean;

    @Override public final String getTitleText ()               {return getString(2131755087);}

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427374, null, false);
        // As in the other screens, id names the first missing view in the exception.
        int id = 2131231343;
        RecyclerView personList = (RecyclerView) Toaster.findChildViewById(2131231343, view);
        if (personList != null) {
            id = 2131231394;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) Toaster.findChildViewById(2131231394, view);
            if (refreshLayout != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new PersonBinding(root, personList, refreshLayout);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // Must be set here, because onResume reads its id for every reload.
        deviceBean = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        titleBar.setRightIcon(2131165479);
        titleBar.rightIcon.setOnClickListener(new DispatchClickListener(13, this));

        binding.personList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareDeviceAdapter(2131427430);
        // The override starts the details screen from PersonActivity.this and passes the tapped
        // row's bean as the data extra, which ShareDetailsActivity reads back under the same key.
        adapter.callback = new PersonActionListener(this) {
            @Override
            public void toDetails(ShareDeviceBean bean) {
                Intent intent = new Intent(PersonActivity.this, ShareDetailsActivity.class);
                intent.putExtra("data", bean);
                startActivity(intent);
            }
        };
        binding.personList.setAdapter(adapter);

        SmartRefreshLayout refreshLayout = binding.refreshLayout;
        // Only pull-down refresh remains; it is handled by a MultiActionCallback created with 2.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new MultiActionCallback(this, 2));
    }

    /**
     * Row callback of ShareDeviceAdapter; it holds this screen, from which a row opens the share
     * details.
     */
    public abstract static class PersonActionListener {
        public final BaseActivity activity;

        public PersonActionListener(BaseActivity activity) {
            this.activity = activity;
        }

        public abstract void toDetails(ShareDeviceBean bean);
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {

    }

    @Override
    public final void onResume() {
        super.onResume();
        // UserSession.getUser() must return a user and deviceBean must be set here, or getId
        // throws.
        ApiClient.getInstance().api.listShares(UserSession.getUser().getId(), deviceBean.getId()).enqueue(new RequestCallback(8, this));
    }
}
