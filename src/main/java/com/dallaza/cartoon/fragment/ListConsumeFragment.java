package com.dallaza.cartoon.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.RechargeBean;
import com.dallaza.cartoon.fragment.adapter.RechargeListAdapter;
import com.dallaza.cartoon.loadadapter.LoadMoreScrollListener;
import com.dallaza.cartoon.presenter.RechargePresenter;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.RechargeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of consumption records. Each successful response advances page and hands its records
 * to the adapter through the handler.
 */
public class ListConsumeFragment extends BaseFrament implements RechargeListAdapter.LoadMoreListener {
    private static final String TAG = "ccm";
    private RecyclerView newsmessage_recycleview;
    View view = null;
    public RechargeListAdapter newMessageAdapter;
    String cid = "";
    String pver = "";
    String token = "";
    String deviceid = "";
    private RechargePresenter mComicCommentsPresenter;
    private RechargePresenter mComicCommentsPresenter1;
    int code;
    public List<RechargeBean.ComicOrderBean> mCommentList = new ArrayList<>();
    /**
     * Page number sent with every request. It starts at 1 and only grows after a successful
     * response.
     */
    int page = 1;
    @BindView(R.id.rl_recharge_exit_bg)
    RelativeLayout rlRechargeExitBg;
    @BindView(R.id.rl_recharge_null_bg)
    RelativeLayout rlRechargeNullBg;
    Unbinder unbinder;
    /**
     * Message codes: 1 shows the error footer, 2 marks no more data, 3 appends mCommentList, and 4
     * replaces the adapter's list. Code 4 is never sent in this class.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    newMessageAdapter.setErrorStatus();
                    break;
                case 2:
                    newMessageAdapter.setLastedStatus();
                    break;
                case 3:
                    newMessageAdapter.addList(mCommentList);
                    break;
                case 4:
                    newMessageAdapter.refreshList(mCommentList);
                    break;
            }
        }
    };
    private RechargeView mComicCommentsView = new RechargeView() {
        @Override
        public void onSuccess(RechargeBean mComicCommentsBean) {
            code = mComicCommentsBean.getCode();
            Log.e(TAG, "onSuccess: 消费记录明细：" + mComicCommentsBean.toString());
            // Only code 200 counts as a page of data. Any other code is treated as the end of the
            // records.
            if (mComicCommentsBean != null && mComicCommentsBean.getCode() == 200) {
                if (rlRechargeExitBg != null) {
                    rlRechargeExitBg.setVisibility(View.VISIBLE);
                    rlRechargeNullBg.setVisibility(View.GONE);
                }
                // Incrementing here makes the next loadMoreData request the following page; for
                // example, after page 1 succeeds, page becomes 2.
                page++;
                // mCommentList now points at the new page only, not at an accumulated list.
                // Message 3 appends it to the adapter.
                mCommentList = mComicCommentsBean.getComic_order();
                handler.sendEmptyMessageDelayed(3, 0);
            } else {
                // The empty-state background appears only when the first page returns no data.
                // Later pages just mark the end of the list.
                if (page == 1 && rlRechargeExitBg != null) {
                    rlRechargeExitBg.setVisibility(View.GONE);
                    rlRechargeNullBg.setVisibility(View.VISIBLE);
                }
                handler.sendEmptyMessageDelayed(2, 0);
            }
        }

        @Override
        public void onError(String result) {
            ToastUtil.showToast(result);
            // The error footer is shown one second after the failure toast.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };


    public ListConsumeFragment() {
    }

    @Override
    public View initView() {
        cid = PreferenceUtils.getCID(mActivity);
        pver = PreferenceUtils.getVersionName(mActivity);
        token = PreferenceUtils.getToken(mActivity);
        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        // view is kept across calls, so a recreated view reuses the same RecyclerView and adapter
        // instead of inflating again.
        if (view == null) {
            view = View.inflate(mActivity, R.layout.listconsume, null);
            newsmessage_recycleview = (RecyclerView) view.findViewById(R.id.recyclercharge_view);
            newsmessage_recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            newsmessage_recycleview.setOnScrollListener(new LoadMoreScrollListener(newsmessage_recycleview));
            newMessageAdapter = new RechargeListAdapter(mActivity, mCommentList, this);
            newsmessage_recycleview.setAdapter(newMessageAdapter);
        }
        return view;
    }

    @Override
    public void initdata() {
        super.initdata();
        mComicCommentsPresenter = new RechargePresenter(mActivity);
        mComicCommentsPresenter.onCreate();
        mComicCommentsPresenter.attachView(mComicCommentsView);
        mComicCommentsPresenter.getRecharges(cid, pver, token, deviceid, page, 1);
    }

    @Override
    public void loadMoreData() {
        Log.e(TAG, "消费记录分页加载方法");
        // The isLoading guard keeps a second request from starting while one is pending. Each load
        // uses a fresh presenter attached to the same callback.
        if (!newMessageAdapter.isLoading()) {
            newMessageAdapter.setLoading(true);//继续加载
            mComicCommentsPresenter1 = new RechargePresenter(mActivity);
            mComicCommentsPresenter1.onCreate();
            mComicCommentsPresenter1.attachView(mComicCommentsView);
            mComicCommentsPresenter1.getRecharges(cid, pver, token, deviceid, page, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including the delayed error message, so none reach the adapter
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class. Binding after it makes rlRechargeExitBg and
        // rlRechargeNullBg refer to views inside that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
