/*
 * Shows one comic comment and its replies. The header views show the parent comment's author,
 * time, like state and text, and a RecyclerView lists the replies page by page. initView reads the
 * comic and comment ids from the intent and wires the adapter. initData then reads the request
 * parameters from preferences, fetches the first page and installs the scroll listener that asks
 * for later pages. Like taps go through commentLike, which changes the shared bean and views only
 * after the server answers 200; like and reply taps with an empty token open LoginActivity
 * instead.
 */
package com.dallaza.cartoon.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.bean.LikeCommentResultBean;
import com.dallaza.cartoon.bean.ReplyComicCommentsBean;
import com.dallaza.cartoon.fragment.adapter.LookForComCommentsRepAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.SendUserComment;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookForComCommentRepActivity extends BaseActivity {
    private int comicid;
    private int commentid;
    private String TAG = "Caicm";
    /**
     * Page number sent with the next reply request; it starts at 1 and only grows after a 200
     * response, so a failed or 404 request leaves it unchanged.
     */
    private int pn = 1;
    private String cid, pver, token, deviceid;
    /**
     * The same list instance is handed to the adapter, so the adapter owns what is shown and this
     * field is only its initial backing store.
     */
    private List<ReplyComicCommentsBean.ReplycommentsBean> list;
    /**
     * Holds the latest 200 response. It stays null until the first page succeeds, and the click
     * handler and the scroll guard both do nothing while it is null.
     */
    private ReplyComicCommentsBean replyComicCommentsBean;
    /**
     * Set before each request is enqueued and cleared in both callbacks, so at most one page
     * request is in flight at a time.
     */
    private boolean isLoading;
    /**
     * Once true it is never reset, so no further pages are requested for this screen.
     */
    private boolean noMore;
    private LookForComCommentsRepAdapter lookForComCommentsRepAdapter;
    @BindView(R.id.rv_all_replys)
    RecyclerView rvAllReplys;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_comments_icon)
    ImageView ivCommentsIcon;
    @BindView(R.id.tv_comments_name)
    TextView tvCommentsName;
    @BindView(R.id.iv_comments_vipbiaozhi)
    ImageView ivCommentsVipbiaozhi;
    @BindView(R.id.tv_comments_time)
    TextView tvCommentsTime;
    @BindView(R.id.iv_comments_like)
    ImageView ivCommentsLike;
    @BindView(R.id.tv_comments_like_count)
    TextView tvCommentsLikeCount;
    @BindView(R.id.tv_comments_content)
    TextView tvCommentsContent;
    @BindView(R.id.tv_all_replys_num)
    TextView tvAllReplysNum;
    /**
     * Exposes the live instance through a static field; onDestroy clears it only when it still
     * points at this instance.
     */
    public static Activity activity;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_for_com_comment_rep;
    }

    @Override
    protected void initView() {
        activity = this;
        list = new ArrayList<>();
        Intent intent = getIntent();
        // Requires the extras bundle to exist and hold comic_id as an Integer, otherwise the
        // unboxing cast throws.
        comicid = (int) intent.getExtras().get("comic_id");
        // commentid arrives as a String of digits and is parsed for the request, while the adapter
        // below receives the raw String.
        commentid = Integer.parseInt((String) intent.getExtras().get("commentid"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lookForComCommentsRepAdapter = new LookForComCommentsRepAdapter(this, list, comicid, intent.getStringExtra("commentid"));
        rvAllReplys.setAdapter(lookForComCommentsRepAdapter);
        rvAllReplys.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        // The first page is requested before the scroll listener exists; the listener's guard
        // ignores scrolls until this response has set the bean.
        getReplyComicComments(comicid, commentid);
        initLoadMoreListener();
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back, R.id.iv_comments_icon, R.id.tv_comments_name,R.id.iv_comments_vipbiaozhi, R.id.tv_comments_time, R.id.tv_comments_like_count, R.id.iv_comments_like, R.id.rl_reply_comments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_comments_like://点赞
                // Taps before the first page arrives are ignored because there is no comment yet
                // to like or reply to.
                if (replyComicCommentsBean == null || replyComicCommentsBean.getComment() == null) break;
                if (PreferenceUtils.getToken(LookForComCommentRepActivity.this).length()>0){
                    // Toggles the current state: an unliked comment (0) sends a like (1), and any
                    // other value sends an unlike (0).
                    if (replyComicCommentsBean.getComment().getIsliked() == 0) {
                        commentLike(1);
                    } else {
                        commentLike(0);
                    }
                }else{
                    // Without a token the user is sent to log in, carrying the ids and a marker of
                    // where the login came from.
                    Intent intent = new Intent(this, LoginActivity.class);
                    PreferenceUtils.setLoginFrom(this, "ReplyComicCommentsActivity_thumbs");
                    intent.putExtra("comic_id",comicid);
                    intent.putExtra("commentid",replyComicCommentsBean.getComment().getCommentid());
                    startActivity(intent);
                }
                break;
            case R.id.rl_reply_comments://回复按钮
                if (replyComicCommentsBean == null || replyComicCommentsBean.getComment() == null) break;

                if (PreferenceUtils.getToken(LookForComCommentRepActivity.this).length()>0) {

                    if (replyComicCommentsBean != null && replyComicCommentsBean.getComment() != null) {
                        // Passes the parent comment's id and author nickname so the reply screen
                        // knows whom it is answering, then records this screen as the reply
                        // source.
                        Intent intent = new Intent(LookForComCommentRepActivity.this, ReplyCommentActivity.class);
                        //将当前评论回复的用户信息传递过去
                        intent.putExtra("comic_id", comicid);
                        intent.putExtra("nick_name", replyComicCommentsBean.getComment().getUser().getNickname());
                        intent.putExtra("commentid", replyComicCommentsBean.getComment().getCommentid());
                        startActivity(intent);
                        PreferenceUtils.setReplyFrom(this, "LookForComCommentRepActivity");
                    }
                }else{
                    Intent intent = new Intent(this,LoginActivity.class);
                    intent.putExtra("comic_id", comicid);
                    intent.putExtra("nick_name", replyComicCommentsBean.getComment().getUser().getNickname());
                    intent.putExtra("commentid", replyComicCommentsBean.getComment().getCommentid());
                    startActivity(intent);
                    PreferenceUtils.setLoginFrom(LookForComCommentRepActivity.this,"我去你麻痹的");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares with the current static value so that destroying an older instance does not
        // clear a newer one.
        if (activity == this) {
            activity = null;
        }


    }

    private void initLoadMoreListener() {
        rvAllReplys.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll event so that, when scrolling stops, the idle check compares
            // against the last drawn position.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last adapter row; for example,
                // with an item count of 13 and last visible position 12, 12 + 1 == 13 triggers a
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == lookForComCommentsRepAdapter.getItemCount()) {
                    // No request is made until the first page has answered, none while one is
                    // pending, and none once a short page or a 404 marks that no more pages exist.
                    if (!isLoading && !noMore && replyComicCommentsBean != null && replyComicCommentsBean.getCode() != 404) {
                        getReplyComicComments(comicid, commentid);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast relies on initView having installed a LinearLayoutManager.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 获取回复漫画评论
     */
    public void getReplyComicComments(int mcid, int commentid) {
        Call<ReplyComicCommentsBean> replyComicComments = RetrofitHelper.getInstance(this).getServer().getReplyComicComments(cid, pver, token, deviceid, pn, mcid, commentid);
        // The flag is raised before enqueue so that a scroll-idle event arriving while the call is
        // pending cannot start a second request for the same pn.
        isLoading = true;
        replyComicComments.enqueue(new Callback<ReplyComicCommentsBean>() {
            @Override
            public void onResponse(Call<ReplyComicCommentsBean> call, Response<ReplyComicCommentsBean> response) {
                isLoading = false;
                Log.e(TAG, "获取回复漫画评论网络请求成功: " + String.valueOf(response.body()));
                ReplyComicCommentsBean body = response.body();
                // Only code 200 with a body updates the screen; any other code or a null body
                // leaves the state as it was, apart from the two 404 branches below.
                if (body != null && body.getCode() == 200) {
                    replyComicCommentsBean = body;
                    // Pages hold up to 12 replies, so a shorter page marks the end: a 12-reply
                    // page leaves loading on, while a 5-reply page sets noMore and switches the
                    // adapter footer to no-more.
                    if (replyComicCommentsBean.getReplycomments().size() < 12) {
                        noMore = true;
                        lookForComCommentsRepAdapter.changeMoreStatus(LookForComCommentsRepAdapter.NO_LOAD_MORE);
                    }
                    // pn is incremented even after a short final page; this does no harm because
                    // noMore already blocks further requests.
                    pn++;
                    // The header is re-rendered from each page's comment object, so it also picks
                    // up reply and like counts that changed between pages.
                    tvTitle.setText(replyComicCommentsBean.getComment().getUser().getNickname() + "的" + replyComicCommentsBean.getComment().getReplycount() + "条回复");
                    GlideUtil.loadUserIcon(LookForComCommentRepActivity.this, replyComicCommentsBean.getComment().getUser().getPicurl(), ivCommentsIcon);
                    // A vip value of 0 shows a grey name and hides the badge; any other value
                    // shows a gold name and the badge.
                    if (replyComicCommentsBean.getComment().getUser().getVip() == 0) {
                        tvCommentsName.setTextColor(Color.parseColor("#6E6E6E"));
                        ivCommentsVipbiaozhi.setVisibility(View.GONE);
                    } else {
                        tvCommentsName.setTextColor(Color.parseColor("#FFC229"));
                        ivCommentsVipbiaozhi.setVisibility(View.VISIBLE);
                    }
                    tvCommentsName.setText(replyComicCommentsBean.getComment().getUser().getNickname());
                    tvCommentsTime.setText(replyComicCommentsBean.getComment().getDatcreate());
                    if (replyComicCommentsBean.getComment().getIsliked() == 0) {//未点赞
                        ivCommentsLike.setImageResource(R.mipmap.dianzanqian);
                    } else {
                        ivCommentsLike.setImageResource(R.mipmap.dianzanhouzhougeng);
                    }
                    // A zero like count hides the count view rather than showing "0".
                    if (replyComicCommentsBean.getComment().getLikecount() == 0) {
                        tvCommentsLikeCount.setVisibility(View.GONE);
                    } else {
                        tvCommentsLikeCount.setVisibility(View.VISIBLE);
                        tvCommentsLikeCount.setText(replyComicCommentsBean.getComment().getLikecount() + "");
                    }
                    String comment = replyComicCommentsBean.getComment().getContent().toString().trim();
                    String commentnewString = comment;
                    // Content that passes the Base64 check is decoded with NO_WRAP and rebuilt as
                    // a String in the platform default charset; anything else is shown trimmed as
                    // received.
                    if (EditTextContainsEmojiUtil.isBase64(comment)) {//如果字符串是Base64编码，就解码
                        byte[] decode1 = Base64.decode(comment.getBytes(), Base64.NO_WRAP);
                        commentnewString = new String(decode1);
                    }
                    tvCommentsContent.setText(commentnewString);
                    tvAllReplysNum.setText("(" + replyComicCommentsBean.getComment().getReplycount() +")");
                    // Each page's replies are appended through the adapter and the whole list is
                    // then redrawn.
                    lookForComCommentsRepAdapter.AddFooterItem(replyComicCommentsBean.getReplycomments());
                    lookForComCommentsRepAdapter.notifyDataSetChanged();
                } else if (body != null && body.getCode() == 404 && pn == 1) {
                    ToastUtil.showToast("暂无数据~");
                } else if (body != null && body.getCode() == 404 && pn != 1) {
                    noMore = true;
                    lookForComCommentsRepAdapter.changeMoreStatus(LookForComCommentsRepAdapter.NO_LOAD_MORE);
                }
            }

            @Override
            public void onFailure(Call<ReplyComicCommentsBean> call, Throwable t) {
                // Clearing the flag on failure lets the next scroll retry the same page, because
                // pn was not advanced.
                isLoading = false;
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * 漫画评论点赞
     */
    private void commentLike(final int isLiked) {
        replyComicCommentsBean.getComment().setLikecount(replyComicCommentsBean.getComment().getLikecount());
        // Re-reads the request parameters so the like uses the token currently stored, not the one
        // read in initData.
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        SendUserComment sendUserComment = new SendUserComment();
        sendUserComment.setCommentid(replyComicCommentsBean.getComment().getCommentid());
        sendUserComment.setIsliked(isLiked);
        sendUserComment.setToken(token);
        sendUserComment.setNumtype(0);
        Log.e(TAG, "sendUserComment: " + sendUserComment.toString());
        Call<LikeCommentResultBean> call = mRetrofitService.commentLike(sendUserComment, cid, pver, token, deviceid);
        call.enqueue(new Callback<LikeCommentResultBean>() {
            @Override
            public void onResponse(Call<LikeCommentResultBean> call, Response<LikeCommentResultBean> response) {
                LikeCommentResultBean body = response.body();
                if (body != null && body.getCode() == 200) {
                    // The local state follows the value that was sent; for example, a comment with
                    // 3 likes that is liked becomes isliked 1 with a count of 4.
                    if (isLiked == 1) {//点赞
                        replyComicCommentsBean.getComment().setIsliked(1);//现在点成点赞了
                        ivCommentsLike.setImageResource(R.mipmap.dianzanhouzhougeng);
                        replyComicCommentsBean.getComment().setLikecount(replyComicCommentsBean.getComment().getLikecount() + 1);
                    } else {
                        replyComicCommentsBean.getComment().setIsliked(0);
                        ivCommentsLike.setImageResource(R.mipmap.dianzanqian);
                        replyComicCommentsBean.getComment().setLikecount(replyComicCommentsBean.getComment().getLikecount() - 1);
                    }
                    Log.e(TAG, "漫画点赞数量: " + replyComicCommentsBean.getComment().getLikecount());
                    // The count view is shown only while the count is positive, matching the zero
                    // rule used when a page is rendered.
                    if (replyComicCommentsBean.getComment().getLikecount() > 0) {
                        tvCommentsLikeCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCommentsLikeCount.setVisibility(View.GONE);
                    }
                    tvCommentsLikeCount.setText(replyComicCommentsBean.getComment().getLikecount() + "");
                } else {
                    // On a non-200 answer or an empty body the bean and icons are left unchanged,
                    // so the screen still shows the previous like state.
                    ToastUtil.showToast("点赞失败~");
                }

            }
            @Override
            public void onFailure(Call<LikeCommentResultBean> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }
}
