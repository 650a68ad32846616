/*
 * Exercises the Home side of the app: a later splash start, web pages opened from links, the hot
 * page and its cached copy, board change, more lists, categories, rankings, ads, the weekly
 * schedule and likes. Each test resets TestServer and stores a device id first, because ad logs
 * and likes are checked against it. Most tests start from home() and follow a click into the
 * activity it started. Helpers walk the view tree to find nested lists, lay out the banner's pager
 * to tap the page shown, and go offline by clearing the active network info.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dallaza.cartoon.activity.ClassifyActivity;
import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.MoreActivity;
import com.dallaza.cartoon.activity.MySettingsActivity;
import com.dallaza.cartoon.activity.MyShenbiActivity;
import com.dallaza.cartoon.activity.MyWebViewActivity;
import com.dallaza.cartoon.activity.RankingActivity;
import com.dallaza.cartoon.activity.SearchActivity;
import com.dallaza.cartoon.activity.SplashActivity;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.dallaza.cartoon.TestServer.row;
import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the Home page: later start, web pages, the hot page and its offline copy, boards, more, categories, rankings, ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // the device id SplashActivity keeps on every start
        Context app = RuntimeEnvironment.getApplication();
        // Stores getDeviceID under deviceid before any screen opens, so likes and ad logs carry
        // it. likeWithoutDeviceIdFails blanks the key later.
        PreferenceUtils.setString(app, "deviceid", PreferenceUtils.getDeviceID(app));
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** Opens Home (MainActivity) and waits for the hot page's boards. */
    private Activity home() {
        return TestServer.openMain().get();
    }

    static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns 0 while no adapter is set, so await conditions can poll before data arrives
        // without a null check.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Clicks a view and builds the activity the click started. */
    private static <T extends Activity> T follow(Activity from, View click, Class<T> expected) {
        // The click must start an activity, because TestServer.follow builds the next started one.
        click.performClick();
        return TestServer.follow(from, expected);
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app detects being offline. The shadow keeps it so until
        // the next reset.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    // Beyond StartTest: once the terms were agreed, a later start goes straight to the ad and Home.
    @Test
    public void laterStartSkipsTheTerms() {
        // True means the terms were already agreed on an earlier start.
        PreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), "isMoreTimeOpen", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The terms popup logic runs on window focus. With the flag set, no popup is shown, or
        // none at all exists.
        splash.windowFocusChanged(true);
        PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(terms == null || !terms.isShowing());
        final TextView time = splash.get().findViewById(R.id.tv_time);
        // The countdown becomes visible only after the ad step, so it is awaited before time is
        // advanced.
        TestServer.await(() -> time.getVisibility() == View.VISIBLE);
        // Idles six seconds of looper time so the countdown ends and Main is started.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    // Each link opens its page in MyWebViewActivity.
    @Test
    public void webPagesOpenFromEachLink() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView content = terms.getContentView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The terms text holds two clickable spans in order: the user agreement first, the privacy
        // policy second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertPage(splash.get(), "用户协议", "agreement.html");
        links[1].onClick(content);
        assertPage(splash.get(), "隐私政策", "privacy.html");

        // Settings and the wallet screen open the same pages through MyWebViewActivity. The wallet
        // needs a login, hence the login before it.
        Activity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settings.findViewById(R.id.more_user_protocol).performClick();
        assertPage(settings, "用户协议", "agreement.html");
        settings.findViewById(R.id.more_help).performClick();
        assertPage(settings, "帮助", "help.html");

        TestServer.login(RuntimeEnvironment.getApplication(), "漫画迷小王");
        Activity wallet = Robolectric.buildActivity(MyShenbiActivity.class).setup().get();
        wallet.findViewById(R.id.tv_help).performClick();
        assertPage(wallet, "用户协议", "agreement.html");
        wallet.findViewById(R.id.tv_what).performClick();
        assertPage(wallet, "帮助", "help.html");
    }

    private static void assertPage(Activity from, String title, String file) {
        // Reads the intent the screen started, builds MyWebViewActivity from it, and checks the
        // title and the asset page the WebView shadow last loaded.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(MyWebViewActivity.class, next).setup().get();
        assertEquals(title, text(web, R.id.tv_title));
        WebView wv = web.findViewById(R.id.wv_web);
        assertEquals("file:///android_asset/" + file, shadowOf(wv).getLastLoadedUrl());
    }

    // The hot page shows banner, six boards and the fixed ad from getHots, and keeps a copy.
    @Test
    public void hotPageShowsBannerBoardsAndAd() {
        Activity main = home();
        assertEquals("原创投稿", text(main, R.id.tv_title_like));
        assertEquals("新作上架", text(main, R.id.tv_title_new));
        assertEquals("人气热门", text(main, R.id.tv_title_recommend));
        assertEquals("短话漫谈", text(main, R.id.tv_title_short));
        assertEquals("少男堂", text(main, R.id.tv_title_sole));
        assertEquals("少女堂", text(main, R.id.tv_title_girl));
        // rv_board holds 3 comics and rv_short 2. The banner's first child is its ViewPager, whose
        // adapter holds the 3 slides.
        assertEquals(3, count(main, R.id.rv_board));
        assertEquals(2, count(main, R.id.rv_short));
        assertEquals("星海猎人", text(row(main.findViewById(R.id.rv_board), 0), R.id.tv_comic_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_adv).getVisibility());
        assertEquals(3, ((ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // The hot answer is saved as dallaza.txt in the app's files. The offline test reads that
        // copy back.
        assertTrue(main.getFileStreamPath("dallaza.txt").length() > 0);
    }

    // Offline, Home shows its last copy; with no copy it asks to reconnect and taps find no data.
    @Test
    public void hotPageOfflineUsesItsCopy() {
        // Opening Home online first writes the copy the offline start will use.
        home();
        offline();
        Activity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline Home reads the file on the main thread's queue, so the looper is idled before
        // the boards are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("原创投稿", text(offline, R.id.tv_title_like));
        assertEquals(3, count(offline, R.id.rv_board));
        offline.findViewById(R.id.tv_classification).performClick();
        assertEquals("请检查您的网络~", ShadowToast.getTextOfLatestToast());

        // Deleting the copy takes the no-data path: a reconnect toast, empty boards, and a
        // category tap that starts nothing.
        assertTrue(offline.getFileStreamPath("dallaza.txt").delete());
        Activity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("请在有网状态下重新打开", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(empty, R.id.rv_board));
        empty.findViewById(R.id.tv_classification).performClick();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    // "换一换" replaces a board's comics with the server's next pick.
    @Test
    public void changeSwapsBoardComics() {
        Activity main = home();
        RecyclerView board = main.findViewById(R.id.rv_board);
        main.findViewById(R.id.tv_change).performClick();
        // Waits until row 0 no longer holds the first comic, then checks the new pick. The short
        // board keeps its 2 comics.
        TestServer.await(() -> !"星海猎人".equals(text(row(board, 0), R.id.tv_comic_title)));
        assertEquals(3, board.getAdapter().getItemCount());
        assertEquals("龙骨少年", text(row(board, 0), R.id.tv_comic_title));
        assertEquals("猫咪研究所", text(row(board, 1), R.id.tv_comic_title));
        assertEquals(2, count(main, R.id.rv_short));
    }

    // "more" lists a board's comics, and the next page at the end says there is no more.
    @Test
    public void moreListsBoardPageByPage() {
        Activity main = home();
        Activity more = follow(main, main.findViewById(R.id.tv_loadmore_recommend), MoreActivity.class);
        assertEquals("人气热门", text(more, R.id.tv_title));
        RecyclerView list = more.findViewById(R.id.more_recycleview);
        TestServer.await(() -> list.getAdapter().getItemCount() >= 3);
        // Idling one more second shows page 1 is not added twice: the count stays 3.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, list.getAdapter().getItemCount()); // page 1 once
        assertEquals("猫咪研究所", text(row(list, 0), R.id.catcomic_title));
        // Row 1's three categories fill the three category views in order.
        View cats = row(list, 1); // 樱花便利店: 恋爱,搞笑,校园
        assertEquals("恋爱", text(cats, R.id.tv_more_category1));
        assertEquals("搞笑", text(cats, R.id.tv_more_category2));
        assertEquals("校园", text(cats, R.id.tv_more_category3));
        // Scrolling to the last row asks for page 2. Page 2 is empty, so only the no-more-data
        // toast changes and the count stays 3.
        list.smoothScrollToPosition(2);
        TestServer.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    // Categories on top, their comics below; a category shows only its comics.
    @Test
    public void classifyByCategory() {
        Activity main = home();
        Activity classify = follow(main, main.findViewById(R.id.tv_classification), ClassifyActivity.class);
        assertEquals("分类", text(classify, R.id.tv_title));
        // 6 categories on top and 5 comics below. Tapping position 3 filters the list to its 2
        // comics.
        TestServer.await(() -> count(classify, R.id.rc_top) == 6);
        assertEquals(5, count(classify, R.id.rc_bottom));
        RecyclerView top = classify.findViewById(R.id.rc_top);
        // Idling lays out the top list, so the holder at position 3 exists before its click.
        ShadowLooper.idleMainLooper();
        top.findViewHolderForAdapterPosition(3).itemView.performClick(); // 搞笑
        TestServer.await(() -> count(classify, R.id.rc_bottom) == 2);
        // The title bar's right button opens search.
        follow(classify, classify.findViewById(R.id.tv_right), SearchActivity.class);
    }

    // The three ranking buttons open RankingActivity on their tab with the matching list.
    @Test
    public void rankingsShowTheirLists() {
        Activity main = home();
        Activity ranking = follow(main, main.findViewById(R.id.tv_week), RankingActivity.class);
        ViewPager pager = ranking.findViewById(R.id.vp_ranking);
        assertEquals(0, pager.getCurrentItem());
        // The three tabs load separately, so all counts are awaited together: 5, 5 and 2.
        // rankCount gives -1 until a tab's view and adapter exist.
        TestServer.await(() -> rankCount(ranking, 0) == 5 && rankCount(ranking, 1) == 5 && rankCount(ranking, 2) == 2);
        assertEquals("猫咪研究所", rankTitle(ranking, 0, 0));   // most liked first
        assertEquals("龙骨少年", rankTitle(ranking, 1, 0));     // newest first
        View cats = row(rankList(ranking, 1), 0); // 热血,校园
        assertEquals("热血", text(cats, R.id.tv_category1));
        assertEquals("校园", text(cats, R.id.tv_category2));
        assertEquals("猫咪研究所", rankTitle(ranking, 2, 0));   // finished only
        assertEquals("午夜侦探社", rankTitle(ranking, 2, 1));

        Activity news = follow(main, main.findViewById(R.id.tv_news), RankingActivity.class);
        // The new and finished buttons open the same activity, starting on tabs 1 and 2.
        assertEquals(1, ((ViewPager) news.findViewById(R.id.vp_ranking)).getCurrentItem());
        Activity end = follow(main, main.findViewById(R.id.tv_end), RankingActivity.class);
        assertEquals(2, ((ViewPager) end.findViewById(R.id.vp_ranking)).getCurrentItem());
    }

    private static RecyclerView rankList(Activity ranking, int tab) {
        // Assumes the fragment manager's list is in tab order, index equal to tab.
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) ranking).getSupportFragmentManager().getFragments().get(tab);
        return f.getView() == null ? null : findRecycler(f.getView());
    }

    private static RecyclerView findRecycler(View v) {
        // Depth-first search that returns the first RecyclerView under v, or null when there is
        // none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static int rankCount(Activity ranking, int tab) {
        RecyclerView rv = rankList(ranking, tab);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String rankTitle(Activity ranking, int tab, int pos) {
        return text(row(rankList(ranking, tab), pos), R.id.rankcomics_title);
    }

    // Home's banner ad and fixed ad open the ad page outside and log the click on the ad server.
    @Test
    public void homeAdsOpenAndLogTheClick() {
        Activity main = home();
        Banner banner = main.findViewById(R.id.banner);
        // Banner page 2 is an ad: it opens the link outside with ACTION_VIEW and logs advid 6
        // once.
        clickBanner(banner, 2);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://ads.example/banner", view.getDataString());
        TestServer.await(() -> TestServer.get().store().appLogs().size() == 1);
        assertEquals("6", TestServer.get().store().appLogs().get(0).get("advid"));

        main.findViewById(R.id.iv_adv).performClick();
        view = shadowOf(main).getNextStartedActivity();
        assertEquals("http://ads.example/home", view.getDataString());
        TestServer.await(() -> TestServer.get().store().appLogs().size() == 2);
        List<Map<String, Object>> logs = TestServer.get().store().appLogs();
        assertEquals("5", logs.get(1).get("advid"));
        // The ad log's uid is the device id stored in setUp.
        assertEquals(PreferenceUtils.getString(main, "deviceid"), logs.get(1).get("uid"));

        clickBanner(banner, 1); // a comic of type 1 opens its details, not an ad: no log
        assertEquals(2, TestServer.next(main, TestDetailsActivity.class).getIntExtra("comicID", 0));
        ShadowLooper.idleMainLooper();
        assertEquals(2, TestServer.get().store().appLogs().size());
    }

    // The bookshelf's ad opens in MyWebViewActivity; a weekly ad row opens AdvActivity.
    @Test
    public void bookshelfAndWeeklyAdsOpenTheirPages() {
        Activity main = home();
        main.findViewById(R.id.rl_bookstack).performClick();
        // The shelf ad views do not exist until the bookshelf page is inflated, so the null check
        // comes before the visibility check.
        TestServer.await(() -> main.findViewById(R.id.advbottomlaybookshelf) != null
                && main.findViewById(R.id.advbottomlaybookshelf).getVisibility() == View.VISIBLE);
        ImageView shelfAd = main.findViewById(R.id.advbottombookshelf);
        Activity web = follow(main, shelfAd, MyWebViewActivity.class);
        assertEquals("http://ads.example/shelf", shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());

        main.findViewById(R.id.rlMian).performClick();
        RecyclerView week = weekList(main);
        // The weekly list's ad is its last row.
        int ad = week.getAdapter().getItemCount() - 1;
        Activity adv = follow(main, row(week, ad), com.dallaza.cartoon.activity.AdvActivity.class);
        assertEquals("http://ads.example/week", shadowOf((WebView) adv.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    // The 更新 tab opens on today's list; liking a chapter there counts it on the server.
    @Test
    public void weeklyScheduleAndLikingAChapter() {
        Activity main = home();
        RecyclerView week = weekList(main);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Monday 2 gives (7 % 7) + 1 = 1,
        // Saturday 7 gives 12 % 7 + 1 = 6, and Sunday 1 gives 6 % 7 + 1 = 7.
        int today = (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1
        // An empty device id asks the store for today's rows with no liked state, as the list
        // first shows them.
        List<?> rows = (List<?>) TestServer.get().store().week(null, "", today, 1).get("comic_weekly");
        assertEquals(rows.size(), week.getAdapter().getItemCount());
        Map<?, ?> first = (Map<?, ?>) rows.get(0);
        View h = row(week, 0);
        assertEquals(first.get("comic_title"), text(h, R.id.comictitle));
        assertEquals("更新至" + first.get("section_title"), text(h, R.id.sectiontitle));
        int likes = ((Number) first.get("like_count")).intValue();

        h.findViewById(R.id.ll_bottom).performClick();
        // The like count on screen changes only after the server answers, so it is awaited at
        // likes + 1.
        TestServer.await(() -> text(row(week, 0), R.id.liketext).equals(String.valueOf(likes + 1)));
        String device = PreferenceUtils.getString(main, "deviceid");
        // Asked with the device id, the store marks row 0 as liked and counts the like.
        Map<?, ?> after = (Map<?, ?>) ((List<?>) TestServer.get().store().week(null, device, today, 1).get("comic_weekly")).get(0);
        assertEquals(1, ((Number) after.get("is_liked")).intValue());
        assertEquals(likes + 1, ((Number) after.get("like_count")).intValue());

        // A second tap on the same row removes the like, and the count goes back to its first
        // value.
        row(week, 0).findViewById(R.id.ll_bottom).performClick(); // unlike
        TestServer.await(() -> text(row(week, 0), R.id.liketext).equals(String.valueOf(likes)));
    }

    // Without a device id the server refuses the like and the row stays as it was.
    @Test
    public void likeWithoutDeviceIdFails() {
        Activity main = home();
        RecyclerView week = weekList(main);
        String likes = text(row(week, 0), R.id.liketext);
        // Blanks the stored device id, so the like request goes out without one.
        PreferenceUtils.setString(main, "deviceid", "");
        row(week, 0).findViewById(R.id.ll_bottom).performClick();
        TestServer.await(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes, text(row(week, 0), R.id.liketext));
    }

    // Today's list scrolled to its end (no next page), then another day and back, shows again.
    @Test
    public void weeklyListComesBackAfterPagingToItsEnd() {
        Activity main = home();
        RecyclerView week = weekList(main);
        int rows = week.getAdapter().getItemCount();
        // Lays the list out 800 pixels tall and drags it 300 pixels to the end. settle lets the
        // empty next-page answer arrive.
        ComicJobsTest.drag(TestServer.layout(week, 800), 300);
        TestServer.settle();
        ViewPager days = main.findViewById(R.id.vg_news_menu);
        int today = days.getCurrentItem();
        // Keeps the adapter now shown. Moving to the next day and back must set a new adapter with
        // the same rows.
        RecyclerView.Adapter<?> shown = week.getAdapter();
        days.setCurrentItem((today + 1) % 7);
        days.setCurrentItem(today);
        TestServer.await(() -> week.getAdapter() != shown);
        assertEquals(rows, week.getAdapter().getItemCount());
    }

    /** Switches Home to 更新 and waits for today's list. */
    private static RecyclerView weekList(Activity main) {
        // Idles first so the tab views exist before 更新 is checked.
        ShadowLooper.idleMainLooper();
        ((RadioButton) main.findViewById(R.id.rb_updata)).setChecked(true);
        // A one-slot array lets the lambda hand the found list back out.
        final RecyclerView[] found = new RecyclerView[1];
        TestServer.await(() -> {
            found[0] = loadedWeek(main.getWindow().getDecorView());
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView loadedWeek(View v) {
        // isShown skips the lists of other days held hidden in the pager, and a set adapter means
        // the list has loaded.
        if (v.getId() == R.id.wed_recycler && v.isShown() && ((RecyclerView) v).getAdapter() != null) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = loadedWeek(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Swipes the banner to a page and taps the page view shown, as a user does. */
    private static void clickBanner(Banner banner, int position) {
        // The banner's first child is its ViewPager. It is set without animation so the wanted
        // page is current at once.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // An unlaid pager has no page positions to match, so width is checked first.
        assertTrue("banner not laid out", pager.getWidth() > 0);
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        }
        assertNotNull(shown);
        // performClick returns true only when the page has a click listener, so this proves the
        // tap was handled.
        assertTrue(shown.performClick());
    }
}
