/*
 * Lists the user's consumption records page by page through RechargePresenter. initdata requests
 * the first page, and each scroll-triggered loadMoreData requests the page held in the page field.
 * Both calls report to the same RechargeView callback. On a 200 response that callback advances
 * page and posts a message to the handler, which applies the result to RechargeListAdapter. The
 * page field, mOrderList and the adapter's loading flag are the state shared between these calls.
 */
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

public class ListConsumeFragment extends BaseFrament implements RechargeListAdapter.LoadMoreListener {
    private static final String TAG = "ccm";
    private RecyclerView recyclerView;
    /**
     * Cached root view: initView inflates and configures the list only while this is null, so
     * repeated calls return the same view tree.
     */
    View view = null;
    public RechargeListAdapter orderListAdapter;
    String cid = "";
    String pver = "";
    String token = "";
    String deviceid = "";
    private RechargePresenter mRechargePresenter;
    private RechargePresenter mLoadMorePresenter;
    int code;
    public List<RechargeBean.ComicOrderBean> mOrderList = new ArrayList<>();
    /**
     * The next page to request, starting at 1; only a 200 response moves it on.
     */
    int page = 1;
    @BindView(R.id.rl_recharge_exit_bg)
    RelativeLayout rlRechargeExitBg;
    @BindView(R.id.rl_recharge_null_bg)
    RelativeLayout rlRechargeNullBg;
    Unbinder unbinder;
    /**
     * Message codes: 1 shows the error footer, 2 marks no more data, 3 appends mOrderList, and 4
     * replaces the adapter's list. Code 4 is never sent in this class.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    orderListAdapter.setErrorStatus();
                    break;
                case 2:
                    orderListAdapter.setLastedStatus();
                    break;
                case 3:
                    orderListAdapter.addList(mOrderList);
                    break;
                case 4:
                    orderListAdapter.refreshList(mOrderList);
                    break;
            }
        }
    };
    private RechargeView mRechargeView = new RechargeView() {
        @Override
        public void onSuccess(RechargeBean rechargeBean) {
            code = rechargeBean.getCode();
            Log.e(TAG, "onSuccess: 消费记录明细：" + rechargeBean.toString());
            if (rechargeBean != null && rechargeBean.getCode() == 200) {
                // The bound views are checked for null because a response can arrive after
                // onDestroyView has unbound them, and unbinding sets them to null.
                if (rlRechargeExitBg != null) {
                    rlRechargeExitBg.setVisibility(View.VISIBLE);
                    rlRechargeNullBg.setVisibility(View.GONE);
                }
                // For example, the first request asks for page 1; on a 200 answer page becomes 2,
                // so the next loadMoreData asks for page 2.
                page++;
                // mOrderList now points at the new page only, not at an accumulated list.
                // Message 3 appends it to the adapter.
                mOrderList = rechargeBean.getComic_order();
                handler.sendEmptyMessageDelayed(3, 0);
            } else {
                // The empty-state background appears only when the very first page does not return
                // 200. For later pages, the rows already shown stay, and only the footer changes
                // to the no-more state.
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
            // The error footer is set after a one-second delay.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };


    public ListConsumeFragment() {
    }

    @Override
    public View initView() {
        // Preference values are read again on every call, even when the cached view is returned.
        cid = PreferenceUtils.getCID(mActivity);
        pver = PreferenceUtils.getVersionName(mActivity);
        token = PreferenceUtils.getToken(mActivity);
        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        if (view == null) {
            view = View.inflate(mActivity, R.layout.listconsume, null);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclercharge_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setOnScrollListener(new LoadMoreScrollListener(recyclerView));
            // The adapter receives this fragment as its LoadMoreListener, and loadMoreData is
            // reached through it.
            orderListAdapter = new RechargeListAdapter(mActivity, mOrderList, this);
            recyclerView.setAdapter(orderListAdapter);
        }
        return view;
    }

    @Override
    public void initdata() {
        super.initdata();
        mRechargePresenter = new RechargePresenter(mActivity);
        mRechargePresenter.onCreate();
        mRechargePresenter.attachView(mRechargeView);
        // The final argument 1 is sent on every request, including those made from loadMoreData.
        mRechargePresenter.getRecharges(cid, pver, token, deviceid, page, 1);
    }

    @Override
    public void loadMoreData() {
        Log.e(TAG, "消费记录分页加载方法");
        // The adapter's loading flag stops a second request from starting while one is pending; it
        // is set to true before the request is sent.
        if (!orderListAdapter.isLoading()) {
            orderListAdapter.setLoading(true);//继续加载
            // Each load builds and attaches a new presenter bound to the same callback, so results
            // for the first page and for later pages take the same path.
            mLoadMorePresenter = new RechargePresenter(mActivity);
            mLoadMorePresenter.onCreate();
            mLoadMorePresenter.attachView(mRechargeView);
            mLoadMorePresenter.getRecharges(cid, pver, token, deviceid, page, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including the delayed error message, so none of them reaches the
        // adapter after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the root view returned by the base class. The mRechargeView callback
        // reads the two background fields that this binding fills.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
