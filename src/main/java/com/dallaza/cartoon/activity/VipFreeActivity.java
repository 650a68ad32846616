/*
 * Shows the full member free list in a three-column grid under the title "会员专区". getLayoutId
 * supplies the layout and sets a translucent status bar; initView creates the list, adapter and
 * grid; initData reads stored credentials and requests page pn with type 0. The response replaces
 * the grid's contents, and the return button finishes the screen.
 */
package com.dallaza.cartoon.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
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
 * 会员专区-----免费专区
 */
public class VipFreeActivity extends BaseActivity  {

    @BindView(R.id.rv_vip_free)
    RecyclerView rvVipFree;

    /**
     * Page sent with the request; it starts at 1, and nothing here changes it.
     */
    private int pn = 1;//页码
    private String cid, versionName, deviceID, token;
    private LoadingDialog loadingDialog;
    private List<HotBean.BoardBean.ComicInfoBoardBean> listFree;
    private VipFreeAdapter vipFreeAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected int getLayoutId() {
        // 设置沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_vip_free;
    }

    @Override
    protected void initView() {
        tvTitle.setText("会员专区");

        loadingDialog = new LoadingDialog(this, "玩命加载中……");
        //初始化rv
        listFree = new ArrayList<>();
        vipFreeAdapter = new VipFreeAdapter(this, listFree);
        //初始化免费区域的布局管理器(竖向)
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVipFree.setAdapter(vipFreeAdapter);
        rvVipFree.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {
        // Credentials must be read before the request below; type 0 is the same type
        // VipCenterActivity requests for its free preview.
        cid = PreferenceUtils.getCID(this);
        versionName = PreferenceUtils.getVersionName(this);
        deviceID = PreferenceUtils.getString(this, "deviceid");
        token = PreferenceUtils.getToken(this);
        // 访问网络拿到免费部分的漫画
        getVipDiscountComic(0, pn);
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取免费漫画的网络请求
     */
    private void getVipDiscountComic(int distype, int pn) {

        // Fills listFree; distype and pn go straight to memberDiscount, and the dialog stays up
        // until a callback closes it.
        Call<HotBean> hots = RetrofitHelper.getInstance(this).getServer().memberDiscount(cid, versionName, token, deviceID, distype, pn);
        loadingDialog.show();
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {

                loadingDialog.close();
                HotBean body = response.body();

                // Only codes 200 and 201 refill the grid; a null body or any other code leaves it
                // unchanged.
                if (body != null && (body.getCode() == 200 || body.getCode() == 201)) {

                    listFree.clear();
                    // Only the first board's comics are used, and they replace the list's contents
                    // in place before the adapter redraws.
                    listFree.addAll(body.getBoard().get(0).getComic_info_board());
                    vipFreeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {

                // Closing here as well keeps the dialog from staying open when the request fails.
                loadingDialog.close();
                ToastUtil.showNetErrorToast();
            }
        });
    }

}
