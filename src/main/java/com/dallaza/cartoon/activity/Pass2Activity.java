/*
 * Completes a password reset in two chained requests. submit() first checks the code and both
 * password fields locally, showing the first failing rule in the hint label. It then calls
 * verifyCode, and only from that call's success callback does it call modifyPass with the MD5 of
 * the new password. Both calls send the same cid, version, token and device id, read once from
 * PreferenceUtils, and success opens the login screen and closes this one.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.retrofit.MobileRegNick;
import com.dallaza.cartoon.retrofit.MobileRegResult;
import com.dallaza.cartoon.retrofit.MobileRegVerify;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.utils.SignUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of the password reset: the SMS code sent by User/getPass (Pass1Activity) is checked
 * with User/verifyCode, then User/modifyPass stores the new password (MD5, as at registration).
 * Extra "mobile": the phone number from step one.
 */
public class Pass2Activity extends AppCompatActivity {

    /**
     * Set once in onCreate from the intent extra and reused in both request bodies.
     */
    private String mobile;

    @BindView(R.id.pass2mobile)
    TextView tvMobile;

    @BindView(R.id.pass2code)
    EditText etCode;

    @BindView(R.id.pass2pass)
    EditText etPass;

    @BindView(R.id.pass2passagain)
    EditText etPassAgain;

    @BindView(R.id.pass2hintinfo)
    TextView tvHint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass2);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        tvMobile.setText("验证码已发送至 " + mobile);
    }

    @OnClick(R.id.pass2_back)
    public void pass2Back() {
        finish();
    }

    /**
     * Every local validation failure and server rejection goes through here; submit() hides the
     * label again once the local checks pass.
     */
    private void showHint(String hint) {
        tvHint.setText(hint);
        tvHint.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.pass2_btn)
    public void submit() {
        // Inputs are trimmed, so spaces around the password are not counted toward its length and
        // are not sent.
        String code = etCode.getText().toString().trim();
        final String pass = etPass.getText().toString().trim();
        String passAgain = etPassAgain.getText().toString().trim();
        if (code.length() == 0) {
            showHint("验证码不能为空！");
            return;
        }
        // Same rule as account registration.
        if (pass.length() < 8 || pass.length() > 16) {
            showHint("密码须为8-16位！");
            return;
        }
        // The comparison runs after trimming, so "abc12345 " and "abc12345" count as equal.
        if (!pass.equals(passAgain)) {
            showHint("两次输入的密码不一致！");
            return;
        }
        tvHint.setVisibility(View.GONE);

        final String cid = PreferenceUtils.getCID(this);
        final String pver = PreferenceUtils.getVersionName(this);
        final String token = PreferenceUtils.getToken(this);
        final String deviceid = PreferenceUtils.getString(this, "deviceid");
        final RetrofitService service = RetrofitHelper.getInstance(this).getServer();

        MobileRegVerify verify = new MobileRegVerify();
        verify.setMobile(mobile);
        verify.setVerifycode(code);
        service.verifyCode(verify, cid, pver, token, deviceid).enqueue(new Callback<MobileRegResult>() {
            @Override
            public void onResponse(Call<MobileRegResult> call, Response<MobileRegResult> response) {
                MobileRegResult result = response.body();
                // A missing body, which Retrofit gives for a non-2xx HTTP status, or any code
                // other than 200 stops here; 404 is the only code mapped to the wrong-code
                // message.
                if (result == null || result.getCode() != 200) {
                    showHint(result != null && result.getCode() == 404 ? "验证码不正确!" : "验证失败，请重试！");
                    return;
                }
                // The second request is sent only after the code has been accepted, so a rejected
                // code never changes the password.
                MobileRegNick nick = new MobileRegNick();
                nick.setMobile(mobile);
                // Hashed on the client with the same MD5 helper used at registration, so the
                // server receives the hash, not the plain text.
                nick.setPass(SignUtil.getMD5Str(pass));
                service.modifyPass(nick, cid, pver, token, deviceid).enqueue(new Callback<MobileRegResult>() {
                    @Override
                    public void onResponse(Call<MobileRegResult> call, Response<MobileRegResult> response) {
                        MobileRegResult result = response.body();
                        if (result != null && result.getCode() == 200) {
                            ToastUtil.showToast("密码修改成功，请重新登录");
                            // Login is started before finish() so the user lands on it rather than
                            // on the screen below this one.
                            startActivity(new Intent(Pass2Activity.this, AccountLoginActivity.class));
                            finish();
                        } else {
                            showHint("密码修改失败！");
                        }
                    }

                    @Override
                    public void onFailure(Call<MobileRegResult> call, Throwable t) {
                        // A transport failure only shows a toast; the hint stays hidden and the
                        // inputs remain filled for another try.
                        ToastUtil.showNetErrorToast();
                    }
                });
            }

            @Override
            public void onFailure(Call<MobileRegResult> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }
}
