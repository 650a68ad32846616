/*
 * Robolectric tests that drive the app's library screens (the bookshelf history tab and collection
 * grid, the new and legacy detail pages, the more list, and the my-collection and my-subscription
 * screens) against TestServer. Most tests log in through TestServer.login to get a token and seed
 * the server store with collectCartoon or fav. Each then opens an activity, clicks views and waits
 * with TestServer.await before checking both the screen and the server store, which it reads
 * through collected and subscribed. Reading history is made by opening the reader and dragging,
 * using helpers from ComicJobsTest. TestServer.failing wraps steps during which a named endpoint
 * fails.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.DetailActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.MoreActivity;
import com.dallaza.cartoon.activity.MyCollectionActivity;
import com.dallaza.cartoon.activity.MySubActivity;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.db.dao.BrowseHistoryDao;
import com.dallaza.cartoon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.dallaza.cartoon.TestServer.laidOutRow;
import static com.dallaza.cartoon.TestServer.text;
import static com.dallaza.cartoon.ComicJobsTest.drag;
import static com.dallaza.cartoon.ComicJobsTest.openReader;
import static com.dallaza.cartoon.ComicJobsTest.readerIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse history, collection and subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * Every TestServer.login call in this class uses this one user name, so tokens from different
     * tests all belong to the same user.
     */
    private static final String USER = "漫画迷小王";

    @Before
    public void setUp() {
        // Each test starts from whatever state reset leaves, so stores seeded by one test are not
        // seen by the next.
        TestServer.reset();
    }

    @After
    public void tearDown() {
        // Called after each test, as the tests themselves do mid-way before checking results, so
        // work a test leaves queued is settled before the next test's reset.
        TestServer.settle();
    }

    @Test
    public void historyTabListsReadComicsAndContinuesReading() {
        // Comic 2 is read first and comic 1 second, so the assertions below expect comic 1 in row
        // 0: the most recent read lists first.
        read(2, 202);
        read(1, 103);
        Activity main = openBookshelf();
        tab(main, "历史").performClick();
        RecyclerView rows = main.findViewById(R.id.browsehostory_recycleview);
        // The adapter is attached only after the history loads, so the test waits for it before
        // counting rows.
        TestServer.await(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = laidOutRow(rows, 0);
        assertEquals("星海猎人", ((TextView) first.findViewById(R.id.tv_comic_titles)).getText().toString());
        // The "last seen" line comes from section 103, which was just read; the update line below
        // is filled from the server's latest chapter of comic 1.
        assertEquals("上次看到：第3话 星港", ((TextView) first.findViewById(R.id.tv_section_title)).getText().toString());
        assertEquals("更新到第6话 父亲的信", ((TextView) first.findViewById(R.id.latest_section_title)).getText().toString());

        // Continue-reading opens the reader directly at the recorded section rather than the
        // detail page.
        first.findViewById(R.id.tv_continuesee).performClick();
        Intent go = shadowOf(main).getNextStartedActivity();
        assertEquals(CatoomActivity.class.getName(), go.getComponent().getClassName());
        assertEquals(103, go.getIntExtra("sectionID", 0));
        assertEquals(1, go.getIntExtra("relativePosition", -1));
        CatoomActivity reader = openReader(go);
        assertEquals("第3话 星港", text(reader, R.id.tv_sectionname));

        // getNextStartedActivity already consumed the reader intent above, so the intent read here
        // is the one started by this row click.
        first.findViewById(R.id.rl_browsehistory).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("comicID", 0));

        // Clearing must empty three things at once: the adapter, the screen (empty background
        // shown) and the local history table.
        main.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_historynull_bg).getVisibility());
        assertTrue(new BrowseHistoryDao(main).getAllBrowseHistory().isEmpty());
    }

    // A read comic the server no longer has still lists, just without its update line.
    @Test
    public void historyKeepsAComicGoneFromTheServer() {
        // Seeds local history directly for comic 999 instead of reading it, so the reader is never
        // opened for that comic.
        new BrowseHistoryDao(RuntimeEnvironment.getApplication()).updateSQL("旧漫画", "第1话", 0, 999, 99901, "", "", "");
        read(1, 103);
        Activity main = openBookshelf();
        tab(main, "历史").performClick();
        RecyclerView rows = main.findViewById(R.id.browsehostory_recycleview);
        TestServer.await(() -> rows.getAdapter() != null);
        // Row 0 is comic 1, read after the seeded entry, and row 1 is comic 999, whose update line
        // stays empty.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("更新到第6话 父亲的信", text(laidOutRow(rows, 0), R.id.latest_section_title));
        View gone = laidOutRow(rows, 1);
        assertEquals("旧漫画", text(gone, R.id.tv_comic_titles));
        assertEquals("", text(gone, R.id.latest_section_title));
    }

    @Test
    public void collectAndUncollectFromTheDetailPagesAndMore() {
        // The token is kept so collected(token) can check the server store after each click.
        String token = TestServer.login(RuntimeEnvironment.getApplication(), USER);
        Activity detail = ComicJobsTest.openDetails(2);
        ImageView collect = detail.findViewById(R.id.iv_collect);
        assertEquals("收藏", text(detail, R.id.tv_collect));
        collect.performClick();
        // The wait is on the drawable resource rather than the label; the new detail page shows
        // shoucangqian when collected, while the legacy page below uses shoucangbg.
        TestServer.await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.shoucangqian);
        assertEquals("已收藏", text(detail, R.id.tv_collect));
        assertTrue(collected(token).contains(2));
        // A second click on the same icon toggles the comic out of the collection on both the
        // screen and the server.
        collect.performClick();
        TestServer.await(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.weishoucang);
        assertEquals("收藏", text(detail, R.id.tv_collect));
        assertTrue(!collected(token).contains(2));

        // The legacy page collects comic 2 again, which leaves it collected so the heart in the
        // more list is visible in the next step.
        DetailActivity legacy = ComicJobsTest.openLegacyDetails(2);
        ImageView legacyCollect = legacy.findViewById(R.id.iv_collect);
        legacyCollect.performClick();
        TestServer.await(() -> shadowOf(legacyCollect.getDrawable()).getCreatedFromResId() == R.mipmap.shoucangbg);
        assertTrue(collected(token).contains(2));

        Activity more = Robolectric.buildActivity(MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("bid", 5)).setup().get();
        RecyclerView list = more.findViewById(R.id.more_recycleview);
        // The rows load asynchronously, so the test waits until more than one item is present
        // before reading row 0.
        TestServer.await(() -> list.getAdapter().getItemCount() > 1);
        View heart = laidOutRow(list, 0).findViewById(R.id.iv_collect_more); // 樱花便利店
        assertEquals(View.VISIBLE, heart.getVisibility());
        // Clicking the heart removes comic 2 from the collection and hides the heart; the server
        // check confirms the request went through.
        heart.performClick();
        TestServer.await(() -> heart.getVisibility() == View.GONE);
        assertTrue(!collected(token).contains(2));
    }

    @Test
    public void myCollectionOnTheBookshelfAndTheMyTab() {
        String token = TestServer.login(RuntimeEnvironment.getApplication(), USER);
        // Seeds comics 1 and 3 into the collection on the server before the bookshelf is opened,
        // so the grid loads them on first display.
        TestServer.get().store().collectCartoon(token, 1, 1);
        TestServer.get().store().collectCartoon(token, 3, 1);
        Activity main = openBookshelf();
        RecyclerView grid = main.findViewById(R.id.mycollectionpager_recycleview);
        TestServer.await(() -> grid.getAdapter().getItemCount() == 3); // two comics and the footer
        // Comic 3 was collected last and shows in row 0, so the grid lists the newest first;
        // clicking it opens the detail page for comic 3.
        View newest = laidOutRow(grid, 0);
        assertEquals("午夜侦探社", ((TextView) newest.findViewById(R.id.tv_comic_title)).getText().toString());
        newest.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("comicID", 0));

        main.findViewById(R.id.rlMine).performClick();
        // Advances the main looper by a second so work posted by switching to the my tab runs
        // before tv_favour is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.tv_favour).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), open.getComponent().getClassName());
        // The captured intent is used to build the collection screen, as the click alone starts
        // nothing under Robolectric.
        Activity mine = Robolectric.buildActivity(MyCollectionActivity.class, open).setup().get();
        RecyclerView list = mine.findViewById(R.id.mycollectionpager_recycleview);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        View row = laidOutRow(list, 0);
        // Unlike the bookshelf grid, a row on this screen opens the reader, at section 307,
        // instead of the detail page.
        row.performClick();
        Intent read = shadowOf(mine).getNextStartedActivity();
        assertEquals(CatoomActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(307, read.getIntExtra("sectionID", 0));

        // Confirming the dialog removes comic 3, leaving comic 1 plus the footer, so the count
        // drops from 3 to 2 and the server lists only [1].
        row.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否取消收藏？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(1), collected(token));
    }

    /** Signed in while the legacy detail page waits behind: back on it, collecting reaches the server. */
    @Test
    public void collectOnTheLegacyDetailPageAfterSigningIn() {
        // A controller is kept so the lifecycle can be driven by hand: the page loads logged out,
        // is paused and stopped, the login happens, then it restarts and resumes.
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("comicID", 2)).setup();
        DetailActivity legacy = page.get();
        // Lets the page's first, logged-out load finish before it is stopped, so the collect click
        // later runs on a page that loaded without a token.
        TestServer.settle();
        page.pause().stop();
        String token = TestServer.login(legacy, USER);
        page.restart().resume();
        // Settles whatever the resumed page starts, so the click below uses the state the page has
        // after coming back.
        TestServer.settle();
        legacy.findViewById(R.id.iv_collect).performClick();
        // Success is judged on the server store, so the test only passes if the click sends the
        // token issued while the page was stopped.
        TestServer.await(() -> collected(token).contains(2));
    }

    @Test
    public void followAComicOnTheLegacyDetailPage() {
        String token = TestServer.login(RuntimeEnvironment.getApplication(), USER);
        DetailActivity detail = ComicJobsTest.openLegacyDetails(4);
        ImageView follow = detail.findViewById(R.id.cartoon_focus);
        // ic_subscribe_button_pressed is the unfollowed look here: after following, the icon
        // becomes aready_focused, and unfollowing brings it back.
        assertEquals(R.drawable.ic_subscribe_button_pressed, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        TestServer.await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.aready_focused);
        assertEquals(Arrays.asList(4), subscribed(token));
        follow.performClick();
        TestServer.await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.ic_subscribe_button_pressed);
        assertTrue(subscribed(token).isEmpty());
    }

    @Test
    public void mySubscriptionsListAndUnsubscribe() {
        String token = TestServer.login(RuntimeEnvironment.getApplication(), USER);
        // Subscribes comics 1 and 4 on the server; comic 4, added last, is expected in row 0.
        TestServer.get().store().fav(token, 1, 1);
        TestServer.get().store().fav(token, 4, 1);
        Activity main = TestServer.openMain().get();
        main.findViewById(R.id.rlMine).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.tv_sub).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MySubActivity.class.getName(), open.getComponent().getClassName());
        Activity subs = Robolectric.buildActivity(MySubActivity.class, open).setup().get();
        RecyclerView list = subs.findViewById(R.id.mysubscriptionspager_recycleview);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3); // two comics and the footer
        View row = laidOutRow(list, 0);
        assertEquals("龙骨少年", ((TextView) row.findViewById(R.id.tv_comic_title)).getText().toString());
        assertEquals("林北辰", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("最新:第5话 龙骨", ((TextView) row.findViewById(R.id.tv_section_title)).getText().toString());
        View item = row.findViewById(R.id.ll_mysubscriptions);
        // Subscription rows open the legacy DetailActivity, unlike collection rows, which open
        // TestDetailsActivity or the reader.
        item.performClick();
        Intent details = shadowOf(subs).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, details.getIntExtra("comicID", 0));

        item.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否取消订阅？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // The expected toast text is matched exactly, trailing 0 included.
        assertEquals("已取消订阅0", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1), subscribed(token));
    }

    /** An unsubscribe or uncollect that the server refuses keeps the comic in its list. */
    @Test
    public void removalsTheServerRefusesKeepTheComic() {
        // One subscription and one collected comic are seeded, so each list holds one comic plus
        // the footer, which makes 2 rows.
        String token = TestServer.login(RuntimeEnvironment.getApplication(), USER);
        TestServer.get().store().fav(token, 4, 1);
        TestServer.get().store().collectCartoon(token, 1, 1);
        Activity subs = Robolectric.buildActivity(MySubActivity.class).setup().get();
        RecyclerView list = subs.findViewById(R.id.mysubscriptionspager_recycleview);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // While User/fav fails, the confirmed unsubscribe is answered with an error; settle runs
        // inside the block so that answer is handled before the endpoint recovers.
        TestServer.failing("User/fav", () -> {
            laidOutRow(list, 0).findViewById(R.id.ll_mysubscriptions).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestServer.settle();
        });
        assertEquals(2, list.getAdapter().getItemCount());
        // The assertion holds when the latest toast lacks the success prefix.
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("已取消订阅"));

        Activity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView collected = mine.findViewById(R.id.mycollectionpager_recycleview);
        TestServer.await(() -> collected.getAdapter().getItemCount() == 2);
        // The same check for the collection screen, with MyInfoReal/collectComic as the failing
        // endpoint.
        TestServer.failing("MyInfoReal/collectComic", () -> {
            laidOutRow(collected, 0).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestServer.settle();
        });
        assertEquals(2, collected.getAdapter().getItemCount());
    }

    @Test
    public void secondUnsubscribeAskedWhileTheFirstIsPendingRemovesItsOwnComic() {
        String token = TestServer.login(RuntimeEnvironment.getApplication(), USER);
        // Three subscriptions plus the footer give 4 rows; newest first, row 0 is comic 4 and row
        // 1 is comic 2.
        for (int id : new int[]{1, 2, 4}) TestServer.get().store().fav(token, id, 1);
        Activity subs = Robolectric.buildActivity(MySubActivity.class).setup().get();
        RecyclerView list = subs.findViewById(R.id.mysubscriptionspager_recycleview);
        TestServer.await(() -> list.getAdapter().getItemCount() == 4);
        laidOutRow(list, 0).findViewById(R.id.ll_mysubscriptions).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This dialog is opened on comic 2 at position 1, before the first removal is answered.
        laidOutRow(list, 1).findViewById(R.id.ll_mysubscriptions).performLongClick(); // 樱花便利店, asked before the first answer
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Once comic 4 is removed, comic 2 moves to position 0 and comic 1 takes position 1, so
        // confirming by the old position would remove 星海猎人 and fail the checks below.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // Only comic 1 remains, on screen and on the server, which shows the second dialog removed
        // comic 2.
        assertEquals("星海猎人", ((TextView) laidOutRow(list, 0).findViewById(R.id.tv_comic_title)).getText().toString());
        assertEquals(Arrays.asList(1), subscribed(token));
    }

    @Test
    public void collectFollowAndMyListsNeedALogin() {
        // Logged out, each protected action must start LoginActivity; the first three also check
        // the login-from key saved to preferences.
        Activity detail = ComicJobsTest.openDetails(2);
        detail.findViewById(R.id.iv_collect).performClick();
        assertLogin(detail);
        assertEquals("TestDetailActivity_Collect", PreferenceUtils.getLoginFrom(detail));

        DetailActivity legacy = ComicJobsTest.openLegacyDetails(2);
        legacy.findViewById(R.id.iv_collect).performClick();
        assertLogin(legacy);
        assertEquals("DetailActivity", PreferenceUtils.getLoginFrom(legacy));
        legacy.findViewById(R.id.cartoon_focus).performClick();
        assertLogin(legacy);

        Activity main = openBookshelf();
        // With no token, the bookshelf shows its logged-out panel, whose login button records
        // MyCollectionPager as the origin.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_no_token).getVisibility());
        main.findViewById(R.id.login_img).performClick();
        assertLogin(main);
        assertEquals("MyCollectionPager", PreferenceUtils.getLoginFrom(main));

        // Both list screens, opened logged out and without an intent, must offer a login button
        // that starts LoginActivity.
        for (Class<? extends Activity> screen : Arrays.asList(MyCollectionActivity.class, MySubActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            a.findViewById(R.id.login_img).performClick();
            assertLogin(a);
        }
    }

    @Test
    public void emptyShelvesShowTheirEmptyViews() {
        // Logged in but with nothing collected or read in this test, so both shelves should fall
        // back to their empty views.
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        Activity main = openBookshelf();
        View noCollection = main.findViewById(R.id.ll_collectionnull_bg);
        TestServer.await(() -> noCollection.getVisibility() == View.VISIBLE);
        // The empty-collection button starts MainActivity.
        main.findViewById(R.id.tv_to_see_comic).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab(main, "历史").performClick();
        View noHistory = main.findViewById(R.id.rl_historynull_bg);
        TestServer.await(() -> noHistory.getVisibility() == View.VISIBLE);
        // With empty history, the clear-history bar stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rl_historyexit_bg).getVisibility());
    }

    private static void assertLogin(Activity from) {
        // getNextStartedActivity takes the oldest unchecked start from that activity, so each call
        // must follow the click it checks.
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<Integer> subscribed(String token) {
        // Returns the subscribed comic ids in the order the store lists them, for Arrays.asList
        // comparisons.
        return ids(TestServer.get().store().subscriptions(token, 1));
    }

    /** The comic ids in the user's collection on the server. */
    private static List<Integer> collected(String token) {
        // Reads page 1 of the store's collection answer for this token.
        return ids(TestServer.get().store().collection(token, 1));
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ids(Map<String, Object> answer) {
        List<Integer> ids = new ArrayList<>();
        Object list = answer.get("comic_info_ext");
        // A missing comic_info_ext key yields an empty list, which the isEmpty assertions rely on;
        // each comic_id is cast to Integer.
        if (list != null) for (Map<String, Object> c : (List<Map<String, Object>>) list) ids.add((Integer) c.get("comic_id"));
        return ids;
    }

    /** Reads a chapter and scrolls a little, as a reader does (the reader records the place then). */
    private static void read(int comicId, int sectionId) {
        // readerIntent builds the intent for the comic and section, and the 300 is passed on to
        // ComicJobsTest.drag on the reader's content list.
        CatoomActivity reader = openReader(readerIntent(comicId, sectionId));
        drag(reader.findViewById(R.id.recycle_catoomContent), 300);
    }

    private static Activity openBookshelf() {
        Activity main = TestServer.openMain().get();
        // Switches main to the bookshelf and idles the looper for a second, which leaves the
        // collection grid showing first; the history list needs a tab click.
        main.findViewById(R.id.rl_bookstack).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    private static View tab(Activity main, String title) {
        View indicator = main.findViewById(R.id.bookstack_indicator);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        indicator.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first indicator view whose text matches the title; a title with no match
        // throws IndexOutOfBoundsException at get(0).
        return found.get(0);
    }
}
