/*
 * Shows the VIP free-reading page, which must be hosted by VipPrivilegeIntroduceActivity. That
 * activity's leftdays and datexpired fields decide the button label and are passed on to the
 * recharge screen. onCreateView binds the views, initView builds a three-column grid over an empty
 * list and reads request parameters from preferences, and initData then requests board 0 through
 * changeComic. The response fills the list with the first board's comics. The button opens
 * VipRechargeActivity only when an expiry date is known, and the second entry opens
 * VipFreeActivity.
 */
package com.dallaza.cartoon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.VipFreeActivity;
import com.dallaza.cartoon.activity.VipPrivilegeIntroduceActivity;
import com.dallaza.cartoon.activity.VipRechargeActivity;
import com.dallaza.cartoon.bean.HotBean;
import com.dallaza.cartoon.fragment.adapter.VipFreeAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 限免读
 */
public class ReadFreeFragment extends Fragment {

    /**
     * 免费的
     */
    @BindView(R.id.rv_read_free)
    RecyclerView rvReadFree;

    @BindView(R.id.btn_open_or_renew)
    Button btnOpenOrRenew;
    Unbinder unbinder;

    private View view;
    private List<HotBean.BoardBean.ComicInfoBoardBean> listFree;
    private VipFreeAdapter vipFreeAdapter;

    /**
     * Copied from the host activity once, in initView; later changes to the activity's fields are
     * not seen here.
     */
    private int leftdays;
    private String datexpired;

    private LoadingDialog loadingDialog;
    private String cid;
    private String versionName;
    private String deviceID;
    private String token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_readfree, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        leftdays = ((VipPrivilegeIntroduceActivity) getActivity()).leftdays;
        datexpired = ((VipPrivilegeIntroduceActivity) getActivity()).datexpired;
        // Zero or negative days left means no membership, so the button offers to open one; any
        // positive count offers renewal.
        if (leftdays <= 0) {//非会员
            btnOpenOrRenew.setText("立即开通");
        } else {//是会员
            btnOpenOrRenew.setText("续费神漫堂会员");
        }
        loadingDialog = new LoadingDialog(getActivity(), "玩命加载中…");
        cid = PreferenceUtils.getCID(getActivity());
        versionName = PreferenceUtils.getVersionName(getActivity());
        deviceID = PreferenceUtils.getString(getActivity(), "deviceid");
        token = PreferenceUtils.getToken(getActivity());

        // listFree is the instance handed to the VipFreeAdapter constructor, and getVipFreeComic
        // refills it in place rather than replacing it.
        listFree = new ArrayList<>();
        GridLayoutManager gridLayoutManagerFree = new GridLayoutManager(getActivity(), 3);
        gridLayoutManagerFree.setOrientation(GridLayoutManager.VERTICAL);
        vipFreeAdapter = new VipFreeAdapter(getActivity(), listFree);
        rvReadFree.setLayoutManager(gridLayoutManagerFree);
        rvReadFree.setAdapter(vipFreeAdapter);
        // With nested scrolling off, the grid passes no nested-scroll events to a scrolling
        // parent.
        rvReadFree.setNestedScrollingEnabled(false);
    }

    private void initData() {
        // Board id 0 is the only one this fragment ever requests.
        getVipFreeComic(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_open_or_renew, R.id.tv_enter_vipfree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_or_renew://开通或续费神漫堂会员
                Intent intentVipRecharge = new Intent(getActivity(), VipRechargeActivity.class);
                intentVipRecharge.putExtra("datexpired", datexpired);
                intentVipRecharge.putExtra("leftdays", leftdays);
                // The extras are set first, but the activity starts only when datexpired is
                // non-null; leftdays alone is not checked.
                if(datexpired!=null){
                    startActivity(intentVipRecharge);
                }else {
                    ToastUtil.showToast("未获取到主人您的信息哦~");
                }
                break;
            case R.id.tv_enter_vipfree:
                Intent intentVipFree = new Intent(getActivity(), VipFreeActivity.class);
                startActivity(intentVipFree);
                break;
        }
    }

    /**
     * 获取会员免费漫画
     */
    private void getVipFreeComic(int bid) {
        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().changeComic(cid, versionName, token, deviceID, bid);
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                HotBean body = response.body();
                // A null body keeps the previous contents. Only the first board is used, so the
                // body must hold at least one board.
                if (body != null) {
                    listFree.clear();
                    listFree.addAll(body.getBoard().get(0).getComic_info_board());
                    vipFreeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                // On failure, a toast appears and the grid keeps what it already showed.
                ToastUtil.showNetErrorToast();
            }
        });
    }
}
