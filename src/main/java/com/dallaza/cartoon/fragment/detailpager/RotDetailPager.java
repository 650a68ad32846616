/*
 * Shows a vertical list of hot items in a detail page. The base constructor first inflates the
 * layout through initView, which sets up the RecyclerView. This constructor then reads the request
 * parameters from preferences and asks HotsPresenter for the data. The answer reaches mHotsView,
 * which builds a RotAdapter from it.
 */
package com.dallaza.cartoon.fragment.detailpager;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.RotDataBean;
import com.dallaza.cartoon.fragment.adapter.RotAdapter;
import com.dallaza.cartoon.presenter.HotsPresenter;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.HotsView;

public class RotDetailPager extends BaseContentDetailPager {
    RotAdapter adapter;
    private RecyclerView rot_recyclview;
    /**
     * Result callback: a non-null bean replaces the list's adapter with a new RotAdapter. A null
     * bean or an error is only logged, so the list keeps whatever adapter it had.
     */
    private HotsView mHotsView = new HotsView() {
        @Override
        public void onSuccess(RotDataBean mRotDataBean) {
            Log.e("ccm", "返回的数据：" + mRotDataBean);
            if (mRotDataBean != null) {
                adapter = new RotAdapter(mActivity, mRotDataBean);
                rot_recyclview.setAdapter(adapter);
            }
        }
        @Override
        public void onError(String result) {
            Log.v("nmb",""+result);
        }
    };
    private HotsPresenter mHotsPresenter;

    public RotDetailPager(Activity activity) {
        // initView runs inside super, so rot_recyclview is set before the request below; because
        // that field has no initializer, its value is not reset once super returns.
        super(activity);
        //--------------------发起请求-------------------------
        //获取网络请求所需的参数
        final String cid = PreferenceUtils.getCID(mActivity);
        String pver = PreferenceUtils.getVersionName(mActivity);
        String token = PreferenceUtils.getToken(mActivity);
        String deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        Log.e("ccm", "cid: " + cid);
        Log.e("ccm", "pver: " + pver);
        Log.e("ccm", "deviceid: " + deviceid);
        mHotsPresenter = new HotsPresenter(mActivity);
        mHotsPresenter.onCreate();//初始化
        mHotsPresenter.attachView(mHotsView);//绑定视图
        mHotsPresenter.getHots(cid, pver, token, deviceid);
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.rot_content, null);
        rot_recyclview = (RecyclerView)view.findViewById(R.id.rot_recyclview);
        rot_recyclview.setLayoutManager(new LinearLayoutManager(rot_recyclview.getContext(), LinearLayoutManager.VERTICAL,false));
        return view;
    }
}
