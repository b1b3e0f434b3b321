/*
 * Holds one StandInServer for the whole test JVM and the helpers the tests share. server() starts
 * it lazily on the port from the ataseye.server property, so the app's configured base URL reaches
 * it, and publishes its socket URL for the app. user, logIn, bind and post write users, tokens and
 * devices straight into the server's maps or through its HTTP paths. reset clears the app-side
 * statics between tests after settle has let late answers land, and await polls the main looper
 * for a condition, because OkHttp delivers answers on its own threads.
 */
package design.toall.ataseye;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.device.DeviceUtils;
import app.privacy.PrivacyController;

import com.alibaba.fastjson.JSONObject;

import design.example.http.business.UserLoginInfo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import prefs.PrefStore;
import session.UserSession;

import standin.StandInServer;

/**
 * The stand-in server for tests, started once on this machine at the address the build gives the app
 * (ataseye.server), its users and robots, a wait for its answers, and a reset of the app's statics.
 */
public final class Standin {

    /**
     * Created on the first call and kept for the life of the JVM, so every test class shares its
     * users, tokens and devices.
     */
    private static StandInServer server;

    /**
     * Synchronized so two first calls cannot start two servers.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                // Only the port of the property is used; the server listens locally on the same
                // port the app's base URL names.
                server = StandInServer.start(URI.create(System.getProperty("ataseye.server")).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set after start because the socket URL is known only once the server is up.
            System.setProperty("ataseye.socket", server.socketUrl());
        }
        return server;
    }

    /** A user the stand-in server knows. */
    public static JSONObject user(String phone, String name) {
        JSONObject user = new JSONObject();
        user.put("id", UUID.randomUUID().toString());
        user.put("phone", phone);
        user.put("userName", name);
        user.put("headImage", "");
        // The first user gets 20000 and each later one the next number, while no user is removed.
        user.put("agoraUid", 20000 + server().users.size());
        server().users.put(user.getString("id"), user);
        return user;
    }

    /**
     * Logs the user in as code login leaves it (the user and its token saved) with the privacy
     * consent given; returns the token.
     */
    public static String logIn(JSONObject user) {
        // The server maps the token to the user id, and the app sends the same token as its
        // cookie, so the app's requests authenticate as this user.
        String token = UUID.randomUUID().toString();
        server().tokens.put(token, user.getString("id"));
        UserSession.save(user.toJavaObject(UserLoginInfo.class));
        PrefStore.getInstance().put("cookie", token);
        // apply() writes the flag to memory at once and to disk later, so the app sees it on its
        // next read.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrivacyController.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(PrivacyController.KEY_AGREED, true).apply();
        return token;
    }

    /** Puts a robot on a user's list the way the robot does once bound: through the add path. */
    public static JSONObject bind(JSONObject form) throws IOException {
        // No token is sent; the add path is called directly and synchronously, and close()
        // releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(server().url() + "eqshares/device/add")
                .post(RequestBody.create(MediaType.get("application/json"), form.toJSONString())).build()).execute().close();
        // Relies on the server appending the new device at the end of its list; the returned
        // element is the server's own record.
        return server().devices.get(server().devices.size() - 1);
    }

    /** Sends the JSON to a path of the stand-in server as the user's app does, under a token of the user; gives the answer. */
    public static JSONObject post(String path, JSONObject user, String json) {
        // Each call registers a fresh token for the user, so the request passes as that user
        // without touching the app's session.
        String token = UUID.randomUUID().toString();
        server().tokens.put(token, user.getString("id"));
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(server().url() + path).header("token", token)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build()).execute()) {
            // try-with-resources closes the response after the body is read; a failed call
            // surfaces as UncheckedIOException.
            return JSONObject.parseObject(answer.body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Forgets what earlier tests left in the app's statics, once their last answers are in: the saved
     * session, the screens still on the event bus, and FileProvider's roots (it keeps the first test
     * app's folders).
     */
    public static void reset() {
        // Settles first; clearing before late answers land could let one of them re-save the
        // previous user.
        settle();
        UserSession.save(null);
        PrefStore.getInstance().put("cookie", "");
        if (DeviceUtils.activityStack != null) {
            // Unregistering happens over a copy, and the stack is cleared afterwards.
            for (Object screen : DeviceUtils.activityStack.toArray()) {
                if (EventBus.getDefault().isRegistered(screen)) {
                    EventBus.getDefault().unregister(screen);
                }
            }
            DeviceUtils.activityStack.clear();
        }
        try {
            // FileProvider's private static cache is emptied so the next URI lookup reads the
            // roots of the current test's application; a missing field fails the test.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the answers still under way arrive, so none lands in the next test. */
    public static void settle() {
        // A fixed 25 rounds of 20 ms, about half a second, each idling the main looper so
        // callbacks posted from network threads run.
        for (int i = 0; i < 25; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; answers arrive on OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        // Up to 500 rounds of 20 ms, about ten seconds; the condition is checked after each idle,
        // so a result posted to the main thread is seen in the same round.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when the condition never held.
        throw new AssertionError("timed out waiting for the server's answer");
    }
}
