package com.dallaza.cartoon;

import android.content.Context;
import android.os.Looper;

import android.widget.TextView;

import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.server.Store;
import com.dallaza.cartoon.utils.PreferenceUtils;

import com.dallaza.cartoon.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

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

    /**
     * Puts the store back to its seed and lets ButterKnife take clicks again: it takes one click per
     * frame, and a click at the end of another test leaves it waiting for a frame that never comes.
     */
    public static Store reset() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        get().store().reset();
        return get().store();
    }

    /** Home as the user sees it once the server's boards have arrived (tabs switched earlier lose its answer). */
    public static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ((TextView) main.get().findViewById(R.id.tv_title_like)).getText().length() > 0);
        return main;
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
