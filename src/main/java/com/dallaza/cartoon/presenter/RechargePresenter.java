/*
 * Loads a page of recharge or consumption records through DataManager and hands them to a
 * RechargeView. Calls must go onCreate, attachView, then getRecharges, and onStop cancels requests
 * still running.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.RechargeBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.RechargeView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 充值/消费明细的Presenter; numType 0 = recharges, 1 = consumption
 */
public class RechargePresenter implements Presenter {
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private DataManager manager;
    /**
     * Never cleared between requests, so a request that completes without emitting passes the
     * previous request's bean to the view.
     */
    private RechargeBean mBean;
    private RechargeView mView;

    public RechargePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        // Must run before getRecharges, which needs both objects created here.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        // Once unsubscribed, the composite also cancels every subscription added later, so a
        // getRecharges call after onStop never reaches the view.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException unless the view is a RechargeView.
        mView = (RechargeView) view;
    }

    public void getRecharges(String cid, String pver, String token, String deviceid, int pn, int numType) {
        // The call runs on io and reports on the main thread.
        mCompositeSubscription.add(manager.getRecharges(cid, pver, token, deviceid, pn, numType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RechargeBean>() {
                    @Override
                    public void onCompleted() {
                        // Reached only without an error; mBean is null here only if no request has
                        // yet emitted a bean.
                        if (mBean != null) {
                            mView.onSuccess(mBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onError("请检查您的网络~");
                    }

                    @Override
                    public void onNext(RechargeBean bean) {
                        // Only the last emitted bean is kept, and the view is told once, in
                        // onCompleted.
                        mBean = bean;
                    }
                }));
    }
}
