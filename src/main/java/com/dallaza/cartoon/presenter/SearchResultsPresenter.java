/*
 * Runs a keyword search for a SearchResultsView through DataManager, fetching on the IO scheduler
 * and calling back on the Android main thread. onCreate must run first to create the manager and
 * the subscription holder. attachView must run before a result arrives, since every callback
 * dereferences the view. The response from onNext is kept in a field and given to the view in
 * onCompleted. A failure reaches the view only as a network message, and onStop cancels
 * outstanding requests.
 */
package com.dallaza.cartoon.presenter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.dallaza.cartoon.bean.SrarchResultsBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.utils.ProgressbarUtils;
import com.dallaza.cartoon.view.SearchResultsView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchResultsPresenter implements Presenter {
    private Context mContext;
    private SearchResultsView mSearchResultsView;
    private Dialog progressDialog;
    private DataManager manager;
    private SrarchResultsBean mSrarchResultsBean;
    private CompositeSubscription mCompositeSubscription;

    public SearchResultsPresenter(Context mContext) {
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
        mSearchResultsView = (SearchResultsView) view;
    }

    public void getSrarchResults(String cid, String pver, String token,String deviceid,String keyword){
        progressDialog = ProgressbarUtils.getCustomWaitDialog(mContext, "加载中");
        mCompositeSubscription.add(manager.getSrarchResults(cid, pver, token, deviceid,keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SrarchResultsBean>() {
                    @Override
                    public void onCompleted() {
                        // Under the RxJava contract onCompleted is skipped once onError has run,
                        // so the view never gets both calls for one request.
                        if (mSrarchResultsBean != null) {
                            mSearchResultsView.onSuccess(mSrarchResultsBean);
                            // Logs at error level; the text concatenates the bean, so it shows
                            // whatever the bean's toString returns.
                            Log.e("mSrarchResultsBean","bq:"+mSrarchResultsBean);
                            if(mSrarchResultsBean.getComic_info().isEmpty()){
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mSearchResultsView.onError("请检查您的网络~");
                    }

                    @Override
                    public void onNext(SrarchResultsBean srarchResultsBean) {
                        mSrarchResultsBean = srarchResultsBean;
                    }
                }));
    }
}
