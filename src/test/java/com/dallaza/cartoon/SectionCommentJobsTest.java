package com.dallaza.cartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.LookForSecCommentRepActivity;
import com.dallaza.cartoon.activity.ReplySectionCommentsActivity;
import com.dallaza.cartoon.activity.SectionMoreCommentsActivity;
import com.dallaza.cartoon.activity.SendSectionCommentsActivity;
import com.dallaza.cartoon.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J28: a chapter's comments from the reader's end-of-chapter block: read, post, reply, like. */
@RunWith(RobolectricTestRunner.class)
public class SectionCommentJobsTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** J25: the reader's block, all the chapter's comments, a reply thread; an empty chapter. */
    @Test
    public void readChapterComments() {
        CatoomActivity reader = openReader(101);
        View block = commentBlock(reader);
        RecyclerView shown = layout(block.findViewById(R.id.rv_read_comments));
        assertEquals(1, shown.getAdapter().getItemCount()); // the ad row is left out
        assertEquals("第一话就很燃。", text(shown.getChildAt(0), R.id.tv_comments_content));
        assertEquals("2024/03/13", text(shown.getChildAt(0), R.id.tv_comments_time));

        block.findViewById(R.id.tv_read_look_allcomments).performClick();
        Activity all = follow(reader, SectionMoreCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("星海猎人", text(all, R.id.tv_title));
        assertEquals("共1条回复", text(row(rv, 0), R.id.tv_replys_num));

        row(rv, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(all, LookForSecCommentRepActivity.class);
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        assertEquals("漫画迷小王的1条回复", text(thread, R.id.tv_title));
        RecyclerView replies = thread.findViewById(R.id.rv_all_replys);
        assertEquals("结尾那个转折绝了。", text(row(replies, 0), R.id.tv_comments_content));

        Intent none = new Intent(reader, SectionMoreCommentsActivity.class)
                .putExtra("comic_id", 1).putExtra("section_id", 102).putExtra("comic_title", "星海猎人");
        Activity empty = Robolectric.buildActivity(SectionMoreCommentsActivity.class, none).setup().get();
        TestServer.await(() -> empty.findViewById(R.id.rl_all_comic_comments_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rv_all_comments).getVisibility());
    }

    /** J26: post from the reader's block (no page opens), then from all comments (the page reloads). */
    @Test
    public void postChapterComment() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        CatoomActivity reader = openReader(101);
        View block = commentBlock(reader);
        block.findViewById(R.id.rl_read_sendcomment).performClick();
        Activity send = follow(reader, SendSectionCommentsActivity.class);
        type(send, "燃起来了");
        click(send, R.id.tv_send);
        TestServer.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isFinishing());
        assertNull(shadowOf(send).getNextStartedActivity());

        block.findViewById(R.id.tv_read_look_allcomments).performClick();
        Activity all = follow(reader, SectionMoreCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("燃起来了", text(row(rv, 0), R.id.tv_comments_content));
        assertEquals("阿紫", text(row(rv, 0), R.id.tv_comments_name));

        click(all, R.id.iv_send_comment);
        Activity again = follow(all, SendSectionCommentsActivity.class);
        type(again, "期待第二话");
        click(again, R.id.tv_send);
        TestServer.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(all.isFinishing());
        Activity reloaded = follow(again, SectionMoreCommentsActivity.class);
        RecyclerView rv2 = reloaded.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv2.getAdapter().getItemCount() == 3);
        assertEquals("期待第二话", text(row(rv2, 0), R.id.tv_comments_content));
    }

    /** J27: reply from all comments (the page reloads) and from the thread (the thread reloads). */
    @Test
    public void replyToChapterComment() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        Activity all = openAllComments(openReader(101));
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        row(rv, 0).findViewById(R.id.tv_comments_content).performClick();
        Activity reply = follow(all, ReplySectionCommentsActivity.class);
        assertEquals("回复 @漫画迷小王", ((EditText) reply.findViewById(R.id.et_comments_content)).getHint().toString());
        type(reply, "同意");
        click(reply, R.id.tv_send);
        TestServer.await(() -> "回复成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(all.isFinishing());
        Activity reloaded = follow(reply, SectionMoreCommentsActivity.class);
        RecyclerView rv2 = reloaded.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("共2条回复", text(row(rv2, 0), R.id.tv_replys_num));

        row(rv2, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(reloaded, LookForSecCommentRepActivity.class);
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        click(thread, R.id.rl_reply_comments);
        Activity reply2 = follow(thread, ReplySectionCommentsActivity.class);
        type(reply2, "再顶一下");
        click(reply2, R.id.tv_send);
        TestServer.await(() -> shadowOf(reply2).peekNextStartedActivity() != null);
        assertTrue(thread.isFinishing());
        Activity thread2 = follow(reply2, LookForSecCommentRepActivity.class);
        TestServer.await(() -> text(thread2, R.id.tv_title).length() > 0);
        assertEquals("漫画迷小王的3条回复", text(thread2, R.id.tv_title));
        assertEquals(3, ((RecyclerView) thread2.findViewById(R.id.rv_all_replys)).getAdapter().getItemCount());
    }

    /** J28: like in the reader's block, unlike on all comments, like again in the thread. */
    @Test
    public void likeAndUnlikeChapterComment() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        CatoomActivity reader = openReader(101);
        RecyclerView shown = layout(commentBlock(reader).findViewById(R.id.rv_read_comments));
        shown.getChildAt(0).findViewById(R.id.iv_comments_like).performClick();
        TestServer.await(() -> "4".equals(text(layout(shown).getChildAt(0), R.id.tv_comments_like_count)));

        Activity all = openAllComments(reader);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        assertEquals("4", text(row(rv, 0), R.id.tv_comments_like_count));
        row(rv, 0).findViewById(R.id.iv_comments_like).performClick();
        TestServer.await(() -> "3".equals(text(row(rv, 0), R.id.tv_comments_like_count)));

        row(rv, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(all, LookForSecCommentRepActivity.class);
        TestServer.await(() -> "3".equals(text(thread, R.id.tv_comments_like_count)));
        click(thread, R.id.iv_comments_like);
        TestServer.await(() -> "4".equals(text(thread, R.id.tv_comments_like_count)));
    }

    /** Empty text, emoji and sensitive words on the chapter screens. */
    @Test
    public void chapterCommentChecks() {
        TestServer.login(RuntimeEnvironment.getApplication(), "阿紫");
        Activity all = openAllComments(openReader(101));
        click(all, R.id.iv_send_comment);
        Activity send = follow(all, SendSectionCommentsActivity.class);
        type(send, " ");
        click(send, R.id.tv_send);
        assertEquals("评论不能为空~", ShadowToast.getTextOfLatestToast());
        type(send, "好看👍");
        click(send, R.id.tv_send);
        TestServer.await(() -> shadowOf(send).peekNextStartedActivity() != null);
        Activity reloaded = follow(send, SectionMoreCommentsActivity.class);
        RecyclerView rv = reloaded.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("好看👍", text(row(rv, 0), R.id.tv_comments_content));

        row(rv, 0).findViewById(R.id.tv_comments_content).performClick();
        Activity reply = follow(reloaded, ReplySectionCommentsActivity.class);
        type(reply, "");
        click(reply, R.id.tv_send);
        assertEquals("评论不能为空~", ShadowToast.getTextOfLatestToast());
        type(reply, "你是脑残吗");
        click(reply, R.id.tv_send);
        TestServer.await(() -> shadowOf(reply).peekNextStartedActivity() != null);
        Activity again = follow(reply, SectionMoreCommentsActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv2.getAdapter().getItemCount() == 2);
        row(rv2, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(again, LookForSecCommentRepActivity.class);
        RecyclerView replies = thread.findViewById(R.id.rv_all_replys);
        TestServer.await(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("你是**吗", text(row(replies, 0), R.id.tv_comments_content));
    }

    /** Logged out: sending, replying and liking lead to the login screen. */
    @Test
    public void loggedOutGoesToLogin() {
        CatoomActivity reader = openReader(101);
        View block = commentBlock(reader);
        block.findViewById(R.id.rl_read_sendcomment).performClick();
        follow(reader, LoginActivity.class);
        assertEquals("CatoomActivityComment", PreferenceUtils.getLoginFrom(reader));
        RecyclerView shown = layout(block.findViewById(R.id.rv_read_comments));
        shown.getChildAt(0).findViewById(R.id.iv_comments_like).performClick();
        follow(reader, LoginActivity.class);

        Activity all = openAllComments(reader);
        click(all, R.id.iv_send_comment);
        follow(all, LoginActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        row(rv, 0).findViewById(R.id.iv_comments_like).performClick();
        follow(all, LoginActivity.class);
        row(rv, 0).findViewById(R.id.tv_comments_content).performClick();
        follow(all, LoginActivity.class);

        row(rv, 0).findViewById(R.id.tv_replys_num).performClick();
        Activity thread = follow(all, LookForSecCommentRepActivity.class);
        TestServer.await(() -> text(thread, R.id.tv_title).length() > 0);
        click(thread, R.id.iv_comments_like);
        follow(thread, LoginActivity.class);
        click(thread, R.id.rl_reply_comments);
        follow(thread, LoginActivity.class);
        assertEquals("3", text(thread, R.id.tv_comments_like_count));
    }

    private static CatoomActivity openReader(int sectionId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CatoomActivity.class)
                .putExtra("comicID", 1).putExtra("sectionID", sectionId);
        CatoomActivity a = Robolectric.buildActivity(CatoomActivity.class, i).setup().get();
        RecyclerView pages = a.findViewById(R.id.recycle_catoomContent);
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        return a;
    }

    /** The end-of-chapter block (the last row of the chapter), scrolled into view. */
    private static View commentBlock(CatoomActivity reader) {
        RecyclerView pages = reader.findViewById(R.id.recycle_catoomContent);
        int last = pages.getAdapter().getItemCount() - 1;
        assertEquals(1, pages.getAdapter().getItemViewType(last));
        pages.scrollToPosition(last);
        layout(pages);
        return pages.getLayoutManager().findViewByPosition(last);
    }

    private static Activity openAllComments(CatoomActivity reader) {
        commentBlock(reader).findViewById(R.id.tv_read_look_allcomments).performClick();
        Activity all = follow(reader, SectionMoreCommentsActivity.class);
        RecyclerView rv = all.findViewById(R.id.rv_all_comments);
        TestServer.await(() -> rv.getAdapter().getItemCount() > 0);
        return all;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per looper turn). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        return layout(rv).getChildAt(position);
    }

    private static void type(Activity a, String s) {
        ((EditText) a.findViewById(R.id.et_comments_content)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
