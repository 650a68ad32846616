/*
 * Retrieves the user's purchased comics through DataManager's getMyOrders and hands them to a
 * PurchasedComicView. onCreate prepares the manager and subscription container, and attachView
 * sets the target view, before getMyOrders is called. The request runs on an IO thread and its
 * callbacks on the main thread: the bean from onNext is forwarded once the stream completes,
 * failures produce a fixed message, and onStop cancels pending work.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.PurchasedComicBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.PurchasedComicView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PurchasedComicPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private PurchasedComicView mPurchasedComicView;
    private PurchasedComicBean mPurchasedComicBean;

    public PurchasedComicPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        // After this unsubscribe, any request added to the same container is cancelled right away
        // until onCreate replaces the container.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        this.mPurchasedComicView = (PurchasedComicView) view;
    }

    public void getMyOrders(String cid, String pver, String token, String deviceid, int pn) {
        mCompositeSubscription.add(manager.
                getMyOrders(cid, pver, token, deviceid, pn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PurchasedComicBean>() {
                    @Override
                    public void onCompleted() {
                        // Skips the view when the stream finished without an item; the error path
                        // never reaches this callback.
                        if (mPurchasedComicBean != null) {
                            mPurchasedComicView.onSuccess(mPurchasedComicBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mPurchasedComicView.onError("请求失败！！");
                    }

                    @Override
                    public void onNext(PurchasedComicBean purchasedComicBean) {
                        mPurchasedComicBean = purchasedComicBean;

                    }
                }));
    }


}
