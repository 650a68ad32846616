/*
 * Shows the user's balance and a recharge button, and fetches the data for both from the server
 * each time the activity is created or receives a new intent. The fetch runs asynchronously behind
 * a loading dialog. Its response fills the balance text and button label and stores rechargeInfo,
 * which charge needs before it opens the payment screen. The other click targets each open another
 * activity, except guanLi, which does nothing.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.retrofit.RechargeInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyShenbiActivity extends AppCompatActivity {

    @BindView(R.id.mybalance)
    TextView myBalance;
    @BindView(R.id.btn_wallet_charge)
    Button btnWalletCharge;
    /**
     * Set from any non-null response body, whatever its code, and stays null until the first
     * response arrives; charge does nothing while it is null.
     */
    RechargeInfo rechargeInfo = null;
    private LoadingDialog loadingDialog;

    /**
     * Repeats the whole onCreate setup, so an intent delivered to an existing instance rebuilds
     * the layout, rebinds the views, creates a fresh dialog and reloads the data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the activity.
        setIntent(intent);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, "玩命加载中…");
        getRechargeInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, "玩命加载中…");
        getRechargeInfo();
    }

    /**
     * One handler serves all ten ids, dispatching on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_help, R.id.tv_daijinquan, R.id.tv_yueduquan, R.id.tv_duihuanma, R.id.tv_mingxi, R.id.tv_yigou, R.id.tv_guanli, R.id.tv_what,R.id.btn_wallet_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeA();
                break;
            case R.id.tv_help:
                help();
                break;
            case R.id.tv_daijinquan:
                daiJinQuan();
                break;
            case R.id.tv_yueduquan:
                yueDuQuan();
                break;
            case R.id.tv_duihuanma:
                duiHuanMa();
                break;
            case R.id.tv_mingxi:
                chargeDetail();
                break;
            case R.id.tv_yigou:
                yiGou();
                break;
            case R.id.tv_guanli:
                guanLi();
                break;
            case R.id.tv_what:
                what();
                break;

            case R.id.btn_wallet_charge:
                charge();
                break;
        }
    }

    public void closeA() {
        finish();
    }

    /**
     * help and what open the same web view screen and differ only in the flag extra, 1 here and 2
     * in what.
     */
    public void help() {
        Intent intent = new Intent(this, MyWebViewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        intent.putExtras(bundle);

        startActivity(intent);

    }

    public void daiJinQuan() {
        Intent intent = new Intent(this, DaijinQuanActivity.class);
        startActivity(intent);
    }

    public void yueDuQuan() {
        Intent intent = new Intent(this, YueDuQuanActivity.class);
        startActivity(intent);
    }

    public void duiHuanMa() {
        Intent intent = new Intent(this, DuiHuanMaActivity.class);
        startActivity(intent);
    }

    public void chargeDetail() {
        Intent intent = new Intent(this, BillDetailActivity.class);
        startActivity(intent);
    }

    public void yiGou() {
        Intent intent = new Intent(this, MyOrdersActivity.class);
        startActivity(intent);

    }

    public void guanLi() {
    }

    public void what() {
        Intent intent = new Intent(this, MyWebViewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        intent.putExtras(bundle);

        startActivity(intent);

    }


    /**
     * Returns without any message if no response body has arrived yet or the button label is
     * empty.
     */
    public void charge() {
        if(rechargeInfo == null){
            return;
        }
        if(btnWalletCharge.getText().toString().equals(""))return;

        // rechargeInfo travels as an intent extra, so RechargeInfo must be Serializable or
        // Parcelable for putExtra to accept it.
        Intent intent = new Intent(this, PayStyleMain.class);
        intent.putExtra("rechargeInfo", rechargeInfo);
        startActivity(intent);
    }

    // -----获取显示界面的信息
    private void getRechargeInfo() {

        Log.e("ccm", "充值成功后刷新此界面数据");

        String cid, pver, token, deviceid;
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");

        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();

        Call<RechargeInfo> call = mRetrofitService.getRechargeInfo(cid, pver, token, deviceid);

        // The dialog is shown before enqueue and closed first thing in both callbacks, so it is
        // dismissed whether the call succeeds or fails.
        loadingDialog.show();
        call.enqueue(new Callback<RechargeInfo>() {
            @Override
            public void onResponse(Call<RechargeInfo> call, Response<RechargeInfo> response) {
                loadingDialog.close();
                // Retrofit delivers these callbacks on the main thread on Android, which is why
                // views are updated directly; any exception while reading the body or updating
                // views is caught and only logged.
                try {
                    rechargeInfo = response.body();

                    if (rechargeInfo != null) {
                        if (rechargeInfo.getCode() == 200) {

                            // Concatenating with a string turns the sum into a String, so a
                            // numeric value is shown as text instead of being taken by setText as
                            // a resource id.
                            myBalance.setText("" + rechargeInfo.getM2sum());
                            // A first value of 0 selects the first-recharge label; any other value
                            // selects the ordinary recharge label.
                            btnWalletCharge.setText(rechargeInfo.getFirst() == 0 ? "首充特惠" : "立即充值");

                        }
                    }
                } catch (Exception e) {
                    Log.e("rechargeinfo fail:", "e:" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<RechargeInfo> call, Throwable t) {
                // A network failure shows the shared network-error toast, and rechargeInfo keeps
                // whatever value it had before.
                loadingDialog.close();
                ToastUtil.showNetErrorToast();
                Log.e("Throwable", "Throwable:" + t);

            }
        });
    }
}
