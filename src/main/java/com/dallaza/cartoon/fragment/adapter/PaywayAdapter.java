/*
 * Lists the pay ways the server returned for one recharge item and starts a WeChat or Alipay
 * payment when a row is tapped. The row at position 0 is handled as WeChat: it requests payment
 * data with type 1 and, on a code-200 answer, sends a PayReq built from that data through the
 * WeChat SDK. Every other position is handled as Alipay: it requests type 2 data, runs
 * PayTask.payV2 with the returned sign on a new thread, and posts the result map to mHandler. The
 * handler finishes PayStyleMain on success and opens CatoomActivity or MyShenbiActivity according
 * to a stored preference, or shows a cancel or failure toast.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.MyShenbiActivity;
import com.dallaza.cartoon.activity.PayStyleMain;
import com.dallaza.cartoon.alipay.PayResult;
import com.dallaza.cartoon.bean.GetPayInfoBean;
import com.dallaza.cartoon.retrofit.PaywayTiger;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaywayAdapter extends RecyclerView.Adapter<PaywayAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private int mitemid;
    private PaywayTiger paywayTiger;
    /**
     * Keep the last successful payment data for each channel. The Alipay worker reads
     * aLiGetPayInfoBean only when it runs, so a later successful response that arrives before then
     * replaces the sign it uses.
     */
    private GetPayInfoBean wxGetPayInfoBean;
    private GetPayInfoBean aLiGetPayInfoBean;


    /**
     * Message code the Alipay worker uses to post its result; handleMessage ignores any other
     * code.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            Log.e("ccm", "msg.what: " + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2; PayResult reads the status and result
                    // strings out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    Log.e("ccm", "resultInfo: " + resultInfo);
                    Log.e("ccm", "resultStatus: " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Finishes the payment screen through its static instance before starting
                        // the next activity; this needs PayStyleMain to have set that instance.
                        PayStyleMain.instance.finish();
                        // A stored pay-from value of "0" opens CatoomActivity with the stored
                        // comic and section ids; any other value opens MyShenbiActivity.
                        if (PreferenceUtils.getWxPayFrom(mContext).equals("0")) {
                            int comicId = PreferenceUtils.getComicId(mContext);
                            int sectionId = PreferenceUtils.getSectionId(mContext);
                            Log.e("GifHeaderParser", "支付宝回调comicId: " + comicId);
                            Log.e("GifHeaderParser", "支付宝回调sectionId: " + sectionId);
                            Intent intent = new Intent(mContext, CatoomActivity.class);
                            intent.putExtra("comicID", comicId);
                            intent.putExtra("sectionID", sectionId);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, MyShenbiActivity.class);
                            mContext.startActivity(intent);
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * itemid is the recharge item whose payment is requested, and it is sent with both channel
     * requests.
     */
    public PaywayAdapter(Context mContext, PaywayTiger paywayTiger, int itemid) {
        this.mContext = mContext;
        this.paywayTiger = paywayTiger;
        mitemid = itemid;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Rows appear only for a non-null answer with code 200; otherwise the count is 0, so
     * onBindViewHolder never reads the payway list of a missing or failed answer.
     */
    @Override
    public int getItemCount() {
        if (paywayTiger != null && paywayTiger.getCode() == 200) {
            return paywayTiger.getPayway().size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final PaywayAdapter.MyViewHolder holder, final int position) {
        holder.recharge_pay_type_name.setText(paywayTiger.getPayway().get(position).getPayname());
        // The icon is centre-cropped and kept out of the disk cache, so it is loaded again once it
        // leaves memory.
        Glide.with(mContext)
                .load(paywayTiger.getPayway().get(position).getPic())
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.payIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cid = PreferenceUtils.getCID(mContext);
                String pver = PreferenceUtils.getVersionName(mContext);
                String token = PreferenceUtils.getToken(mContext);
                String deviceid = PreferenceUtils.getString(mContext, "deviceid");
                // The channel is chosen by row index, not by any field of the pay way: index 0
                // goes to WeChat and every other index to Alipay, so the server's order of pay
                // ways decides which SDK runs.
                if (position == 0) {//微信支付
                    PreferenceUtils.setWXPayTag(mContext, 0);//微信支付回调
                    RetrofitService mRetrofitService = RetrofitHelper.getInstance(mContext).getServer();
                    // The last argument tells the server which payment type to prepare: 1 here for
                    // WeChat, 2 in the Alipay branch.
                    Call<GetPayInfoBean> call = mRetrofitService.getPayInfo(cid, pver, token, deviceid, mitemid, 1);
                    call.enqueue(new Callback<GetPayInfoBean>() {
                        @Override
                        public void onResponse(Call<GetPayInfoBean> call, Response<GetPayInfoBean> response) {
                            GetPayInfoBean getPayInfoBean = response.body();
                            // Only a non-null body with code 200 starts a payment; other answers
                            // and network failures end with no message to the user.
                            if (getPayInfoBean != null && getPayInfoBean.getCode() == 200) {
                                wxGetPayInfoBean = getPayInfoBean;
                                // The API is registered with the app id the server returned before
                                // the request is sent; this adapter receives no WeChat result
                                // itself, which is why the WX pay tag was stored first.
                                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, wxGetPayInfoBean.getAppid());
                                wxapi.registerApp(wxGetPayInfoBean.getAppid());

                                PayReq payReq = new PayReq();
                                payReq.appId = wxGetPayInfoBean.getAppid();//appId,微信开放平台审核通过的应用id
                                payReq.partnerId = wxGetPayInfoBean.getPartnerid();//partnerId,微信支付分配的商户号
                                payReq.prepayId = wxGetPayInfoBean.getPrepayid();//REPAY_ID,预支付交易会话id由后台生成调用微信的统一下单接口
                                payReq.packageValue = wxGetPayInfoBean.getPackageX();//PACKAGE_VALUE,	暂填写固定参数Sign=WXPay
                                payReq.nonceStr = wxGetPayInfoBean.getNoncestr();//NONCE_STR,随机字符串，长度不长于32个字符
                                payReq.timeStamp = wxGetPayInfoBean.getTimestamp();
                                payReq.sign = wxGetPayInfoBean.getSign();//APP_SIGN
                                wxapi.sendReq(payReq);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetPayInfoBean> call, Throwable t) {

                        }
                    });
                } else {//支付宝支付
                    RetrofitService mRetrofitService = RetrofitHelper.getInstance(mContext).getServer();
                    Call<GetPayInfoBean> call = mRetrofitService.getPayInfo(cid, pver, token, deviceid, mitemid, 2);
                    call.enqueue(new Callback<GetPayInfoBean>() {
                        @Override
                        public void onResponse(Call<GetPayInfoBean> call, Response<GetPayInfoBean> response) {
                            GetPayInfoBean getPayInfoBean = response.body();
                            boolean sure = (getPayInfoBean != null) && getPayInfoBean.getCode() == 200;
                            if (sure) {
                                aLiGetPayInfoBean = getPayInfoBean;
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread and hands its result to mHandler as an SDK_PAY_FLAG
                                // message rather than touching views from the worker.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // mContext must be a PayStyleMain activity for this cast;
                                        // any other context throws ClassCastException on the
                                        // worker thread.
                                        PayTask alipay = new PayTask((PayStyleMain) mContext);
                                        // The true argument asks the SDK to show its own loading
                                        // view during payment.
                                        Map<String, String> result = alipay.payV2(aLiGetPayInfoBean.getSign(), true);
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
            }
        });

    }

    @Override
    public PaywayAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.paywayitem, parent, false);
        PaywayAdapter.MyViewHolder holder = new PaywayAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Holds the name and icon views of one paywayitem row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView recharge_pay_type_name;
        ImageView payIcon;

        public MyViewHolder(View view) {
            super(view);
            recharge_pay_type_name = (TextView) view.findViewById(R.id.recharge_pay_type_name);
            payIcon = (ImageView) view.findViewById(R.id.recharge_pay_type_icon);
        }
    }

}
