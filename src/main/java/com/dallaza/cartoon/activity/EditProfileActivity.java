/*
 * Shows and edits the user's profile: onCreate fills the avatar, nickname, gender and birthday
 * from stored preferences, and the gender and date dialogs change only the on-screen labels.
 * Submitting reads those labels back and builds a UserInfo from the numeric gender, nickname,
 * birthday and token. It posts that asynchronously, and only a body answering code 200 updates the
 * preferences and closes the screen. The labels are the state shared between the dialogs and
 * submission, so whatever text they hold at submit time is what gets sent. The avatar is reloaded
 * from preferences on every resume.
 */
package com.dallaza.cartoon.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.retrofit.RetResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.UserInfo;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.GlideCircleTransform;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_profile_avatar)
    ImageView userAvatar;
    @BindView(R.id.edit_profile_name)
    EditText userName;
    /**
     * Submission maps this text back to a number, so it must read exactly "男" for gender 1 to be
     * sent.
     */
    @BindView(R.id.edit_profile_gender)
    TextView userGender;
    /**
     * Holds the birthday as plain text, taken from preferences or from the date dialog, and sent
     * as is.
     */
    @BindView(R.id.edit_profile_birthday)
    TextView edit_profile_birthday;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile);
        ButterKnife.bind(this);
        // The name field shows no cursor until the user taps it; onViewClicked turns the cursor
        // on.
        userName.setCursorVisible(false);
        String mUserPic = PreferenceUtils.getUserPic(this);
        String mUsername = PreferenceUtils.getUsername(this);
        // Stored gender codes 1 and 2 get a label below; the default 0 or any other value leaves
        // the label untouched.
        int gender = PreferenceUtils.getInt(this, "sex", 0);
        String birthday = PreferenceUtils.getString(this, "birthday", "");
        if (mUserPic.length() > 0) {
            // The avatar is cropped to a circle. The memory cache stays on while the disk cache is
            // off, so once the memory copy is gone the picture is fetched again from its source.
            Glide.with(this).load(mUserPic).
                    transform(new GlideCircleTransform(this)).
                    skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(userAvatar);
        }
        if (mUsername.length() > 0) {
            userName.setText(mUsername);
        }
        if (gender == 1) {
            userGender.setText("男");
        } else if (gender == 2) {
            userGender.setText("女");
        }
        edit_profile_birthday.setText(birthday);

        tvRight.setVisibility(View.VISIBLE);
        tvReturn.setText("取消");
        tvTitle.setText("编辑资料");
        tvRight.setText("保存");
    }
    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first start the avatar loads twice. On return
        // from another screen it reads the stored path again, so a newly stored picture shows up.
        String mUserPic = PreferenceUtils.getUserPic(this);
        if (mUserPic.length() > 0) {
            Glide.with(this).load(mUserPic).
                    transform(new GlideCircleTransform(this)).
                    skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(userAvatar);
        }

    }
    public void modifyPic(){
        // The avatar shown after this screen comes back is set by onResume, not here.
        Intent intent = new Intent(this, PicMainActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.iv_back)
    public void closeActivity() {
        finish();
    }
    @OnClick(R.id.edit_profile_birthday)
    public void modifyBirthday(){
        // The picker layout is inflated anew for each dialog, and the OK handler reads the
        // DatePicker from that same instance.
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        //创建一个普通消息框
        localBuilder.setTitle("选择时间").setIcon(R.mipmap.icon);
        //创建一个时间选择框
        LinearLayout layout_alert = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_dateselect, null);
        localBuilder.setView(layout_alert);
        localBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datepicker1 = (DatePicker)layout_alert.findViewById(R.id.datepicker1);
                int y=datepicker1.getYear();
                // DatePicker months run from 0 to 11, hence the +1: a March pick gives 2 and is
                // written as 3.
                int m=datepicker1.getMonth()+1;
                int d=datepicker1.getDayOfMonth();
                System.out.println("y:"+y + " m:" + m + " d:" + d);
                // No zero padding: 7 March 1990 becomes "1990-3-7". Only the label changes here;
                // the preference is written after a successful submit.
                edit_profile_birthday.setText(y+"-"+m+"-"+d);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }
    @OnClick(R.id.edit_profile_gender)
    public void modifyGener(){
        // Item 0, "女", is pre-checked every time, whatever the label shows. Picking an item writes
        // its text to the label and closes the dialog.
        final String[] sexArry = new String[]{"女", "男"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(sexArry, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                userGender.setText(sexArry[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }
    @OnClick(R.id.btn_submit)
    public void userInfoSubmit(){
        // These are final because the callback stores them when the server answers, after the
        // fields may have been edited again.
        final String sex =  userGender.getText().toString();
        final String birthday =  edit_profile_birthday.getText().toString();
        final String nickName =  userName.getText().toString();
        String token = PreferenceUtils.getToken(this);
        String cid = PreferenceUtils.getCID(this);
        String pver = PreferenceUtils.getVersionName(this);
        String deviceid = PreferenceUtils.getString(this,"deviceid");

        UserInfo ui = new UserInfo();
        // Only the text "男" gives 1; "女", an empty label or anything else gives 2.
        if (sex.equalsIgnoreCase("男")) {
            ui.setGender(1);
        } else {
            ui.setGender(2);
        }
        ui.setNick_name(nickName);
        ui.setBirthday(birthday);
        ui.setToken(token);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callback on the main thread, so toasts and finish are allowed there.
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
        Call<RetResult> call = mRetrofitService.postUserUpdate(ui);
        call.enqueue(new Callback<RetResult>() {
            @Override
            public void onResponse(Call<RetResult> call, Response<RetResult> response) {
                // Retrofit calls this for every HTTP response, error statuses included. Unless the
                // body answers code 200 nothing is stored; then the preferences are written from
                // the local values, not from the body.
                try {
                    RetResult result = response.body();
                    if (result == null || result.getCode() != 200) {
                        Toast.makeText(EditProfileActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PreferenceUtils.setUsername(EditProfileActivity.this, nickName);
                    if (sex.equalsIgnoreCase("男")) {
                        PreferenceUtils.setInt(EditProfileActivity.this, "sex", 1);
                    } else {
                        PreferenceUtils.setInt(EditProfileActivity.this, "sex", 2);
                    }
                    PreferenceUtils.setString(EditProfileActivity.this, "birthday", birthday);
                    finish();
                    Toast.makeText(EditProfileActivity.this,"修改成功",Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // Any exception while reading the body or storing is only logged, and the
                    // screen stays open.
                    Log.e("result", "e" + e);
                }
            }

            @Override
            public void onFailure(Call<RetResult> call, Throwable t) {
                // A network failure is only logged: no toast, no change to preferences, and the
                // screen stays open.
                Log.e("result", "e");
            }
        });

    }

    /**
     * A tap on the name field turns its cursor on; tv_right saves, and tv_return closes without
     * saving.
     */
    @OnClick({R.id.tv_right, R.id.edit_profile_name, R.id.tv_return })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                userInfoSubmit();
                break;
            case R.id.tv_return:
                finish();
                break;
            case R.id.edit_profile_name:
                userName.setCursorVisible(true);

                break;
        }
    }
}
