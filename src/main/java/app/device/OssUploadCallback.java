/*
 * Finishes the avatar upload. When OSS reports the object as stored, this callback sends a profile
 * update with the user's id and the object's full address. That address is a configured base
 * followed directly by objectKey, so the base has to end with a slash. Any failure goes to the
 * same EngineCallback's error path on the activity's UI thread. The activity is used only to reach
 * that thread.
 */
package app.device;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import app.activity.EngineCallback;

import api.ApiClient;

import design.toall.ataseye.my.MineActivity;

import java.util.HashMap;

import session.UserSession;

/**
 * Result of the avatar upload to OSS (object "head/<name>"): on success the new avatar address is
 * saved to the user's profile, whose result EngineCallback 0 shows; a failure goes to the same
 * callback's error branch.
 */
public final class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final MineActivity activity;
    public final String objectKey;

    public OssUploadCallback(MineActivity activity, String objectKey) {
        this.activity = activity;
        this.objectKey = objectKey;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", UserSession.getUser().getId());
        // The address the uploaded objects are served at is a setting, as MyBaseApp's OSS endpoint is.
        params.put("headImage", System.getProperty("ataseye.objects", "https://oss-bucket.example/") + objectKey);
        ApiClient.getInstance().api.setPwd(params).enqueue(new EngineCallback(0, this));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Whichever exception is non-null is reported, the client-side one first; if both are
        // null, onError gets null.
        Exception e = clientException != null ? clientException : serviceException;
        activity.runOnUiThread(() -> new EngineCallback(0, this).onError(e));
    }
}
