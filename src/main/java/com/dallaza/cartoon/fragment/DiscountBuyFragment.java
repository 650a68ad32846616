/*
 * Shows a two-column grid of discounted comics for members, plus a button that opens the recharge
 * screen. onCreateView binds the views and then calls initView. initView copies the membership
 * state from the host activity and four preference values into fields. initData then sends one
 * network request, and its result refills the list the adapter was built with. The click handler
 * reads the leftdays and datexpired fields that initView captured, so initView must run before any
 * click is handled.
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
import com.dallaza.cartoon.activity.VipDiscountActivity;
import com.dallaza.cartoon.activity.VipPrivilegeIntroduceActivity;
import com.dallaza.cartoon.activity.VipRechargeActivity;
import com.dallaza.cartoon.bean.HotBean;
import com.dallaza.cartoon.fragment.adapter.VipDiscountAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscountBuyFragment extends Fragment {
    @BindView(R.id.rv_discount_buy)
    RecyclerView rvDiscountBuy;
    @BindView(R.id.btn_open_or_renew)
    Button btnOpenOrRenew;
    private View view;
    Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private String cid;
    private String versionName;
    private String deviceID;
    private String token;
    /**
     * Created once in initView and handed to the adapter. Later results are written into this same
     * list with clear and addAll rather than by assigning a new list, and then
     * notifyDataSetChanged is called.
     */
    private List<HotBean.BoardBean.ComicInfoBoardBean> listDiscount;
    private VipDiscountAdapter vipDiscountAdapter;
    /**
     * Sent as the page argument of the discount request; it starts at 1 and nothing in this class
     * changes it.
     */
    private int page = 1;
    private int leftdays;
    private String datexpired;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_discountbuy, null);
        // Binding has to happen before initView, because initView sets the button text through the
        // bound field.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // These casts assume the host is VipPrivilegeIntroduceActivity; any other host makes them
        // throw ClassCastException.
        leftdays = ((VipPrivilegeIntroduceActivity) getActivity()).leftdays;
        datexpired = ((VipPrivilegeIntroduceActivity) getActivity()).datexpired;
        // A remaining-day count of zero or less selects the open-membership label, and any
        // positive count selects the renewal label.
        if (leftdays <= 0) {
            btnOpenOrRenew.setText("立即开通");
        } else {
            btnOpenOrRenew.setText("续费神漫堂会员");
        }
        loadingDialog = new LoadingDialog(getActivity(), "玩命加载中…");
        cid = PreferenceUtils.getCID(getActivity());
        versionName = PreferenceUtils.getVersionName(getActivity());
        deviceID = PreferenceUtils.getString(getActivity(), "deviceid");
        token = PreferenceUtils.getToken(getActivity());
        listDiscount = new ArrayList<>();
        GridLayoutManager gridLayoutManagerDiscount = new GridLayoutManager(getActivity(), 2);
        gridLayoutManagerDiscount.setOrientation(GridLayoutManager.VERTICAL);
        vipDiscountAdapter = new VipDiscountAdapter(getActivity(), listDiscount);
        rvDiscountBuy.setLayoutManager(gridLayoutManagerDiscount);
        rvDiscountBuy.setAdapter(vipDiscountAdapter);
        rvDiscountBuy.setNestedScrollingEnabled(false);
    }

    private void initData() {
        getVipDiscountComic(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView once the view hierarchy is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_enter_vipfree, R.id.btn_open_or_renew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_or_renew:
                Intent intentVipRecharge = new Intent(getActivity(), VipRechargeActivity.class);
                intentVipRecharge.putExtra("datexpired", datexpired);
                intentVipRecharge.putExtra("leftdays", leftdays);
                // A null expiry date means the membership details were never received, so a toast
                // is shown instead of opening the recharge screen. When the date is present, it is
                // passed on together with leftdays.
                if (datexpired != null) {
                    startActivity(intentVipRecharge);
                } else {
                    ToastUtil.showToast("未获取到主人您的信息哦~");
                }
                break;
            case R.id.tv_enter_vipfree:
                Intent intentVipDiscount = new Intent(getActivity(), VipDiscountActivity.class);
                startActivity(intentVipDiscount);
                break;
            default:
                break;
        }
    }

    /**
     * vip折扣
     */
    private void getVipDiscountComic(int bid) {
        // The request sends the four preference values read in initView, the constant 3 and the
        // current page.
        Call<HotBean> hots = RetrofitHelper.getInstance(getActivity()).getServer().memberDiscount(cid, versionName, token, deviceID, 3, page);
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, and in that case the
                // current list is left untouched.
                HotBean body = response.body();
                if (body != null) {
                    listDiscount.clear();
                    // Only the first board of the response is read, and its comics replace the
                    // previous contents entirely.
                    listDiscount.addAll(body.getBoard().get(0).getComic_info_board());
                    vipDiscountAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                // A failure only shows the generic network error toast; the grid keeps what it
                // already had.
                ToastUtil.showNetErrorToast();
            }
        });
    }
}
