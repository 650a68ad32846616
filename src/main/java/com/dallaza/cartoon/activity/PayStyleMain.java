/*
 * Shows the recharge packages and the current balance. onCreate records in PreferenceUtils where a
 * completed payment should return to. It then either renders the RechargeInfo passed in the intent
 * or fetches one with getRechargeInfo, and both paths end in showRechargeInfo, which fills the
 * balance label and the PayStyleAdapter list. The static instance lets other screens close the
 * most recent one.
 */
package com.dallaza.cartoon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.fragment.adapter.PayStyleAdapter;
import com.dallaza.cartoon.retrofit.RechargeInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值: the recharge packages (PayStyleAdapter; a tap opens the pay-way dialog of PaywayAdapter).
 * Extras: "rechargeInfo" (from the wallet), or "wx_pay_from" = "0" with "comic_id" and
 * "section_id" (from the reader), in which case a paid order returns to that chapter.
 */
public class PayStyleMain extends AppCompatActivity {

    /**
     * The screen shown last; PaywayAdapter (Alipay) or WXPayEntryActivity (WeChat) closes it after a payment.
     */
    public static PayStyleMain instance;

    private TextView tvBalance;
    private RecyclerView rvPayStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else, so each new PayStyleMain replaces the reference even
        // while an older one is still open.
        instance = this;
        setContentView(R.layout.activity_pay_style_main);
        ((TextView) findViewById(R.id.tv_title)).setText("充值");
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBalance = (TextView) findViewById(R.id.tv_pay_balance);
        rvPayStyle = (RecyclerView) findViewById(R.id.rv_pay_style);
        rvPayStyle.setLayoutManager(new LinearLayoutManager(this));

        // Where a successful payment returns to: "0" = the reader at comic/section, else the wallet.
        if ("0".equals(getIntent().getStringExtra("wx_pay_from"))) {
            PreferenceUtils.setWxPayFrom(this, "0");
            PreferenceUtils.setComicId(this, getIntent().getIntExtra("comic_id", 0));
            PreferenceUtils.setSectionId(this, getIntent().getIntExtra("section_id", 0));
        } else {
            PreferenceUtils.setWxPayFrom(this, "1");
        }

        // A passed-in object saves a request; when it is absent, the list stays empty until the
        // network call returns.
        RechargeInfo rechargeInfo = (RechargeInfo) getIntent().getSerializableExtra("rechargeInfo");
        if (rechargeInfo != null) {
            showRechargeInfo(rechargeInfo);
        } else {
            getRechargeInfo();
        }
    }

    private void showRechargeInfo(RechargeInfo rechargeInfo) {
        // Only code 200 with a non-null package list is shown; any other response leaves the
        // balance label and list untouched, with no message.
        if (rechargeInfo.getCode() != 200 || rechargeInfo.getRecharges() == null) {
            return;
        }
        tvBalance.setText("余额：" + rechargeInfo.getM2sum() + "漫币");
        rvPayStyle.setAdapter(new PayStyleAdapter(this, rechargeInfo));
    }

    private void getRechargeInfo() {
        String cid = PreferenceUtils.getCID(this);
        String pver = PreferenceUtils.getVersionName(this);
        String token = PreferenceUtils.getToken(this);
        String deviceid = PreferenceUtils.getString(this, "deviceid");
        Call<RechargeInfo> call = RetrofitHelper.getInstance(this).getServer()
                .getRechargeInfo(cid, pver, token, deviceid);
        call.enqueue(new Callback<RechargeInfo>() {
            @Override
            public void onResponse(Call<RechargeInfo> call, Response<RechargeInfo> response) {
                // A null body, which Retrofit returns for an error HTTP status, is dropped
                // silently; only transport failures reach onFailure and its toast.
                if (response.body() != null) {
                    showRechargeInfo(response.body());
                }
            }

            @Override
            public void onFailure(Call<RechargeInfo> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }
}
