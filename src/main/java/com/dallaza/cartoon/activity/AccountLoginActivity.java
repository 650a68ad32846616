/*
 * Drives the account-and-password login screen. Text watchers on the account and password fields
 * and the slider captcha callbacks each set one of three flags, and setLoginBg enables the login
 * button only when all three are true. The password is kept only as its MD5 hash, computed while
 * typing. Pressing login checks the agreement box; userLogin then sends the account, the hash and
 * the values read from PreferenceUtils in initView through Retrofit. A 200 reply stores the
 * returned nickname and token and opens MainActivity, while other codes show a toast; two tappable
 * spans in the agreement line open MyWebViewActivity.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.bean.LoginResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.UserLoginBody;
import com.dallaza.cartoon.util.LogUtil;
import com.dallaza.cartoon.util.MD5Util;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.LoadingDialog;
import com.luozm.captcha.Captcha;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @KEY 功能：
 * @see {账号登录界面}
 */
public class AccountLoginActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.captcha)
    Captcha captcha;
    @BindView(R.id.login_auth)
    TextView login_auth;
    @BindView(R.id.agreep)
    CheckBox agreeP;

    private String TAG = "Caicm";
    /**
     * Reused for each login attempt; userLogin overwrites its three fields before every request.
     */
    private UserLoginBody userLoginBody;
    private String accountStr;
    private String passwordStr;
    /**
     * cid, pver, token and deviceid are read once in initView and sent with their values from that
     * moment on every login request.
     */
    private String cid;
    private String pver;
    private String token;
    private String deviceid;
    //账号和密码是否已经输入
    private boolean accountOk = false;
    private boolean passwordOk = false;
    /**
     * Set only by the captcha callbacks, so a later failure turns an earlier success back off.
     */
    private boolean captchaOk = false;
    private LoadingDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_login;
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, "玩命加载中…");
        tvTitle.setText("登录");

        userLoginBody = new UserLoginBody();

        //用户登录滑块验证
        captcha.setMode(1);
        // Each callback updates captchaOk before calling setLoginBg, so the button state follows
        // the latest slider result; the returned string goes back to the Captcha widget.
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                captchaOk = true;
                setLoginBg();
                return "验证通过,耗时" + time + "毫秒";
            }

            @Override
            public String onFailed(int failedCount) {
                captchaOk = false;
                setLoginBg();
                return "验证失败";
            }

            @Override
            public String onMaxFailed() {
                captchaOk = false;
                setLoginBg();
                return "验证失败";
            }
        });

        //设置《用户协议》和《隐私政策》字体颜色以及点击跳转事件
        initData1();

        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        token = PreferenceUtils.getToken(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
    }

    private void initData1() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("我已阅读并同意“用户协议”和“隐私政策”");
        // Offsets count characters of the 20-character text: 7 to 13 covers the first quoted title
        // with its quote marks, and 14 to 20 covers the second, so any change to the text needs
        // these offsets and the clickable ones below changed too.
        style.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens MyWebViewActivity with flag 4 and is attached to the second title, 14 to 20.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AccountLoginActivity.this,
                        MyWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 4);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            // Left empty so the span does not apply the default link underline and link color,
            // which keeps the blue from the ForegroundColorSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
            }

        };

        // Same as the span above but with flag 3, attached to the first title, 7 to 13.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AccountLoginActivity.this,
                        MyWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }

        };

        style.setSpan(clickableSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_auth.setText(style);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        login_auth.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initEvent() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are stripped before the emptiness check, so input made only of spaces
                // leaves accountOk false.
                accountStr = etAccount.getText().toString().replace(" ", "");
                if (!accountStr.equals("")) {
                    accountOk = true;
                } else {
                    accountOk = false;
                }
                setLoginBg();
            }
        });

        //禁止用户输入表情
        etAccount.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are removed first, and the remaining length must be 8 to 16; for example
                // "abc 12345" becomes "abc12345", 8 characters, and is accepted. If the text later
                // becomes invalid, passwordStr keeps the last hash but passwordOk turns false,
                // which disables login.
                String passwordBefore = etPassword.getText().toString().replace(" ", "");
                if (!passwordBefore.equals("") && passwordBefore.length() >= 8 && passwordBefore.length() <= 16) {
                    //使用md5生成的32位密钥
                    passwordStr = MD5Util.md5Decode32(passwordBefore);
                    passwordOk = true;
                } else {
                    passwordOk = false;
                }
                setLoginBg();
            }
        });

        //登录按钮点击事件
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agreement is checked only at click time; it is not one of the three flags that
                // enable the button.
                if (agreeP.isChecked()) {
                    //进行账号登录
                    userLogin();
                } else {
                    Toast.makeText(AccountLoginActivity.this, "请先阅读并同意用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 禁止登录时输入表情
     */
    InputFilter inputFilter = new InputFilter() {

        // Any character in these ranges counts as emoji input and is rejected.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Scans the whole source sequence, not just start to end. Returning an empty string
            // drops the entire inserted chunk and null accepts it unchanged, so a paste with one
            // matching character inserts nothing.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showToast("暂不支持输入表情");
                return "";
            }
            return null;
        }
    };

    //更新登录按钮背景
    private void setLoginBg() {
        LogUtil.d(TAG, "账号校验：" + accountOk + "     密码校验：" + passwordOk + "     滑动校验：" + captchaOk);
        // All three flags are required. The method disables the button as well as changing its
        // background, so clicks are blocked until the form is complete.
        if (accountOk && passwordOk && captchaOk) {
            btLogin.setBackgroundResource(R.drawable.bg_account_login_clickable);
            btLogin.setEnabled(true);
        } else {
            btLogin.setBackgroundResource(R.drawable.bg_account_login);
            btLogin.setEnabled(false);
        }
    }


    boolean isSeekbar1 = false;

    /**
     * Alternates between two seek bar drawable pairs on each call, starting with the po_seekbar1
     * pair because isSeekbar1 begins false.
     */
    public void changeProgressDrawable(View view) {
        if (isSeekbar1) {
            captcha.setSeekBarStyle(R.drawable.po_seekbar, R.drawable.thumb);
        } else {
            captcha.setSeekBarStyle(R.drawable.po_seekbar1, R.drawable.thumb1);
        }
        isSeekbar1 = !isSeekbar1;
    }

    @OnClick({R.id.tv_return, R.id.tv_register})
    public void onViewClicked(View view) {
        Intent intentRegister;
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            // Registration replaces this screen: finish() removes it from the back stack.
            case R.id.tv_register:
                //跳转注册页
                intentRegister = new Intent(AccountLoginActivity.this, RegisterAccountActivity.class);
                startActivity(intentRegister);
                finish();
                break;
        }
    }

    /**
     * 用户登录
     */
    private void userLogin() {
        loadingDialog.show();
        // Uses the latest watcher results; the button is enabled only when accountStr is non-empty
        // and passwordStr holds a hash.
        userLoginBody.setLogin_type("2");
        userLoginBody.setLogin_object(accountStr);
        userLoginBody.setLogin_pass(passwordStr);
        LogUtil.d(TAG, "用户登录请求参数：    cid:" + cid + "      pver:" + pver + "     deviceid:" + deviceid + "    请求体：" + userLoginBody.toString());
        RetrofitHelper.getInstance(AccountLoginActivity.this)
                .getServer()
                .userLogin(cid, pver, deviceid, token, userLoginBody)
                .enqueue(new Callback<LoginResult>() {
                    @Override
                    public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                        // Both callbacks close the dialog first, so it is closed after a reply or
                        // a failure before any other handling.
                        loadingDialog.close();
                        LoginResult body = response.body();
                        LogUtil.d(TAG, "用户登录接口返回的数据：" + String.valueOf(response.body()));
                        if (response.body() == null) {
                            ToastUtil.showToast("返回数据为空");
                        } else {
                            int code = body.getCode();
                            // 200 means success; 201 and 202 get fixed messages, and any other
                            // code is shown as a number.
                            if (code == 200) {
                                String returnToken = response.body().getUserinfo().getToken();
                                String returnName = response.body().getUserinfo().getNick_name();
                                //存储用户名和token到本地缓存
                                PreferenceUtils.setUsername(AccountLoginActivity.this, returnName);
                                PreferenceUtils.setToken(AccountLoginActivity.this, returnToken);
                                ToastUtil.showToast("登录成功");
                                //跳转首页
                                Intent intentMain = new Intent(AccountLoginActivity.this, MainActivity.class);
                                // Passes 2 as the "index" extra; finish() keeps this login screen
                                // out of the back stack.
                                intentMain.putExtra("index", 2);
                                startActivity(intentMain);
                                finish();
                            } else if (code == 201) {
                                ToastUtil.showToast("用户不存在或密码错误");
                            } else if (code == 202) {
                                ToastUtil.showToast("其他错误");
                            } else {
                                ToastUtil.showToast("错误码：" + code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResult> call, Throwable t) {
                        loadingDialog.close();
                        ToastUtil.showNetErrorToast();
                        LogUtil.d(TAG, "错误信息：" + String.valueOf(t.getMessage()));
                    }
                });
    }
}
