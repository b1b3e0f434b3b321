// Stand-in for Umeng push (U-Push) com.umeng.message.api.UPushRegisterCallback: the result of
// registering the device for push.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
