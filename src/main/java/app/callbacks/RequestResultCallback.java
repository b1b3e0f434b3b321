/*
 * Handles results of API calls; the type code picks how they are reported. On error, type 0 shows
 * the throwable's message as a toast, while type 1 and any other type log a failure line with the
 * message. On success, the result is cast to BaseResult, which throws ClassCastException for any
 * other object. Type 0 then does nothing more, and the other types write an empty info log line.
 */
package app.callbacks;

import androidx.fragment.app.ApiCallback;

import app.log.DebugLog;
import ui.Toaster;

import design.example.http.bean.BaseResult;

public final class RequestResultCallback extends ApiCallback {
    public final int type;

    public RequestResultCallback(int type) {
        super(12);
        this.type = type;
    }

    @Override
    public final void onError(Throwable t) {
        switch (type) {
            case 0:
                Toaster.show(t.getMessage());
                return;
            case 1:
                DebugLog.error("setUMengToken  失败 = " + t.getMessage());
                return;
        }

        DebugLog.error("setUMengToken  失败 = " + t.getMessage());
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (type) {
            case 0:
                BaseResult br = (BaseResult) obj;
                return;
            case 1:
                br = (BaseResult) obj;
                DebugLog.info("");
                return;
        }

        BaseResult br = (BaseResult) obj;
        DebugLog.info("");
    }
}
