/*
 * Shows the full member discount list in a two-column grid under the title "会员专区". getLayoutId
 * supplies the layout and also sets a translucent status bar; initView creates the list, adapter
 * and grid; initData reads stored credentials and requests page pn with type 3. The callback uses
 * the list and adapter from initView, so initView must have run before any response arrives. The
 * return button finishes the screen.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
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

/**
 * 会员专区------折扣漫画界面
 */
public class VipDiscountActivity extends BaseActivity {
    @BindView(R.id.rv_vip_discount)
    RecyclerView rvVipDiscount;
    /**
     * Page sent with the request; it starts at 1, and nothing here changes it.
     */
    private int pn = 1;//页码
    private String cid, versionName, deviceID, token;
    private LoadingDialog loadingDialog;
    private List<HotBean.BoardBean.ComicInfoBoardBean> listDiscount;
    private VipDiscountAdapter vipDiscountAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected int getLayoutId() {
        // 设置沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        return R.layout.activity_vip_discount;
    }


    @Override
    protected void initView() {
        tvTitle.setText("会员专区");
        loadingDialog = new LoadingDialog(this, "玩命加载中…");
        listDiscount = new ArrayList<>();
        //初始化折扣区域的布局管理器(竖向)
        GridLayoutManager gridLayoutManagerDiscount = new GridLayoutManager(this, 2);
        gridLayoutManagerDiscount.setOrientation(LinearLayoutManager.VERTICAL);
        vipDiscountAdapter = new VipDiscountAdapter(this, listDiscount);
        rvVipDiscount.setLayoutManager(gridLayoutManagerDiscount);
        rvVipDiscount.setAdapter(vipDiscountAdapter);
    }

    @Override
    protected void initData() {
        cid = PreferenceUtils.getCID(this);
        versionName = PreferenceUtils.getVersionName(this);
        deviceID = PreferenceUtils.getString(this, "deviceid");
        token = PreferenceUtils.getToken(this);
        // 访问网络拿到折扣部分的漫画
        getVipDiscountComic(3, pn);
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {

        finish();
    }

    /**
     * 获取会员折扣漫画的网络请求
     */
    private void getVipDiscountComic(int distype, int pn) {

        // distype and pn go straight to memberDiscount; the dialog is shown before the call is
        // queued.
        Call<HotBean> hots = RetrofitHelper.getInstance(this).getServer().memberDiscount(cid, versionName, token, deviceID, distype, pn);
        loadingDialog.show();
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {

                loadingDialog.close();
                HotBean body = response.body();

                // Only codes 200 and 201 refill the grid; a null body or any other code leaves it
                // as it was.
                if (body != null && (body.getCode() == 200 || body.getCode() == 201)) {

                    listDiscount.clear();
                    // Only the first board's comics are used, and they replace the previous
                    // contents in place.
                    listDiscount.addAll(body.getBoard().get(0).getComic_info_board());
                    vipDiscountAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {

                // The dialog is closed here too, so it does not stay open after a network failure.
                loadingDialog.close();
                ToastUtil.showNetErrorToast();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, including tvTitle and rvVipDiscount, after super.onCreate.
        ButterKnife.bind(this);
    }
}
