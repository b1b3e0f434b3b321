/*
 * Builds, once per process, the Retrofit service used for every server call and hands it out
 * through getInstance. A request first passes the routing interceptor, which swaps the base URL
 * for the one its Domain-Name header picks and attaches the saved token, and then the logging
 * interceptor. Answers are parsed by the fastjson converter, and methods returning ApiCall are
 * wrapped so their callbacks are posted to the main thread.
 */
package api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import design.example.http.api.IMService;

import filelog.LogManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.renladex.ApiCall;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import prefs.PrefStore;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * The one Retrofit client of the app. Each IMService method names its server with a "Domain-Name"
 * header (java_domain or default_domain); the interceptor sends the request to that base URL and
 * adds the login token kept under "cookie". The base URLs are settings: the system properties
 * ataseye.server.java and ataseye.server.default, both falling back to ataseye.server.
 */
public final class ApiClient {

    private static ApiClient instance;

    public final IMService api;

    private ApiClient() {
        // HttpUrl.get throws IllegalArgumentException on a malformed property, so a bad setting
        // fails while the client is being built rather than on a later call.
        String server = System.getProperty("ataseye.server", "http://127.0.0.1:8080/");
        final Map<String, HttpUrl> domains = new HashMap<>();
        domains.put("java_domain", HttpUrl.get(System.getProperty("ataseye.server.java", server)));
        domains.put("default_domain", HttpUrl.get(System.getProperty("ataseye.server.default", server)));
        // Retrofit builds every request URL under this base, and the rewrite below depends on that
        // when it cuts the base's length off the front.
        final HttpUrl baseUrl = domains.get("java_domain");

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        String domain = request.header("Domain-Name");
                        if (domain != null) {
                            builder.removeHeader("Domain-Name");
                            HttpUrl target = domains.get(domain);
                            if (target != null) {
                                String url = request.url().toString();
                                // The base prefix is cut off and the rest is appended to the
                                // target: with base B and target T, B + "user/info" becomes T +
                                // "user/info", with the query kept. A Domain-Name value missing
                                // from the map only loses the header and keeps the original URL.
                                builder.url(target + url.substring(baseUrl.toString().length()));
                            }
                        }
                        // The token is read on every request, so a new login applies to the next
                        // call without rebuilding the client; an empty value sends no token
                        // header.
                        String token = PrefStore.getInstance().preferences.getString("cookie", "");
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                // Each call, as sent to its server, goes into the day's file under http_logs, which
                // the log export (long press on the login screen) packs: its method, address and
                // answer's status, without the headers and bodies that hold tokens, codes and keys.
                .addInterceptor(new HttpLoggingInterceptor(message -> LogManager.getInstance().write("/http_logs/", message))
                        .setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Executor mainThread = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainThread)
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, final Retrofit retrofit) {
                        // Returning null lets Retrofit fall back to its other adapters for any
                        // return type that is not ApiCall.
                        if (getRawType(returnType) != ApiCall.class) {
                            return null;
                        }
                        // The converter parses the body into ApiCall's type argument, for example
                        // BaseResult<StsToken>; an ApiCall declared without one fails this cast.
                        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
                        return new CallAdapter<Object, ApiCall<Object>>() {
                            @Override
                            public Type responseType() {
                                return responseType;
                            }

                            @Override
                            public ApiCall<Object> adapt(Call<Object> call) {
                                // retrofit.callbackExecutor() is the main-thread executor set
                                // above, so every ApiCall delivers its answer on the main thread.
                                return new ApiCall<>(call, retrofit.callbackExecutor());
                            }
                        };
                    }
                })
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build();
        api = retrofit.create(IMService.class);
    }

    /**
     * synchronized makes concurrent first calls build only one client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}
