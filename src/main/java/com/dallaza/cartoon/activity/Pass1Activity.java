/*
 * Takes a mobile number, checks it on the device, then sends it to the server through getPass. The
 * server's reply either shows a hint on this screen or starts Pass2Activity with the number as the
 * mobile extra; the back control just finishes the activity.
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
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.utils.SignUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Pass1Activity extends AppCompatActivity {

    @BindView(R.id.pass1mobile)
    EditText regMobile;

    @BindView(R.id.pass1hintinfo)
    TextView regHintInfo;

    @BindView(R.id.pass1getverifyCodeButton)
    Button verifyButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass1);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.pass1_back)
    public void pass1Back() {
        finish();
    }

    /**
     * Checks run in order, and the first failure only shows a hint: empty input, then a length
     * other than 11, then SignUtil.isPhone. For example, "123 4567 8901" stays 13 characters after
     * trimming and gets the length hint; the network call starts only when all three checks pass.
     */
    @OnClick(R.id.pass1_btn)
    public void regUser() {

        // trim drops outer whitespace only, so spaces inside the number still count toward the
        // length.
        String mobile = regMobile.getText().toString().trim();

        // The hint view is made visible and never hidden again; a later attempt only changes its
        // text.
        if (mobile.length() <= 0) {
            regHintInfo.setText("手机号码不能为空啊!");
            regHintInfo.setVisibility(View.VISIBLE);
        } else if (mobile.length() != 11) {
            regHintInfo.setText("手机号码位数不正确！");
            regHintInfo.setVisibility(View.VISIBLE);
        } else if (!SignUtil.isPhone(mobile)) {
            regHintInfo.setText("手机号码格式不对啊！");
            regHintInfo.setVisibility(View.VISIBLE);
        } else {

            String cid, pver, token, deviceid;
            cid = PreferenceUtils.getCID(this);
            pver = PreferenceUtils.getVersionName(this);
            token = PreferenceUtils.getToken(this);
            deviceid = PreferenceUtils.getString(this, "deviceid");

            RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();

            // mobile is an effectively final local, which lets the anonymous callback below
            // capture it for the intent extra.
            Call<MobileRegResult> call = mRetrofitService.getPass(cid, pver, token, deviceid, mobile);

            // Callbacks arrive on the main thread on Android, so they set the hint and start
            // activities directly.
            call.enqueue(new Callback<MobileRegResult>() {
                @Override
                public void onResponse(Call<MobileRegResult> call, Response<MobileRegResult> response) {
                    try {
                        // A null body makes getCode throw; the catch below only logs, so the user
                        // sees no hint in that case.
                        MobileRegResult mRetResult = response.body();
                        int code = mRetResult.getCode();
                        String hintInfo = "";
                        // 404 shows the not-registered hint and 202 the failed-code hint. Every
                        // other code opens the next step with the mobile number.
                        if (code == 404) {
                            hintInfo = "该手机号码没有注册!";
                            regHintInfo.setText(hintInfo);
                            regHintInfo.setVisibility(View.VISIBLE);
                        } else if (code == 202) {
                            hintInfo = "获取验证码失败，请稍后再试!";
                            regHintInfo.setText(hintInfo);
                            regHintInfo.setVisibility(View.VISIBLE);
                        } else {
                            Intent intent = new Intent(Pass1Activity.this, Pass2Activity.class);
                            intent.putExtra("mobile", mobile);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Log.e("result", "e" + e);
                    }
                }

                @Override
                public void onFailure(Call<MobileRegResult> call, Throwable t) {

                    // A network failure is logged and shown to the user as a hint.
                    Log.e("result", "e" + t);
                    regHintInfo.setText("网络连接失败，请检查网络！");
                    regHintInfo.setVisibility(View.VISIBLE);
                }
            });
        }

    }
}
