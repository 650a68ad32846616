/*
 * Requests the comments of one comic section, identified by comic_id and section_id plus the cid,
 * pver, token and deviceid values, and shows them in a ComicCommentsView. onCreate has to run
 * first to build DataManager and the subscription container, and attachView must run before the
 * reply lands. The work runs on an IO thread, and the observer records each emitted bean and
 * pushes it to the view when the stream completes.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.SectionCommentBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.ComicCommentsView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ComicCommentsPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private ComicCommentsView mComicCommentsView;
    private SectionCommentBean mSectionCommentBean;


    public ComicCommentsPresenter(Context mContext) {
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
        this.mComicCommentsView = (ComicCommentsView) view;
    }

    public void getSectionComment(String cid, String pver, String token, String deviceid,
                                  int comic_id, int section_id) {
        // All six arguments go to DataManager unchanged; this presenter does no checking of its
        // own.
        mCompositeSubscription.add(manager.
                getSectionComment(cid, pver, token, deviceid, comic_id, section_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SectionCommentBean>() {
                    @Override
                    public void onCompleted() {
                        // Guards against a stream that completes without an item; in that case the
                        // view is not told anything.
                        if (mSectionCommentBean != null) {
                            mComicCommentsView.onSuccess(mSectionCommentBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The text handed to the view ends with the exception's string form, so
                        // the view can show the failure cause.
                        mComicCommentsView.onError("请求失败:" + e);

                    }

                    @Override
                    public void onNext(SectionCommentBean sectionCommentBean) {
                        mSectionCommentBean = sectionCommentBean;

                    }
                }));

    }
}
