/*
 * Shows the comments for one comic section, loaded a page at a time. initData reads the request
 * parameters from PreferenceUtils and comic_id, comic_title and section_id from the Intent, builds
 * the adapter and fetches the first page. A scroll listener asks for the next page when the list
 * comes to rest on its last item. getComicComments shares pn, loading and code with that listener:
 * pn advances on code 200, loading blocks overlapping requests, and a 404 stops further paging.
 */
package com.dallaza.cartoon.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.bean.GetComicCommentsBean;
import com.dallaza.cartoon.fragment.adapter.SectionMoreCommentsAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SectionMoreCommentsActivity extends BaseActivity {

    /**
     * Set to the current instance in initData.
     */
    public static Activity activity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_all_comments)
    RecyclerView rvAllComments;
    @BindView(R.id.rl_all_comic_comments_null)
    RelativeLayout rlAllComicCommentsNull;

    private SectionMoreCommentsAdapter sectionMoreCommentsAdapter;
    private List<GetComicCommentsBean.CommentsBean> list;
    private String token, cid, pver, deviceid;
    /**
     * Code of the last response. A value of 404 stops the scroll listener from requesting more
     * pages.
     */
    private int code;
    private String TAG = "Caicm";
    private GetComicCommentsBean body;
    /**
     * Next page number to request. It starts at 1 and goes up by one after each response with code
     * 200.
     */
    private int pn = 1;
    /**
     * True while a request is in flight. It is reset in both onResponse and onFailure.
     */
    private boolean loading;
    private String comicTitle;
    private int comicID, sectionID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_comments;
    }

    @Override
    protected void initData() {
        activity = this;
        list = new ArrayList<>();
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(SectionMoreCommentsActivity.this, "deviceid");

        tvTitle.setText(comicTitle);
        Intent intent = getIntent();
        // comic_id and section_id are read from the extras and unboxed to int.
        comicID = (int) intent.getExtras().get("comic_id");
        comicTitle = (String) intent.getExtras().get("comic_title");
        sectionID = (int) intent.getExtras().get("section_id");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sectionMoreCommentsAdapter = new SectionMoreCommentsAdapter(this, list, comicID,
                sectionID, comicTitle);

        rvAllComments.setAdapter(sectionMoreCommentsAdapter);
        rvAllComments.setLayoutManager(linearLayoutManager);
        tvTitle.setText(comicTitle);
        getComicComments();
        initLoadMoreListener();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @OnClick({R.id.iv_return, R.id.iv_send_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_send_comment:
                // An id of 0 counts as missing and blocks opening the comment composer.
                if (comicID == 0 || sectionID == 0) {
                    ToastUtil.showToast("未获取到漫画信息~");
                    return;
                }
                // A non-empty stored token counts as logged in. Otherwise the login screen is
                // opened with the same extras, and this screen is recorded as where the login came
                // from.
                if (PreferenceUtils.getToken(this).length() > 0) {
                    Intent intent = new Intent(this, SendSectionCommentsActivity.class);
                    intent.putExtra("comic_id", comicID);
                    intent.putExtra("section_id", sectionID);
                    intent.putExtra("comic_title", comicTitle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    PreferenceUtils.setLoginFrom(this,"SectionMoreCommentsActivity");
                    intent.putExtra("comic_id", comicID);
                    intent.putExtra("section_id", sectionID);
                    intent.putExtra("comic_title", comicTitle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 加载更多的监听事件
     */
    private void initLoadMoreListener() {
        rvAllComments.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated by onScrolled and read when scrolling stops.
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A page is fetched only when the list is idle and its last visible position is
                // the adapter's final item. For example, with 20 items and last visible position
                // 19, 19 + 1 == 20, so a fetch is made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 ==
                        sectionMoreCommentsAdapter.getItemCount() && code !=404) {
                    getComicComments();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    /**
     * 按章节获取对应的漫画评论列表
     */
    private void getComicComments() {
        // Skips the call while an earlier request is still pending, so one page is not fetched
        // twice.
        if (loading) {
            return;
        }
        loading = true;
        RetrofitHelper.getInstance(SectionMoreCommentsActivity.this).getServer().getComicComments(cid, pver,
                token, deviceid, pn, comicID, sectionID).enqueue(new Callback<GetComicCommentsBean>() {
            @Override
            public void onResponse(Call<GetComicCommentsBean> call, Response<GetComicCommentsBean> response) {
                loading = false;
                body = response.body();
                if (body == null) {
                    ToastUtil.showNetErrorToast();
                    return;
                }
                // Saved before branching so that the scroll listener sees a 404.
                code = body.getCode();
                if (body.getCode() == 200) {
                    rlAllComicCommentsNull.setVisibility(View.GONE);
                    rvAllComments.setVisibility(View.VISIBLE);
                    pn++;
                    sectionMoreCommentsAdapter.AddFooterItem(body.getComments());
                    sectionMoreCommentsAdapter.notifyDataSetChanged();
                    Log.e(TAG, "漫画评论请求返回体: "+body.toString());
                } else if (body.getCode() == 404 && pn!=1) {
                    rlAllComicCommentsNull.setVisibility(View.GONE);
                    rvAllComments.setVisibility(View.VISIBLE);
                    sectionMoreCommentsAdapter.changeMoreStatus(SectionMoreCommentsAdapter.NO_LOAD_MORE);
                }else if (code == 404 && pn == 1) {
                    rlAllComicCommentsNull.setVisibility(View.VISIBLE);
                    rvAllComments.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetComicCommentsBean> call, Throwable t) {
                // pn is left unchanged, so the next scroll to the end retries the same page.
                loading = false;
                ToastUtil.showNetErrorToast();
            }
        });
    }


}
