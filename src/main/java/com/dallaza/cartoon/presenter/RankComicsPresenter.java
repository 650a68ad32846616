/*
 * Loads ranked comics for the given ranktype through DataManager and shows them in a
 * RankComicsView. onCreate must run before getRankComics and onStop, since both use the manager
 * and the subscription container it builds. The request runs on an IO thread; on the main thread
 * the observer saves each emitted bean and gives the last one to the view on completion, and
 * errors send a fixed failure text.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.RankComicsBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.RankComicsView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RankComicsPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private RankComicsView mRankComicsView;
    private RankComicsBean mRankComicsBean;


    public RankComicsPresenter(Context mContext) {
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
        this.mRankComicsView = (RankComicsView) view;
    }

    /**
     * Each call adds a new subscription, so two calls in flight both report to the view, in the
     * order their streams complete.
     */
    public void getRankComics(String cid, String pver, String token, String deviceid, int ranktype) {
        mCompositeSubscription.add(manager.
                getRankComics(cid, pver, token, deviceid, ranktype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RankComicsBean>() {
                    @Override
                    public void onCompleted() {
                        // No item means no view update, unless a bean left from an earlier call is
                        // still stored, in which case it is delivered again.
                        if (mRankComicsBean != null) {
                            mRankComicsView.onSuccess(mRankComicsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mRankComicsView.onError("请求失败！！");
                    }

                    @Override
                    public void onNext(RankComicsBean rankComicsBean) {
                        mRankComicsBean = rankComicsBean;

                    }
                }));

    }
}
