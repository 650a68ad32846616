/*
 * Final step of phone registration. It takes the number from the incoming "mobile" extra, reads a
 * nickname and password, and posts them in one MobileRegNick body along with the stored client
 * fields. A 200 reply opens LoginActivity; any other code, or a network failure, shows the same
 * error text.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.retrofit.MobileRegNick;
import com.dallaza.cartoon.retrofit.MobileRegResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.utils.SignUtil;

import retrofit2.Call;
import retrofit2.Response;

public class MobileRegSuccessActivity extends AppCompatActivity{

    /**
     * Filled in onCreate from the intent, and left empty when the extra is absent.
     */
    String mobile = "";

    @BindView(R.id.regnickname)
    EditText nickName;
    @BindView(R.id.regmypass)
    EditText myPass;
    @BindView(R.id.regsuccesserror)
    TextView errorinfo;

    @OnClick(R.id.regsuccessback)
    public void onBack(){
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mobileregsuccess);
        ButterKnife.bind(this);

        // getString with a default returns "" when the Bundle holds no "mobile" key.
        mobile = this.getIntent().getExtras().getString("mobile","");
    }

    @OnClick(R.id.r_register)
    public void regUser(){

        // Both inputs are trimmed, so surrounding spaces are not part of the nickname or the
        // password.
        String myNickName = nickName.getText().toString().trim();
        String myPass1 = myPass.getText().toString().trim();

        String cid = PreferenceUtils.getCID(MobileRegSuccessActivity.this);
        String pver = PreferenceUtils.getVersionName(MobileRegSuccessActivity.this);
        String token = PreferenceUtils.getToken(MobileRegSuccessActivity.this);
        String deviceid = PreferenceUtils.getString(MobileRegSuccessActivity.this,"deviceid");

        RetrofitService mRetrofitService = RetrofitHelper.getInstance(MobileRegSuccessActivity.this).getServer();
        MobileRegNick mr = new MobileRegNick();
        mr.setMobile(mobile);
        mr.setNickname(myNickName);
        // The password goes through SignUtil.getMD5Str, and only that result is set on the request
        // body, not the typed text.
        mr.setPass(SignUtil.getMD5Str(myPass1));

        // The MobileRegNick object is the request body, while cid, version name, token and device
        // id travel as separate arguments.
        Call<MobileRegResult> call = mRetrofitService.regSuccess(mr,cid,pver, token,deviceid);
        call.enqueue(new retrofit2.Callback<MobileRegResult>(){
            @Override
            public void onResponse(Call<MobileRegResult> call, Response<MobileRegResult> response) {
                try {
                    MobileRegResult mRetResult = response.body();

                    int code = mRetResult.getCode();
                    Log.e("aaaaaaaaaaa","dd:" + code);
                    // Only 200 counts as success here, unlike the code-request step, where any
                    // code other than 201 or 202 moves on.
                    if(code == 200)
                    {
                        //注册成功后自动返回至登录页面
                        Log.e("aaaaaaaaaaa","ddd");

                        Intent intent = new Intent(MobileRegSuccessActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else
                    {
                        errorinfo.setVisibility(View.VISIBLE);
                        errorinfo.setText("由于网络或其它原因，注册失败！");
                    }
                } catch (Exception e) {
                    Log.e("result","e"+e);
                }
            }

            @Override
            public void onFailure(Call<MobileRegResult> call, Throwable t) {
                Log.e("result","e");
                errorinfo.setVisibility(View.VISIBLE);
                errorinfo.setText("由于网络或其它原因，注册失败！");
            }
        });
    }
}
