/*
 * Loads one comic's details through DataManager while a loading dialog is shown, then hands the
 * bean to a ComicDetailsView. onCreate builds the manager, the subscription container and the
 * dialog, so it must precede both getComicDetails and onStop. The request runs on an IO thread,
 * the dialog is closed from whichever callback fires on the main thread, and onStop both cancels
 * the request and closes the dialog.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.ComicDetailsView;
import com.dallaza.cartoon.view.View;
import com.dallaza.cartoon.widget.LoadingDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ComicDetailsPresenter implements Presenter {
    private DataManager manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private ComicDetailsView mComicDetailsView;
    private ComicDetailsBean mComicDetailsBean;
    private LoadingDialog loadingDialog; //自定义加载框

    public ComicDetailsPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
        loadingDialog = new LoadingDialog(mContext,"玩命加载中…");
    }

    @Override
    public void onStop() {
        // Cancelling here also skips every close call below, so a dialog still showing is closed
        // here.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        loadingDialog.close();

    }

    @Override
    public void attachView(View view) {
        this.mComicDetailsView = (ComicDetailsView) view;
    }

    public void getComicDetails(String cid, String pver, String token, String deviceid,
                                int comic_id, int orderseq) {
        // The dialog is shown before the request is added, so it is visible for the whole round
        // trip; each of the three observer callbacks closes it again.
        loadingDialog.show();
        mCompositeSubscription.add(manager.
                getComicDetails(
                        cid, pver, token, deviceid, comic_id, orderseq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComicDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.close();
                        // The bean comes from onNext. When the stream completes without an item,
                        // the dialog is closed but the view is not called.
                        if (mComicDetailsBean != null) {
                            mComicDetailsView.onSuccess(mComicDetailsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.close();
                        e.printStackTrace();
                        // The view gets a fixed network hint; the exception itself is only printed
                        // to the log.
                        mComicDetailsView.onError("请检查您的网络~");
                    }

                    @Override
                    public void onNext(ComicDetailsBean comicDetailsBean) {
                        loadingDialog.close();
                        mComicDetailsBean = comicDetailsBean;
                    }
                })
        );
    }


}
