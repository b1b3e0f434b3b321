package design.toall.ataseye;

import android.os.Looper;

import androidx.core.content.FileProvider;

import app.device.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import prefs.PrefStore;
import session.UserSession;

import standin.StandInServer;

/**
 * The stand-in server for tests, started once on this machine at the address the build gives the app
 * (ataseye.server), and a wait for its answers.
 */
public final class Standin {

    private static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(URI.create(System.getProperty("ataseye.server")).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ataseye.socket", server.socketUrl());
        }
        return server;
    }

    /**
     * Forgets what earlier tests left in the app's statics: the saved session, the screens still on
     * the event bus, and FileProvider's roots (it keeps the first test app's folders).
     */
    public static void reset() {
        UserSession.save(null);
        PrefStore.getInstance().put("cookie", "");
        if (DeviceUtils.activityStack != null) {
            for (Object screen : DeviceUtils.activityStack.toArray()) {
                if (EventBus.getDefault().isRegistered(screen)) {
                    EventBus.getDefault().unregister(screen);
                }
            }
            DeviceUtils.activityStack.clear();
        }
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the answers still under way arrive, so none lands in the next test. */
    public static void settle() {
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
        throw new AssertionError("timed out waiting for the server's answer");
    }
}
