/*
 * Loads the user's collected comics through DataManager's getCollectCartoon and reports them to a
 * MyCollectionView. onCreate must come first to create the manager and the subscription container;
 * the request then runs on an IO thread with callbacks on the main thread. onNext keeps the bean,
 * onCompleted logs two of its fields and forwards it, onError sends a network hint, and onStop
 * cancels unfinished work.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;
import android.util.Log;

import com.dallaza.cartoon.bean.MyCollectionBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.MyCollectionView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCollectionPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private MyCollectionView mMyCollectionView;
    private MyCollectionBean mMyCollectionBean;

    public MyCollectionPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        // Unsubscribing only when there is something to cancel keeps an empty container reusable.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        this.mMyCollectionView = (MyCollectionView) view;
    }

    /**
     * pn and the four session values pass straight to DataManager, and each call adds one more
     * subscription to the same container.
     */
    public void getCollectComic(String cid, String pver, String token, String deviceid, int pn) {
        mCompositeSubscription.add(manager.
                getCollectCartoon(cid, pver, token, deviceid, pn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCollectionBean>() {
                    @Override
                    public void onCompleted() {
                        // The bean must be non-null here because the log calls read from it; if no
                        // item arrived, nothing is logged or shown.
                        if (mMyCollectionBean != null) {
                            Log.e("Presenter数据", "bq" + mMyCollectionBean.getComic_info_ext());
                            mMyCollectionView.onSuccess(mMyCollectionBean);
                            Log.e("Presenter填充View数据", "bq1" + mMyCollectionBean.getCode());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mMyCollectionView.onError("请检查您的网络~");
                    }

                    @Override
                    public void onNext(MyCollectionBean myCollectionBean) {
                        mMyCollectionBean = myCollectionBean;

                    }
                }));
    }

}
