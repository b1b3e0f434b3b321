package design.toall.ataseye;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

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
