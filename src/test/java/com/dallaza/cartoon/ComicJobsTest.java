/*
 * Drives the new comic detail page, the older tabbed detail page and the chapter reader through
 * Robolectric against TestServer. Each test starts from TestServer.reset and ends with settle, so
 * pending answers and posted clicks do not carry into the next test. Screens are opened through
 * the static helpers at the bottom: openDetails waits for the title, openLegacyDetails waits for
 * both pages, and openReader waits for a non-empty page list. readerIntent opens any chapter
 * directly. Results are read from views, started intents, toasts, dialogs, the browse-history
 * table and the store's coins and purchases.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.DetailActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.PayStyleMain;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.bean.BrowseHistoryInfo;
import com.dallaza.cartoon.db.dao.BrowseHistoryDao;
import com.dallaza.cartoon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dallaza.cartoon.TestServer.click;
import static com.dallaza.cartoon.TestServer.laidOutRow;
import static com.dallaza.cartoon.TestServer.layout;
import static com.dallaza.cartoon.TestServer.next;
import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comic's detail pages, reading a chapter and buying a paid one. */
@RunWith(RobolectricTestRunner.class)
public class ComicJobsTest {
    /**
     * Login name for the purchase tests. Coins, VIP level and purchases in the store are keyed by
     * it, so addCoins, hasPurchased and coins must all get this same value.
     */
    private static final String USER = "漫画迷小王";

    @Before
    public void setUp() {
        // Gives each test fresh server data, so coins, purchases and comments added by one test
        // never show up in another.
        TestServer.reset();
    }

    /** Lets answers arrive and runs what the last click posted: ButterKnife takes no click until then, across tests too. */
    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void detailPageShowsInfoChaptersAndComments() {
        Activity main = TestServer.openMain().get();
        // Row 0 of the hot board is the first comic. Clicking it starts TestDetailsActivity, and
        // follow builds that started activity so its views can be read.
        TestServer.row(main.findViewById(R.id.rv_board), 0).performClick(); // 星海猎人 on the hot page
        Activity detail = TestServer.follow(main, TestDetailsActivity.class);
        // Every detail field is filled only when the detail answer arrives, so the title is
        // awaited before any field is read.
        TestServer.await(() -> text(detail, R.id.tv_title).length() > 0);
        assertEquals("星海猎人", text(detail, R.id.tv_title));
        assertEquals("连载中", text(detail, R.id.tv_status));
        assertTrue(text(detail, R.id.tv_update).endsWith("更新至第6话 父亲的信"));
        assertEquals("开始阅读", text(detail, R.id.btn_read));
        // Square four shows no lock and square five does. This is the boundary between free and
        // paid chapters that the purchase tests rely on with section 105.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_lock_four).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_lock_five).getVisibility());
        // The index row is filled by a later answer than the title, so its children are awaited
        // separately before they are counted.
        TestServer.await(() -> ((LinearLayout) detail.findViewById(R.id.ll_index)).getChildCount() > 0);
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_index)).getChildCount());

        detail.findViewById(R.id.tv_show_all).performClick();
        // The full chapter list opens in a PopupWindow, not in the activity, so it is found
        // through the application shadow's latest popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView chapters = pop.getContentView().findViewById(R.id.rv_pop_title_table);
        assertEquals(6, chapters.getAdapter().getItemCount());
        TextView order = pop.getContentView().findViewById(R.id.tv_pop_order);
        // The order label toggles, and the adapter's rows reverse with it.
        order.performClick();
        assertEquals("倒序", order.getText().toString());
        // A RecyclerView creates no child views until it is measured and laid out, so it gets a
        // 1000 by 1000 box before getChildAt(0) is read.
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 1000);
        TextView first = chapters.getChildAt(0).findViewById(R.id.tv_pop_title);
        // After reversing, row 0 is chapter 6 of 6. Clicking it starts the reader with sectionID
        // 106, so comic 1's chapters 1 to 6 map to sections 101 to 106.
        assertEquals("6", first.getText().toString());
        first.performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(CatoomActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(106, read.getIntExtra("sectionID", 0));

        // 午夜侦探社 has 7 chapters: squares 6 and 7 are its chapters 6 and 7
        Activity seven = openDetails(3);
        // Comic 3 follows the same numbering: its chapters 6 and 7 map to sections 306 and 307,
        // and each square's click starts the reader on its own section.
        assertEquals("7", text(seven, R.id.tv_catalog_seven));
        click(seven.findViewById(R.id.rl_catalog_six));
        assertEquals(306, next(seven, CatoomActivity.class).getIntExtra("sectionID", 0));
        click(seven.findViewById(R.id.rl_catalog_seven));
        assertEquals(307, next(seven, CatoomActivity.class).getIntExtra("sectionID", 0));
    }

    @Test
    public void legacyDetailPageShowsDetailsAndChapterTabs() {
        // Returns only after both fragments exist and the chapter page has a view, so tab 1 can be
        // used at once.
        DetailActivity detail = openLegacyDetails(1);
        TabLayout tabs = detail.findViewById(R.id.detail_indicator);
        assertEquals("详情", tabs.getTabAt(0).getText().toString());
        assertEquals("选集", tabs.getTabAt(1).getText().toString());
        assertEquals("开始阅读", text(detail, R.id.tv_keep_reading));
        assertEquals("第6话 父亲的信", text(detail, R.id.tv_clause));
        assertEquals("热血", text(detail, R.id.cat_1));
        assertEquals("悬疑", text(detail, R.id.cat_2));

        // The fragments list is read straight from DetailActivity. Index 0 is the info page, with
        // the author and a list of two entries, and index 1 is the chapter page.
        View info = detail.fragments.get(0).getView();
        assertEquals("林北辰", ((TextView) info.findViewById(R.id.tv_user)).getText().toString());
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.detail_fragment_recycleview)).getAdapter().getItemCount());

        // Selecting tab 1 needs no wait, because openLegacyDetails already waited for the chapter
        // page's view.
        tabs.getTabAt(1).select();
        View chapters = detail.fragments.get(1).getView();
        RecyclerView list = chapters.findViewById(R.id.listdetail_recycleview);
        assertEquals(6, list.getAdapter().getItemCount());
        chapters.findViewById(R.id.rl_sort).performClick();
        assertEquals("倒序", ((TextView) chapters.findViewById(R.id.tv_sort)).getText().toString());
        // After the sort flips to 倒序, laid-out row 0 is chapter 6, a paid chapter, so its lock
        // icon is visible.
        View first = laidOutRow(list, 0);
        assertEquals("第6话 父亲的信", ((TextView) first.findViewById(R.id.comic_section_detail_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.lockcartoon).getVisibility());
        first.findViewById(R.id.ll_item).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(CatoomActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(106, read.getIntExtra("sectionID", 0));
        // Starting a chapter changes this same activity's button text from 开始阅读 to 继续阅读.
        assertEquals("继续阅读", text(detail, R.id.tv_keep_reading));
    }

    @Test
    public void readingAChapterTurnsPagesAndRemembersThePlace() {
        Activity detail = openDetails(1);
        detail.findViewById(R.id.btn_read).performClick();
        Intent start = shadowOf(detail).getNextStartedActivity();
        // With no browse history, 开始阅读 starts at the first chapter, 101.
        assertEquals(101, start.getIntExtra("sectionID", 0));
        CatoomActivity reader = openReader(start);
        assertEquals("第1话 旧飞船", text(reader, R.id.tv_sectionname));
        RecyclerView pages = reader.findViewById(R.id.recycle_catoomContent);
        assertEquals(5, pages.getAdapter().getItemCount()); // 4 pages and the end-of-chapter block
        assertEquals(1, pages.getAdapter().getItemViewType(4)); // the end-of-chapter block
        // scrollToPosition only requests a scroll. Idling the main looper runs the layout, so a
        // holder exists at position 4.
        pages.scrollToPosition(4);
        ShadowLooper.idleMainLooper();
        View block = pages.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, block.findViewById(R.id.advbottomlay).getVisibility()); // the reader ad
        // layout gives the nested comment list a height of 2000, so its first child exists to be
        // read.
        RecyclerView comments = layout(block.findViewById(R.id.rv_read_comments), 2000);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("第一话就很燃。", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comments_content)).getText().toString());

        // The catalogue button fills the chapter menu, which shows 共6话 and lists the six chapters.
        reader.findViewById(R.id.iv_mulu).performClick();
        assertEquals("共6话", text(reader, R.id.tv_section_num));
        ListView menu = reader.findViewById(R.id.lv_menu);
        assertEquals(6, menu.getAdapter().getCount());
        // Item position 2 is the third chapter. The reader's title changes only after that
        // chapter's answer, hence the await.
        menu.performItemClick(null, 2, 0);
        TestServer.await(() -> text(reader, R.id.tv_sectionname).equals("第3话 星港"));

        // Each tv_last click steps back one chapter: 3 to 2 to 1. At chapter 1 it shows a toast
        // and loads nothing.
        reader.findViewById(R.id.tv_last).performClick();
        TestServer.await(() -> text(reader, R.id.tv_sectionname).equals("第2话 坐标"));
        reader.findViewById(R.id.tv_last).performClick();
        TestServer.await(() -> text(reader, R.id.tv_sectionname).equals("第1话 旧飞船"));
        reader.findViewById(R.id.tv_last).performClick();
        assertEquals("已经是第一章了哦~", ShadowToast.getTextOfLatestToast());

        TestServer.settle(); // the chapter's last answers arrive first
        // Dragging 300 pixels moves the first visible item past 0, and the reader stores that
        // position in the browse history.
        drag(pages, 300);
        final int seen = ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(seen > 0);
        // Chapters 3, 2 and 1 were all opened, yet the table holds a single row: the last chapter
        // read, 101, with the dragged position.
        List<BrowseHistoryInfo> rows = new BrowseHistoryDao(reader).getAllBrowseHistory();
        assertEquals(1, rows.size());
        assertEquals(101, rows.get(0).getNumsectionid());
        assertEquals("第1话 旧飞船", rows.get(0).getVc2sectiontitle());
        assertEquals(seen, rows.get(0).getNumpos());

        Activity again = openDetails(1);
        // The detail page reads that history row, so its button offers to resume chapter 1 instead
        // of starting.
        assertEquals("续看第1话 旧飞船", text(again, R.id.btn_read));
        again.findViewById(R.id.btn_read).performClick();
        CatoomActivity resumed = openReader(shadowOf(again).getNextStartedActivity());
        RecyclerView resumedPages = resumed.findViewById(R.id.recycle_catoomContent);
        // The resumed reader scrolls to the saved position only after its pages arrive, so the
        // position is awaited, not asserted at once.
        TestServer.await(() -> ((LinearLayoutManager) resumedPages.getLayoutManager()).findFirstVisibleItemPosition() == seen);
    }

    @Test
    public void aChapterWhoseCommentsFailStillShowsAndPaidOnesStayLocked() {
        // Runs the block while the section-comment endpoint fails. The chapter's 5 items still
        // load, and a network toast appears in place of the comments.
        TestServer.failing("ComicRead/getSectionCommentAdv", () -> {
            CatoomActivity reader = openReader(readerIntent(1, 101));
            assertEquals(5, ((RecyclerView) reader.findViewById(R.id.recycle_catoomContent)).getAdapter().getItemCount());
            assertEquals("请检查您的网络~", ShadowToast.getTextOfLatestToast());
            // Paid section 105 still raises its pay dialog while comments fail.
            openReader(readerIntent(1, 105));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void buyingAPaidChapterWithCoinsUnlocksIt() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        // 100 coins against a 30-coin chapter: after the purchase the balance is 100 - 30 = 70,
        // checked below.
        TestServer.get().store().addCoins(USER, 100);
        CatoomActivity reader = openReader(readerIntent(1, 105));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("30", text(pay, R.id.paygold));
        assertEquals("漫币余额：100漫币", text(pay, R.id.tv_balance));
        reader.findViewById(R.id.tv_next).performClick(); // locked: no way on
        TestServer.settle(); // an answer that should not come has had its time
        assertEquals("第5话 黑洞边缘", text(reader, R.id.tv_sectionname));

        Button confirm = pay.findViewById(R.id.button);
        assertEquals("确认支付", confirm.getText().toString());
        confirm.performClick();
        // The dialog closes only after the purchase answer comes back, so the toast and the store
        // are read after this wait.
        TestServer.await(() -> !pay.isShowing());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.get().store().hasPurchased(USER, 105));
        assertEquals(70, TestServer.get().store().coins(USER));

        reader.findViewById(R.id.tv_next).performClick();
        TestServer.await(() -> text(reader, R.id.tv_sectionname).equals("第6话 父亲的信"));
        TestServer.await(() -> ShadowDialog.getLatestDialog().isShowing()); // the next chapter is paid too

        CatoomActivity again = openReader(readerIntent(1, 105)); // the bought chapter opens without the lock
        again.findViewById(R.id.tv_next).performClick();
        TestServer.await(() -> text(again, R.id.tv_sectionname).equals("第6话 父亲的信"));
    }

    @Test
    public void paidChapterStaysLockedUntilPaid() {
        // Not logged in, the pay dialog offers login instead of a balance.
        CatoomActivity reader = openReader(readerIntent(1, 105));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("登录后可查看漫币余额", text(pay, R.id.tv_balance_tips));
        Button button = pay.findViewById(R.id.button);
        assertEquals("立即登录", button.getText().toString());
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // The reader records itself as the place the login was started from.
        assertEquals("CatoomActivity", PreferenceUtils.getLoginFrom(reader));

        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        reader = openReader(readerIntent(1, 105));
        pay = ShadowDialog.getLatestDialog();
        button = pay.findViewById(R.id.button);
        // Logged in with no coins added, the button offers the first-recharge deal and opens
        // PayStyleMain.
        assertEquals("首充特惠", button.getText().toString());
        button.performClick();
        assertEquals(PayStyleMain.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        // 20 coins at VIP 30. The member price is 30 × 0.8 = 24, which is still above 20, so the
        // button switches to recharge.
        TestServer.get().store().addCoins(USER, 20);
        TestServer.get().store().setVip(USER, 30);
        reader = openReader(readerIntent(1, 105));
        pay = ShadowDialog.getLatestDialog();
        assertEquals("24", text(pay, R.id.paygold)); // 30 at the member's 8折
        assertEquals("限时8折", text(pay, R.id.tv_discount));
        button = pay.findViewById(R.id.button);
        assertEquals("余额不足，去充值", button.getText().toString());
        button.performClick();
        Intent recharge = shadowOf(reader).getNextStartedActivity();
        assertEquals(PayStyleMain.class.getName(), recharge.getComponent().getClassName());
        // The recharge intent passes the chapter under the key section_id, not sectionID.
        assertEquals(105, recharge.getIntExtra("section_id", 0));

        // Cancelling the pay dialog finishes the reader and starts the detail page in its place.
        pay.findViewById(R.id.paycancellayout).performClick();
        assertTrue(reader.isFinishing());
        assertEquals(TestDetailsActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingPastTheEndLoadsTheNextChapter() {
        String token = TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        // Adds a comment on section 508, the chapter after 507 and the comic's last one.
        TestServer.get().store().sectionComment(token, 5, 508, "完结撒花", 0); // the last chapter has comments
        CatoomActivity reader = openReader(readerIntent(5, 507));
        RecyclerView pages = reader.findViewById(R.id.recycle_catoomContent);
        // Chapter 507 shows 3 items. A drag past the end appends the next chapter's items, giving
        // 6, which the await waits for before dragging on.
        assertEquals(3, pages.getAdapter().getItemCount());
        drag(pages, 400);
        TestServer.await(() -> pages.getAdapter().getItemCount() == 6);
        drag(pages, 400);
        drag(pages, 400);
        // The title follows the scroll into 第8话. Dragging beyond the last chapter only shows the
        // last-chapter toast.
        assertEquals("第8话 毕业", text(reader, R.id.tv_sectionname));
        assertEquals("已经是最后一章了哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownComicKeepsTheLoadingCoverAndOffersNothingToRead() {
        // Comic id 99 has no comic on the server, so the page keeps its loading cover and its
        // buttons only toast.
        Activity detail = Robolectric.buildActivity(TestDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestDetailsActivity.class).putExtra("comicID", 99)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.await(() -> !loading.isShowing()); // the server has answered "not found"
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_loading).getVisibility());
        assertEquals("", text(detail, R.id.tv_title));
        detail.findViewById(R.id.tv_show_all).performClick();
        assertEquals("暂无章节信息~", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        detail.findViewById(R.id.btn_read).performClick();
        assertEquals("暂无漫画信息~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    static Intent readerIntent(int comicId, int sectionId) {
        // Opens a chapter directly with the comicID and sectionID extras, skipping the detail
        // page.
        return new Intent(RuntimeEnvironment.getApplication(), CatoomActivity.class)
                .putExtra("comicID", comicId).putExtra("sectionID", sectionId);
    }

    static DetailActivity openLegacyDetails(int comicId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("comicID", comicId);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        // onCreate and onResume each load the details, and each answer sets the two pages again
        TestServer.settle();
        // Waits for both fragments and the chapter page's view. Before this holds, the second load
        // may still be resetting the pages.
        TestServer.await(() -> a.fragments.size() == 2 && a.fragments.get(1).getView() != null);
        return a;
    }

    static CatoomActivity openReader(Intent intent) {
        // setup takes the activity through create, start and resume. Pages arrive later, so the
        // helper waits for a non-empty adapter. Dialogs raised on open can be read right after it
        // returns.
        CatoomActivity a = Robolectric.buildActivity(CatoomActivity.class, intent).setup().get();
        RecyclerView pages = a.findViewById(R.id.recycle_catoomContent);
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        return a;
    }

    /** Drags the list up by dy pixels and lets go slowly, as a reader's finger does. */
    static void drag(View v, int dy) {
        // All events share the down time t. The finger starts 10 pixels above the bottom, and each
        // move comes 100 ms later and covers dy/10: with dy = 300 that is 30 pixels a step,
        // reaching y - 300 at step 10.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100, MotionEvent.ACTION_MOVE, x, y - dy * k / 10f, 0));
        }
        // The release comes 2000 ms after the down at the same spot as the last move, so the list
        // flings little past the drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
        // Idles one second of looper time, so the scroll settles and any load it triggers is
        // posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static Activity openDetails(int comicId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TestDetailsActivity.class).putExtra("comicID", comicId);
        Activity a = Robolectric.buildActivity(TestDetailsActivity.class, i).setup().get();
        // The title is the first field filled from the detail answer, so once it is set the page
        // can be read.
        TestServer.await(() -> text(a, R.id.tv_title).length() > 0);
        return a;
    }
}
