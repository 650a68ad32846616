/*
 * Loads system notices for the message screen and shows either the notice list or an empty-state
 * layout. initview inflates the layout and finds both containers and the vertical RecyclerView.
 * initdata reads the request parameters from preferences and asks a SysMessagePresenter for the
 * messages. Its callback then switches the containers and installs the adapter, using views found
 * in initview, so initview must have run before a response arrives.
 */
package com.dallaza.cartoon.fragment.pager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.MyMessageActivity;
import com.dallaza.cartoon.bean.SysMessageBean;
import com.dallaza.cartoon.fragment.adapter.NoticePagerAdapter;
import com.dallaza.cartoon.presenter.SysMessagePresenter;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.SysMessageView;

public class NoticePager extends BasePager {

    private NoticePagerAdapter noticePagerAdapter;
    private RecyclerView rv_mymessage;
    private SysMessagePresenter mSysMessagePresenter;
    private RelativeLayout rlNoticeExit;
    private RelativeLayout rlNoticeNull;
    private MyMessageActivity activity;
    private String title;

    public NoticePager(MyMessageActivity activity, String s) {
        super(activity);
        this.activity = activity;
        this.title = s;
    }

    @Override
    public void initdata() {
        String cid = PreferenceUtils.getCID(mActivity);
        String pver = PreferenceUtils.getVersionName(mActivity);
        String token = PreferenceUtils.getToken(mActivity);
        String deviceid = PreferenceUtils.getString(mActivity, "deviceid");
        mSysMessagePresenter = new SysMessagePresenter(mActivity);
        mSysMessagePresenter.onCreate();
        mSysMessagePresenter.attachView(mSysMessageView);
        mSysMessagePresenter.getSysMessage(cid, pver, token, deviceid);
    }

    @Override
    public View initview() {
        View view = View.inflate(mActivity, R.layout.view_noticepager, null);
        rlNoticeExit = (RelativeLayout) view.findViewById(R.id.rl_notice_exit);
        rlNoticeNull = (RelativeLayout) view.findViewById(R.id.rl_notice_null);
        rv_mymessage = (RecyclerView) view.findViewById(R.id.rv_mymessage);
        rv_mymessage.setLayoutManager(new LinearLayoutManager(rv_mymessage.getContext(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

    /**
     * Last response received; the adapter is given the whole bean.
     */
    private SysMessageBean mSysMessageBeans;

    private SysMessageView mSysMessageView = new SysMessageView() {
        @Override
        public void onSuccess(SysMessageBean mSysMessageBean) {
            mSysMessageBeans = mSysMessageBean;
            Log.e("系统消息接口", "mSysMessageBean:" + mSysMessageBean.toString());
            // Content is shown only for code 200 with a non-null notice part. A null bean, any
            // other code or missing notices shows the empty layout.
            if (mSysMessageBean != null && mSysMessageBean.getCode() == 200 && mSysMessageBean.getNotice() != null) {
                rlNoticeExit.setVisibility(View.VISIBLE);
                rlNoticeNull.setVisibility(View.GONE);
                // Each successful response gets a new adapter, replacing any earlier one.
                noticePagerAdapter = new NoticePagerAdapter(activity, mSysMessageBeans);
                rv_mymessage.setAdapter(noticePagerAdapter);
            } else {
                rlNoticeExit.setVisibility(View.GONE);
                rlNoticeNull.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(String result) {
            // Errors are only logged, so the containers keep the visibility the layout or an
            // earlier response gave them.
            Log.e("系统消息接口onError", "result:" + result.toString());
        }
    };
}
