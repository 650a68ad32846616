/*
 * Walks a chapter's comments through the reader and the screens it opens, with TestServer reset
 * before each test and settled after it. Each screen is reached by tapping in the current one and
 * calling follow on the activity that started it. A post or reply made from the reader's block
 * only finishes the sending screen. One made from the list or the thread finishes that screen and
 * starts a fresh copy, so later checks read the reloaded activity. In the data the tests assert,
 * comic 1, chapter 101 has one comment with one reply and three likes, and chapter 102 has none.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.LookForSecCommentRepActivity;
import com.dallaza.cartoon.activity.ReplySectionCommentsActivity;
import com.dallaza.cartoon.activity.SectionMoreCommentsActivity;
import com.dallaza.cartoon.activity.SendSectionCommentsActivity;
import com.dallaza.cartoon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dallaza.cartoon.ComicCommentJobsTest.type;
import static com.dallaza.cartoon.ComicJobsTest.openReader;
import static com.dallaza.cartoon.ComicJobsTest.readerIntent;
import static com.dallaza.cartoon.TestServer.click;
import static com.dallaza.cartoon.TestServer.follow;
import static com.dallaza.cartoon.TestServer.laidOutRow;
import static com.dallaza.cartoon.TestServer.layout;
import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chapter's comments from the reader's end-of-chapter block: read, post, reply, like. */
@RunWith(RobolectricTestRunner.class)
public class SectionCommentJobsTest {

    @Before
    public void setUp() {
        // Every test relies on this starting data, such as the one comment with three likes on
        // chapter 101.
        TestServer.reset();
    }

    @After
    public void tearDown() {
        // The same settle call is also used mid-test, so that both answers of a double tap arrive
        // before the count is read.
        TestServer.settle();
    }

    /** The reader's block, all the chapter's comments, a reply thread; an empty chapter. */
    @Test
    public void readChapterComments() {
        // readerIntent(1, 101) opens chapter 101 of comic 1, which the later screens title 星海猎人.
        CatoomActivity reader = openReader(readerIntent(1, 101));
        View block = commentBlock(reader);
        // Once laid out, the adapter's rows exist as child views, so getChildAt(0) is the first
        // comment.
        RecyclerView shown = layout(block.findViewById(R.id.rv_read_comments), 4000);
        assertEquals(1, shown.getAdapter().getItemCount()); // the ad row is left out
        assertEquals("第一话就很燃。", text(shown.getChildAt(0), R.id.tv_comments_content));
        // The time shows as year/month/day, with the month and day zero-padded.
        assertEquals("2024/03/13", text(shown.getChildAt(0), R.id.tv_comments_time));

        block.findViewById(R.id.tv_read_look_allcomments).performClick();
        Activity all = follow(reader, SectionMoreCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        // Waiting on the count lets the list load before its rows are read.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("星海猎人", text(all, R.id.tv_title));
        // There is one reply so far; replyToChapterComment raises it to two.
        assertEquals("共1条回复", text(laidOutRow(rv, 0), R.id.tv_replys_num));

        laidOutRow(rv, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(all, LookForSecCommentRepActivity.class);
        // The title fills only after the thread's data arrives, so this wait guards the assertion.
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        assertEquals("漫画迷小王的1条回复", text(thread, R.id.tv_title));
        RecyclerView replies = thread.findViewById(R.id.rv_all_replys);
        assertEquals("结尾那个转折绝了。", text(laidOutRow(replies, 0), R.id.tv_comments_content));

        Intent none = new Intent(reader, SectionMoreCommentsActivity.class)
                .putExtra("comic_id", 1).putExtra("section_id", 102).putExtra("comic_title", "星海猎人");
        Activity empty = Robolectric.buildActivity(SectionMoreCommentsActivity.class, none).setup().get();
        // With no comments, the empty view replaces the list rather than an empty list being
        // shown.
        TestServer.await(() -> empty.findViewById(R.id.rl_all_comic_comments_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rv_all_comments).getVisibility());
    }

    /** Post from the reader's block (no page opens), then from all comments (the page reloads). */
    @Test
    public void postChapterComment() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        CatoomActivity reader = openReader(readerIntent(1, 101));
        View block = commentBlock(reader);
        // A send screen opened from the block finishes on success and starts no other screen, so
        // the reader stays as it was.
        block.findViewById(R.id.rl_read_sendcomment).performClick();
        Activity send = follow(reader, SendSectionCommentsActivity.class);
        type(send, "燃起来了");
        click(send.findViewById(R.id.tv_send));
        TestServer.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isFinishing());
        assertNull(shadowOf(send).getNextStartedActivity());

        block.findViewById(R.id.tv_read_look_allcomments).performClick();
        Activity all = follow(reader, SectionMoreCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        // The new comment joins the one already there and is listed first.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("燃起来了", text(laidOutRow(rv, 0), R.id.tv_comments_content));
        assertEquals("阿紫", text(laidOutRow(rv, 0), R.id.tv_comments_name));

        // Sending from the list differs: the list finishes, and the send screen starts a new copy
        // of it.
        click(all.findViewById(R.id.iv_send_comment));
        Activity again = follow(all, SendSectionCommentsActivity.class);
        type(again, "期待第二话");
        click(again.findViewById(R.id.tv_send));
        // peekNextStartedActivity checks for the intent without taking it, so follow can still
        // read it next.
        TestServer.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(all.isFinishing());
        Activity reloaded = follow(again, SectionMoreCommentsActivity.class);
        RecyclerView rv2 = reloaded.findViewById(R.id.rv_all_comments);
        // There are three now, the original and both posts, newest first.
        TestServer.await(() -> rv2.getAdapter().getItemCount() == 3);
        assertEquals("期待第二话", text(laidOutRow(rv2, 0), R.id.tv_comments_content));
    }

    /** Reply from all comments (the page reloads) and from the thread (the thread reloads). */
    @Test
    public void replyToChapterComment() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        Activity all = openAllComments(openReader(readerIntent(1, 101)));
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        // Tapping a comment's text opens a reply to it, and the hint names the comment's author.
        laidOutRow(rv, 0).findViewById(R.id.tv_comments_content).performClick();
        Activity reply = follow(all, ReplySectionCommentsActivity.class);
        assertEquals("回复 @漫画迷小王", ((EditText) reply.findViewById(R.id.et_comments_content)).getHint().toString());
        type(reply, "同意");
        click(reply.findViewById(R.id.tv_send));
        TestServer.await(() -> "回复成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(all.isFinishing());
        Activity reloaded = follow(reply, SectionMoreCommentsActivity.class);
        RecyclerView rv2 = reloaded.findViewById(R.id.rv_all_comments);
        // A reply adds no top-level comment, so the count stays at one while its replies go from
        // one to two.
        TestServer.await(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("共2条回复", text(laidOutRow(rv2, 0), R.id.tv_replys_num));

        laidOutRow(rv2, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(reloaded, LookForSecCommentRepActivity.class);
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        // Replying from the thread reloads the thread rather than the list.
        click(thread.findViewById(R.id.rl_reply_comments));
        Activity reply2 = follow(thread, ReplySectionCommentsActivity.class);
        type(reply2, "再顶一下");
        click(reply2.findViewById(R.id.tv_send));
        TestServer.await(() -> shadowOf(reply2).peekNextStartedActivity() != null);
        assertTrue(thread.isFinishing());
        Activity thread2 = follow(reply2, LookForSecCommentRepActivity.class);
        TestServer.await(() -> text(thread2, R.id.tv_title).length() > 0);
        // The thread now holds the first reply and both new ones, three in all.
        assertEquals("漫画迷小王的3条回复", text(thread2, R.id.tv_title));
        assertEquals(3, ((RecyclerView) thread2.findViewById(R.id.rv_all_replys)).getAdapter().getItemCount());
    }

    /** Like in the reader's block, unlike on all comments, like again in the thread. */
    @Test
    public void likeAndUnlikeChapterComment() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        CatoomActivity reader = openReader(readerIntent(1, 101));
        // The chapter comment starts with three likes.
        RecyclerView shown = layout(commentBlock(reader).findViewById(R.id.rv_read_comments), 4000);
        shown.getChildAt(0).findViewById(R.id.iv_comments_like).performClick();
        // The block's list is laid out again inside the wait so that its row shows the updated
        // count.
        TestServer.await(() -> "4".equals(text(layout(shown, 4000).getChildAt(0), R.id.tv_comments_like_count)));

        Activity all = openAllComments(reader);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        // The list page loads the server's count, so the like made in the block shows here.
        assertEquals("4", text(laidOutRow(rv, 0), R.id.tv_comments_like_count));
        laidOutRow(rv, 0).findViewById(R.id.iv_comments_like).performClick();
        // Tapping a liked comment unlikes it, taking the count from 4 back to 3.
        TestServer.await(() -> "3".equals(text(laidOutRow(rv, 0), R.id.tv_comments_like_count)));

        laidOutRow(rv, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(all, LookForSecCommentRepActivity.class);
        // The thread opens with the same count as the list, and its own like then raises it to 4.
        TestServer.await(() -> "3".equals(text(thread, R.id.tv_comments_like_count)));
        click(thread.findViewById(R.id.iv_comments_like));
        TestServer.await(() -> "4".equals(text(thread, R.id.tv_comments_like_count)));

        View like = laidOutRow(rv, 0).findViewById(R.id.iv_comments_like); // still shows 3, not liked
        like.performClick();
        like.performClick(); // a second tap before the first answer: the like counts once
        // Both answers must arrive before the count is read.
        TestServer.settle();
        assertEquals("4", text(laidOutRow(rv, 0), R.id.tv_comments_like_count));
    }

    /** Empty text, emoji and sensitive words on the chapter screens. */
    @Test
    public void chapterCommentChecks() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        Activity all = openAllComments(openReader(readerIntent(1, 101)));
        click(all.findViewById(R.id.iv_send_comment));
        Activity send = follow(all, SendSectionCommentsActivity.class);
        // A single space counts as empty; the toast is checked without waiting, so this check is
        // answered on the screen.
        type(send, " ");
        click(send.findViewById(R.id.tv_send));
        assertEquals("评论不能为空~", ShadowToast.getTextOfLatestToast());
        // Emoji pass through to the list unchanged.
        type(send, "好看👍");
        click(send.findViewById(R.id.tv_send));
        TestServer.await(() -> shadowOf(send).peekNextStartedActivity() != null);
        Activity reloaded = follow(send, SectionMoreCommentsActivity.class);
        RecyclerView rv = reloaded.findViewById(R.id.rv_all_comments);
        // There are two comments, the original and the emoji one.
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("好看👍", text(laidOutRow(rv, 0), R.id.tv_comments_content));

        laidOutRow(rv, 0).findViewById(R.id.tv_comments_content).performClick();
        Activity reply = follow(reloaded, ReplySectionCommentsActivity.class);
        type(reply, "");
        click(reply.findViewById(R.id.tv_send));
        assertEquals("评论不能为空~", ShadowToast.getTextOfLatestToast());
        // The sensitive word comes back masked with one asterisk per character, so 你是脑残吗 shows as
        // 你是**吗.
        type(reply, "你是脑残吗");
        click(reply.findViewById(R.id.tv_send));
        TestServer.await(() -> shadowOf(reply).peekNextStartedActivity() != null);
        Activity again = follow(reply, SectionMoreCommentsActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.rv_all_comments);
        // There are still two comments after the reply, since replies stay under their comment.
        TestServer.await(() -> rv2.getAdapter().getItemCount() == 2);
        laidOutRow(rv2, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(again, LookForSecCommentRepActivity.class);
        RecyclerView replies = thread.findViewById(R.id.rv_all_replys);
        // Row 0 is the emoji comment, whose thread holds only this reply.
        TestServer.await(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("你是**吗", text(laidOutRow(replies, 0), R.id.tv_comments_content));
    }

    /** Logged out: sending, replying and liking lead to the login screen. */
    @Test
    public void loggedOutGoesToLogin() {
        // No one is logged in here, so every send, reply or like below leads to the login screen.
        CatoomActivity reader = openReader(readerIntent(1, 101));
        View block = commentBlock(reader);
        block.findViewById(R.id.rl_read_sendcomment).performClick();
        follow(reader, LoginActivity.class);
        // The reader records where the login was asked from.
        assertEquals("CatoomActivityComment", PreferenceUtils.getLoginFrom(reader));
        RecyclerView shown = layout(block.findViewById(R.id.rv_read_comments), 4000);
        shown.getChildAt(0).findViewById(R.id.iv_comments_like).performClick();
        follow(reader, LoginActivity.class);

        Activity all = openAllComments(reader);
        click(all.findViewById(R.id.iv_send_comment));
        follow(all, LoginActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        laidOutRow(rv, 0).findViewById(R.id.iv_comments_like).performClick();
        follow(all, LoginActivity.class);
        laidOutRow(rv, 0).findViewById(R.id.tv_comments_content).performClick();
        follow(all, LoginActivity.class);

        laidOutRow(rv, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(all, LookForSecCommentRepActivity.class);
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        click(thread.findViewById(R.id.iv_comments_like));
        follow(thread, LoginActivity.class);
        click(thread.findViewById(R.id.rl_reply_comments));
        follow(thread, LoginActivity.class);
        // The like tapped while logged out changed nothing, so the count is still the starting
        // three.
        assertEquals("3", text(thread, R.id.tv_comments_like_count));
    }

    /** The end-of-chapter block (the last row of the chapter), scrolled into view. */
    private static View commentBlock(CatoomActivity reader) {
        RecyclerView pages = reader.findViewById(R.id.recycle_catoomContent);
        int last = pages.getAdapter().getItemCount() - 1;
        // View type 1 marks the end-of-chapter block; any other type in the last position fails
        // here.
        assertEquals(1, pages.getAdapter().getItemViewType(last));
        // Scrolling and then laying out creates the last row, since findViewByPosition returns
        // only views that have been laid out.
        pages.scrollToPosition(last);
        layout(pages, 4000);
        return pages.getLayoutManager().findViewByPosition(last);
    }

    private static Activity openAllComments(CatoomActivity reader) {
        commentBlock(reader).findViewById(R.id.tv_read_look_allcomments).performClick();
        Activity all = follow(reader, SectionMoreCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        // Waiting for at least one row lets callers use row 0 straight away.
        TestServer.await(() -> rv.getAdapter().getItemCount() > 0);
        return all;
    }
}
