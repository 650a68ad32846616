/*
 * Fetches page pn of the comments about the user through DataManager and passes the result to an
 * attached MyMessageView. The host calls onCreate, then attachView, then getCommentsAboutMe. Every
 * request's subscription goes into one CompositeSubscription, so onStop can cancel all of them
 * together.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.CommentBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.MyMessageView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 关于我的评论的Presenter
 */
public class CommentPagerPresenter implements Presenter {
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private DataManager manager;
    /**
     * Holds the bean from the most recent onNext and keeps it after a request ends, so onCompleted
     * can report an earlier request's bean if a later one emits nothing.
     */
    private CommentBean mBean;
    private MyMessageView mView;

    public CommentPagerPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        // Must run before getCommentsAboutMe, which needs both objects created here.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        if (mCompositeSubscription.hasSubscriptions()) {
            // An unsubscribed CompositeSubscription also unsubscribes anything added to it
            // afterwards, so later requests are cancelled at once unless onCreate runs again.
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException unless the view is a MyMessageView.
        mView = (MyMessageView) view;
    }

    public void getCommentsAboutMe(String cid, String pver, String token, String deviceid, int pn) {
        // The call runs on io and reports on the main thread.
        mCompositeSubscription.add(manager.getCommentsAboutMe(cid, pver, token, deviceid, pn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentBean>() {
                    @Override
                    public void onCompleted() {
                        // onNext only stores the bean; the view hears about it here, once the
                        // stream has ended, and hears nothing if no bean was ever stored.
                        if (mBean != null) {
                            mView.onSuccess(mBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error onCompleted is not called, so the view gets only this
                        // fixed message.
                        e.printStackTrace();
                        mView.onError("请检查您的网络~");
                    }

                    @Override
                    public void onNext(CommentBean bean) {
                        mBean = bean;
                    }
                }));
    }
}
