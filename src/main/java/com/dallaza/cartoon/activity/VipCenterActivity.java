/*
 * Shows the membership centre screen. It reads stored credentials and profile data, decides from
 * the launching intent or a stored screen tag whether the user has membership days left, and sets
 * the header, buttons and badge to match. It then sends three asynchronous requests whose
 * callbacks fill a horizontal gift strip, a three-column free grid and a two-column discount grid.
 * onCreate must bind views before initView runs, and initView must load credentials before
 * initData sends requests. Clicks lead to recharge, the full free and discount lists, or privilege
 * pages, and recharge and privilege launches carry the expiry date and days left.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.HotBean;
import com.dallaza.cartoon.bean.MemberGiftBean;
import com.dallaza.cartoon.fragment.adapter.VipDiscountAdapter;
import com.dallaza.cartoon.fragment.adapter.VipFreeAdapter;
import com.dallaza.cartoon.fragment.adapter.VipReceiveAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.GlideCircleTransform;
import com.dallaza.cartoon.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员中心界面
 */
public class VipCenterActivity extends AppCompatActivity {

    @BindView(R.id.iv_viptouxiang)
    ImageView ivViptouxiang;
    @BindView(R.id.iv_vip_huizhang)
    ImageView ivVipHuizhang;
    @BindView(R.id.iv_vip_gif)
    ImageView ivVipGif;
    @BindView(R.id.iv_zuanshi)
    ImageView ivZuanshi;
    @BindView(R.id.tv_vipname)
    TextView tvVipname;
    @BindView(R.id.tv_viptime)
    TextView tvViptime;
    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    @BindView(R.id.btn_vipxufei)
    Button btnVipxufei;
    @BindView(R.id.rv_vip_libao)
    RecyclerView rvVipLibao;
    @BindView(R.id.rv_vip_free)
    RecyclerView rvVipFree;
    @BindView(R.id.rv_vip_discount)
    RecyclerView rvVipDiscount;
    @BindView(R.id.iv_vipbiaozhi)
    ImageView ivVipbiaozhi;
    private String TAG = "Caicm";
    /**
     * Credentials read once in initSP and sent with every request this screen makes.
     */
    private String cid, versionName, deviceID, token;
    private LoadingDialog loadingDialog;
    /**
     * giftList holds the gift items as received; giftListOrder holds the reordered items handed to
     * VipReceiveAdapter.
     */
    private List<MemberGiftBean.DataBean> giftList, giftListOrder;
    private VipReceiveAdapter vipReceiveAdapter;
    private List<HotBean.BoardBean.ComicInfoBoardBean> listFree, listDiscount;
    private VipFreeAdapter vipFreeAdapter;
    private VipDiscountAdapter vipDiscountAdapter;
    /**
     * Address of the animated image that initData loads into ivVipGif.
     */
    private String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1550576918340&di=93853525726253742bb2abd35778f227&imgtype=0&src=http%3A%2F%2Fimages6.fanpop.com%2Fimage%2Fphotos%2F39900000%2FLois-and-Jerome-family-guy-39998863-400-301.gif";
    private String mUserPic;
    private String mUsername;
    /**
     * Response code of the gift request, either 200 or 201 once set, passed on to
     * VipReceiveAdapter.
     */
    private int code;
    private String datexpired;//会员到期日
    private int leftdays;//会员剩余天数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_vip_center_);
        // Must run before initView, which reads the bound views; without it those fields are null.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

        // Runs first so that cid, token and the other credentials are loaded before initData sends
        // its requests.
        initSP();
        giftList = new ArrayList<>();
        giftListOrder = new ArrayList<>();
        listFree = new ArrayList<>();
        listDiscount = new ArrayList<>();
        loadingDialog = new LoadingDialog(VipCenterActivity.this, "玩命加载中…");
        //获取上一个界面传递过来的会员到期日
        Intent intent = getIntent();
        // When the stored tag ends with "CatoomActivity", the intent extras are ignored and the
        // screen shows the non-member state with an empty but non-null expiry date.
        if (PreferenceUtils.getVipCenterTag(VipCenterActivity.this).endsWith("CatoomActivity")) {
            datexpired = "";
            leftdays = 0;
        } else {
            // getStringExtra gives null when the extra is absent, which later makes
            // intentVipRechargeActivity show a toast instead of opening recharge.
            datexpired = intent.getStringExtra("datexpired");
            leftdays = intent.getIntExtra("leftdays", 0);
        }
        // The tag is cleared so that a later entry reads the extras again unless the tag is set
        // anew.
        PreferenceUtils.setVipCenterTag(VipCenterActivity.this, "");
        // Zero or negative days, including a missing extra that defaults to 0, count as not a
        // member: open-membership button, diamond shown and lapsed badge.
        if (leftdays <= 0) {
            ivBtn.setImageResource(R.mipmap.vip_btn_kaitong);
            btnVipxufei.setText("成为会员");
            tvViptime.setText("开通会员享受尊贵特权");
            ivZuanshi.setVisibility(View.VISIBLE);
            ivVipbiaozhi.setImageResource(R.mipmap.vip_shiqubiaozhi);
        } else {
            ivBtn.setImageResource(R.mipmap.vip_btn_xufei);
            btnVipxufei.setText("续费会员");
            ivZuanshi.setVisibility(View.GONE);
            tvViptime.setText(datexpired + "到期");
            ivZuanshi.setVisibility(View.GONE);
            ivVipbiaozhi.setImageResource(R.mipmap.vip_biaozhi);
        }
        //初始化接收区域的布局管理器(横向)
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The gift strip gets its adapter only when the memberGift response arrives.
        rvVipLibao.setLayoutManager(linearLayoutManager);
        //初始化免费区域的布局管理器(竖向)
        GridLayoutManager gridLayoutManagerFree = new GridLayoutManager(this, 3);
        gridLayoutManagerFree.setOrientation(LinearLayoutManager.VERTICAL);
        vipFreeAdapter = new VipFreeAdapter(this, listFree);
        rvVipFree.setLayoutManager(gridLayoutManagerFree);
        rvVipFree.setAdapter(vipFreeAdapter);
        //禁用嵌套滑动
        rvVipFree.setNestedScrollingEnabled(false);
        //初始化折扣区域的布局管理器(竖向)
        GridLayoutManager gridLayoutManagerDiscount = new GridLayoutManager(this, 2);
        gridLayoutManagerDiscount.setOrientation(LinearLayoutManager.VERTICAL);
        vipDiscountAdapter = new VipDiscountAdapter(this, listDiscount);
        rvVipDiscount.setLayoutManager(gridLayoutManagerDiscount);
        rvVipDiscount.setAdapter(vipDiscountAdapter);
        //禁用嵌套滑动
        rvVipDiscount.setNestedScrollingEnabled(false);
    }

    /**
     * Sends the gift request, the free-list request with type 0 and the discount-list request with
     * type 2, all asynchronous, so their callbacks may fill the lists in any order; the GIF loads
     * on its own.
     */
    private void initData() {

        //访问网络拿到当前用户可领取的礼包信息
        memberGift();
        // 访问网络拿到免费的漫画
        getVipFreeComic(0);
        // 访问网络拿到折扣的漫画
        getVipDiscountComic(2);
        GlideUtil.loadGif(this, url, ivVipGif);
    }


    /**
     * One handler serves every bound click and dispatches on the view id; an id with no case falls
     * to default and does nothing.
     */
    @OnClick({2131755247, 2131755453, 2131755441, 2131755446, 2131755858, 2131755859, 2131755864, 2131755867,
            2131755870, 2131755872, 2131755856, 2131755854, 2131755447})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_vipxufei://开通会员或续费会员

                intentVipRechargeActivity();
                break;
            case R.id.iv_vip_gif:

                ToastUtil.showToast("点击了gif");
                break;
            // Both this image and btn_vipxufei lead to the same recharge launch.
            case R.id.iv_btn://续费
                intentVipRechargeActivity();

                break;
            case R.id.tv_vip_discount_enter://折扣漫画入口

                Intent intentVipDiscount = new Intent(this, VipDiscountActivity.class);
                startActivity(intentVipDiscount);
                break;
            case R.id.tv_vip_free_enter://免费漫画入口
                Intent intentVipFree = new Intent(this, VipFreeActivity.class);
                startActivity(intentVipFree);
                break;
            case R.id.rl_vip_read://如何阅读
                intentJumpToVipPrivilege(1);
                break;
            case R.id.rl_vip_buy://购买作品
                intentJumpToVipPrivilege(2);
                break;
            case R.id.rl_vip_active://优惠活动
                intentJumpToVipPrivilege(3);
                break;
            // Tags follow the constants, not the case order: rl_vip_tag passes 5 while rl_vip_code
            // passes 4.
            case R.id.rl_vip_tag://专属标签
                intentJumpToVipPrivilege(5);
                break;
            case R.id.rl_vip_code://如何领取兑换码
                intentJumpToVipPrivilege(4);
                break;
            case R.id.rl_vip_dressup://更多装扮
                intentJumpToVipPrivilege(6);
                break;
            default:
                break;
        }
    }

    //传递会员到期日与剩余天数到充值界面，未获取到到期日时只提示
    private void intentVipRechargeActivity() {
        Intent intent = new Intent(VipCenterActivity.this, VipRechargeActivity.class);
        intent.putExtra("datexpired", datexpired);
        intent.putExtra("leftdays", leftdays);
        // An empty expiry date counts as obtained; only null, from a missing extra, blocks the
        // launch.
        if (datexpired != null) {
            startActivity(intent);
        } else {
            ToastUtil.showToast("未获取到主人您的信息哦~");
        }
    }

    private void initSP() {

        cid = PreferenceUtils.getCID(this);
        versionName = PreferenceUtils.getVersionName(this);
        deviceID = PreferenceUtils.getString(this, "deviceid");
        token = PreferenceUtils.getToken(this);
        mUserPic = PreferenceUtils.getUserPic(this);
        mUsername = PreferenceUtils.getUsername(this);
        // Name and avatar appear only when both are stored and the token is non-empty; otherwise
        // the default avatar and a blank name are shown.
        if (mUserPic != null && mUsername != null && token.length() > 0) {
            tvVipname.setText(mUsername);
            if (mUserPic.length() > 0) {
                // The avatar is cropped to a circle and kept out of the disk cache, so each visit
                // fetches it again unless the memory cache still holds it.
                Glide.with(this)
                        .load(mUserPic)
                        .transform(new GlideCircleTransform(this))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivViptouxiang);//加载图片。
            } else {
                ivViptouxiang.setImageResource(R.mipmap.touxiang);
            }
        } else {
            ivViptouxiang.setImageResource(R.mipmap.touxiang);
            tvVipname.setText("");
        }
    }

    /**
     * 获取会员可以领取的礼物信息的网络请求
     */
    private void memberGift() {

        Call<MemberGiftBean> memberGiftCall = RetrofitHelper.getInstance(VipCenterActivity.this).getServer().memberGift(cid, versionName, token, deviceID);
        memberGiftCall.enqueue(new Callback<MemberGiftBean>() {
            @Override
            public void onResponse(Call<MemberGiftBean> call, Response<MemberGiftBean> response) {

                Log.e(TAG, "获取会员可以领取的礼物信息的网络请求成功: " + response.body());
                MemberGiftBean memberGiftBean = response.body();
                // Only codes 200 and 201 are handled; a null body or any other code leaves the
                // strip without an adapter.
                if (memberGiftBean != null && (memberGiftBean.getCode() == 200 || memberGiftBean.getCode() == 201)) {

                    //保存当前获取的code
                    code = memberGiftBean.getCode();

                    // Three passes reorder the items: gift 2 items go to the front, then gift 0
                    // items, then gift 1 items, and items with any other gift value are left out.
                    // For example, A2,B0,C1,D2,E0 gives [D,A], then [D,B,A] and [D,E,B,A], then C
                    // at index 2 gives [D,E,C,B,A].
                    giftList.addAll(memberGiftBean.getData());

                    //判断当前领取礼物的状态，来重新排序rv中item显示顺序----开始

                    for (int i = 0; i < giftList.size(); i++) {

                        int giftTpye = giftList.get(i).getGift();
                        if (giftTpye == 2) {

                            // Inserting at 0 puts a later gift 2 item ahead of an earlier one, so
                            // these items end up in reverse order.
                            giftListOrder.add(0, giftList.get(i));
                        }
                    }

                    for (int i = 0; i < giftList.size(); i++) {

                        int giftTpye = giftList.get(i).getGift();
                        if (giftTpye == 0) {

                            // Each gift 0 item is inserted at index 1, so a later one lands ahead
                            // of an earlier one; a shorter list takes it at its end.
                            giftListOrder.add(Math.min(1, giftListOrder.size()), giftList.get(i));
                        }
                    }

                    for (int i = 0; i < giftList.size(); i++) {

                        int giftTpye = giftList.get(i).getGift();
                        if (giftTpye == 1) {

                            // Each gift 1 item is inserted at index 2, behind the first two
                            // entries; a shorter list takes it at its end.
                            giftListOrder.add(Math.min(2, giftListOrder.size()), giftList.get(i));
                        }
                    }

                    Log.e(TAG, "排序后的集合: " + giftListOrder.toString());
                    //判断当前领取礼物的状态，来重新排序rv中item显示顺序--------结束

                    //初始化接收的adapter
                    vipReceiveAdapter = new VipReceiveAdapter(VipCenterActivity.this, giftListOrder, code, leftdays, datexpired);
                    // The adapter is built here with the code, days left and expiry date, so it
                    // reflects the membership state read in initView.
                    rvVipLibao.setAdapter(vipReceiveAdapter);
                }

            }

            @Override
            public void onFailure(Call<MemberGiftBean> call, Throwable t) {

                // Failure only shows the network error toast, and the strip stays without items.
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * 获取免费漫画的网络请求，页码=1
     */
    private void getVipFreeComic(int distype) {

        // The page is fixed at 1, and distype is passed through unchanged.
        Call<HotBean> hots = RetrofitHelper.getInstance(this).getServer().memberDiscount(cid, versionName, token, deviceID, distype, 1);
        // Shown before the call is queued and closed in both the response and the failure
        // callback.
        loadingDialog.show();
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {

                loadingDialog.close();
                HotBean body = response.body();

                if (body != null && (body.getCode() == 200 || body.getCode() == 201)) {

                    listFree.clear();
                    // Only the first board's comic list is used; it replaces the list's contents
                    // in place, and the adapter is told to redraw.
                    listFree.addAll(body.getBoard().get(0).getComic_info_board());
                    vipFreeAdapter.notifyDataSetChanged();
                } else if (body != null && body.getCode() == 404) {


                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {

                loadingDialog.close();
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * 获取折扣漫画的网络请求，页码=1
     */
    private void getVipDiscountComic(int distype) {

        // Same request as getVipFreeComic with the given type, but it fills listDiscount and its
        // adapter.
        Call<HotBean> hots = RetrofitHelper.getInstance(this).getServer().memberDiscount(cid, versionName, token, deviceID, distype, 1);
        loadingDialog.show();
        hots.enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {

                loadingDialog.close();
                HotBean body = response.body();

                if (body != null && (body.getCode() == 200 || body.getCode() == 201)) {

                    listDiscount.clear();
                    listDiscount.addAll(body.getBoard().get(0).getComic_info_board());
                    vipDiscountAdapter.notifyDataSetChanged();
                } else if (body != null && body.getCode() == 404) {


                }
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {

                loadingDialog.close();
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * 意图或跳转会员特权介绍界面
     */
    private void intentJumpToVipPrivilege(int fragmentTag) {

        // Passes the introduction page to show, together with the days left and expiry date.
        Intent intent = new Intent(this, VipPrivilegeIntroduceActivity.class);
        intent.putExtra("fragment_tag", fragmentTag);
        intent.putExtra("leftdays", leftdays);
        intent.putExtra("datexpired", datexpired);
        startActivity(intent);
    }
}
