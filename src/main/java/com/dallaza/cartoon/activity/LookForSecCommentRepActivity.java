/*
 * Shows one chapter comment with its author, time, like state and text, above a paged list of
 * replies to it. initView reads the comic, section and comment ids from the intent and wires the
 * adapter; initData loads the request credentials from preferences, fetches page one and installs
 * a scroll listener that fetches later pages. Each successful page refreshes the header from
 * replyComicCommentsBean and appends replies, while pn and isLoading track paging between the
 * listener and the callbacks. Tapping the like icon posts a like or unlike, and tapping the reply
 * row opens either the reply screen or login, depending on whether a token is stored.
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
import com.dallaza.cartoon.bean.ReplyComicCommentsBean;
import com.dallaza.cartoon.fragment.adapter.LookForSecCommentsRepAdapter;
import com.dallaza.cartoon.retrofit.CommentLikeInfo;
import com.dallaza.cartoon.retrofit.LikedResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookForSecCommentRepActivity extends BaseActivity {

    private String TAG = "Caicm";
    /**
     * Latest response body, overwritten on every page load, including non-200 and null bodies; the
     * click handler, scroll listener and like callback all read it.
     */
    private ReplyComicCommentsBean replyComicCommentsBean;
    /**
     * Request credentials, filled in initData before the first request is sent; postLike reads its
     * own fresh copies instead.
     */
    private String cid, pver, token, deviceid;
    /**
     * Page to request next; starts at 1 and advances only after a 200 response, and the 404
     * branches compare it with 1 to tell an empty first page from the end of the list.
     */
    private int pn = 1;
    /**
     * Set while a reply page request is in flight so the scroll listener does not send overlapping
     * requests; cleared in both callbacks.
     */
    private boolean isLoading;
    private LookForSecCommentsRepAdapter lookForSecCommentsRepAdapter;
    /**
     * commentid comes from a String extra, while comicid and sectionid come from int extras.
     */
    private int commentid, comicid, sectionid;
    @BindView(R.id.iv_comments_vipbiaozhi)
    ImageView ivCommentsVipbiaozhi;
    @BindView(R.id.iv_comments_icon)
    ImageView ivCommentsIcon;
    @BindView(R.id.tv_comments_name)
    TextView tvCommentsName;
    @BindView(R.id.tv_comments_time)
    TextView tvCommentsTime;
    @BindView(R.id.tv_comments_like_count)
    TextView tvCommentsLikeCount;
    @BindView(R.id.iv_comments_like)
    ImageView ivCommentsLike;
    @BindView(R.id.tv_comments_content)
    TextView tvCommentsContent;
    @BindView(R.id.tv_all_replys_num)
    TextView tvAllReplysNum;
    @BindView(R.id.rv_all_replys)
    RecyclerView rvAllReplys;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Starts empty and is handed to the adapter at construction.
     */
    private List<ReplyComicCommentsBean.ReplycommentsBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_for_sec_comment_rep;
    }

    @Override
    protected void initView() {
        activity = this;
        list = new ArrayList<>();
        Intent intent = getIntent();
        // The casts unbox directly, so comic_id and section_id must be int extras; a missing or
        // differently typed extra throws here.
        comicid = (int) intent.getExtras().get("comic_id");
        sectionid = (int) intent.getExtras().get("section_id");
        // commentid must be a String extra holding a decimal integer, e.g. "57" becomes 57; the
        // adapter still receives the raw string form.
        commentid = Integer.parseInt((String) intent.getExtras().get("commentid"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lookForSecCommentsRepAdapter = new LookForSecCommentsRepAdapter(this, list, comicid, intent.getStringExtra("commentid"), sectionid);
        rvAllReplys.setAdapter(lookForSecCommentsRepAdapter);
        rvAllReplys.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        // Preferences are read first because the request uses cid, pver, token and deviceid from
        // the fields.
        getMoreSectionReplyComments(comicid, commentid, sectionid);
        initLoadMoreListener();
    }

    @Override
    protected void initEvent() {

    }


    /**
     * Only the back button, the like icon and the reply row act; the other bound views fall
     * through without doing anything.
     */
    @OnClick({R.id.iv_back, R.id.iv_comments_vipbiaozhi, R.id.iv_comments_icon, R.id.tv_comments_name, R.id.tv_comments_time, R.id.iv_comments_like, R.id.tv_comments_content, R.id.rl_reply_comments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_comments_vipbiaozhi:
                break;
            case R.id.iv_comments_icon:
                break;
            case R.id.tv_comments_name:
                break;
            case R.id.tv_comments_time:
                break;
            case R.id.iv_comments_like:
                // Until a first page has loaded, the bean or its comment is null and like taps are
                // ignored.
                if (replyComicCommentsBean == null || replyComicCommentsBean.getComment() == null) {
                    break;
                }
                // Requests the opposite of the current state: isliked 0 sends postLike(1), any
                // other value sends postLike(0).
                if (replyComicCommentsBean.getComment().getIsliked() == 0) {
                    postLike(1);
                } else {
                    postLike(0);
                }
                break;
            case R.id.tv_comments_content:
                break;
            case R.id.rl_reply_comments:
                // An empty stored token is treated as not logged in.
                if (PreferenceUtils.getToken(this).length() > 0) {
                    if (replyComicCommentsBean == null || replyComicCommentsBean.getComment() == null || replyComicCommentsBean.getComment().getUser().getNickname() == null) {
                        return;
                    }
                    Intent intent = new Intent(this, ReplySectionCommentsActivity.class);
                    // The origin marker is stored before the reply screen starts; the comic title
                    // extra is passed as an empty string.
                    PreferenceUtils.setSectionComReplyFrom(this, "LookForSecCommentRepActivity");
                    intent.putExtra("comic_id", comicid);
                    intent.putExtra("nick_name", replyComicCommentsBean.getComment().getUser().getNickname());
                    intent.putExtra("commentid", replyComicCommentsBean.getComment().getCommentid());
                    intent.putExtra("section_id", sectionid);
                    intent.putExtra("user_id", replyComicCommentsBean.getComment().getUser().getUserid());
                    intent.putExtra("comic_title", "");
                    startActivity(intent);
                } else {
                    if (replyComicCommentsBean == null || replyComicCommentsBean.getComment() == null) {
                        return;
                    }
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("comic_id", comicid);
                    intent.putExtra("nick_name", replyComicCommentsBean.getComment().getUser().getNickname());
                    intent.putExtra("commentid", replyComicCommentsBean.getComment().getCommentid());
                    intent.putExtra("section_id", sectionid);
                    intent.putExtra("user_id", replyComicCommentsBean.getComment().getUser().getUserid());
                    intent.putExtra("comic_title", "");
                    startActivity(intent);
                    // Records the login origin after the login screen has been started.
                    PreferenceUtils.setLoginFrom(this, "来自章节评论查看回复界面");
                }
                break;
        }
    }

    public static Activity activity;

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    private void initLoadMoreListener() {

        // onScrolled keeps lastVisibleItem current; when scrolling stops with the last adapter
        // item visible, the next page is fetched unless a request is pending or the last response
        // code was 404. E.g. with getItemCount() of 12, a last visible position of 11 gives 11 + 1
        // == 12 and triggers a load.
        rvAllReplys.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == lookForSecCommentsRepAdapter.getItemCount()) {
                    if (!isLoading && (replyComicCommentsBean == null || replyComicCommentsBean.getCode() != 404)) {
                        getMoreSectionReplyComments(comicid, commentid, sectionid);
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    /**
     * The ids are passed in, but the page number and credentials come from fields, so initData
     * must have filled them before this first runs.
     */
    public void getMoreSectionReplyComments(int comicId, int commentId, int sectionid) {
        isLoading = true;
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        mRetrofitService.getMoreSectionReplyComments(cid, pver, token, deviceid, pn, comicId, commentId, sectionid).enqueue(new Callback<ReplyComicCommentsBean>() {
            @Override
            public void onResponse(Call<ReplyComicCommentsBean> call, Response<ReplyComicCommentsBean> response) {
                // Cleared before the body is inspected, so a later scroll can load again whatever
                // the response contains.
                isLoading = false;
                Log.e(TAG, "获取回复漫画评论网络请求成功: " + String.valueOf(response.body()));
                replyComicCommentsBean = response.body();
                if (replyComicCommentsBean != null && replyComicCommentsBean.getCode() == 200) {

                    // A page with fewer than 12 replies marks the list as finished, e.g. 7 replies
                    // sets NO_LOAD_MORE, yet that page is still shown and pn still advances.
                    if (replyComicCommentsBean.getReplycomments().size() < 12) {
                        lookForSecCommentsRepAdapter.changeMoreStatus(LookForSecCommentsRepAdapter.NO_LOAD_MORE);
                    }
                    pn++;
                    // The title combines the author's nickname with the comment's total reply
                    // count.
                    tvTitle.setText(replyComicCommentsBean.getComment().getUser().getNickname() + "的" + replyComicCommentsBean.getComment().getReplycount() + "条回复");
                    GlideUtil.loadUserIcon(LookForSecCommentRepActivity.this, replyComicCommentsBean.getComment().getUser().getPicurl(), ivCommentsIcon);

                    // A vip value of 0 gives one name color and hides the badge; any other value
                    // gives another color and shows the badge.
                    if (replyComicCommentsBean.getComment().getUser().getVip() == 0) {
                        tvCommentsName.setTextColor(Color.parseColor("#6E6E6E"));
                        ivCommentsVipbiaozhi.setVisibility(View.GONE);
                    } else {
                        tvCommentsName.setTextColor(Color.parseColor("#FFC229"));
                        ivCommentsVipbiaozhi.setVisibility(View.VISIBLE);
                    }
                    tvCommentsName.setText(replyComicCommentsBean.getComment().getUser().getNickname());
                    tvCommentsTime.setText(replyComicCommentsBean.getComment().getDatcreate());

                    if (replyComicCommentsBean.getComment().getIsliked() == 0) {
                        ivCommentsLike.setImageResource(R.mipmap.dianzanqian);
                    } else {
                        ivCommentsLike.setImageResource(R.mipmap.dianzanhouzhougeng);
                    }
                    // A zero like count hides the counter instead of showing 0.
                    if (replyComicCommentsBean.getComment().getLikecount() == 0) {
                        tvCommentsLikeCount.setVisibility(View.GONE);
                    } else {
                        tvCommentsLikeCount.setVisibility(View.VISIBLE);
                        tvCommentsLikeCount.setText(replyComicCommentsBean.getComment().getLikecount() + "");
                    }

                    // Comment text may arrive Base64-encoded (e.g. when it contains emoji)
                    String s = replyComicCommentsBean.getComment().getContent().toString().trim();
                    String stringContent;
                    // Decodes with NO_WRAP and builds the text with the platform default charset;
                    // text that does not pass the check is shown as trimmed.
                    if (EditTextContainsEmojiUtil.isBase64(s))
                    {
                        stringContent = new String(Base64.decode(s.getBytes(), Base64.NO_WRAP));
                    } else {
                        stringContent = s;
                    }
                    tvCommentsContent.setText(stringContent);
                    tvAllReplysNum.setText("(" + replyComicCommentsBean.getComment().getReplycount() + ")");

                    // The header is rewritten with the same comment on every page, while replies
                    // are appended before the whole list is redrawn.
                    lookForSecCommentsRepAdapter.AddFooterItem(replyComicCommentsBean.getReplycomments());
                    lookForSecCommentsRepAdapter.notifyDataSetChanged();
                } else if (replyComicCommentsBean != null && replyComicCommentsBean.getCode() == 404 && pn == 1) {
                    ToastUtil.showToast("暂无数据~");
                } else if (replyComicCommentsBean != null && replyComicCommentsBean.getCode() == 404 && pn != 1) {
                    lookForSecCommentsRepAdapter.changeMoreStatus(LookForSecCommentsRepAdapter.NO_LOAD_MORE);
                }
            }

            @Override
            public void onFailure(Call<ReplyComicCommentsBean> call, Throwable t) {
                // A failure leaves pn unchanged, so the next scroll to the end retries the same
                // page.
                isLoading = false;
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * isLiked 1 asks to like and any other value asks to unlike; the body carries the token and
     * commentid, and credentials are reread from preferences for this call.
     */
    private void postLike(int isLiked) {
        if (PreferenceUtils.getToken(this).length() > 0) {
            String cid = PreferenceUtils.getCID(this);
            String pver = PreferenceUtils.getVersionName(this);
            String deviceid = PreferenceUtils.getString(this, "deviceid");
            CommentLikeInfo cl = new CommentLikeInfo();
            cl.setToken(PreferenceUtils.getToken(this));
            cl.setComment_id(commentid);
            if (isLiked == 1) {
                cl.setIs_liked(1);
            } else {
                cl.setIs_liked(0);
            }
            RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
            Call<LikedResult> call = mRetrofitService.postCommentliked(cl, cid, pver, PreferenceUtils.getToken(LookForSecCommentRepActivity.this), deviceid);
            call.enqueue(new Callback<LikedResult>() {
                @Override
                public void onResponse(Call<LikedResult> call, Response<LikedResult> response) {
                    try {
                        LikedResult mRetResult = response.body();
                        Log.e(TAG, "评论点赞请求返回体: " + mRetResult.toString());
                        if (mRetResult.getCode() == 200) {
                            // The server's returned is_liked decides the new local state, and the
                            // count is moved by one locally instead of being fetched again, e.g. 3
                            // likes followed by an unlike shows 2.
                            if (mRetResult.getIs_liked() == 0) {
                                replyComicCommentsBean.getComment().setIsliked(0);
                                ivCommentsLike.setImageResource(R.mipmap.dianzanqian);
                                replyComicCommentsBean.getComment().setLikecount(replyComicCommentsBean.getComment().getLikecount() - 1);
                            } else {
                                replyComicCommentsBean.getComment().setIsliked(1);
                                ivCommentsLike.setImageResource(R.mipmap.dianzanhouzhougeng);
                                replyComicCommentsBean.getComment().setLikecount(replyComicCommentsBean.getComment().getLikecount() + 1);
                            }
                            Log.e(TAG, "章节点赞数量: " + replyComicCommentsBean.getComment().getLikecount());
                            // Hides the counter once the adjusted count drops to 0 or below.
                            if (replyComicCommentsBean.getComment().getLikecount() > 0) {
                                tvCommentsLikeCount.setVisibility(View.VISIBLE);
                            } else {
                                tvCommentsLikeCount.setVisibility(View.GONE);
                            }
                            tvCommentsLikeCount.setText(replyComicCommentsBean.getComment().getLikecount() + "");

                        } else {
                            // Any non-200 code leaves the icon and count as they were.
                            ToastUtil.showToast("操作失败~");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "e" + e);

                    }
                }

                @Override
                public void onFailure(Call<LikedResult> call, Throwable t) {
                    ToastUtil.showNetErrorToast();
                }
            });
        } else {
            // Without a token the user is sent to login with the comic, section and comment ids,
            // under a login origin marker separate from the reply row's.
            Intent intent = new Intent(this, LoginActivity.class);
            PreferenceUtils.setLoginFrom(this, "LookForSecCommentRepActvity_like");
            intent.putExtra("comic_id", comicid);
            intent.putExtra("section_id", sectionid);
            intent.putExtra("commentid", replyComicCommentsBean.getComment().getCommentid());
            startActivity(intent);
        }
    }
}
