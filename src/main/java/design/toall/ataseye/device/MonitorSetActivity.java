/*
 * Edits a device's security settings. initData reads the device and a type from the intent,
 * requests the device's current security config, and shows one of two option groups with a
 * matching title depending on type. saveSecurityConfig sends securityModel to the server and, on
 * success, may post a 505 event on the EventBus carrying the sentry push flag and duration.
 * securityModel is read by saveSecurityConfig, both when sending and when the response arrives.
 */
package design.toall.ataseye.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import api.ApiClient;

import app.base.BaseActivity;

import binding.MonitorSetBinding;

import ui.Toaster;

import design.example.http.bean.BaseResult;
import design.example.http.business.DeviceSecurityModel;
import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.bean.MonitorBean;
import design.toall.ataseye.view.CustomLayout;
import design.toall.base.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

import app.activity.RequestCallback;

import app.log.DebugLog;

public class MonitorSetActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public MonitorSetBinding binding;
    public JavaDeviceBean deviceBean;
    public DeviceSecurityModel securityModel;
    /**
     * Chooses which option group is shown; defaults to 1 when the intent has no type extra.
     */
    public int type;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427372, null, false);
        // id tracks the view being looked up so the exception names the first missing one; six
        // image views and one text view are checked here but not kept in the binding.
        int id = 2131230936;
        CustomLayout typeOneLayout = (CustomLayout) Toaster.findChildViewById(2131230936, view);
        if (typeOneLayout != null) {
            id = 2131230937;
            CustomLayout typeTwoLayout = (CustomLayout) Toaster.findChildViewById(2131230937, view);
            if (typeTwoLayout != null) {
                id = 2131231085;
                if ((ImageView) Toaster.findChildViewById(2131231085, view) != null) {
                    id = 2131231086;
                    if ((ImageView) Toaster.findChildViewById(2131231086, view) != null) {
                        id = 2131231090;
                        if ((ImageView) Toaster.findChildViewById(2131231090, view) != null) {
                            id = 2131231091;
                            if ((ImageView) Toaster.findChildViewById(2131231091, view) != null) {
                                id = 2131231092;
                                if ((ImageView) Toaster.findChildViewById(2131231092, view) != null) {
                                    id = 2131231093;
                                    if ((ImageView) Toaster.findChildViewById(2131231093, view) != null) {
                                        id = 2131231173;
                                        LinearLayout alarmLayout = (LinearLayout) Toaster.findChildViewById(2131231173, view);
                                        if (alarmLayout != null) {
                                            id = 2131231186;
                                            LinearLayout pushLayout = (LinearLayout) Toaster.findChildViewById(2131231186, view);
                                            if (pushLayout != null) {
                                                id = 2131231189;
                                                LinearLayout sentryLayout = (LinearLayout) Toaster.findChildViewById(2131231189, view);
                                                if (sentryLayout != null) {
                                                    id = 2131231452;
                                                    Switch alarmSwitch = (Switch) Toaster.findChildViewById(2131231452, view);
                                                    if (alarmSwitch != null) {
                                                        id = 2131231454;
                                                        Switch pushSwitch = (Switch) Toaster.findChildViewById(2131231454, view);
                                                        if (pushSwitch != null) {
                                                            id = 2131231455;
                                                            Switch sentrySwitch = (Switch) Toaster.findChildViewById(2131231455, view);
                                                            if (sentrySwitch != null) {
                                                                id = 2131231533;
                                                                TextView durationText = (TextView) Toaster.findChildViewById(2131231533, view);
                                                                if (durationText != null) {
                                                                    id = 2131231535;
                                                                    TextView modeText = (TextView) Toaster.findChildViewById(2131231535, view);
                                                                    if (modeText != null) {
                                                                        id = 2131231540;
                                                                        TextView timeText = (TextView) Toaster.findChildViewById(2131231540,
                                                                                view);
                                                                        if (timeText != null) {
                                                                            id = 2131231542;
                                                                            if ((TextView) Toaster.findChildViewById(2131231542, view) != null) {
                                                                                LinearLayout root = (LinearLayout) view;
                                                                                binding = new MonitorSetBinding(root,
                                                                                        typeOneLayout, typeTwoLayout, alarmLayout, pushLayout,
                                                                                        sentryLayout, alarmSwitch, pushSwitch, sentrySwitch,
                                                                                        durationText, modeText, timeText);
                                                                                return root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        deviceBean = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 1);
        // 获取设备的布防配置
        ApiClient.getInstance().api.getDeviceSecurity(deviceBean.getId()).enqueue(new RequestCallback(6, this));
        // One group is visible for type 1 or 2; any other value hides both layouts.
        binding.typeOneLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        binding.typeTwoLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        // Any type other than 1 gets the second title, including values that show no group.
        titleBar.setTitle(type == 1 ? 2131755372 : 2131755129);
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {

    }

    @Override
    public final String getTitleText() {
        return "";
    }

    /**
     * isSetUp only decides whether the 505 event may be posted; the whole securityModel is sent
     * either way.
     */
    public final void saveSecurityConfig(boolean isSetUp) {
        ApiClient.getInstance().api.setDeviceSecurity(securityModel).enqueue(new androidx.fragment.app.ApiCallback(12) {
            @Override
            public final void onError(Throwable e) {
                // A failure only shows the error message; no event is posted.
                Toaster.showError(e.getMessage());
            }

            @Override
            public final void onSuccess(Object o) {
                BaseResult result = (BaseResult) o;
                DebugLog.info("修改成功");
                // securityModel is read when the response arrives, not when the request was sent,
                // so changes made in between decide the outcome. E.g. sentry model 1 with isSetUp
                // false saves without posting anything.
                if (securityModel.getSentryModel() == 1 && isSetUp) {
                    int push = securityModel.getSentryPush();
                    MonitorBean bean = new MonitorBean();
                    bean.setPush(push);
                    bean.setTime(securityModel.getSentryDuration());
                    // Subscribers to 505 receive a MonitorBean holding the push flag and sentry
                    // duration that were just saved.
                    BaseEventBean bus = new BaseEventBean<>(505, bean);
                    EventBus.getDefault().post(bus);
                }
            }
        });
    }

}
