/*
 * First step of phone registration. It checks the typed number locally, asks the server to send a
 * verification code to it, and on success opens MobileRegVerifyActivity with the number in its
 * "mobile" extra. Both local check failures and server errors are shown in the single hint text
 * view.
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
import retrofit2.Response;

public class MobileRegActivity extends AppCompatActivity {

    @BindView(R.id.regmobile)
    EditText regMobile;
    @BindView(R.id.reghintinfo)
    TextView regHintInfo;
    @BindView(R.id.verifyCodeButton)
    Button verifyButton;


    @OnClick(R.id.regback)
    public void onBack(){
        finish();
    }

    @OnClick(R.id.verifyCodeButton)
    public void getVerifyCode(){

        // mobile is final so the anonymous callback can capture it for the next activity's extra.
        // Trimming means surrounding spaces do not count toward the 11 digits.
        final String mobile = regMobile.getText().toString().trim();
        // The checks run in order and stop at the first failure: empty, a length other than 11,
        // then SignUtil.isPhone. For example, a 10-digit entry stops at the length check and never
        // reaches the server.
        if(mobile.length() <= 0)
        {
            regHintInfo.setText("手机号码不能为空啊!");
            regHintInfo.setVisibility(View.VISIBLE);
        }else if(mobile.length() != 11)
        {
            regHintInfo.setText("手机号码位数不正确！");
            regHintInfo.setVisibility(View.VISIBLE);
        }else if(!SignUtil.isPhone(mobile))
        {
            regHintInfo.setText("手机号码格式不对啊！");
            regHintInfo.setVisibility(View.VISIBLE);
        }else {
            String cid = PreferenceUtils.getCID(MobileRegActivity.this);
            String pver = PreferenceUtils.getVersionName(MobileRegActivity.this);
            String token = PreferenceUtils.getToken(MobileRegActivity.this);
            String deviceid = PreferenceUtils.getString(MobileRegActivity.this,"deviceid");

            RetrofitService mRetrofitService = RetrofitHelper.getInstance(MobileRegActivity.this).getServer();
            // The number is sent together with the stored cid, version name, token and device id.
            Call<MobileRegResult> call = mRetrofitService.mobileReg(cid,pver, token,deviceid,mobile);
            call.enqueue(new retrofit2.Callback<MobileRegResult>(){
                @Override
                public void onResponse(Call<MobileRegResult> call, Response<MobileRegResult> response) {
                    try {
                        MobileRegResult mRetResult = response.body();

                        int code = mRetResult.getCode();

                        String hintInfo = "";
                        // Only 201 and 202 are treated as errors; any other code moves on to the
                        // verify screen.
                        if(code == 201)
                        {
                            hintInfo = "该手机号码已经注册!";
                            regHintInfo.setText(hintInfo);
                            regHintInfo.setVisibility(View.VISIBLE);
                        }else if(code == 202)
                        {
                            hintInfo = "获取验证码失败，请稍后再试!";
                            regHintInfo.setText(hintInfo);
                            regHintInfo.setVisibility(View.VISIBLE);
                        }else
                            {
                                Intent intent = new Intent(MobileRegActivity.this, MobileRegVerifyActivity.class);
                                intent.putExtra("mobile",mobile);
                                startActivity(intent);
                            }
                    } catch (Exception e) {
                        Log.e("result","e"+e);
                    }
                }

                @Override
                public void onFailure(Call<MobileRegResult> call, Throwable t) {
                    Log.e("result","e");
                    // A network failure shows the retry hint instead of moving on.
                    regHintInfo.setText("网络连接失败，请稍后再试!");
                    regHintInfo.setVisibility(View.VISIBLE);
                }
            });

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which finds the annotated views in
        // this layout.
        setContentView(R.layout.mobilereg);

        ButterKnife.bind(this);
    }
}
