/*
 * Second step of phone registration: it posts the code the user typed, together with the phone
 * number from the starting Intent, and then opens MobileRegSuccessActivity or shows a hint. The
 * resend button asks the server to send a code again and restarts the button countdown. Both
 * requests add cid, version name, token and device id, read from PreferenceUtils at tap time. They
 * run asynchronously through Retrofit, and their failures are only logged.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.retrofit.MobileRegResult;
import com.dallaza.cartoon.retrofit.MobileRegVerify;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.CountDownButtonHelper;
import com.dallaza.cartoon.utils.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileRegVerifyActivity extends AppCompatActivity {

    @BindView(R.id.regverifycode)
    EditText regVerifyCode;
    @BindView(R.id.regresend)
    Button regResend;
    @BindView(R.id.verifyhintinfo)
    TextView errorInfo;

    /**
     * Phone number from the Intent extra "mobile". It is read once in onCreate, reused by both
     * requests and passed on to the success screen.
     */
    private String mobile = "";

    @OnClick(R.id.verifyback)
    public void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regverifycode);
        ButterKnife.bind(this);
        // The starting Intent must carry extras, or getString below is called on null. A missing
        // "mobile" key leaves the number empty.
        Bundle bundle = getIntent().getExtras();
        mobile = bundle.getString("mobile", "");

        // A CountDownButtonHelper bound to the resend button starts as soon as the screen opens,
        // and its finish listener does nothing.
        CountDownButtonHelper helper = new CountDownButtonHelper(regResend, "重新获取验证码", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {

            }
        });
        helper.start();
    }

    @OnClick(R.id.regnextbutton)
    public void nextStep() {
        // Trimmed, so spaces around the typed code are not sent. An empty code is still posted.
        String verifyCode = regVerifyCode.getText().toString().trim();

        String cid = PreferenceUtils.getCID(this);
        String pver = PreferenceUtils.getVersionName(this);
        String token = PreferenceUtils.getToken(this);
        String deviceid = PreferenceUtils.getString(this, "deviceid");
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        MobileRegVerify mr = new MobileRegVerify();
        mr.setMobile(mobile);
        mr.setVerifycode(verifyCode);
        Call<MobileRegResult> call = mRetrofitService.verifyCode(mr, cid, pver, token, deviceid);
        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread, so
        // they may change views.
        call.enqueue(new Callback<MobileRegResult>() {
            @Override
            public void onResponse(Call<MobileRegResult> call, Response<MobileRegResult> response) {
                try {
                    MobileRegResult mRetResult = response.body();
                    // Only code 404 counts as a wrong code. Any other code, for example 200 or
                    // 500, opens the success screen with the phone number. A null body makes
                    // getCode throw, and the catch only logs it.
                    if (mRetResult.getCode() == 404) {
                        String hintInfo = "验证码不正确!";
                        errorInfo.setText(hintInfo);
                        errorInfo.setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent(MobileRegVerifyActivity.this, MobileRegSuccessActivity.class);
                        intent.putExtra("mobile", mobile);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    Log.e("result", "e" + e);
                }
            }

            @Override
            public void onFailure(Call<MobileRegResult> call, Throwable t) {
                Log.e("result", "e");
            }
        });
    }

    @OnClick(R.id.regresend)
    public void verifyCode() {
        String cid = PreferenceUtils.getCID(this);
        String pver = PreferenceUtils.getVersionName(this);
        String token = PreferenceUtils.getToken(this);
        String deviceid = PreferenceUtils.getString(this, "deviceid");
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        // Same mobileReg request with the stored phone number, asking for a new code. The returned
        // code is read but not acted on.
        Call<MobileRegResult> call = mRetrofitService.mobileReg(cid, pver, token, deviceid, mobile);
        call.enqueue(new Callback<MobileRegResult>() {
            @Override
            public void onResponse(Call<MobileRegResult> call, Response<MobileRegResult> response) {
                try {
                    MobileRegResult mRetResult = response.body();
                    mRetResult.getCode();
                } catch (Exception e) {
                    Log.e("result", "e" + e);
                }
            }

            @Override
            public void onFailure(Call<MobileRegResult> call, Throwable t) {
                Log.e("result", "e");
            }
        });

        // Starts at tap time, not when the reply comes, because enqueue does not wait. A new
        // helper is made on every tap.
        CountDownButtonHelper helper = new CountDownButtonHelper(regResend, "重新获取验证码", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {

            }
        });
        helper.start();
    }

}
