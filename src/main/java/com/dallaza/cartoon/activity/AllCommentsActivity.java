/*
 * Shows a comic's comments in pages loaded from the server and appended to a
 * CartoonCommentsAdapter. The comic id and title come from the launching Intent. pn is the next
 * page and ct the sort type, and both are sent with each request. A scroll listener asks for the
 * next page when the last item is visible, with isLoading and the last reply code blocking
 * repeated or pointless requests, and requestSeq lets only the newest request's reply change the
 * list. The sort buttons reset paging and reload, and the send button opens the comment editor or
 * the login screen.
 */
package com.dallaza.cartoon.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.bean.GetComicCommentsBean;
import com.dallaza.cartoon.fragment.adapter.CartoonCommentsAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 查看所有漫画评论
 */
public class AllCommentsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_hot_comments)
    ImageView ivHotComments;
    @BindView(R.id.tv_new_comments)
    TextView tvNewComments;
    @BindView(R.id.tv_all_comments_count)
    TextView tvAllCommentsCount;
    @BindView(R.id.iv_new_comments)
    ImageView ivNewComments;
    @BindView(R.id.tv_hot_comments)
    TextView tvHotComments;
    @BindView(R.id.iv_send_comment)
    ImageView ivSendComment;
    @BindView(R.id.rl_all_comic_comments_null)
    RelativeLayout rlAllComicCommentsNull;
    @BindView(R.id.rv_all_comments)
    RecyclerView rvAllComments;
    private String TAG = "Caicm";
    private String cid;
    private String pver;
    private String token;
    private String deviceid;
    /**
     * Page to request next; it starts at 1 and rises by one after each 200 reply.
     */
    private int pn = 1;
    /**
     * Sort type sent to the server, 2 or 3 as set by the sort buttons.
     */
    private int ct = 2;
    /**
     * Code of the last accepted reply; a 404 here stops scroll-triggered loading.
     */
    private int code;
    private boolean isLoading;
    /**
     * Incremented by every request; a reply whose captured seq differs from it is ignored.
     */
    private int requestSeq;
    private List<GetComicCommentsBean.CommentsBean> list;
    private CartoonCommentsAdapter cartoonCommentsAdapter;
    private GetComicCommentsBean body;
    private int comicID;
    private String comicTitle;
    public static Activity context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_comments;
    }

    @Override
    protected void initView() {
        context = this;
        list = new ArrayList<>();

        Intent intent = getIntent();
        // The cast unboxes the extra, so the launching Intent must carry extras with an int
        // comic_id.
        comicID = (int) intent.getExtras().get("comic_id");
        comicTitle = (String) intent.getExtras().get("comic_title");

        PreferenceUtils.setComicTitle(AllCommentsActivity.this,comicTitle);

        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");

        tvTitle.setText(comicTitle);

        //漫画评论RecyclerView适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cartoonCommentsAdapter = new CartoonCommentsAdapter(this, list, comicID);
        rvAllComments.setAdapter(cartoonCommentsAdapter);
        rvAllComments.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Loads page 1 with the default sort 2 before scrolling can ask for more.
        getCartoonComments(ct);
        //上拉加载时获取数据
        initLoadMoreListener();
    }

    private void initPullRefresh() {
    }

    private void initLoadMoreListener() {
        rvAllComments.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read when scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops and the last visible position plus one equals the item
                // count, the bottom is on screen. For example, with 11 items and last visible
                // position 10, the next page loads. No load starts while one is pending or after a
                // 404.
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动后再更改
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == cartoonCommentsAdapter.getItemCount()
                        && code != 404 && !isLoading) {
                    //加载下一页
                    getCartoonComments(ct);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取到屏幕最后一条item的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Depends on the LinearLayoutManager set in initView; the cast fails with any
                // other manager.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 获取所有评论
     *
     * @param ct 评论排序类型（2 最新，3 最热）
     */
    public void getCartoonComments(int ct) {
        // The seq captured here is compared with requestSeq in both callbacks. After a sort
        // switch, a reply for the older sort or page is dropped, so it cannot append to the
        // cleared list or reset isLoading for the newer request.
        final int seq = ++requestSeq;
        isLoading = true;
        RetrofitHelper.getInstance(this)
                .getServer()
                .getCartoonComments(cid, pver, token, deviceid, comicID, pn, ct)
                .enqueue(new Callback<GetComicCommentsBean>() {
                    @Override
                    public void onResponse(Call<GetComicCommentsBean> call, Response<GetComicCommentsBean> response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // isLoading is cleared before the null check, so a reply without a body
                        // still lets the next scroll retry.
                        isLoading = false;
                        Log.e(TAG, "所有评论请求成功   " + "cid:" + cid + "     pver:" + pver + "   deviceid:" + deviceid + "  comicid:" + comicID + "   pn:" + pn + "    ct:" + ct);
                        body = response.body();
                        if (body == null) {
                            ToastUtil.showNetErrorToast();
                            return;
                        }
                        code = body.getCode();
                        Log.e(TAG, "漫画评论请求返回体: " + body.toString());
                        if (code == 200) {
                            rlAllComicCommentsNull.setVisibility(View.GONE);
                            rvAllComments.setVisibility(View.VISIBLE);
                            // pn advances only on 200, so a page that fails is requested again
                            // next time.
                            pn = pn + 1;
                            tvAllCommentsCount.setText("(" + body.getCcount() + ")");
                            cartoonCommentsAdapter.AddFooterItem(body.getComments());
                            cartoonCommentsAdapter.notifyDataSetChanged();
                        } else if (code == 404 && pn != 1) {
                            rlAllComicCommentsNull.setVisibility(View.GONE);
                            rvAllComments.setVisibility(View.VISIBLE);
                            cartoonCommentsAdapter.changeMoreStatus(CartoonCommentsAdapter.NO_LOAD_MORE);
                        } else if (code == 404 && pn == 1) {
                            rlAllComicCommentsNull.setVisibility(View.VISIBLE);
                            rvAllComments.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetComicCommentsBean> call, Throwable t) {
                        if (seq != requestSeq) {
                            return;
                        }
                        isLoading = false;
                        ToastUtil.showNetErrorToast();
                    }
                });
    }


    @OnClick({R.id.iv_return, R.id.iv_new_comments, R.id.tv_new_comments, R.id.iv_hot_comments,
            R.id.tv_hot_comments, R.id.iv_send_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // The icon and the label of each sort option do the same thing: set ct, restart at
            // page 1, clear the adapter, fetch, and swap the highlight colors.
            case R.id.iv_new_comments:
                ct = 2;
                pn = 1;
                cartoonCommentsAdapter.ClearList();
                getCartoonComments(ct);
                ivNewComments.setImageResource(R.mipmap.zuixin_checked);
                tvNewComments.setTextColor(Color.parseColor("#FFC100"));
                ivHotComments.setImageResource(R.mipmap.zuire);
                tvHotComments.setTextColor(Color.parseColor("#AEAEAE"));
                break;
            case R.id.tv_new_comments:
                ct = 2;
                pn = 1;
                cartoonCommentsAdapter.ClearList();
                getCartoonComments(ct);
                ivNewComments.setImageResource(R.mipmap.zuixin_checked);
                tvNewComments.setTextColor(Color.parseColor("#FFC100"));
                ivHotComments.setImageResource(R.mipmap.zuire);
                tvHotComments.setTextColor(Color.parseColor("#AEAEAE"));
                break;
            case R.id.iv_hot_comments:
                ct = 3;
                pn = 1;
                cartoonCommentsAdapter.ClearList();
                getCartoonComments(ct);
                ivHotComments.setImageResource(R.mipmap.zuire_checked);
                tvHotComments.setTextColor(Color.parseColor("#FFC100"));
                ivNewComments.setImageResource(R.mipmap.zuixin);
                tvNewComments.setTextColor(Color.parseColor("#AEAEAE"));
                break;
            case R.id.tv_hot_comments:
                ct = 3;
                pn = 1;
                cartoonCommentsAdapter.ClearList();
                getCartoonComments(ct);
                ivHotComments.setImageResource(R.mipmap.zuire_checked);
                tvHotComments.setTextColor(Color.parseColor("#FFC100"));
                ivNewComments.setImageResource(R.mipmap.zuixin);
                tvNewComments.setTextColor(Color.parseColor("#AEAEAE"));
                break;
            case R.id.iv_send_comment:
                // comicID is 0 only when the Intent carried 0, and a non-empty stored token counts
                // as logged in.
                if (comicID != 0) {
                    if (PreferenceUtils.getToken(AllCommentsActivity.this).length() > 0) {
                        Intent intent = new Intent(AllCommentsActivity.this,
                                SendCartoonCommentsActivity.class);
                        intent.putExtra("comic_id", comicID);
                        intent.putExtra("comic_title", comicTitle);
                        startActivity(intent);
                        // Records this screen as the one that opened the comment editor.
                        PreferenceUtils.setCommentFrom(AllCommentsActivity.this, "AllCommentsActivity");
                    } else {
                        Intent intent = new Intent(AllCommentsActivity.this,
                                LoginActivity.class);
                        // Records this screen as the one that sent the user to login, and forwards
                        // the comic id and title.
                        PreferenceUtils.setLoginFrom(AllCommentsActivity.this, "AllCommentsActivity");
                        intent.putExtra("comic_id", comicID);
                        intent.putExtra("comic_title", comicTitle);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast("未获取到漫画信息~");
                }
                break;
        }
    }
}
