/*
 * Fetches the user's subscription list through DataManager and shows it in a MySubscriptionsView.
 * The caller runs onCreate, attachView and then getSubscriptionList; the request works on an IO
 * thread and its results come back on the main thread. The observer stores the emitted bean and
 * passes it on at completion, an error gives the view a fixed failure text, and onStop cancels any
 * request still running.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.MySubscriptionsBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.MySubscriptionsView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MySubscriptionsPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private MySubscriptionsView mMySubscriptionsView;
    /**
     * Set by onNext and read by onCompleted. It is not reset, so it still holds the previous
     * result when a new request starts.
     */
    private MySubscriptionsBean mMySubscriptionsBean;

    public MySubscriptionsPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        this.mMySubscriptionsView = (MySubscriptionsView) view;
    }

    public void getSubscriptionList(String cid, String pver, String token, String deviceid, int pn) {
        mCompositeSubscription.add(manager.
                getSubscriptionList(cid, pver, token, deviceid, pn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySubscriptionsBean>() {
                    @Override
                    public void onCompleted() {
                        // With no emitted item this stays null on a first call, and the view
                        // receives no callback at all.
                        if (mMySubscriptionsBean != null) {
                            mMySubscriptionsView.onSuccess(mMySubscriptionsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mMySubscriptionsView.onError("请求失败！！");
                    }

                    @Override
                    public void onNext(MySubscriptionsBean mySubscriptionsBean) {
                        mMySubscriptionsBean = mySubscriptionsBean;

                    }
                }));
    }


}
