/*
 * Drives the search screen under Robolectric. Each test opens Home, taps its search icon and
 * builds SearchActivity from the started intent. It then waits for the hot-search tags before
 * typing. Typing alone brings up results or the empty view. Tapping the search icon stores the
 * keyword in the "input" preferences under "history_keyword", newest first, with a comma after
 * each. The helpers read that stored string and the history list's row count, so each step is
 * checked both on screen and in storage.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.SearchActivity;
import com.dallaza.cartoon.activity.TestDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dallaza.cartoon.TestServer.row;
import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search from Home: hot searches, results by keyword, the kept history and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        // Each test starts from the same server data, which the counts asserted below depend on.
        TestServer.reset();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** Home, then its search icon. */
    private static Activity openSearch() {
        Activity main = TestServer.openMain().get();
        main.findViewById(R.id.iv_srarch).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // This fails here if the icon opened any screen other than search.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return reopen(next);
    }

    private static Activity reopen(Intent intent) {
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The tag box fills only after the hot-search answer arrives, so callers can assert on the
        // tags straight away.
        TestServer.await(() -> ((ViewGroup) search.findViewById(R.id.fl)).getChildCount() > 0);
        return search;
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.et_clear)).setText(text);
    }

    private static String history() {
        // An absent key reads as "", the same as a cleared history.
        return RuntimeEnvironment.getApplication().getSharedPreferences("input", Context.MODE_PRIVATE).getString("history_keyword", "");
    }

    private static int historyRows(Activity search) {
        return ((ListView) search.findViewById(R.id.search_history_lv)).getAdapter().getCount();
    }

    @Test
    public void searchByKeywordKeepsHistory() {
        Activity search = openSearch();
        ViewGroup hot = search.findViewById(R.id.fl);
        assertEquals(3, hot.getChildCount());
        assertEquals("樱花便利店", ((TextView) hot.getChildAt(0)).getText().toString());

        type(search, "林北辰");
        RecyclerView results = search.findViewById(R.id.rc_search);
        // Typing alone starts the search, so no tap is needed before results show.
        TestServer.await(() -> results.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_background).getVisibility());
        assertEquals("星海猎人", text(row(results, 0), R.id.catcomic_title));
        assertEquals("热血", text(row(results, 0), R.id.tv_search_category1));
        assertEquals("悬疑", text(row(results, 0), R.id.tv_search_category2));
        // Only the icon tap stores the keyword; afterwards the stored string is the keyword plus a
        // trailing comma.
        search.findViewById(R.id.iv_srarch).performClick();
        assertEquals("林北辰,", history());

        row(results, 1).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(TestDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Defaulting to 0 makes a missing comicID extra fail this check, since the second result
        // carries 4.
        assertEquals(4, detail.getIntExtra("comicID", 0));

        // the next visit shows the kept history
        Activity again = reopen(new Intent(search, SearchActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_srarch).getVisibility());
        assertEquals(1, historyRows(again));
        again.findViewById(R.id.clear_history_btn).performClick();
        assertEquals("历史已清除", ShadowToast.getTextOfLatestToast());
        assertEquals("", history());
        assertEquals(0, historyRows(again));
        assertEquals(View.GONE, again.findViewById(R.id.ll_srarch).getVisibility());

        // a keyword inside a kept one is kept as well
        for (String k : new String[]{"林北辰", "林北"}) {
            // Entering 林北辰 and then 林北 puts the newer one first and keeps the older one, giving
            // 林北,林北辰,.
            type(again, k);
            again.findViewById(R.id.iv_srarch).performClick();
        }
        assertEquals("林北,林北辰,", history());
    }

    // Checks of the code: empty keyword not kept, no result shows the empty view, history rules.
    @Test
    public void emptyKeywordNoResultAndHistoryRules() {
        Activity search = openSearch();
        // The box is still empty here, so this tap must leave the history empty.
        search.findViewById(R.id.iv_srarch).performClick();
        assertEquals("", history());

        type(search, "没有这本");
        TestServer.await(() -> search.findViewById(R.id.rl_search_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.ll_background).getVisibility());
        // Clearing the text takes the screen back from the empty view to the hot tags.
        type(search, "");
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_null).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl).getVisibility());

        // Eight keywords go in and six are kept, so the two oldest, 星海猎人 and 星海, are dropped.
        for (String k : new String[]{"星海猎人", "星海", "a", "b", "c", "d", "e", "f"}) {
            type(search, k);
            search.findViewById(R.id.iv_srarch).performClick();
        }
        // the newest six are kept, the oldest dropped first
        assertEquals("f,e,d,c,b,a,", history());
        // The list shows one row per stored keyword.
        assertEquals(6, historyRows(search));
    }
}
