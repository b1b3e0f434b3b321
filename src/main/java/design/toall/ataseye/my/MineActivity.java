/*
 * Shows the signed-in user's profile page and routes its actions. createContentView builds a
 * MineBinding from fourteen required views, and initData fills them from the session user,
 * attaches click listeners and registers the image picker. Results finished elsewhere come back
 * through handleBaseEvent: code 509 uploads a file to object storage as the avatar, and code 510
 * sends a bindWechat request. onActivityResult handles an image list returned for request code 200
 * by first asking the API for storage authorization.
 */
package design.toall.ataseye.my;

import app.activity.ArgClickListener;
import app.activity.MineClickListener;
import app.activity.MineNavClickListener;
import app.activity.MineServiceClickListener;
import app.activity.MultiActionCallback;
import app.activity.RequestCallback;
import app.base.BaseActivity;
import app.base.BaseApplication;
import app.cloud.PhoneMasker;
import app.device.ImageLoader;
import app.device.OssUploadCallback;
import app.dialog.AppUpdateDialog;

import ui.Toaster;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import app.result.PickRequest;

import app.contract.PickImageContract;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import design.example.http.bean.BaseResult;
import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.R;
import design.toall.ataseye.view.CircleImageView;
import design.toall.ataseye.view.CustomLayout;
import design.toall.base.BaseEventBean;

import java.io.File;
import java.util.ArrayList;

import app.log.DebugLog;

import api.ApiClient;

import session.UserSession;

import viewbinding.MineBinding;

public class MineActivity extends BaseActivity implements AppUpdateDialog.UpdateListener {

    public MineBinding binding;
    /**
     * Registered in initData; a PickRequest passed to launch goes to PickImageContract, and the
     * result is delivered to MultiActionCallback.
     */
    public ActivityResultLauncher<PickRequest> imagePicker;
    public static final int defaultCode = 0;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.mine, null, false);
        // Holds the id of the most recent lookup, so the exception at the end names the first view
        // that was missing, such as R.id.uid_row when every view before it was found.
        int id;
        CircleImageView avatar = Toaster.findChildViewById(id = R.id.avatar, view);
        if (avatar != null) {
            LinearLayout avatarRow = Toaster.findChildViewById(id = R.id.avatar_row, view);
            if (avatarRow != null) {
                LinearLayout phoneRow = Toaster.findChildViewById(id = R.id.phone_row, view);
                if (phoneRow != null) {
                    LinearLayout passwordRow = Toaster.findChildViewById(id = R.id.password_row, view);
                    if (passwordRow != null) {
                        LinearLayout wechatRow = Toaster.findChildViewById(id = R.id.wechat_row, view);
                        if (wechatRow != null) {
                            LinearLayout uidRow = Toaster.findChildViewById(id = R.id.uid_row, view);
                            if (uidRow != null) {
                                LinearLayout wechatBindRow = Toaster.findChildViewById(id = R.id.wechat_bind_row, view);
                                if (wechatBindRow != null) {
                                    CustomLayout logoutRow = Toaster.findChildViewById(id = R.id.logout_row, view);
                                    if (logoutRow != null) {
                                        TextView wechatText = Toaster.findChildViewById(id = R.id.wechat_text, view);
                                        if (wechatText != null) {
                                            TextView nicknameRow = Toaster.findChildViewById(id = R.id.nickname_row, view);
                                            if (nicknameRow != null) {
                                                TextView phoneText = Toaster.findChildViewById(id = R.id.phone_text, view);
                                                if (phoneText != null) {
                                                    TextView accountRow = Toaster.findChildViewById(id = R.id.account_row, view);
                                                    if (accountRow != null) {
                                                        TextView nicknameText = Toaster.findChildViewById(id = R.id.nickname_text, view);
                                                        if (nicknameText != null) {
                                                            TextView versionText = Toaster.findChildViewById(id = R.id.version_text, view);
                                                            if (versionText != null) {
                                                                // The root is cast to LinearLayout, so the mine
                                                                // layout must use one as its root.
                                                                binding = new MineBinding((LinearLayout) view, avatar, avatarRow, phoneRow, passwordRow, wechatRow, uidRow, wechatBindRow, logoutRow, wechatText, nicknameRow, phoneText, accountRow, nicknameText, versionText);
                                                                return view;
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // Every value shown here is read from UserSession.getUser(), which has to return a user
        // when this screen opens.
        ImageLoader.load(this, UserSession.getUser().getHeadImage(), binding.avatar);
        binding.nicknameText.setText(UserSession.getUser().getUserName());
        // Rows share three listener classes, and the int passed with the activity tells rows of
        // the same class apart: nicknameRow gets 0, phoneRow 1 and logoutRow 2 on
        // MineClickListener.
        MineClickListener listeners = new MineClickListener(this, 0);
        binding.nicknameRow.setOnClickListener(listeners);
        MineNavClickListener navListeners = new MineNavClickListener(this, 0);
        binding.accountRow.setOnClickListener(navListeners);
        MineServiceClickListener serviceListeners = new MineServiceClickListener(this, 0);
        binding.avatarRow.setOnClickListener(serviceListeners);
        // The phone text shows the form returned by PhoneMasker.maskPhone, not the raw number.
        binding.phoneText.setText(PhoneMasker.maskPhone(UserSession.getUser().getPhone()));
        binding.phoneRow.setOnClickListener(new MineClickListener(this, 1));
        binding.passwordRow.setOnClickListener(new MineNavClickListener(this, 1));
        binding.wechatRow.setOnClickListener(new MineServiceClickListener(this, 1));
        // registerForActivityResult must be called before the activity reaches the STARTED state,
        // so this registration depends on initData being called during creation.
        imagePicker = registerForActivityResult(new PickImageContract(), new MultiActionCallback(this, 0));
        String uid = UserSession.getUser().getUid();
        // A null or empty uid counts as not bound, and any other value shows the bound status.
        binding.wechatText.setText(this.getString(TextUtils.isEmpty(uid) ? R.string.not_bound_status : R.string.already_bound_status));
        // The listener receives the uid as read at this moment, so a later bind does not change
        // the value it was given.
        binding.uidRow.setOnClickListener(new ArgClickListener(this, 0, uid));
        binding.wechatBindRow.setOnClickListener(new MineServiceClickListener(this, 2));
        binding.logoutRow.setOnClickListener(new MineClickListener(this, 2));
        String versionName = null;
        try {
            // If the package lookup fails, versionName stays null and the version text is set
            // empty.
            versionName = BaseApplication.appContext.getPackageManager().getPackageInfo(BaseApplication.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        binding.versionText.setText(versionName);
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {
        // Both handled codes cast data to String, so any other type there throws
        // ClassCastException; codes other than these two are ignored.
        int code = event.code;
        Object data = event.data;
        if (code == 509) {
            File file = new File((String) data);
            // The key is the file name under a head/ prefix, so a file at /x/y/a.jpg is stored as
            // head/a.jpg, and two files with the same name share one key. The same key is handed
            // to OssUploadCallback.
            String objectKey = "head/" + file.getName();
            PutObjectRequest request = new PutObjectRequest("ataseye", objectKey, file.getPath());
            // The upload runs asynchronously, and its outcome reaches OssUploadCallback rather
            // than this method.
            MyBaseApp.ossClient.asyncPutObject(request, new OssUploadCallback(this, objectKey));
        } else if (code == 510) {
            String unionId = (String) data;
            // The string is the only argument to bindWechat, and the response goes to
            // RequestCallback with code 0 and this activity.
            ApiClient.getInstance()
                    .api
                    .bindWechat(unionId)
                    .enqueue(new RequestCallback(0, this));
        }
    }

    @Override
    public final String getTitleText() {
        return this.getString(R.string.mine_home_title);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with a non-null Intent is handled; the chosen paths come from the
        // select_result string list extra.
        if (requestCode == 200
                && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            DebugLog.log("选择的图片:" + images);
            // A null or empty list does nothing. Otherwise the loading dialog is shown before the
            // authorization request is queued.
            if (images != null && images.size() > 0) {
                super.loadingDialog.show();
                ApiClient.getInstance()
                        .api
                        .getAuthOss()
                        .enqueue(new androidx.fragment.app.ApiCallback(12) {
                            @Override
                            public final void onError(Throwable e) {
                                // On failure the error message is shown and the loading dialog
                                // opened above is dismissed.
                                Toaster.show(e.getMessage());
                                MineActivity.this.loadingDialog.dismiss();
                            }

                            @Override
                            public final void onSuccess(Object o) {
                                BaseResult result = (BaseResult) o;
                            }
                        });
            }
        }
    }
}
