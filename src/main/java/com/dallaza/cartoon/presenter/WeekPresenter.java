/*
 * Loads one page of the weekly update schedule for a WeekView via DataManager.getWeek, passing
 * week and pn through unchanged. Work runs on the IO scheduler and callbacks on the Android main
 * thread. onNext stores the response, onCompleted forwards it to the view if one arrived, and
 * onError shows a network message. onCreate must be called first, and onStop cancels requests
 * still running.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;
import android.util.Log;

import com.dallaza.cartoon.bean.WeekBean;
import com.dallaza.cartoon.manager.DataManager;
import com.dallaza.cartoon.view.View;
import com.dallaza.cartoon.view.WeekView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 每周计划更新的Presenter
 */
public class WeekPresenter implements Presenter {
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private DataManager manager;
    /**
     * Holds the last emitted response and is not reset per call, so a later stream that completes
     * without emitting re-delivers this value.
     */
    private WeekBean mWeekBean;
    private WeekView mWeekView;

    public WeekPresenter(Context mContext) {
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
        mWeekView = (WeekView) view;
    }

    public void getWeek(String cid, String pver, String token, String deviceid , int week, int pn){
        mCompositeSubscription.add(manager.getWeek(cid, pver, token, deviceid,week,pn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeekBean>() {
                    @Override
                    public void onCompleted() {
                        if (mWeekBean != null) {
                            // Logs the attached view object's toString at error level before
                            // handing it the data.
                            Log.e("mWeekView:","bq"+mWeekView);
                            mWeekView.onSuccess(mWeekBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        e.getMessage();
                        mWeekView.onError("请检查您的网络~");
                    }

                    @Override
                    public void onNext(WeekBean weekBean) {
                        mWeekBean = weekBean;
                    }
                }));
    }
}
