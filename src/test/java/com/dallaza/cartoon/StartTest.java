/*
 * Drives a first launch under Robolectric, from the splash screen to Home. The splash screen gets
 * window focus, its latest popup is checked and agreed to, and the countdown view is waited for
 * and advanced on the main looper until the splash screen starts MainActivity and finishes. Home
 * is then built from that same intent and waited on until the test server's boards have arrived.
 * Each screen's visible texts are printed along the way.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.SplashActivity;
import com.dallaza.cartoon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: first start from the launcher: terms popup, splash ad with countdown, then
 * Home with the server's boards; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Puts the server store back to its seed and re-enables ButterKnife clicks, so a click
        // left pending by an earlier test cannot block the agree tap below.
        TestServer.reset();
    }

    @After
    public void tearDown() {
        // Waits until no request is in flight, so a late answer cannot land while the next test's
        // application is being created.
        TestServer.settle();
    }

    @Test
    public void firstStartShowsTermsThenAdThenHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Gives the window focus before the popup is looked up, as a real screen would have it;
        // the assertions below expect a popup to be showing after this.
        splash.windowFocusChanged(true);
        PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(terms);
        assertTrue(terms.isShowing());
        View agree = terms.getContentView().findViewById(R.id.btn_yes);
        System.out.println("== terms popup ==\n" + TestServer.shownTexts(terms.getContentView()));
        // Agreeing has to dismiss the popup before the countdown path below is reached.
        agree.performClick();
        assertTrue(!terms.isShowing());

        final TextView time = splash.get().findViewById(R.id.tv_time);
        // Runs the main looper until the countdown label is visible, because it only appears after
        // work scheduled by the splash screen.
        TestServer.await(() -> time.getVisibility() == View.VISIBLE);
        // Advancing exactly one second of looper time is what makes the label read the value
        // asserted next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过  4", time.getText().toString());
        System.out.println("== splash ad ==\n" + TestServer.shownTexts(splash.get().getWindow().getDecorView()));
        // Five more seconds lets the countdown run out, so the splash screen starts Home and
        // finishes itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // Consumes the recorded intent, so it can be checked and then reused to build Home.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Building Home from the started intent keeps any extras the splash screen put on it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A non-empty board title is the sign that the boards answer has arrived from OkHttp's
        // threads.
        TestServer.await(() -> {
            TextView board = main.findViewById(R.id.tv_title_like);
            return board != null && board.getText().length() > 0;
        });
        // Runs whatever the answer posted to the main looper, so every row is bound before the
        // texts are read.
        TestServer.idle();
        String home = TestServer.shownTexts(main.getWindow().getDecorView());
        System.out.println("== Home ==\n" + home);
        // shownTexts ends each text with a newline, so the trailing "\n" requires the board name
        // to end a line and not merely appear within a longer text.
        assertTrue(home.contains("原创投稿\n"));
        assertTrue(home.contains("星海猎人\n")); // the first board's first comic on the server
        // The preference flag proves that the first-start path stored its marker.
        assertTrue(PreferenceUtils.getBoolean(main, "isMoreTimeOpen"));
    }
}
