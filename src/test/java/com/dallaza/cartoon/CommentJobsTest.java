/*
 * Covers the messages screen reached from Main's My tab, and the red dots for the bookshelf and My
 * on Main. Tests seed TestServer's store with replies or new sections and log in, then open Main
 * on My with openMy and the messages screen with openMessages. commentList reads the replies list,
 * and drag swipes it far past its end so the next page is requested. Each test resets the server
 * first and settles afterwards.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.MyMessageActivity;
import com.dallaza.cartoon.server.Store;
import com.dallaza.cartoon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dallaza.cartoon.TestServer.click;
import static com.dallaza.cartoon.TestServer.follow;
import static com.dallaza.cartoon.TestServer.laidOutRow;
import static com.dallaza.cartoon.TestServer.layout;
import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** My messages (comments about me, system notices) and the red-dot hints on Main and My. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Login name that the seeded replies are addressed to. The second test's count relies on
     * replies already in the store for this user.
     */
    private static final String ME = "漫画迷小王";

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** My -> 消息: replies to my comments, then the notices tab. */
    @Test
    public void readMyMessages() {
        TestServer.login(RuntimeEnvironment.getApplication(), ME);
        Activity message = openMessages(openMy().get());
        RecyclerView comments = commentList(message);
        TestServer.await(() -> comments.getAdapter() != null);
        assertEquals(2, comments.getAdapter().getItemCount());
        // The first row pairs the other user's reply with my own comment, its comic and its
        // chapter.
        View first = laidOutRow(comments, 0);
        assertEquals("阿紫", text(first, R.id.tv_user_name));
        assertEquals("结尾那个转折绝了。", text(first, R.id.tv_content));
        assertEquals("我:第一话就很燃。", text(first, R.id.tv_me_content));
        assertEquals("星海猎人", text(first, R.id.tv_me_author));
        assertEquals("第1话 旧飞船", text(first, R.id.tv_me_title));

        ((TabLayout) message.findViewById(R.id.tl_message)).getTabAt(1).select();
        // Each tab container holds its own rv_mymessage, so the lookup goes through the notice
        // container, not the activity.
        RecyclerView notices = message.findViewById(R.id.rl_notice_exit).findViewById(R.id.rv_mymessage);
        TestServer.await(() -> notices.getAdapter() != null);
        assertEquals(2, notices.getAdapter().getItemCount());
        assertEquals("欢迎来到神漫堂", text(laidOutRow(notices, 0), R.id.tv_user_name));
    }

    /** Paging of comments about me: scrolling to the end loads page 2, then "没有更多数据". */
    @Test
    public void myMessagesLoadMorePages() {
        Store store = TestServer.get().store();
        String other = store.tokenFor("阿紫");
        // Eleven replies join the two already there, 13 in all. Page 1 shows 10 plus a footer,
        // which is 11 items. Page 2 adds the last 3, giving 14, and a third request finds no more.
        for (int i = 1; i <= 11; i++) store.comicComment(other, 1, "1", "第" + i + "条回复");
        TestServer.login(RuntimeEnvironment.getApplication(), ME);
        RecyclerView comments = commentList(openMessages(openMy().get()));
        TestServer.await(() -> comments.getAdapter() != null);
        assertEquals(11, comments.getAdapter().getItemCount()); // 10 and the footer

        drag(comments);
        TestServer.await(() -> comments.getAdapter().getItemCount() == 14);
        drag(comments);
        // The third page is empty, so only the no-more-data toast changes.
        TestServer.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** No comments about me -> the empty view; logged out -> the login screen. */
    @Test
    public void myMessagesEmptyAndLoggedOut() {
        Activity main = openMy().get();
        // Logged out, 消息 opens the login screen and records MyFragment as where the login began.
        main.findViewById(R.id.tv_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("MyFragment", PreferenceUtils.getLoginFrom(main));

        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        Activity message = openMessages(openMy().get());
        // This user has no replies, so the empty view shows and the list container is hidden.
        TestServer.await(() -> message.findViewById(R.id.rl_comment_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, message.findViewById(R.id.rl_comment_exit).getVisibility());
    }

    /** The bookshelf dot (new chapter of a collected comic) and the My dot (new replies). */
    @Test
    public void redDotHints() {
        Store store = TestServer.get().store();
        String token = TestServer.login(RuntimeEnvironment.getApplication(), ME);
        // Collects comic 1 and then adds a section to it, which is what lights the bookshelf dot.
        store.collectCartoon(token, 1, 1);
        store.addSection(1, "第7话 归航", 0);
        ActivityController<MainActivity> controller = openMy();
        MainActivity main = controller.get();
        TestServer.await(() -> main.findViewById(R.id.iv_collect_hongdian).getVisibility() == View.VISIBLE);
        TestServer.await(() -> main.findViewById(R.id.iv_hongdian).getVisibility() == View.VISIBLE);
        // Opening the bookshelf clears its dot straight away.
        click(main.findViewById(R.id.rl_bookstack));
        assertEquals(View.GONE, main.findViewById(R.id.iv_collect_hongdian).getVisibility());

        click(main.findViewById(R.id.rlMine));
        TestServer.await(() -> main.findViewById(R.id.iv_hongdian).getVisibility() == View.VISIBLE);
        RecyclerView comments = commentList(openMessages(main));
        TestServer.await(() -> comments.getAdapter() != null);
        // Pausing and resuming Main makes it check again. Since the messages were opened, the My
        // dot is now gone.
        controller.pause().resume();
        TestServer.await(() -> main.findViewById(R.id.iv_hongdian).getVisibility() == View.GONE);

        store.comicComment(store.tokenFor("阿紫"), 1, "1", "又一条回复");
        store.addSection(1, "第8话 新航线", 0);
        // Both settings set to 1 keep the dots off even with a new reply and a new chapter.
        // assertNotEquals allows either GONE or INVISIBLE.
        PreferenceUtils.setInt(main, "SETTINGREPLY", 1);
        PreferenceUtils.setInt(main, "SETTINGPUSH", 1);
        MainActivity quiet = openMy().get();
        TestServer.settle(); // its answers have come
        assertNotEquals(View.VISIBLE, quiet.findViewById(R.id.iv_collect_hongdian).getVisibility());
        assertNotEquals(View.VISIBLE, quiet.findViewById(R.id.iv_hongdian).getVisibility());
    }

    /** Main with the My tab shown. */
    private static ActivityController<MainActivity> openMy() {
        ActivityController<MainActivity> c = TestServer.openMain();
        // Switches Main to the My tab. tv_message existing proves the My page was inflated.
        click(c.get().findViewById(R.id.rlMine));
        assertNotNull(c.get().findViewById(R.id.tv_message));
        return c;
    }

    private static Activity openMessages(Activity main) {
        main.findViewById(R.id.tv_message).performClick();
        // follow builds the MyMessageActivity that the click started.
        return follow(main, MyMessageActivity.class);
    }

    private static RecyclerView commentList(Activity message) {
        // Comments live in the rl_comment_exit container, which has its own rv_mymessage apart
        // from the notice container.
        return message.findViewById(R.id.rl_comment_exit).findViewById(R.id.rv_mymessage);
    }

    /** Drags the list up to its end and lets go, as a finger does. */
    private static void drag(RecyclerView rv) {
        // The list is laid out 800 pixels tall so its rows exist before touch events are
        // dispatched.
        layout(rv, 800);
        long t = SystemClock.uptimeMillis();
        // Starts 10 pixels above the bottom of the 800-pixel layout. 20 moves of 500 pixels each
        // reach y - 10000 after 2 s, far past any list length. The 4000 ms release keeps the fling
        // small.
        float x = 540, y = 790;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 20; k++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100, MotionEvent.ACTION_MOVE, x, y - k * 500, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x, y - 10000, 0));
        // Idles one second so the scroll settles and the page request it triggers is posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
