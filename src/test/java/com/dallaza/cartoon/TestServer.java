package com.dallaza.cartoon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.loadadapter.BaseLoadAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.server.Store;
import com.dallaza.cartoon.utils.PreferenceUtils;

import com.dallaza.cartoon.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in once, points the app at it, and waits for its answers on the main looper;
 * also the steps the job tests share (taps, texts, started screens, list rows).
 */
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

    /**
     * After a test: lets the answers still on their way arrive while its app is up. One that lands while
     * Robolectric starts the next test's app runs where there is no app yet, and fails that test.
     */
    public static void settle() {
        try {
            Field client = RetrofitHelper.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(RetrofitHelper.getInstance(RuntimeEnvironment.getApplication()))).dispatcher();
            long quietSince = System.currentTimeMillis(), end = quietSince + 10000;
            while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < end) {
                idle();
                if (get().busy() > 0 || calls.runningCallsCount() + calls.queuedCallsCount() > 0) quietSince = System.currentTimeMillis();
                Thread.sleep(20);
            }
            idle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs job while the app's server answers the requests whose path ends in path with HTTP 500. */
    public static void failing(String path, Runnable job) {
        try {
            Field field = RetrofitHelper.class.getDeclaredField("mRetrofit");
            field.setAccessible(true);
            RetrofitHelper helper = RetrofitHelper.getInstance(RuntimeEnvironment.getApplication());
            Retrofit given = (Retrofit) field.get(helper);
            OkHttpClient failing = ((OkHttpClient) given.callFactory()).newBuilder().addInterceptor(chain ->
                    !chain.request().url().encodedPath().endsWith(path) ? chain.proceed(chain.request())
                            : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":500}")).build()).build();
            field.set(helper, given.newBuilder().client(failing).build());
            try {
                job.run();
            } finally {
                field.set(helper, given);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs a little (ButterKnife's click handlers take one tap per frame). */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The intent the activity started, checked to go to the given screen. */
    /** The texts the user sees under a view, a line each. */
    public static String shownTexts(View root) {
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            b.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(shownTexts(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }

    public static Intent next(Activity from, Class<?> to) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(to.getName(), i.getComponent().getClassName());
        return i;
    }

    public static Intent awaitNext(Activity from, Class<?> to) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, to);
    }

    /** The screen the activity started, checked and built. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** Measures and lays a list out 1080 wide and height high, as a screen would. */
    public static RecyclerView layout(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    /** The child at position of a list laid out 4000 high. */
    public static View laidOutRow(RecyclerView rv, int position) {
        return layout(rv, 4000).getChildAt(position);
    }

    /** Waits until a list shows the row at position (a load-more list counts its footer row too) and returns it. */
    public static View row(RecyclerView list, int position) {
        await(() -> {
            RecyclerView.Adapter<?> a = list.getAdapter();
            if (a == null || a.getItemCount() <= position + (a instanceof BaseLoadAdapter ? 1 : 0)) return false;
            list.scrollToPosition(position);
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }
}
