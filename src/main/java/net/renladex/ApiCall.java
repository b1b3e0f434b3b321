/*
 * Wraps a Retrofit Call together with the executor that delivers its results. enqueue maps each
 * outcome (transport failure, HTTP error, empty body, rejected BaseResult, success) to exactly one
 * of the callback's two methods, and a rejection with the invalid-token code also posts an
 * EventBus event first.
 */
package net.renladex;

import androidx.fragment.app.ApiCallback;

import java.util.concurrent.Executor;

import design.example.http.bean.BaseResult;
import design.toall.base.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The call every IMService method returns. enqueue sends it and hands the answer to the callback on the
 * callback executor (the main thread): a BaseResult whose code is success goes to onSuccess, anything
 * else to onError.
 */
public final class ApiCall<T> {

    /**
     * The server code for a token that is no longer valid; it is posted as event 416 so the home
     * screen sends the user back to login.
     */
    public static final int TOKEN_INVALID = 416;

    /**
     * A Retrofit Call runs only once, so enqueue may be called only once per ApiCall.
     */
    private final Call<T> call;

    private final Executor callbackExecutor;

    public ApiCall(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    public void enqueue(final ApiCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                // Every branch runs on callbackExecutor, so callback code can touch views when
                // that executor is the main thread.
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        T body = response.body();
                        // A non-2xx status, or a 2xx with no body, becomes an HttpException
                        // carrying the response; e.g. a 500 reaches onError with code 500.
                        if (!response.isSuccessful() || body == null) {
                            callback.onError(new HttpException(response));
                            return;
                        }
                        // Bodies that are not a BaseResult skip this check and go straight to
                        // onSuccess.
                        if (body instanceof BaseResult && !((BaseResult) body).isSuccess()) {
                            BaseResult result = (BaseResult) body;
                            // The event is posted before onError, so both the return to login and
                            // the caller's error path run.
                            if (result.getCode() == TOKEN_INVALID) {
                                EventBus.getDefault().post(new BaseEventBean(TOKEN_INVALID));
                            }
                            callback.onError(new Exception(result.getMsg()));
                            return;
                        }
                        callback.onSuccess(body);
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Network errors, cancellation and body conversion failures all arrive
                        // here.
                        callback.onError(t);
                    }
                });
            }
        });
    }
}
