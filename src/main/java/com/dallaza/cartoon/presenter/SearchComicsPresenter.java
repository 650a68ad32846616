/*
 * Fetches the hot-search comic list for a SearchComicsView behind a wait dialog. The request runs
 * on the IO scheduler and its callbacks on the Android main thread, where the view and the dialog
 * may be touched. onNext caches the response, onCompleted passes the cached response to the view,
 * and onError sends a network message instead. onStop cancels pending work and closes the dialog.
 */
package com.dallaza.cartoon.presenter;

import android.app.Dialog;
import android.content.Context;

import com.dallaza.cartoon.bean.SrachHotComicsBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.utils.ProgressbarUtils;
import com.dallaza.cartoon.view.SearchComicsView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 热搜界面的presenter
 */
public class SearchComicsPresenter implements Presenter {

    private Context mContext;
    private SearchComicsView mSearchComicsView;
    private Dialog progressDialog;
    private DataManager manager;
    private SrachHotComicsBean mSrachHotComicsBean;
    private CompositeSubscription mCompositeSubscription;

    public SearchComicsPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        // onCreate must run before getHotSearchComics or onStop, because both dereference manager
        // and mCompositeSubscription, which stay null until here.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        if (mCompositeSubscription.hasSubscriptions()) {
            // Once unsubscribed, an RxJava 1 CompositeSubscription unsubscribes anything added
            // later at once, so a request made after onStop is cancelled unless onCreate runs
            // again.
            mCompositeSubscription.unsubscribe();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void attachView(View view) {
        mSearchComicsView = (SearchComicsView) view;
    }

    public void getHotSearchComics(String cid, String pver, String token, String deviceid){
        progressDialog = ProgressbarUtils.getCustomWaitDialog(mContext, "加载中");
        progressDialog.show();
        mCompositeSubscription.add(manager.getHotSearchComics(cid, pver, token, deviceid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<SrachHotComicsBean>() {
            @Override
            public void onCompleted() {
                // The cached field persists across calls, so a later stream that completes without
                // emitting passes the earlier response again.
                if (mSrachHotComicsBean != null) {
                    mSearchComicsView.onSuccess(mSrachHotComicsBean);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mSearchComicsView.onError("请检查您的网络~");
                progressDialog.dismiss();
            }

            @Override
            public void onNext(SrachHotComicsBean srachHotComicsBean) {
                mSrachHotComicsBean = srachHotComicsBean;
                progressDialog.dismiss();
            }
        }));
    }
}
