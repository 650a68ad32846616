/*
 * Lists recharge records page by page in a RecyclerView, fetching each page through a
 * RechargePresenter and handing it on when the adapter asks for more. Presenter callbacks land in
 * mRechargeView, which updates page, mOrderList and the two background layouts, then posts a
 * message to handler. The adapter receives new rows and its end or error states only through
 * handler. initView builds the view and adapter, initdata sends the first request, and
 * loadMoreData sends later ones while the adapter is not already loading. ButterKnife binds the
 * two background layouts in onCreateView and releases them in onDestroyView.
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

public class ListRechargeFragment extends BaseFrament implements RechargeListAdapter.LoadMoreListener {

    public RechargeListAdapter orderListAdapter;
    String cid = "";
    String pver = "";
    String token = "";
    String deviceid = "";
    View view = null;
    int code;
    private RecyclerView recyclerView;
    private RechargePresenter mRechargePresenter;
    public List<RechargeBean.ComicOrderBean> mOrderList = new ArrayList<>();
    private RechargePresenter mLoadMorePresenter;
    /**
     * Next page to request; starts at 1 and rises by one after each successful response, so a
     * load-more asks for the page after the last one received.
     */
    int page = 1;
    Unbinder unbinder;
    @BindView(R.id.rl_recharge_exit_bg)
    RelativeLayout rlRechargeExitBg;
    @BindView(R.id.rl_recharge_null_bg)
    RelativeLayout rlRechargeNullBg;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 shows the error state, 2 the no-more-data state, 3 passes mOrderList to
            // addList, 4 passes it to refreshList.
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
                //下拉刷新
                case 4:
                    orderListAdapter.refreshList(mOrderList);
                    break;

                default:
                    break;
            }
        }
    };
    private RechargeView mRechargeView = new RechargeView() {
        @Override
        public void onSuccess(RechargeBean rechargeBean) {

            code = rechargeBean.getCode();
            Log.e("ccm", "充值记录返回信息：" + rechargeBean.toString());
            // Any response other than code 200 is treated as the end of the data; on the first
            // page it also swaps to the empty-state background.
            if (rechargeBean != null && rechargeBean.getCode() == 200) {
                // The bound layouts are null before binding and after onDestroyView, so a callback
                // arriving then skips the visibility change.
                if (rlRechargeExitBg != null) {
                    rlRechargeExitBg.setVisibility(View.VISIBLE);
                    rlRechargeNullBg.setVisibility(View.GONE);
                }
                page++;
                // mOrderList now holds only the page just received, which message 3 hands to the
                // adapter.
                mOrderList = rechargeBean.getComic_order();
                handler.sendEmptyMessageDelayed(3, 0);
            } else {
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
            // The error state follows one second after the toast.
            handler.sendEmptyMessageDelayed(1, 1000);

        }
    };

    @Override
    public View initView() {
        cid = PreferenceUtils.getCID(mActivity);
        pver = PreferenceUtils.getVersionName(mActivity);
        token = PreferenceUtils.getToken(mActivity);
        deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        // The inflated view and adapter are kept and reused on later calls, while the four
        // preference values above are re-read every time.
        if (view == null) {
            view = View.inflate(mActivity, R.layout.listrecharge, null);
            /*
             * 充值记录适配器
             */
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclercharge_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            //设置滑动监听
            recyclerView.setOnScrollListener(new LoadMoreScrollListener(recyclerView));

            // This fragment is passed as the LoadMoreListener, which is how the adapter side
            // reaches loadMoreData.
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
        //绑定
        mRechargePresenter.attachView(mRechargeView);
        // Requests the current page, 1 on first load, with the values read in initView, so
        // initView must have run first.
        mRechargePresenter.getRecharges(cid, pver, token, deviceid, page, 0);
    }

    @Override
    public void loadMoreData() {
        // isLoading keeps requests from overlapping; each load creates and attaches a fresh
        // presenter that reports to the same callback as the first request.
        if (!orderListAdapter.isLoading()) {
            orderListAdapter.setLoading(true);
            mLoadMorePresenter = new RechargePresenter(mActivity);
            mLoadMorePresenter.onCreate();
            mLoadMorePresenter.attachView(mRechargeView);
            mLoadMorePresenter.getRecharges(cid, pver, token, deviceid, page, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, and the unbinder kept here is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
