package com.dallaza.cartoon;

import android.content.Context;
import android.os.Looper;

import com.dallaza.cartoon.utils.PreferenceUtils;

import com.dallaza.cartoon.server.StubServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once, points the app at it, and waits for its answers on the main looper. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("cartoon.server", server.url());
        }
        return server;
    }

    /** Signs a seed user in as the login screens would leave it: the server's token and name in the preferences. */
    public static String login(Context context, String nick) {
        String token = get().store().tokenFor(nick);
        PreferenceUtils.setToken(context, token);
        PreferenceUtils.setUsername(context, nick);
        return token;
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new IllegalStateException(e);
        }
    }
}
