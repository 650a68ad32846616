/*
 * Fetches the content of one comic section through DataManager and passes it to a
 * ComicSectionsView. After onCreate and attachView, getComicSections adds a request that runs on
 * an IO thread and reports back on the main thread. The newest bean from onNext is kept in a field
 * and given to the view on completion; errors produce a fixed failure text, and onStop cancels the
 * pending request.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.ComicSectionsBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.ComicSectionsView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ComicSectionsPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private ComicSectionsView mComicSectionsView;
    private ComicSectionsBean mComicSectionsBean;

    public ComicSectionsPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        // The check leaves an empty container untouched. After unsubscribe, RxJava cancels every
        // later add, so reuse needs onCreate to run again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View view) {

        this.mComicSectionsView = (ComicSectionsView) view;
    }

    public void getComicSections(String cid, String pver, String token, String deviceid,
                                 int comic_id, int section_id) {
        mCompositeSubscription.add(manager.getComicSections(cid, pver, token, deviceid,
                comic_id, section_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComicSectionsBean>() {
                    @Override
                    public void onCompleted() {
                        // Only a stream that emitted and then completed reaches the view; the
                        // stored bean also carries over into the next call.
                        if (mComicSectionsBean != null) {
                            mComicSectionsView.onSuccess(mComicSectionsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mComicSectionsView.onError("请求失败！！");
                    }

                    @Override
                    public void onNext(ComicSectionsBean comicSectionsBean) {
                        mComicSectionsBean = comicSectionsBean;
                    }
                }));

    }
}
