/*
 * Loads the home-page hot list with one Retrofit call, converts the reply to the type the view
 * expects and passes it on. getHots starts the call and keeps it in mCall, and onStop cancels
 * whatever call is stored there. There is no shared setup, so onCreate does nothing and getHots
 * works without it, but attachView must run before the reply arrives.
 */
package com.dallaza.cartoon.presenter;

import android.content.Context;

import com.dallaza.cartoon.bean.HotBean;
import com.dallaza.cartoon.bean.RotDataBean;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.view.HotsView;
import com.dallaza.cartoon.view.View;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 热门（首页）数据的Presenter. No request returns RotDataBean, so this uses getHots (HotBean, the
 * same JSON) and converts the body with Gson. Retrofit calls back on the main thread.
 */
public class HotsPresenter implements Presenter {
    private Context mContext;
    private HotsView mHotsView;
    /**
     * Only the most recent call is kept, so the one onStop cancels is the one started by the last
     * getHots.
     */
    private Call<HotBean> mCall;

    public HotsPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {
        if (mCall != null) {
            // A cancelled call ends in onFailure with isCanceled() true, which the check in
            // onFailure skips so the stopped view gets no error.
            mCall.cancel();
        }
    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException unless the view is a HotsView.
        mHotsView = (HotsView) view;
    }

    public void getHots(String cid, String pver, String token, String deviceid) {
        mCall = RetrofitHelper.getInstance(mContext).getServer().getHots(cid, pver, token, deviceid);
        mCall.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                // A reply outside the 2xx range counts as a server error and is never parsed.
                if (!response.isSuccessful()) {
                    mHotsView.onError("服务器异常~");
                    return;
                }
                Gson gson = new Gson();
                // The body is written to a JSON string and read back as RotDataBean, so only
                // fields whose names match in both classes carry over.
                mHotsView.onSuccess(gson.fromJson(gson.toJson(response.body()), RotDataBean.class));
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    mHotsView.onError("请检查您的网络~");
                }
            }
        });
    }
}
