/*
 * Settings screen that shows and clears the Glide disk cache size and toggles three stored flags.
 * It also opens the agreement, help, about and feedback pages, checks for updates, rates the app
 * in a store, shares it through a ShareSDK popup and logs out. Each flag is an int preference, 0
 * by default. onCreate and the click handlers use the same mapping, 0 to the dakai image and 1 to
 * guanbia, so the image matches the stored value. The activity is its own PlatformActionListener
 * for share results.
 */
package com.dallaza.cartoon.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.download.manager.UpdateManager;
import com.dallaza.cartoon.glide.GlideCatchUtil;
import com.dallaza.cartoon.share.ShareModel;
import com.dallaza.cartoon.share.SharePopupWindow;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.UpdataDialog;

import java.util.HashMap;

public class MySettingsActivity extends AppCompatActivity implements PlatformActionListener {

    //我的设置界面

    private ImageView iv_back;

    @BindView(R.id.image_cache_size)
    public TextView imageCacheSize;
    @BindView(R.id.more_logout)
    TextView logout;
    @BindView(R.id.push_switch)
    ImageView pushSwitch;
    @BindView(R.id.low_traffic_switch)
    ImageView lowSwitch;
    @BindView(R.id.reply_msg_push_switch)
    ImageView replySwitch;

    //清理按钮
    @OnClick(R.id.more_clear)
    public void clean(){
        GlideCatchUtil.getInstance().clearCacheDiskSelf();
        // The label is set to zero directly instead of measuring the cache again.
        imageCacheSize.setText("0.0Byte");
        Toast.makeText(this,"清理成功!",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more);
        ButterKnife.bind(this);

        // The cache size is read once here and changes later only through clean.
        imageCacheSize.setText(GlideCatchUtil.getInstance().getCacheSize());

        // Unset or 0 draws the dakai image, and any other value draws guanbia; the three toggle
        // handlers follow the same rule.
        if(PreferenceUtils.getInt(this,"SETTINGLOW",0)  == 0) {
            lowSwitch.setBackgroundResource(R.mipmap.dakai);
        }
        else {
            lowSwitch.setBackgroundResource(R.mipmap.guanbia);
        }

        if(PreferenceUtils.getInt(this,"SETTINGREPLY",0)  == 0) {
            replySwitch.setBackgroundResource(R.mipmap.dakai);
        }else {
            replySwitch.setBackgroundResource(R.mipmap.guanbia);
        }

        if(PreferenceUtils.getInt(this,"SETTINGPUSH",0)  == 0) {
            pushSwitch.setBackgroundResource(R.mipmap.dakai);
        }else {
            pushSwitch.setBackgroundResource(R.mipmap.guanbia);
        }

        // The logout entry shows for any non-empty token, unlike the eleven-character minimum the
        // list screens require.
        if(PreferenceUtils.getToken(this).length() > 0) {
            logout.setVisibility(View.VISIBLE);
        }else {
            logout.setVisibility(View.GONE);
        }

        updataDialog = new UpdataDialog(this,R.layout.dialog_updataversion,new int[]{R.id.dialog_sure});
    }

    @OnClick(R.id.iv_back)
    public void return_back(){

        finish();

    }

    @OnClick(R.id.more_user_protocol)
    public void userAgreement() {
        Intent intent = new Intent(this, MyWebViewActivity.class);
        Bundle bundle = new Bundle();
        // Agreement and help both open MyWebViewActivity; only the flag extra differs, 1 here and
        // 2 in help.
        bundle.putInt("flag", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.more_about)
    public void aboutXM(){
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.more_feedback)
    public void sendFeedback(){
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.more_help)
    public void help() {
        Intent intent = new Intent(this, MyWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.more_check_update)
    public void more_check_update(){
        // The permission request does not wait for the user's answer, so checkUpdate starts before
        // that dialog is answered.
        checkAndRequestPermission();
        new UpdateManager(MySettingsActivity.this).checkUpdate(true);
    }
    private UpdataDialog updataDialog;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int EXTERNAL_STORAGE = 1;

    private void checkAndRequestPermission() {

        int checkSelfPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (PackageManager.PERMISSION_GRANTED != checkSelfPermissionResult) {
            // Asked again even after an earlier denial.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE);

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case EXTERNAL_STORAGE:
                // Either outcome is only logged; the update check already started does not depend
                // on it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("zs", "4444444444444");
                } else {
                    Log.e("zs", "44444444444442222222222222");
                }
                break;

        }
    }


    @OnClick(R.id.more_appraise)
    public void more_appraise(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A market: URI with this app's package name; createChooser lets the user pick which store
        // app handles it.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(Intent.createChooser(intent, "请选择安卓市场"));
    }

    @OnClick(R.id.setting_low)
    public void setting_low() {
        // Flips the stored flag. 0 becomes 1 and shows guanbia; 1 or any other non-zero value
        // becomes 0 and shows dakai.
        if (PreferenceUtils.getInt(this, "SETTINGLOW", 0) == 0) {
            lowSwitch.setBackgroundResource(R.mipmap.guanbia);
            PreferenceUtils.setInt(this, "SETTINGLOW", 1);
        }
        else {
            lowSwitch.setBackgroundResource(R.mipmap.dakai);
            PreferenceUtils.setInt(this, "SETTINGLOW", 0);
        }
    }

    @OnClick(R.id.setting_reply)
    public void setting_reply() {
        if (PreferenceUtils.getInt(this, "SETTINGREPLY", 0) == 0) {
            replySwitch.setBackgroundResource(R.mipmap.guanbia);
            PreferenceUtils.setInt(this, "SETTINGREPLY", 1);
        }
        else {
            replySwitch.setBackgroundResource(R.mipmap.dakai);
            PreferenceUtils.setInt(this, "SETTINGREPLY", 0);
        }
    }

    @OnClick(R.id.push_layout)
    public void push_layout() {
        if (PreferenceUtils.getInt(this, "SETTINGPUSH", 0) == 0) {
            pushSwitch.setBackgroundResource(R.mipmap.guanbia);
            PreferenceUtils.setInt(this, "SETTINGPUSH", 1);
        }
        else {
            pushSwitch.setBackgroundResource(R.mipmap.dakai);
            PreferenceUtils.setInt(this, "SETTINGPUSH", 0);
        }
    }

    /**
     * Fixed text, image, title and link that shareApp puts into the ShareModel each time.
     */
    private String text = "qwwq";
    private String imageurl = "http://h.hiphotos.baidu.com/image/pic/item/ac4bd11373f082028dc9b2a749fbfbedaa641bca.jpg";
    private String title = "wqwq";
    private String url = "www.baidu.com";

    @OnClick(R.id.share_app)
    public void shareApp() {

        SharePopupWindow share = new SharePopupWindow(this, 1);
        // The listener is set before the window is shown, so share results reach onCancel,
        // onComplete and onError here.
        share.setPlatformActionListener(this);

        ShareModel model = new ShareModel();
        model.setImageUrl(imageurl);
        model.setText(text);
        model.setTitle(title);
        model.setUrl(url);

        share.initShareParams(model);
        share.showShareWindow();
        // Anchored to the mainsettings view, at the bottom and centred horizontally, with no
        // offset.
        share.showAtLocation((View) findViewById(R.id.mainsettings), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onCancel(Platform p, int arg1) {
        // Cancel and error are only logged; onComplete does nothing.
        Log.e("made", p.getName() + ":" + arg1);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
    }

    @Override
    public void onError(Platform p, int arg1, Throwable arg2) {
        Log.e("made", p.getName() + ":" + arg1 + ":" + arg2.toString());
    }

    @OnClick(R.id.more_logout)
    public void logOut() {
        // Clearing the token to an empty string makes the collection and orders screens show their
        // login prompt, since a length of 0 is at most 10.
        PreferenceUtils.setToken(this, "");
        PreferenceUtils.setUsername(this, "");
        PreferenceUtils.setUserPic(this, "");


        String plat = PreferenceUtils.getString(this, "plat", "");
        // The third-party account is removed only when a platform name is stored under plat.
        if (plat.length() > 0) {
            Platform platform = ShareSDK.getPlatform(plat);
            platform.removeAccount(true);
        }


        // Starts MainActivity with the extra index set to 2.
        Intent intent = new Intent(this,MainActivity.class);
        intent.putExtra("index", 2);
        startActivity(intent);
    }

}
