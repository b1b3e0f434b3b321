package net.renladex;

import androidx.fragment.app.q;

import java.util.concurrent.Executor;

import design.example.http.bean.BaseResult;
import design.toall.base.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The call every IMService method returns. w(q) sends it and hands the answer to the callback on the
 * callback executor (the main thread): a BaseResult whose code is success goes to q.y, anything
 * else to q.t.
 */
public final class b_2<T> {

    /**
     * The server code for a token that is no longer valid; it is posted as event 416 so the home
     * screen sends the user back to login.
     */
    public static final int TOKEN_INVALID = 416;

    private final Call<T> call;

    private final Executor callbackExecutor;

    public b_2(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    public void w(final q callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        T body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            callback.t(new HttpException(response));
                            return;
                        }
                        if (body instanceof BaseResult && !((BaseResult) body).isSuccess()) {
                            BaseResult result = (BaseResult) body;
                            if (result.getCode() == TOKEN_INVALID) {
                                EventBus.getDefault().post(new BaseEventBean(TOKEN_INVALID));
                            }
                            callback.t(new Exception(result.getMsg()));
                            return;
                        }
                        callback.y(body);
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.t(t);
                    }
                });
            }
        });
    }
}
