/*
 * Starts one of three actions from the mine page by kind: 0 launches the activity's image picker
 * for images, 1 opens WebViewActivity with no extras and any other value opens a WeChat customer
 * service chat. The picked image does not come back here but through the launcher held by
 * MineActivity.
 */
package app.activity;

import android.view.View;

import ui.Toaster;
import androidx.activity.result.ActivityResultLauncher;
import app.result.PickRequest;
import app.contract.PickImageContract;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import design.toall.ataseye.WebViewActivity;
import design.toall.ataseye.my.MineActivity;

public final class MineServiceClickListener implements View.OnClickListener {
    public final int kind;
    public final MineActivity activity;

    public MineServiceClickListener(final MineActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final int defaultCode = MineActivity.defaultCode;
                // A new IWXAPI is created and registered on every tap; if WeChat is missing, a
                // toast is shown and no request is sent.
                final IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                if (!wxApi.isWXAppInstalled()) {
                    Toaster.show(activity.getString(2131755463));
                    return;
                }
                else {
                    // Open the WeChat customer service chat
                    final WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    wxApi.sendReq(req);
                    return;
                }
            }
            case 1: {
                final int defaultCode2 = MineActivity.defaultCode;
                activity.startActivitySafely(WebViewActivity.class, null);
                return;
            }
            case 0: {
                // The request limits picking to images; the chosen result arrives through the
                // launcher's callback, not this method.
                final ActivityResultLauncher<PickRequest> imagePicker = activity.imagePicker;
                final PickRequest request = new PickRequest();
                request.mediaType = PickImageContract.ImageType.INSTANCE;
                imagePicker.launch(request);
                return;
            }
        }
    }
}
