/*
 * Exercises the comment features reached from comic 1's detail page: the latest-comment index, the
 * full list in latest and hot order, reply threads, posting, replying, liking, input checks and
 * the redirects to login when signed out. Each test opens the page through the local openDetails,
 * which waits until the comment index has rows. It then walks screen to screen with follow, which
 * takes the activity the previous screen started. Signed-in tests call TestServer.login with a
 * seeded user first, and results that depend on the store's replies are waited for with
 * TestServer.await before asserting.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dallaza.cartoon.activity.AllCommentsActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.LookForComCommentRepActivity;
import com.dallaza.cartoon.activity.ReplyCommentActivity;
import com.dallaza.cartoon.activity.SendCartoonCommentsActivity;
import com.dallaza.cartoon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dallaza.cartoon.TestServer.click;
import static com.dallaza.cartoon.TestServer.follow;
import static com.dallaza.cartoon.TestServer.laidOutRow;
import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comic's comments, posting, replying and liking, from the comic's detail page. */
@RunWith(RobolectricTestRunner.class)
public class ComicCommentJobsTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** Latest comments on the detail page, all comments (latest / hot), a reply thread. */
    @Test
    public void readComicComments() {
        Activity detail = openDetails();
        ViewGroup index = detail.findViewById(R.id.ll_index);
        // The comic starts with two comments; the first is the newest, and the second carries one
        // reply.
        assertEquals(2, index.getChildCount());
        assertEquals("剧情节奏有点慢。", text(index.getChildAt(0), R.id.tv_comments_content));
        assertEquals("共1条回复", text(index.getChildAt(1), R.id.tv_replys_num));

        click(detail.findViewById(R.id.tv_tolook_comments));
        Activity all = follow(detail, AllCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        // The list loads after the activity starts, so the test waits for both rows before reading
        // them.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("星海猎人", text(all, R.id.tv_title));
        assertEquals("(2)", text(all, R.id.tv_all_comments_count));
        assertEquals("剧情节奏有点慢。", text(laidOutRow(rv, 0), R.id.tv_comments_content));
        // Switching to hot order puts the comment with five likes first.
        click(all.findViewById(R.id.tv_hot_comments));
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("画风太棒了，期待下一话！", text(laidOutRow(rv, 0), R.id.tv_comments_content));
        assertEquals("5", text(laidOutRow(rv, 0), R.id.tv_comments_like_count));

        // Tapping the reply count of a row opens that comment's thread.
        laidOutRow(rv, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(all, LookForComCommentRepActivity.class);
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        assertEquals("漫画迷小王的1条回复", text(thread, R.id.tv_title));
        RecyclerView replies = thread.findViewById(R.id.rv_all_replys);
        // The thread holds the single seeded reply.
        assertEquals(1, replies.getAdapter().getItemCount());
        assertEquals("同感，飞船画得好细致。", text(laidOutRow(replies, 0), R.id.tv_comments_content));
    }

    /** Post a comment from the detail page; the page reloads with it. */
    @Test
    public void postComicComment() {
        // Posting needs a token, so a seeded user is signed in before the page opens.
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        Activity detail = openDetails();
        click(detail.findViewById(R.id.tv_tosend_comments));
        Activity send = follow(detail, SendCartoonCommentsActivity.class);
        type(send, "第二季什么时候出？");
        click(send.findViewById(R.id.tv_send));
        TestServer.await(() -> "评论成功~".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post closes the compose screen.
        assertTrue(send.isFinishing());
        ViewGroup index = detail.findViewById(R.id.ll_index);
        // The page reloads its index, which grows from two rows to three with the new comment
        // first.
        TestServer.await(() -> index.getChildCount() == 3);
        assertEquals("第二季什么时候出？", text(index.getChildAt(0), R.id.tv_comments_content));
        assertEquals("阿紫", text(index.getChildAt(0), R.id.tv_comments_name));

        click(detail.findViewById(R.id.tv_tolook_comments));
        Activity all = follow(detail, AllCommentsActivity.class);
        click(all.findViewById(R.id.iv_send_comment));
        Activity again = follow(all, SendCartoonCommentsActivity.class);
        type(again, "再来一条");
        click(again.findViewById(R.id.tv_send));
        // Posting from the full list starts a new list screen instead of returning to the old one.
        TestServer.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(all.isFinishing());
        Activity reloaded = follow(again, AllCommentsActivity.class);
        // Two seeded comments plus the two posted in this test give a count of 4.
        TestServer.await(() -> "(4)".equals(text(reloaded, R.id.tv_all_comments_count)));
        assertEquals("再来一条", text(laidOutRow(reloaded.findViewById(R.id.rv_all_comments), 0), R.id.tv_comments_content));
    }

    /** Reply to a comment from the detail page; its reply count grows. */
    @Test
    public void replyToComicComment() {
        TestServer.login(RuntimeEnvironment.getApplication(), "漫画迷小王");
        Activity detail = openDetails();
        ViewGroup index = detail.findViewById(R.id.ll_index);
        // Tapping a comment's text opens the reply screen, with the comment's author named in the
        // hint.
        index.getChildAt(0).findViewById(R.id.tv_comments_content).performClick();
        Activity reply = follow(detail, ReplyCommentActivity.class);
        assertEquals("回复 @阿紫", ((EditText) reply.findViewById(R.id.et_comments_content)).getHint().toString());
        type(reply, "慢热才好看");
        click(reply.findViewById(R.id.tv_send));
        TestServer.await(() -> "回复成功~".equals(ShadowToast.getTextOfLatestToast()));
        // The first row had no replies, so its reply count stays hidden until the page reloads
        // after the reply.
        TestServer.await(() -> index.getChildAt(0).findViewById(R.id.tv_replys_num).getVisibility() == View.VISIBLE);
        assertEquals("共1条回复", text(index.getChildAt(0), R.id.tv_replys_num));

        click(index.getChildAt(0).findViewById(R.id.tv_replys_num));
        Activity thread = follow(detail, LookForComCommentRepActivity.class);
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        // This tap replies to the thread's head comment rather than to one of its replies.
        click(thread.findViewById(R.id.rl_reply_comments));
        Activity reply2 = follow(thread, ReplyCommentActivity.class);
        type(reply2, "再说一句");
        click(reply2.findViewById(R.id.tv_send));
        // Sending from a thread finishes it and opens a fresh copy that includes the new reply.
        TestServer.await(() -> shadowOf(reply2).peekNextStartedActivity() != null);
        assertTrue(thread.isFinishing());
        Activity thread2 = follow(reply2, LookForComCommentRepActivity.class);
        // The head comment now has the earlier reply plus this one.
        TestServer.await(() -> "阿紫的2条回复".equals(text(thread2, R.id.tv_title)));

        click(detail.findViewById(R.id.tv_tolook_comments));
        Activity all = follow(detail, AllCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        // In latest order row 1 is the older comment, which already had one reply.
        laidOutRow(rv, 1).findViewById(R.id.tv_comments_content).performClick();
        Activity reply3 = follow(all, ReplyCommentActivity.class);
        type(reply3, "画风确实好");
        click(reply3.findViewById(R.id.tv_send));
        TestServer.await(() -> shadowOf(reply3).peekNextStartedActivity() != null);
        Activity all2 = follow(reply3, AllCommentsActivity.class);
        RecyclerView rv2 = all2.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv2.getAdapter().getItemCount() == 2);
        // Its reply count grows from 1 to 2 in the list that opens after sending.
        assertEquals("共2条回复", text(laidOutRow(rv2, 1), R.id.tv_replys_num));
    }

    /** Like and unlike a comment on the detail page, and the thread's head comment. */
    @Test
    public void likeAndUnlikeComicComment() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        Activity detail = openDetails();
        View second = ((ViewGroup) detail.findViewById(R.id.ll_index)).getChildAt(1);
        click(second.findViewById(R.id.iv_comments_like));
        // The count changes at once from 5 to 6, with no wait, so it is updated on the page before
        // any reply from the store.
        assertEquals("6", text(second, R.id.tv_comments_like_count));

        click(second.findViewById(R.id.tv_replys_num));
        Activity thread = follow(detail, LookForComCommentRepActivity.class);
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        // The thread loads the head comment's count from the store, which must already include the
        // like.
        assertEquals("6", text(thread, R.id.tv_comments_like_count));
        click(thread.findViewById(R.id.iv_comments_like));
        // A second tap on the same comment removes the like, taking the count back to 5.
        TestServer.await(() -> "5".equals(text(thread, R.id.tv_comments_like_count)));
        // No toast shows for liking or unliking.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Checks before a comment goes out: empty text, emoji, sensitive words; refusals. */
    @Test
    public void commentChecks() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        Activity detail = openDetails();
        click(detail.findViewById(R.id.tv_tosend_comments));
        Activity send = follow(detail, SendCartoonCommentsActivity.class);
        // Text made only of spaces counts as empty and is refused before sending.
        type(send, "   ");
        click(send.findViewById(R.id.tv_send));
        assertEquals("评论不能为空~", ShadowToast.getTextOfLatestToast());
        // A refused comment leaves the compose screen open.
        assertTrue(!send.isFinishing());

        // An emoji goes through and is shown unchanged in the index.
        type(send, "画得太好了😀");
        click(send.findViewById(R.id.tv_send));
        ViewGroup index = detail.findViewById(R.id.ll_index);
        TestServer.await(() -> index.getChildCount() == 3);
        assertEquals("画得太好了😀", text(index.getChildAt(0), R.id.tv_comments_content));

        click(detail.findViewById(R.id.tv_tosend_comments));
        Activity again = follow(detail, SendCartoonCommentsActivity.class);
        // A comment containing a sensitive word is posted with that word replaced by asterisks.
        type(again, "反派是个傻逼");
        click(again.findViewById(R.id.tv_send));
        // The row count is unchanged at three, so the check waits for the first row's text to
        // become the masked version.
        TestServer.await(() -> index.getChildCount() == 3
                && "反派是个**".equals(text(index.getChildAt(0), R.id.tv_comments_content)));

        index.getChildAt(0).findViewById(R.id.tv_comments_content).performClick();
        Activity reply = follow(detail, ReplyCommentActivity.class);
        // An empty reply is refused with its own message, separate from the one for comments.
        type(reply, "");
        click(reply.findViewById(R.id.tv_send));
        assertEquals("回复内容不能为空~", ShadowToast.getTextOfLatestToast());
    }

    /** Logged out: posting, replying and liking all lead to the login screen and send nothing. */
    @Test
    public void loggedOutGoesToLogin() {
        Activity detail = openDetails();
        click(detail.findViewById(R.id.tv_tosend_comments));
        follow(detail, LoginActivity.class);
        // The login screen is told where it was opened from, using a key tied to the page and the
        // action.
        assertEquals("TestDetailActivity_Comment", PreferenceUtils.getLoginFrom(detail));

        View first = ((ViewGroup) detail.findViewById(R.id.ll_index)).getChildAt(0);
        click(first.findViewById(R.id.iv_comments_like));
        follow(detail, LoginActivity.class);
        // A like while signed out sends nothing, so the count stays at 2.
        assertEquals("2", text(first, R.id.tv_comments_like_count));
        click(first.findViewById(R.id.tv_comments_content));
        follow(detail, LoginActivity.class);

        click(detail.findViewById(R.id.tv_tolook_comments));
        Activity all = follow(detail, AllCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        click(all.findViewById(R.id.iv_send_comment));
        follow(all, LoginActivity.class);
        laidOutRow(rv, 0).findViewById(R.id.iv_comments_like).performClick();
        follow(all, LoginActivity.class);
        // The full list records its own key for the like that led to login.
        assertEquals("AllCommentsActivity_thumbs", PreferenceUtils.getLoginFrom(all));

        // After signing in on the same page the stored token is used, so the like that was blocked
        // before now goes through.
        TestServer.login(detail, "阿紫"); // signed in, back on the page: the like goes out with the token
        click(first.findViewById(R.id.iv_comments_like));
        // Lets the like request finish before the count is read.
        TestServer.settle();
        // The count moves from 2 to 3, with no toast.
        assertEquals("3", text(first, R.id.tv_comments_like_count));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static Activity openDetails() {
        // Waits until the comment index has rows, since every test reads or taps them first.
        Activity a = ComicJobsTest.openDetails(1);
        TestServer.await(() -> ((ViewGroup) a.findViewById(R.id.ll_index)).getChildCount() > 0);
        return a;
    }

    /**
     * Puts text into the comment box shared by the compose and reply screens.
     */
    static void type(Activity a, String s) {
        ((EditText) a.findViewById(R.id.et_comments_content)).setText(s);
    }
}
