/*
 * Fetches a user's comic browse history through DataManager on an IO thread and hands the result
 * to a BrowseHistoryView on the main thread. onCreate must run before any request, because it
 * builds the manager and the subscription container, and attachView must run before the response
 * arrives. The observer stores each emitted bean and passes the last one to the view only when the
 * stream completes, while onStop cancels any request still pending.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;
import android.util.Log;

import com.dallaza.cartoon.bean.BrowseHistoryBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.BrowseHistoryView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BrowseHistoryPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private BrowseHistoryView mBrowseHistoryView;
    /**
     * Holds the last bean from onNext and is never cleared, so a later request that completes
     * without emitting delivers the earlier result again.
     */
    private BrowseHistoryBean mBrowseHistoryBean;

    public BrowseHistoryPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        // An empty container is left alone. Once it has been unsubscribed, RxJava cancels any
        // subscription added later, so requests after onStop need a fresh onCreate.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        this.mBrowseHistoryView = (BrowseHistoryView) view;
    }

    public void getMyBrowseHisComic(String cid, String pver, String token, String deviceid,
                                    String ids) {
        mCompositeSubscription.add(manager.
                getMyBrowseHisComic(cid, pver, token, deviceid, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrowseHistoryBean>() {
                    @Override
                    public void onCompleted() {
                        // A stream that completes with no item leaves this null on the first call,
                        // so the view gets neither success nor error.
                        if (mBrowseHistoryBean != null) {
                            Log.e("Presenter数据", "bq" + mBrowseHistoryBean.getComic_section_update());
                            mBrowseHistoryView.onSuccess(mBrowseHistoryBean);
                            Log.e("Presenter填充View数据", "bq1" + mBrowseHistoryBean.getCode());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mBrowseHistoryView.onError("请求失败！！");
                    }

                    @Override
                    public void onNext(BrowseHistoryBean browseHistoryBean) {
                        mBrowseHistoryBean = browseHistoryBean;

                    }
                }));
    }
}
