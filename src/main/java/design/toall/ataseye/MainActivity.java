/*
 * Drives the main device screen. createContentView inflates the layout and builds the binding;
 * initData then uses that binding to wire the presenter, socket, notification permission request,
 * avatar margins, device list, pull-to-refresh, click listeners, a token refresh and an update
 * check, so createContentView must run first. Row clicks arrive at onDeviceItemClick and
 * onShareClick, which read and change the adapter's data list. handleBaseEvent logs out or reloads
 * the user depending on the status code. onDestroy cancels a pending token refresh, and
 * sendPendingData pushes the app-wide device number list over the socket.
 */
package design.toall.ataseye;

import ui.Toaster;

import app.activity.ClickListener;
import app.activity.DispatchClickListener;
import app.activity.RequestCallback;
import app.activity.ResultCallback;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import app.base.BaseActivity;

import app.callbacks.MainNavClickListener;

import app.cloud.PhoneMasker;
import app.cloud.SocketManager;
import app.cloud.StsTokenManager;
import app.cloud.TokenRefreshTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;

import androidx.activity.result.contract.ActivityResultContracts;

import databinding.ActivityMainBinding;

import design.example.http.business.JavaDeviceBean;
import design.example.http.business.NoticeBean;
import design.example.http.business.OptDeviceShareRe;
import design.example.http.business.UserLoginInfo;
import design.toall.ataseye.bind.ConnectTipsActivity;
import design.toall.ataseye.device.DeviceSetActivity;
import design.toall.ataseye.device.DeviceVersionActivity;
import design.toall.ataseye.file.FileActivity;
import design.toall.ataseye.login.LoginActivity;
import design.toall.ataseye.utils.WaveUnderlineTextView;
import design.toall.ataseye.view.CircleImageView;
import design.toall.base.BaseEventBean;

import app.device.DeviceUtils;
import app.device.ImageLoader;

import app.devicepanel.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

import presenter.MainPresenter;

import refresh.ClickHandler;

import androidx.activity.result.ActivityResultLauncher;

import session.UserSession;

import app.util.DeviceIdProvider;
import prefs.PrefStore;

import okhttp3.WebSocket;

/**
 * The generic parameter fixes presenter as a MainPresenter, and implementing
 * SocketManager.Listener is what lets this instance be passed to connect.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements SocketManager.Listener {

    /**
     * Created in initData; both click handlers read and change its data list, and positions in
     * that list are handed to request callbacks.
     */
    public DeviceListAdapter adapter;
    /**
     * Assigned only in createContentView and null before then.
     */
    public ActivityMainBinding binding;
    public static final String[] notificationPermissions = {
            Manifest.permission.POST_NOTIFICATIONS,
    };
    /**
     * Registered in initData and launched only when notifications are reported disabled.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ArrayList items;
    /**
     * The device row last chosen via view_click_mask; null until such a click.
     */
    public JavaDeviceBean selectedDevice;


    @Override
    public final void initData() {

        // The presenter gets its back-reference to this activity right after creation, before the
        // socket connects or any listener or callback is created.
        presenter = new MainPresenter();
        ((MainPresenter)presenter).activity = this;
        // This screen is the socket's listener; the socket's address is a setting.
        SocketManager.getInstance().connect(System.getProperty("ataseye.socket", "ws://127.0.0.1:8081/"), this);


        // AndroidX only allows registerForActivityResult before the activity is started, so this
        // call must stay in setup; moving it into a click handler or onResume throws
        // IllegalStateException. The results callback is empty, so a grant or denial has no
        // follow-up here.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), results -> {

        });
        // The permission is requested only when the push agent reports notifications off;
        // otherwise no prompt is shown.
        boolean enabled = PushAgent.getInstance(this).isNotificationEnabled();
        if (!enabled) {
            permissionLauncher.launch(notificationPermissions);
        }
        items = new ArrayList<>();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.ivUser.getLayoutParams();
        // Left margin of 15 dp, converted to pixels through DeviceUtils.
        int marginInDp = DeviceUtils.dpToPx(15.0F);
        layoutParams.leftMargin = marginInDp;

        // Place the avatar below the status bar
        int topInDp = 15;
        // Adds the platform dimension named status_bar_height to 15 dp; for example, if dpToPx(15)
        // gives 45 and that dimension is 72 px, the top margin becomes 117 px. If the identifier
        // lookup returned 0, getDimensionPixelSize would throw Resources.NotFoundException.
        int statusBarHeight = DeviceUtils.dpToPx(topInDp) + Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        layoutParams.topMargin = statusBarHeight;

        // Changing fields on the existing params object does not trigger a relayout; setting it
        // back applies the new margins.
        binding.ivUser.setLayoutParams(layoutParams);
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives a reference to this activity before it is attached to the list.
        adapter = new DeviceListAdapter(R.layout.layout_device_item);
        adapter.activity = this;
        binding.rvDevices.setAdapter(adapter);
        binding.ivRight.setOnClickListener(new MainNavClickListener(this, 0));
        // Needs a logged-in user in UserSession, since refreshUserInfo dereferences it without a
        // check.
        refreshUserInfo();
        // Only pull-to-refresh stays active, and ClickHandler receives this activity to handle it.
        binding.srl.setEnableLoadMore(false);
        binding.srl.setOnRefreshListener(new ClickHandler(this));

        // The avatar and the phone text both use code 7, through two different listener classes;
        // the name uses MainNavClickListener with 1 and the right icon uses it with 0.
        binding.ivUser.setOnClickListener(new DispatchClickListener(7, this));
        binding.tvName.setOnClickListener(new MainNavClickListener(this, 1));
        binding.tvPhone.setOnClickListener(new ClickListener(7, this));

        StsTokenManager stsTokenManager = StsTokenManager.getInstance(this);

        CallbackListener callbackListener = new CallbackListener();
        // CallbackListener ignores both outcomes, so this screen never learns whether the refresh
        // succeeded.
        stsTokenManager.refreshToken(callbackListener);
        // The update check is keyed by the ID from DeviceIdProvider, and ResultCallback with code
        // 3 handles the reply.
        ApiClient.getInstance().api.checkArtistUpdate(DeviceIdProvider.getId()).enqueue(new ResultCallback(3, this));
    }

    @Override
    public final void handleBaseEvent(BaseEventBean eventBean) {
        // 416 clears the session and opens login in a fresh task, but unlike 400 and 399 it does
        // not disconnect the socket, clear the cookie or finish this screen.
        if (eventBean.code == 416) {
            Toaster.showToast(getString(R.string.text_token_invalid));
            UserSession.save(null);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (eventBean.code == 400) {
            // 400 and 399 share the same cleanup: the socket is closed, the session and cookie are
            // cleared, the app-wide device number list is emptied, and this activity finishes.
            // They differ only in how login starts; here it goes through startActivitySafely
            // without task flags.
            SocketManager.getInstance().disconnect();
            startActivitySafely(LoginActivity.class, null);
            UserSession.save(null);
            PrefStore.getInstance().put("cookie", "");
            Toaster.showToast(getString(R.string.text_account_replace_login));
            MyBaseApp.deviceNos.clear();
            finish();
        } else if (eventBean.code == 399) {
            // Same cleanup as 400, but login is opened with NEW_TASK and CLEAR_TASK so earlier
            // screens are dropped.
            SocketManager.getInstance().disconnect();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            UserSession.save(null);
            PrefStore.getInstance().put("cookie", "");
            Toaster.showToast(getString(R.string.text_account_replace_login));
            MyBaseApp.deviceNos.clear();
            finish();
        } else if (eventBean.code == 412) {
            // 412 reloads the current user's details, and RequestCallback with code 4 handles the
            // result; a null session user would throw here.
            ApiClient apiClient = ApiClient.getInstance();
            String userId = UserSession.getUser().getId();
            apiClient.api.getUserDetails(userId).enqueue(new RequestCallback(4, this));
        }
    }

    /**
     * Fills the name, masked phone and avatar from the stored user; both the user and its name
     * must be non-null.
     */
    public final void refreshUserInfo() {
        UserLoginInfo info = UserSession.getUser();

        // Cut the name after 12 width units; CJK characters count as two
        String userName = info.getUserName();
        // end stops at the first character whose width would push the total past 12, so that
        // character is left out. For "ABCDEFGHIJKLMN" the width reaches 13 at index 12 and 12
        // letters remain. For seven CJK characters it reaches 14 at index 6 and six remain. An
        // empty name gives end 0 and an empty label.
        int end = 0;
        int width = 0;
        for (; end < userName.length(); end++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(userName.charAt(end));
            // Only characters in these five Unicode blocks count as two; all others, including
            // Latin letters and digits, count as one.
            width += block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    && block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    && block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ? 1 : 2;
            if (width > 12) {
                break;
            }
        }
        binding.tvName.setText(userName.substring(0, end));

        // Masking is delegated to PhoneMasker, so the view receives only the masked text.
        binding.tvPhone.setText(PhoneMasker.maskPhone(info.getPhone()));

        ImageLoader.load(this, info.getHeadImage(), binding.ivUser);
    }

    @Override
    public final boolean isBackEnabled() {
        return false;
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // id always holds the ID being checked, so when a lookup fails the exception names the
        // first missing view in this fixed order.
        int id = R.id.iv_center;
        ImageView ivCenter = (ImageView) Toaster.findChildViewById(R.id.iv_center, view);
        if (ivCenter != null) {
            id = R.id.iv_right;
            ImageView ivRight = (ImageView) Toaster.findChildViewById(R.id.iv_right, view);
            if (ivRight != null) {
                id = R.id.iv_user;
                CircleImageView ivUser = (CircleImageView) Toaster.findChildViewById(R.id.iv_user, view);
                if (ivUser != null) {
                    id = R.id.rv_devices;
                    RecyclerView recyclerView = (RecyclerView) Toaster.findChildViewById(R.id.rv_devices, view);
                    if (recyclerView != null) {
                        id = R.id.srl;
                        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) Toaster.findChildViewById(R.id.srl, view);
                        if (smartRefreshLayout != null) {
                            id = R.id.tv_bind;
                            // tv_bind only has to exist and is not passed into the binding; the
                            // same holds for tv_offline_text below.
                            if ((WaveUnderlineTextView) Toaster.findChildViewById(R.id.tv_bind, view) != null) {
                                id = R.id.tv_name;
                                TextView tvName = (TextView) Toaster.findChildViewById(R.id.tv_name, view);
                                if (tvName != null) {
                                    id = R.id.tv_offline_module;
                                    LinearLayout linearLayout = (LinearLayout) Toaster.findChildViewById(R.id.tv_offline_module, view);
                                    if (linearLayout != null) {
                                        id = R.id.tv_offline_text;
                                        if ((TextView) Toaster.findChildViewById(R.id.tv_offline_text, view) != null) {
                                            id = R.id.tv_phone;
                                            TextView tvPhone = (TextView) Toaster.findChildViewById(R.id.tv_phone, view);
                                            if (tvPhone != null) {
                                                // The root is cast to ConstraintLayout, so a layout
                                                // with a different root type fails here with
                                                // ClassCastException.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new ActivityMainBinding(root, ivCenter, ivRight, ivUser, recyclerView, smartRefreshLayout, tvName, linearLayout, tvPhone);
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
        // getResourceName returns the full package:id/name form; for example, a missing iv_user
        // gives a message ending in id/iv_user.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Dispatches on which child view was tapped. An empty or null state counts as offline and
     * blocks every branch except row selection and the offline module link.
     */
    public final void onDeviceItemClick(JavaDeviceBean item, View view) {
        if (view.getId() == R.id.tv_upgrade) {
            if (TextUtils.isEmpty(item.getState())) {
                Toaster.showToast(getString(R.string.text_device_offline));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);
            startActivitySafely(DeviceSetActivity.class, bundle);
        } else if (view.getId() == R.id.tv_updateInfo) {
            if (TextUtils.isEmpty(item.getState())) {
                Toaster.showToast(getString(R.string.text_device_offline));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);
            // The version screen receives the device, its version info, and two fixed flags, from
            // and sdState, both set to 1.
            bundle.putSerializable("version", item.getVersionInfo());
            bundle.putInt("from", 1);

            bundle.putInt("sdState", 1);
            startActivitySafely(DeviceVersionActivity.class, bundle);
        } else if (view.getId() == R.id.iv_control) {
            if (TextUtils.isEmpty(item.getState())) {
                Toaster.showToast(getString(R.string.text_device_offline));
                return;
            }
            // Control also needs a battery value of at least 5: 4 is rejected with a toast, while
            // 5 opens ControlActivity.
            if (item.getBatteryStatus()< 5) {
                Toaster.showToast(getString(R.string.text_device_low_battery));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);
            startActivitySafely(ControlActivity.class, bundle);
        } else if (view.getId() == R.id.view_click_mask) {
            List<Object> data = adapter.data;

            // Clears the check on every device entry so at most one stays checked after this
            // click; entries of other types are skipped.
            for (Object item1 : data) {
                if (item1 instanceof JavaDeviceBean) {
                    ((JavaDeviceBean) item1).setCheck(false);
                }
            }
            item.setCheck(true);
            selectedDevice = item;
            // The item must be in the adapter's data, because if indexOf returned -1, set would
            // throw IndexOutOfBoundsException.
            data.set(data.indexOf(item), item);

            // A full refresh is used because the previously checked row, wherever it sits in the
            // list, also changed.
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.ll_file) {
            if (TextUtils.isEmpty(item.getState())) {
                Toaster.showToast(getString(R.string.text_device_offline));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);
            bundle.putInt("from", 1);
            startActivitySafely(FileActivity.class, bundle);
        } else if (view.getId() == R.id.tv_offline_module) {
            startActivitySafely(ConnectTipsActivity.class, null);
        }
    }

    public final void onShareClick(NoticeBean item, View view) {
        OptDeviceShareRe re = new OptDeviceShareRe();
        re.setMsgId(item.getId());
        // tv_refuse sends opt 1 and tv_accept sends opt 2; any other view leaves opt at whatever
        // OptDeviceShareRe holds by default.
        if (view.getId() == R.id.tv_refuse) {

            re.setOpt(1);
        } else if (view.getId() == R.id.tv_accept) {
            re.setOpt(2);
        }

        MainPresenter mainPresenter = presenter;
        // The item's position in the adapter data goes to the callback along with the presenter;
        // it is -1 if the item is not in the list.
        int index = adapter.data.indexOf(item);
        ApiClient.getInstance().api.optDeviceShare(re).enqueue(new RequestCallback(mainPresenter, index));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        StsTokenManager stsTokenManager = StsTokenManager.getInstance(this);
        // Cancels only a scheduled refresh task, so that a pending refresh does not later run on
        // the shared manager's handler after this screen is gone; if no task is set, nothing is
        // removed.
        TokenRefreshTask taskInstance = stsTokenManager.refreshTask;
        if (taskInstance != null) {
            stsTokenManager.handler.removeCallbacks(taskInstance);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume hands off to the presenter after the base class has run.
        presenter.onResume();
    }

    /**
     * Sends nothing when the device number list is empty or the socket client is null. Otherwise
     * it sends a JSON object whose key is the session user's ID, which must be non-null, and whose
     * value is that list. The list is not cleared after sending.
     */
    public final void sendPendingData() {
        if (!MyBaseApp.deviceNos.isEmpty()) {
            JSONObject sendObj = new JSONObject();
            sendObj.put("key", UserSession.getUser().getId());
            sendObj.put("value", MyBaseApp.deviceNos);
            SocketManager socketManager = SocketManager.getInstance();
            String message = JSON.toJSONString(sendObj);
            WebSocket client = socketManager.client;
            if (client != null) {
                client.send(message);
            }
        }
    }
}
