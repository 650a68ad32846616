/*
 * Fetches a "see more" comic list through DataManager and passes it to an attached MoreView. The
 * host calls onCreate, then attachView, then getMoreComics. Each request's subscription joins one
 * CompositeSubscription, and onStop cancels that whole set.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.MoreBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.MoreView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 查看更多的Presenter. The url is the relative IndexReal/getMoreComics?... path carrying every query
 * parameter.
 */
public class MorePresenter implements Presenter {
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private DataManager manager;
    /**
     * Keeps the last MoreBean from onNext across requests; a request that ends without emitting a
     * bean makes onCompleted report this older one.
     */
    private MoreBean mBean;
    private MoreView mView;

    public MorePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        // Must run before getMoreComics, which needs both objects created here.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        // After unsubscribe the CompositeSubscription cancels every subscription added to it
        // later, so getMoreComics has no effect until onCreate replaces it.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException unless the view is a MoreView.
        mView = (MoreView) view;
    }

    /**
     * attachView must have run before a result or an error arrives, because both callbacks use
     * mView directly.
     */
    public void getMoreComics(String url) {
        // The call runs on io and reports on the main thread.
        mCompositeSubscription.add(manager.getMoreComics(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoreBean>() {
                    @Override
                    public void onCompleted() {
                        // The view is told only when the stream completes, and only if onNext
                        // stored a bean at some point.
                        if (mBean != null) {
                            mView.onSuccess(mBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends the stream without onCompleted, so onSuccess is skipped and
                        // the view gets only this message.
                        e.printStackTrace();
                        mView.onError("请检查您的网络~");
                    }

                    @Override
                    public void onNext(MoreBean bean) {
                        mBean = bean;
                    }
                }));
    }
}
