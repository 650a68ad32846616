/*
 * Shows the VIP recharge screen. It reads the expiry info from the launching intent and the user
 * profile from preferences, then fetches the offered recharge packages and payment methods into
 * two lists. The two adapters report the user's taps through EventBus, and the subscribers turn
 * the tapped positions into the server itemid and paywayid held in fields. Pressing the recharge
 * button asks the server for payment parameters for that item, then hands them to WeChat (paywayid
 * 1) or Alipay (paywayid 2). Alipay's result comes back on a worker thread and is passed to
 * mHandler, which opens the success page or shows a toast.
 */
package com.dallaza.cartoon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.alipay.PayResult;
import com.dallaza.cartoon.bean.EventVipPayTypeInfo;
import com.dallaza.cartoon.bean.EventVipPayWayInfo;
import com.dallaza.cartoon.bean.GetPayInfoBean;
import com.dallaza.cartoon.bean.RechargeInfoForMBean;
import com.dallaza.cartoon.fragment.adapter.VipPayTypeAdapter;
import com.dallaza.cartoon.fragment.adapter.VipPayWayAdapter;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.GlideCircleTransform;
import com.dallaza.cartoon.widget.LoadingDialog;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员充值页面
 */

public class VipRechargeActivity extends AppCompatActivity {

    /**
     * The what code for messages that carry an Alipay result map; mHandler acts only on this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String mUserPic;
    private String mUsername;
    @BindView(R.id.iv_viptouxiang)
    ImageView ivViptouxiang;
    @BindView(R.id.tv_vipname)
    TextView tvVipname;
    @BindView(R.id.iv_vipbiaozhi)
    ImageView ivVipbiaozhi;
    @BindView(R.id.tv_viptime)
    TextView tvViptime;
    @BindView(R.id.rv_paytype)
    RecyclerView rvPaytype;
    @BindView(R.id.rv_payway)
    RecyclerView rvPayway;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    /**
     * Backing lists shared with the adapters; getRechargeInfo fills these same objects in place,
     * so the adapters see the new rows.
     */
    private List<RechargeInfoForMBean.RechargesBean> list;
    private List<RechargeInfoForMBean.PaywayBean> listPay;
    /**
     * Days left, from the intent; 0 or less, which includes a missing extra, shows the
     * not-a-member text.
     */
    private int leftdays;
    private String datexpired;

    private VipPayTypeAdapter vipPayTypeAdapter;
    private VipPayWayAdapter vipPayWayAdapter;
    /**
     * Request parameters read once from preferences in initView and sent with every server call in
     * this class.
     */
    private String cid;
    private String pver;
    private String token;
    private LoadingDialog loadingDialog;
    private RechargeInfoForMBean infoForMBean;
    /**
     * Last successful pay-info responses; aLiGetPayInfoBean is read later from the payment thread.
     */
    private GetPayInfoBean wxGetPayInfoBean;
    private GetPayInfoBean aLiGetPayInfoBean;
    private String deviceid;
    /**
     * Server ids of the chosen package and payment method; both stay 0 until the user taps an
     * item.
     */
    private int itemid;
    private int paywayid;

    /**
     * 获取事件总线，注册到VipRechargeActivity中
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_vip_recharge);
        ButterKnife.bind(this);
        // Registration has to happen before any adapter tap so the two @Subscribe methods receive
        // selection events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // initView creates the lists and adapters that getRechargeInfo fills, so it must run
        // first.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        loadingDialog = new LoadingDialog(VipRechargeActivity.this, "玩命加载中…");

        Intent intent = getIntent();
        datexpired = intent.getStringExtra("datexpired");
        leftdays = intent.getIntExtra("leftdays", 0);

        // For example, leftdays 0 or -3 shows the lapsed badge, while leftdays 12 shows the expiry
        // string passed by the caller.
        if (leftdays <= 0) {
            ivVipbiaozhi.setImageResource(R.mipmap.vip_shiqubiaozhi);
            tvViptime.setText("开通会员享受尊贵特权");
        } else {
            ivVipbiaozhi.setImageResource(R.mipmap.vip_biaozhi);
            tvViptime.setText("会员将于" + datexpired + "到期");
        }

        // Read through the SDK's application context and reused by all three requests.
        cid = PreferenceUtils.getCID(MobSDK.getContext());
        pver = PreferenceUtils.getVersionName(MobSDK.getContext());
        token = PreferenceUtils.getToken(MobSDK.getContext());
        deviceid = PreferenceUtils.getString(MobSDK.getContext(), "deviceid");

        mUserPic = PreferenceUtils.getUserPic(VipRechargeActivity.this);
        mUsername = PreferenceUtils.getUsername(VipRechargeActivity.this);
        tvVipname.setText(mUsername);

        // Shows the default avatar and a blank name when either profile value is null or the token
        // is empty; an empty but non-null picture URL is handled in the else branch.
        if (mUserPic == null || mUsername == null || token.length() <= 0) {
            ivViptouxiang.setImageResource(R.mipmap.touxiang);
            tvVipname.setText("");
        } else {
            tvVipname.setText(mUsername);
            if (mUserPic.length() > 0) {
                // Circle-cropped avatar; the disk cache is off, so the picture is fetched again on
                // each load.
                Glide.with(VipRechargeActivity.this).load(mUserPic).transform(new GlideCircleTransform(VipRechargeActivity.this)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivViptouxiang);
            } else {
                ivViptouxiang.setImageResource(R.mipmap.touxiang);
            }
        }

        // The adapters keep these list references, so later data must be added to them rather than
        // assigned as new lists.
        list = new ArrayList<>();
        listPay = new ArrayList<>();
        vipPayTypeAdapter = new VipPayTypeAdapter(list, VipRechargeActivity.this);
        vipPayWayAdapter = new VipPayWayAdapter(listPay, VipRechargeActivity.this);
        // Packages scroll horizontally and payment methods vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManagerWay = new LinearLayoutManager(this);
        linearLayoutManagerWay.setOrientation(LinearLayoutManager.VERTICAL);
        rvPaytype.setLayoutManager(linearLayoutManager);
        rvPayway.setLayoutManager(linearLayoutManagerWay);
        rvPaytype.setAdapter(vipPayTypeAdapter);
        rvPayway.setAdapter(vipPayWayAdapter);

    }

    private void initData() {
        getRechargeInfo();
    }

    /**
     * 订阅EventBus中的事件,接收VipPayTypeAdapter中传过来的数据 付款列表（itemid）的处理
     *
     * @param eventInfo
     */
    @Subscribe
    public void getDataFromAdapterByEventBus(EventVipPayTypeInfo eventInfo) {

        // The event carries the tapped position, not an id: position 2 reads list.get(2) and
        // stores that entry's server itemid.
        itemid = list.get(eventInfo.getItemid()).getItemid();
        // Integer division drops the remainder, so an M1 of 1990 shows as 19.
        int money = list.get(eventInfo.getItemid()).getM1() / 100;
        btnRecharge.setText("立即支付" + money + "元");

    }

    /**
     * 订阅EventBus中的事件,接收VipPayWayAdapter中传过来的数据 付款方式（paywayid）的处理
     *
     * @param eventInfo
     */
    @Subscribe
    public void getPayWayFromAdapterByEventBus(EventVipPayWayInfo eventInfo) {

        // Same position-to-id mapping for payment methods; the stored value picks the branch in
        // vipRecharge.
        paywayid = listPay.get(eventInfo.getPaywayid()).getPaywayid();
    }

    @OnClick({R.id.iv_return, R.id.btn_recharge, 2131755460})
    public void onViewClicked(View view) {
        // Only the back and recharge ids have cases; a click on any other bound view does nothing.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_recharge:
                vipRecharge();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            Log.e("ccm", "msg.what: " + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in aLiPay; PayResult pulls the
                    // status and result strings out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    Log.e("ccm", "resultInfo: " + resultInfo);
                    Log.e("ccm", "resultStatus: " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only this status opens the success page and closes this screen; any
                        // other status leaves the user here with a toast.
                        Intent intent = new Intent(VipRechargeActivity.this, VipRechargeSucActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // "6001"为支付取消，其余视为支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(VipRechargeActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VipRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void vipRecharge() {
        //判断选择了哪一种付款方式
        switch (paywayid) {
            case 1:
                //微信支付
                weiXinPay(itemid);
                break;
            case 2:
                //阿里支付
                aLiPay(itemid);
                break;
        }
    }

    /**
     * 充值信息
     */
    private void getRechargeInfo() {
        // Runs once, from initData; the dialog shown before enqueue is closed in both callbacks.
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(MobSDK.getContext()).getServer();
        Call<RechargeInfoForMBean> call = mRetrofitService.getRechargeInfoForM(cid, pver, token, deviceid);
        loadingDialog.show();
        call.enqueue(new Callback<RechargeInfoForMBean>() {
            @Override
            public void onResponse(Call<RechargeInfoForMBean> call, Response<RechargeInfoForMBean> response) {
                loadingDialog.close();
                infoForMBean = response.body();

                Log.e("ccm", "infoForMBean: " + infoForMBean);

                // A null body or a code other than 200 leaves both lists empty and shows the user
                // no message.
                if (infoForMBean == null
                        || infoForMBean.getCode() != 200) {
                    return;
                }

                // Appends, then notifies each adapter; calling this method again would duplicate
                // the entries.
                list.addAll(infoForMBean.getRecharges());
                vipPayTypeAdapter.notifyDataSetChanged();

                listPay.addAll(infoForMBean.getPayway());
                vipPayWayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RechargeInfoForMBean> call, Throwable t) {
                loadingDialog.close();
                Log.e("Throwable", "Throwable:" + t);
            }
        });
    }

    private void weiXinPay(int itemid) {
        PreferenceUtils.setWXPayTag(VipRechargeActivity.this, 1);

        Log.e("ccm", "deviceid: " + deviceid);
        Log.e("ccm", "itemid: " + itemid);
        // The last argument, 1, matches the WeChat paywayid; the response supplies the app id,
        // partner, prepay id, nonce, timestamp and sign.
        RetrofitHelper.getInstance(VipRechargeActivity.this).getServer()
                .getPayInfo(cid, pver, token, deviceid, itemid, 1)
                .enqueue(new Callback<GetPayInfoBean>() {
                    @Override
                    public void onResponse(Call<GetPayInfoBean> call, Response<GetPayInfoBean> response) {
                        GetPayInfoBean getPayInfoBean = response.body();
                        Log.e("ccm", "请求微信支付后台返回的信息: " + getPayInfoBean);

                        // On a null body, a non-200 code or a network failure, nothing is shown
                        // and no payment starts.
                        if (getPayInfoBean == null || getPayInfoBean.getCode() != 200) {
                            return;
                        }

                        wxGetPayInfoBean = getPayInfoBean;
                        // 通过WXAPIFactory工厂，获取IWXAPI的实例
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(VipRechargeActivity.this, wxGetPayInfoBean.getAppid());
                        // 将该app注册到微信
                        wxapi.registerApp(wxGetPayInfoBean.getAppid());

                        // Each PayReq field is copied unchanged from the response; sendReq then
                        // hands the request to the WeChat app, and this class receives no result
                        // back from it.
                        PayReq payReq = new PayReq();
                        payReq.appId = wxGetPayInfoBean.getAppid();
                        payReq.partnerId = wxGetPayInfoBean.getPartnerid();
                        payReq.prepayId = wxGetPayInfoBean.getPrepayid();
                        payReq.packageValue = wxGetPayInfoBean.getPackageX();
                        payReq.nonceStr = wxGetPayInfoBean.getNoncestr();
                        payReq.timeStamp = wxGetPayInfoBean.getTimestamp();
                        payReq.sign = wxGetPayInfoBean.getSign();

                        wxapi.sendReq(payReq);
                    }

                    @Override
                    public void onFailure(Call<GetPayInfoBean> call, Throwable t) {

                    }
                });

    }

    private void aLiPay(int itemid) {
        RetrofitHelper.getInstance(VipRechargeActivity.this).getServer()
                .getPayInfo(cid, pver, token, deviceid, itemid, 2)
                .enqueue(new Callback<GetPayInfoBean>() {
                    @Override
                    public void onResponse(Call<GetPayInfoBean> call, Response<GetPayInfoBean> response) {
                        GetPayInfoBean getPayInfoBean = response.body();
                        Log.e("ccm", "请求阿里支付后台返回的信息: " + getPayInfoBean);

                        // Failed responses and onFailure are ignored without a message, as on the
                        // WeChat path.
                        if (getPayInfoBean != null && getPayInfoBean.getCode() == 200) {
                            // Kept in a field because the runnable below reads it on another
                            // thread.
                            aLiGetPayInfoBean = getPayInfoBean;


                            // 支付宝支付需在子线程中调用，结果通过mHandler返回主线程
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, so it runs on its
                                    // own thread; the response's sign string is passed as the
                                    // order string, and true lets the SDK show its loading view.
                                    PayTask alipay = new PayTask(VipRechargeActivity.this);
                                    Map<String, String> result = alipay.payV2(aLiGetPayInfoBean.getSign(), true);

                                    // Posting with SDK_PAY_FLAG moves result handling to mHandler
                                    // on the main thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPayInfoBean> call, Throwable t) {

                    }
                });

    }

    /**
     * 解除注册事件总线。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any queued Alipay result so handleMessage does not start an activity for a
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
