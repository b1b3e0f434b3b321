/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether at creation or when the activity is
 * reused, is handed to the SDK, which calls back onResp. A success response is read as a login
 * authorization and its code is posted on the default EventBus. Every outcome ends by finishing
 * the activity.
 */
package design.toall.ataseye.wxapi;

import ui.Toaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import design.toall.ataseye.R;
import design.toall.base.BaseEventBean;

import app.log.DebugLog;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Khởi tạo IWXAPI
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent dispatches to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                DebugLog.log("code received");
                // Event id 510 carries the authorization code to any subscriber on the default
                // bus.
                BaseEventBean<String> event = new BaseEventBean<>(510, authResp.code);
                EventBus.getDefault().post(event);
                finish();
                break;
            // Cancel and denial each show their own message; any other error code closes without
            // one.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toaster.show(getString(R.string.sig_out));
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toaster.show(getString(R.string.dn_auth));
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
