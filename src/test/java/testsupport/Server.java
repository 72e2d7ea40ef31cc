package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import api.ApiConstants;
import server.StandInServer;

/** Starts the stand-in server once, with the sample data, and points the app at it. */
public final class Server {
    private static StandInServer server;

    public static synchronized StandInServer get() {
        if (server == null) {
            server = new StandInServer(new File("stubs/data"), 0).start();
            System.setProperty("store.api.url", server.apiUrl());
        }
        ApiConstants.baseUrl = server.apiUrl();
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }

    private Server() {
    }
}
