/*
 * Confirms a completed VIP recharge and offers a way back to the main screen; VipRechargeActivity
 * opens it and then finishes itself when Alipay reports success.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;

/**
 * 会员充值成功页面
 */

public class VipRechargeSucActivity extends AppCompatActivity {

    /**
     * Shown after a paid VIP order: Alipay reports 9000, WeChat errCode 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_vip_recharge_suc);
        ButterKnife.bind(this);
        Log.e("ccm", "VipRechargeSucActivityOnCreate");

    }

    @OnClick(R.id.tv_return)
    public void onViewClicked() {
        // Starts MainActivity with flag 0 but does not finish this page, so it stays on the back
        // stack.
        Intent intent = new Intent(VipRechargeSucActivity.this, MainActivity.class);
        intent.putExtra("flag", 0);
        startActivity(intent);
    }
}
