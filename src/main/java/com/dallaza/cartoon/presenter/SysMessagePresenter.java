/*
 * Fetches system messages for a SysMessageView, running the request on the IO scheduler and
 * delivering callbacks on the Android main thread. onCreate creates the DataManager and the
 * subscription holder and must precede getSysMessage and onStop. attachView must precede any
 * callback. onNext caches the response and onCompleted hands it to the view, while a failure sends
 * a fixed request-failed text. onStop cancels pending requests.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;
import android.util.Log;

import com.dallaza.cartoon.bean.SysMessageBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.SysMessageView;
import com.dallaza.cartoon.view.View;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取系统消息
 */
public class SysMessagePresenter  implements Presenter {
    private Context mContext;
    private SysMessageView mSysMessageView;
    private DataManager manager;
    private CompositeSubscription mCompositeSubscription;
    private SysMessageBean mSysMessageBean;

    public SysMessagePresenter(Context mContext) {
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
        mSysMessageView = (SysMessageView) view;
    }

    public void getSysMessage(String cid, String pver, String token, String deviceid){
        mCompositeSubscription.add(manager.getSysMessage(cid, pver, token, deviceid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SysMessageBean>() {
                    @Override
                    public void onCompleted() {
                        if (mSysMessageBean != null) {
                            mSysMessageView.onSuccess(mSysMessageBean);
                            // Logs the response code at error level after the view has been
                            // updated; it runs only when a response was cached, so getCode is
                            // never called on null here.
                            Log.e("Presenter填充View数据","bq1"+mSysMessageBean.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // The throwable's details go only to the stack trace; the view receives
                        // the same fixed text for every failure.
                        mSysMessageView.onError("请求失败！！");
                    }

                    @Override
                    public void onNext(SysMessageBean sysMessageBean) {
                        mSysMessageBean = sysMessageBean;
                    }
                }));
    }
}
