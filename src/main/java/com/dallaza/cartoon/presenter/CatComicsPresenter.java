/*
 * Loads a category's comic list from a caller-supplied URL through DataManager and reports it to a
 * CatComicsView. Call onCreate, then attachView, then getCatComics; the request runs on an IO
 * thread and its callbacks run on the main thread. onNext only records the bean, onCompleted
 * forwards it, onError sends a network hint message, and onStop cancels whatever is still pending.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.CatComicsBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.CatComicsView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CatComicsPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private CatComicsView mCatComicsView;
    private CatComicsBean mCatComicsBean;

    public CatComicsPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        // Skipping an empty container keeps it usable, because an unsubscribed
        // CompositeSubscription cancels anything added afterwards at once.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        mCatComicsView = (CatComicsView) view;
    }

    public void getCatComics(String url) {
        // Adding the subscription to the container is what lets onStop cancel the request if the
        // screen stops before the reply.
        mCompositeSubscription.add(
                manager.getCatComics(url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CatComicsBean>() {
                            @Override
                            public void onCompleted() {
                                // This is null only when no item has ever arrived, since the field
                                // keeps the previous bean between calls.
                                if (mCatComicsBean != null) {
                                    mCatComicsView.onSuccess(mCatComicsBean);
                                    if (mCatComicsBean.getComic_info().isEmpty()) {

                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mCatComicsView.onError("请检查您的网络~");
                            }

                            @Override
                            public void onNext(CatComicsBean catComicsBean) {
                                mCatComicsBean = catComicsBean;
                            }
                        }));
    }


}
