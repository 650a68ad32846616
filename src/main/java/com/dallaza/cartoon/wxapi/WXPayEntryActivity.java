/*
 * Receives WeChat payment results. The SDK reads the answer from the launching intent in onCreate,
 * or from a new intent in onNewIntent, and calls onResp. onResp chooses the next screen from the
 * stored WXPayTag and WxPayFrom, or shows a toast on cancel or failure, and then closes this
 * activity.
 */
package com.dallaza.cartoon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.MyShenbiActivity;
import com.dallaza.cartoon.activity.PayStyleMain;
import com.dallaza.cartoon.activity.VipRechargeSucActivity;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: WeChat hands the result of a PayReq (PaywayAdapter for 漫币, VipRechargeActivity for
 * VIP) back to this activity. WXPayTag tells which flow sent it: 0 recharge, 1 VIP.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads WeChat's answer from the intent; it needs no app id.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the latest answer, not the one that first
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("ccm", "微信支付回调 errCode: " + resp.errCode);
        // Only pay responses are handled; any other response type goes straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // A tag of 0, which is also the value when no tag is stored, selects the recharge
                // flow; any other value opens the VIP success screen.
                if (PreferenceUtils.getWXPayTag(this) == 0) {
                    // As PaywayAdapter's 9000 branch: back to the reader when paid from it, else the wallet.
                    PayStyleMain.instance.finish();
                    // With no origin stored, getWxPayFrom returns "", so the user lands on the
                    // wallet screen.
                    if (PreferenceUtils.getWxPayFrom(this).equals("0")) {
                        Intent intent = new Intent(this, CatoomActivity.class);
                        // The stored ids read as 0 when nothing was saved.
                        intent.putExtra("comicID", PreferenceUtils.getComicId(this));
                        intent.putExtra("sectionID", PreferenceUtils.getSectionId(this));
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, MyShenbiActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, VipRechargeSucActivity.class));
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // finish runs for every response, so this activity never stays on the back stack.
        finish();
    }
}
