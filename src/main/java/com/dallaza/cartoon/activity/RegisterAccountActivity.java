/*
 * Registration screen that collects a nickname, phone number, gender, password and consent to the
 * terms, then posts a UserInfo through RetrofitHelper's server. Text watchers on each field, the
 * gender spinner and the consent checkbox update per-field flags and call setRegisterBg, which
 * enables the register button only when the nickname, gender and password are valid and the box is
 * checked. The register click checks any phone number entered, then userReg builds the request,
 * shows a loading dialog and turns the response code into a toast or, on success, a move to the
 * account login screen. initData turns the two quoted terms in the consent text into links to
 * MyWebViewActivity.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.retrofit.RetResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.UserInfo;
import com.dallaza.cartoon.retrofit.UserRegisterBody;
import com.dallaza.cartoon.util.LogUtil;
import com.dallaza.cartoon.util.MD5Util;
import com.dallaza.cartoon.util.PhoneNumTestUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterAccountActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.view_line_phone_num)
    View line_phone_num;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_gender)
    EditText etGender;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_register)
    TextView btRegister;
    private String TAG = "Caicm";
    /**
     * Validity flags are written by the watchers and the spinner and read together by
     * setRegisterBg; the Str fields hold the space-stripped values that userReg sends.
     */
    private boolean nameOk = false;
    private boolean phoneOk = false;
    private boolean genderOk = false;
    private boolean passwordOk = false;
    private String nameStr;
    private String phoneStr;
    private String genderStr;
    private String passwordStr;

    //使用过滤emoji 表情的 InputFilter
    InputFilter inputFilter = new InputFilter() {
        // Matches a surrogate pair in U+1F000 to U+1F7FF, or a single character in U+2600 to
        // U+27FF.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // find() rejects the input on any single match; returning "" drops the whole inserted
            // chunk, so a paste of text plus one emoji inserts nothing, while returning null keeps
            // the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showToast("暂不支持输入表情");
                return "";
            }
            return null;
        }
    };
    private UserRegisterBody userRegisterBody;
    private LoadingDialog loadingDialog;

    @BindView(R.id.gender_select)
    Spinner genderSelect;
    @BindView(R.id.login_auth)
    TextView login_auth;
    @BindView(R.id.agreepr)
    CheckBox agreepr;
    /**
     * Mirrors the consent checkbox; it is updated only by the checkbox click listener.
     */
    private boolean ischeckok = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_account;
    }

    @Override
    protected void initView() {
        tvTitle.setText("账号注册");
        userRegisterBody = new UserRegisterBody();

        genderSelect.setDropDownVerticalOffset(100);
        loadingDialog = new LoadingDialog(this, "玩命加载中…");

    }

    @Override
    protected void initEvent() {
        genderSelect.setOnItemSelectedListener(this);

        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every space is removed before the emptiness test, so a nickname made only of
                // spaces leaves nameOk false.
                nameStr = etName.getText().toString().replace(" ", "");
                if (!nameStr.equals("")) {
                    nameOk = true;
                } else {
                    nameOk = false;
                }
                setRegisterBg();
            }
        });
        // The emoji filter runs before the 12-character length cap on the nickname.
        etName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});//设置输入过滤

        etPhoneNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneStr = etPhoneNum.getText().toString().replace(" ", "");
                // Needs exactly 11 characters once spaces are removed; for example, a 13-character
                // entry with two spaces becomes 11 and passes.
                if (!phoneStr.equals("") && phoneStr.length() == 11) {
                    phoneOk = true;
                } else {
                    phoneOk = false;
                }
                setRegisterBg();
            }
        });

        etGender.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both this field and the spinner write genderStr, so whichever changed last
                // decides the gender that is sent.
                genderStr = etGender.getText().toString().replace(" ", "");
                if (!genderStr.equals("")) {
                    genderOk = true;
                } else {
                    genderOk = false;
                }
                setRegisterBg();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str_password = etPassword.getText().toString().replace(" ", "");
                // The password must be 8 to 16 characters after spaces are removed: "abcd 1234"
                // becomes "abcd1234" (8) and passes. Only the md5Decode32 result is kept, and a
                // later invalid entry clears passwordOk but leaves the old passwordStr in place.
                if (!str_password.equals("") && str_password.length() >= 8 && str_password.length() <= 16) {
                    passwordStr = MD5Util.md5Decode32(str_password);
                    passwordOk = true;
                } else {
                    passwordOk = false;
                }
                setRegisterBg();
            }
        });

        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty phone field must pass isMobileNO before registering. An empty field
                // registers without a phone. A rejected number clears the field, turns its
                // underline red and sends no request.
                boolean isPhone = PhoneNumTestUtil.isMobileNO(phoneStr);
                if (!etPhoneNum.getText().toString().trim().equals("")) {
                    if (isPhone) {
                        userReg();
                        // Restores the neutral underline colour after a valid number.
                        line_phone_num.setBackgroundColor(Color.parseColor("#FFF3F4F5"));
                    } else {
                        etPhoneNum.setText("");
                        line_phone_num.setBackgroundColor(Color.parseColor("#FFB90101"));
                        ToastUtil.showToast("请输入有效的手机号码");
                    }
                } else {
                    // With no phone typed, phoneStr is null or "", and userReg sends an empty
                    // mobile either way.
                    userReg();
                }

            }
        });
        agreepr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checkbox state on each click so that the button gate follows it.
                ischeckok = agreepr.isChecked();
                setRegisterBg();
            }
        });
    }

    @Override
    protected void initData() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        // Characters 7 to 12 are “用户协议” with its quote marks and 14 to 19 are “隐私政策”; 13 is 和, so
        // the two end-exclusive ranges 7–13 and 14–20 below line up with these.
        style.append("我已阅读并同意“用户协议”和“隐私政策”");

//设置部分文字点击事件
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterAccountActivity.this, MyWebViewActivity.class);
                Bundle bundle = new Bundle();
                // flag 4 opens the privacy policy page and agreementSpan below uses 3;
                // MyWebViewActivity picks the page from this extra.
                bundle.putInt("flag", 4);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            // The empty override skips ClickableSpan's default link colour and underline, so only
            // the blue ForegroundColorSpan styles the text.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterAccountActivity.this, MyWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        style.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x00, 0xff)), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x00, 0xff)), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(agreementSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(policySpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
//设置文本
        login_auth.setText(style);
//设置可点击文本的移动方式
        login_auth.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //设置点击注册按钮的背景状态
    private void setRegisterBg() {
        LogUtil.d(TAG, "昵称校验：" + nameOk + "     手机号校验：" + phoneOk + "     性别校验：" + genderOk + "    密码校验：" + passwordOk);
        // The phone flag is not part of this gate. For example, name "abc", any gender, an
        // 8-character password and a checked box enable the button even with the phone field
        // empty.
        if (nameOk && genderOk && passwordOk&&ischeckok) {
            btRegister.setBackgroundResource(R.drawable.bg_account_login_clickable);
            btRegister.setEnabled(true);
        } else {
            btRegister.setBackgroundResource(R.drawable.bg_account_login);
            btRegister.setEnabled(false);
        }
    }


    /**
     * tv_return is the only id handled; it closes the screen.
     */
    @OnClick({R.id.tv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
        }
    }

    /**
     * 注册接口请求
     */
    private void userReg() {
        // Checks consent again when the request is made; if the box is unchecked, only a toast is
        // shown and nothing is sent.
        if (!agreepr.isChecked()){
            Toast.makeText(RegisterAccountActivity.this, "请先阅读并同意用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
        }else{
        // The dialog is closed in both onResponse and onFailure, so every outcome of the request
        // dismisses it.
        loadingDialog.show();
        // cid, version name, token and device id come from stored preferences and go out as
        // request values alongside the body.
        String cid = PreferenceUtils.getCID(RegisterAccountActivity.this);
        String pver = PreferenceUtils.getVersionName(RegisterAccountActivity.this);
        String token = PreferenceUtils.getToken(RegisterAccountActivity.this);
        String deviceID = PreferenceUtils.getString(RegisterAccountActivity.this, "deviceid");
        UserInfo ui = new UserInfo();
        ui.setUser_pic("");
        ui.setUser_pass(passwordStr);
        if (phoneStr == null) {
            ui.setMobile("");
        } else {
            ui.setMobile(phoneStr);

        }
        ui.setUser_id("");
        // Maps the selected or typed gender text: 男 gives 1, 女 gives 2, anything else gives 0.
        if (genderStr.equals("男")) {
            ui.setGender(1);
        } else if (genderStr.equals("女")) {
            ui.setGender(2);
        } else {
            ui.setGender(0);
        }
        ui.setNick_name(nameStr);
        ui.setGrade(0);
        ui.setReg_type(2);
        ui.setProvince("");
        ui.setCity("");
        ui.setBirthday("");
        LogUtil.d(TAG, "注册接口的请求参数：    cid:" + cid + "     pver:" + pver + "     deviceID:" + deviceID + "     请求体" + ui.toString());
        RetrofitHelper.getInstance(RegisterAccountActivity.this).getServer().postUserReg(cid, pver, token, deviceID, ui)
                .enqueue(new Callback<RetResult>() {
                    @Override
                    public void onResponse(Call<RetResult> call, Response<RetResult> response) {
                        loadingDialog.close();

                        // Retrofit returns a null body for a non-success HTTP status or an empty
                        // reply; that case shows the generic network error.
                        RetResult resultRegBody = response.body();
                        LogUtil.d(TAG, "用户注册接口返回的数据：" + response.body());

                        if (resultRegBody == null) {
                            ToastUtil.showNetErrorToast();
                            return;
                        }
                        int resultCode = resultRegBody.getCode();
                        // 200 opens the login screen and finishes this one; 201 means the user
                        // exists, 202 is a general error, and any other code is shown as a number.
                        if (resultCode == 200) {
                            ToastUtil.showToast("注册成功");
                            Intent intent = new Intent(RegisterAccountActivity.this, AccountLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (resultCode == 201) {
                            ToastUtil.showToast("用户已存在");
                        } else if (resultCode == 202) {
                            ToastUtil.showToast("其他错误");
                        } else {
                            ToastUtil.showToast("错误码：" + resultCode);
                        }
                    }

                    @Override
                    public void onFailure(Call<RetResult> call, Throwable t) {
                        loadingDialog.close();
                        ToastUtil.showNetErrorToast();
                    }
                });
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner item text replaces genderStr directly, so an empty item clears genderOk and
        // disables the button.
        genderStr = parent.getItemAtPosition(position).toString();
        if (!genderStr.equals("")) {
            genderOk = true;
        } else {
            genderOk = false;
        }
        setRegisterBg();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
