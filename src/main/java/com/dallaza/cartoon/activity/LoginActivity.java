/*
 * Runs third-party sign-in through ShareSDK for QQ, Wechat and SinaWeibo. Once the platform
 * returns a profile, it registers that profile with the app's server and then fetches the server's
 * user record. A button click goes to login(), whose ShareSDK listener turns platform results into
 * Messages on a main-looper Handler. handleMessage closes the loading dialog and, on success,
 * saves profile data to preferences and sends two chained Retrofit calls. The first call stores
 * the server token; the second stores nickname, avatar, gender and birthday, then opens a screen
 * chosen by the loginFrom preference read in onCreate, using extras from the Intent that started
 * this activity.
 */
package com.dallaza.cartoon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.retrofit.RetResult;
import com.dallaza.cartoon.retrofit.RetUserInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.UserInfo;
import com.dallaza.cartoon.util.LogUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the Handler.Callback for its own handler, so results posted from the ShareSDK listener
 * come back into handleMessage on the main looper.
 */
public class LoginActivity extends AppCompatActivity implements Handler.Callback{

    /**
     * Shared tag for lifecycle and routing logs; the other log calls here use their own literal
     * tags.
     */
    private static final String TAG = "ccm";
    /**
     * Holds the agreement sentence; initData fills it with two coloured, clickable titles.
     */
    @BindView(R.id.login_auth)
    TextView login_auth;
    /**
     * Checked before each platform login; when it is unchecked, a toast is shown and login() is
     * not called.
     */
    @BindView(R.id.agreep)
    CheckBox agreeP;

    /**
     * Filled from the platform DB in the success branch of handleMessage and saved to preferences;
     * when the user-info call returns code 200, the server's nickname overwrites that preference.
     */
    private String username;//用户昵称
    private String user_pic;//用户头像
    private String token;//token

    /**
     * Created once in onResume and reused afterwards; login() shows it and handleMessage closes
     * it.
     */
    private LoadingDialog loadingDialog;
    private Handler handler;// 回调处理
    /**
     * The three what codes the listener puts on messages, and handleMessage switches on them; the
     * listener posts only results whose action is ACTION_USER_INFOR.
     */
    private static final int MSG_AUTH_CANCEL = 1;// 授权取消
    private static final int MSG_AUTH_ERROR = 2;// 授权错误
    private static final int MSG_AUTH_COMPLETE = 3;// 授权完成

    /**
     * These four values are re-read from preferences in every onResume and passed to postUserReg
     * in this order: cid, version name, stored token, device id.
     */
    String regCid="";//sp中取出来的平台id
    String regPver="";
    String regToken="";
    String regDeviceId="";
    /**
     * Read once in onCreate; it names the screen that sent the user here and selects the target in
     * the user-info callback. Clearing the stored preference later leaves this field unchanged.
     */
    private String loginFrom;
    /**
     * Set from the starting Intent's extras in the comic-content routing cases, then passed on
     * under the keys comicID and sectionID.
     */
    private int comic_id;
    private int section_id;

    /**
     * Re-reads the request parameters each time the activity comes to the front, so values stored
     * by other screens in the meantime are used by the next registration.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "LoginActivity,onResume方法");
        // Built only once; later resumes keep the same instance, so a dialog shown by login() is
        // the one that handleMessage closes.
        if(loadingDialog==null) loadingDialog=new LoadingDialog(this,"玩命加载中…");
        // The handler is rebuilt on every resume and the dialog is created on the first one; both
        // are null before the first onResume, so login() depends on the click arriving after it. The handler is bound to the
        // main looper with this activity as its callback, so messages posted to an earlier handler
        // instance still reach handleMessage.
        handler = new Handler(Looper.getMainLooper(),this);
        //从sp中得到存的本地的商店id
        regCid= PreferenceUtils.getCID(this);
        //从sp中拿到版本号
        regPver=PreferenceUtils.getVersionName(this);
        //从sp中拿到Token
        regToken=PreferenceUtils.getToken(this);
        //取deviceID备用
        regDeviceId=PreferenceUtils.getString(this,"deviceid");
    }

    /**
     * Binds the views before initData runs, because initData writes into login_auth, which
     * ButterKnife.bind assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        // Read here before any login; if another screen changes the stored value later, this
        // instance does not see it.
        loginFrom = PreferenceUtils.getLoginFrom(this);

        Log.e(TAG, "LoginActivity,onCreate方法");
        initData();
    }

    /**
     * Builds the agreement line as one spannable: each quoted title gets a blue colour and its own
     * click target. The TextView needs a LinkMovementMethod to deliver those clicks.
     */
    private void initData() {
        SpannableStringBuilder style=new SpannableStringBuilder();
        //设置文字
        style.append("我已阅读并同意“用户协议”和“隐私政策”");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            // The empty override stops ClickableSpan from applying its default link colour and
            // underline, so the text keeps the colour set by the ForegroundColorSpan below.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
            // Opens MyWebViewActivity with flag 4; this span is attached to the second title.
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, MyWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag",4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        // Same as the span above, but with flag 3, and attached to the first title.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {

            }
            @Override
            public void onClick(View widget) {
                Intent intent1 = new Intent(LoginActivity.this, MyWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag",3);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        };
        //设置文字的前景色
        style.setSpan(new ForegroundColorSpan(Color.rgb(0,0,255)),7,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//蓝色
        style.setSpan(new ForegroundColorSpan(Color.rgb(0,0,255)),14,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//蓝色
        // Offsets are character indexes into the 20-character sentence, with an exclusive end.
        // 7..13 covers the first quoted title including its quote marks (indexes 7 to 12), and
        // 14..20 covers the second (14 to 19). Each click span uses the same range as its colour
        // span, so the blue text and the tappable text match. Editing the sentence means
        // recomputing all four ranges.
        style.setSpan(clickableSpan1,7,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan,14,20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText keeps the spans because the builder is a Spanned.
        login_auth.setText(style);
        //设置该行为，否则点击无事件
        login_auth.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //判断是否安装了微信
    public boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact package-name match and returns true at the
        // first hit. Each call builds the full package list again, so its cost grows with the
        // number of installed apps.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // A null list skips the loop and falls through to false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * One handler for five buttons, chosen by view id. The three platform buttons require the
     * agreement box to be checked. For Wechat the installed-app check runs first, so without the
     * app the install toast appears whatever the box state.
     */
    @OnClick({R.id.tv_login_others, R.id.tv_return, R.id.qqlogin, R.id.wxlogin, R.id.wblogin})
    public void onViewClicked(View view) {
        Log.v("nndnnd","wxwxwx");
        switch (view.getId()) {
            // Opens the account login screen without finishing this one, so Back returns here.
            case R.id.tv_login_others:
                Intent intent=new Intent(this,AccountLoginActivity.class);
                startActivity(intent);
                break;
            // Closes this screen without touching any stored login state.
            case R.id.tv_return:
                finish();
                break;
            // The names passed to login() must match ShareSDK platform names; handleMessage later
            // matches the same strings to pick a registration type.
            case R.id.qqlogin://登录QQ
                if(agreeP.isChecked()){
                    login("QQ");
                }else {
                    Toast.makeText(this, "请先阅读并同意用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wxlogin://登录微信
                // Checked again on every tap, since the app can be installed or removed between
                // taps.
                boolean isWx=isWeixinAvilible(this);
                if(!isWx){
                    Toast.makeText(this, "请先安装微信！", Toast.LENGTH_SHORT).show();
                }else {
                    if(agreeP.isChecked()){
                        login("Wechat");
                    }else {
                        Toast.makeText(this, "请先阅读并同意用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.wblogin://登录微博
                    if(agreeP.isChecked()){
                        login("SinaWeibo");
                    }else {
                        Toast.makeText(this, "请先阅读并同意用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                    }
                break;
        }
    }

    /**
     * Starts the ShareSDK flow for one platform name. If a valid authorization is already stored,
     * it only removes that account and returns. Otherwise it sets a listener and asks for the
     * profile, and the result reaches handleMessage through handler.
     */
    private void login(String platName) {
        // The dialog is shown before the platform lookup. It is closed in handleMessage, which
        // runs only when the listener forwards a result, or when a stored authorization is removed.
        loadingDialog.show();
        Log.e("loginmsg","platName:"+platName);
        Log.v("nndnnd","loginwx");
        // A name that ShareSDK does not know yields null, and the method returns here without
        // setting a listener or sending a request.
        Platform plat = ShareSDK.getPlatform(platName);
        if (plat == null) {
            Log.v("nndnnd","loginnull");
            return;
        }
        //移除授权
        if (plat.isAuthValid()) {
            Log.v("nndnnd","loginvalid");
           // removeAccount(true) drops the stored authorization. The dialog is closed right here
           // because this branch sends no request, so the user must tap again to start a fresh
           // authorization.
           plat.removeAccount(true);
           loadingDialog.close();
        }else{

            //不使用SSO登录
            plat.SSOSetting(false);
            // A new anonymous listener is set on every attempt, replacing whatever was set before
            // on this Platform object.
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                    Log.v("nndnnd","loginsuc");
                    if (action == Platform.ACTION_USER_INFOR) {
                        // msg.obj carries the platform name and the result map as a two-element
                        // array; handleMessage reads them back at indexes 0 and 1.
                        Message msg = new Message();
                        msg.what = MSG_AUTH_COMPLETE;
                        msg.arg2 = action;
                        //plat是第三方平台，可以据此判断是微信还是微博
                        msg.obj = new Object[]{plat.getName(), res};
                        // Posting through handler moves the follow-up work onto the main looper,
                        // where handleMessage shows toasts and closes the dialog.
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onError(Platform plat, int action, final Throwable t) {
                    Log.e("loginmsg","onComplete:error");
                    Log.v("nndnnd","loginerr:" + t);

                    // The Throwable itself travels in msg.obj; handleMessage casts it back to
                    // build the toast text.
                    if (action == Platform.ACTION_USER_INFOR) {
                        Message msg = new Message();
                        msg.what = MSG_AUTH_ERROR;
                        msg.arg2 = action;
                        msg.obj = t;
                        handler.sendMessage(msg);
                    }
                    t.printStackTrace();
                }

                @Override
                public void onCancel(Platform plat, int action) {
                    Log.e("loginmsg","onComplete:cancel");
                    Log.v("nndnnd","logincancel:");
                    // The cancel message carries the Platform object, which handleMessage does not
                    // read; that case only shows a toast and clears the stored loginFrom.
                    if (action == Platform.ACTION_USER_INFOR) {
                        Message msg = new Message();
                        msg.what = MSG_AUTH_CANCEL;
                        msg.arg2 = action;
                        msg.obj = plat;
                        handler.sendMessage(msg);
                    }
                }
            });
            //获取用户资料
            plat.showUser(null);
        }

    }

    /**
     * Runs on the main looper for each auth message, and closes the dialog first for every kind.
     * Returning false lets the Handler fall back to its own handleMessage, which a plain Handler
     * leaves empty.
     */
    @Override
    public boolean handleMessage(Message msg) {
        loadingDialog.close();
        switch (msg.what) {
            // Both cancel and error clear the stored loginFrom preference, while the loginFrom
            // field of this instance keeps its value.
            case MSG_AUTH_CANCEL:
                Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
                //将login置空
                PreferenceUtils.setLoginFrom(this,"");
                break;
            case MSG_AUTH_ERROR:
                //将login置空
                PreferenceUtils.setLoginFrom(this,"");
                // The cast holds because the error branch of the listener is the only sender of
                // MSG_AUTH_ERROR, and it always puts the Throwable in obj.
                Throwable t = (Throwable) msg.obj;
                // The toast reads "caught error: " plus the message; a Throwable without a message
                // shows "caught error: null".
                String text = "caught error: " + t.getMessage();
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                //错误打印
                t.printStackTrace();
                //dialog关闭
                loadingDialog.close();
                break;
            // On success the profile is read from the platform's PlatformDb rather than from the
            // map in objs[1], then saved, wrapped in a UserInfo and registered with the server.
            // This case has no break and falls through to default, which only breaks.
            case MSG_AUTH_COMPLETE:
                Log.e("loginmsg","handlemsg1:");
                // The array layout here must match the one onComplete builds; any other layout
                // makes these casts throw inside handleMessage.
                Object[] objs = (Object[]) msg.obj;
                String plat = (String) objs[0];
                Log.e("loginmsg","handlemsg1:plat:"+plat);
                HashMap<String, Object> map = (HashMap<String, Object>) objs[1];
                // The platform is looked up again by name because the message carries only the
                // name string.
                Platform platform = ShareSDK.getPlatform(plat);
                // getDb gives access to the platform's stored account data; the three logs below
                // print the avatar URL, user id and name.
                Log.e("loginmsg","handlemsg1:platform:"+platform);
                //打印数据
                PlatformDb platDB = platform.getDb();//获取数平台数据DB
                //获取各种账号信息
                Log.e("loginmsg",platDB.getUserIcon());
                Log.e("loginmsg",platDB.getUserId());
                Log.e("loginmsg",platDB.getUserName());


                //平台
                String platName = platDB.getPlatformNname();
                //用户资料
                token=platDB.getToken();
                // The token field keeps the platform token, but the register request below sends
                // regToken, the token stored before this login.
                user_pic = platDB.getUserIcon();
                // Nickname and avatar are written to preferences before registration, so those
                // preferences hold the platform values even if the server call fails.
                username = platDB.getUserName();
                //保存昵称
                PreferenceUtils.setUsername(LoginActivity.this,username);
                //保存头像地址
                PreferenceUtils.setUserPic(LoginActivity.this,user_pic);
                //保存平台
                PreferenceUtils.setString(this,"plat",platName);

                // These logs show the platform values just saved; on a code-200 user-info reply,
                // the callback below overwrites both preferences.
                Log.e("给sp用户头像","bq:"+user_pic);
                Log.e("给sp用户昵称","bq:"+username);

                //添加第三方用户
                //创建UserInfo
                UserInfo ui = new UserInfo();
                // Only the avatar, user id and nickname come from the platform. Password, mobile,
                // province, city and birthday are sent as empty strings, gender is fixed at 1 and
                // grade at 0.
                ui.setUser_pic(platDB.getUserIcon());//用户头像
                ui.setUser_pass("");
                ui.setMobile("");
                ui.setUser_id(platDB.getUserId());//第三方用户id
                ui.setGender(1);
                ui.setNick_name(platDB.getUserName());// 用户昵称
                ui.setGrade(0);
            //按平台设置注册类型
            switch (platName){
                // Registration type by platform: Wechat gives 3, while QQ and SinaWeibo both give
                // 4. Any other name leaves reg_type at the value a new UserInfo holds.
                case "Wechat":
                    ui.setReg_type(3);
                    break;
                case "QQ":
                    ui.setReg_type(4);
                    break;
                case "SinaWeibo":
                    ui.setReg_type(4);
                    break;
            }
            ui.setProvince("");//省
            ui.setCity("");//市
            ui.setBirthday("");//生日

            // Logs the four header values and the UserInfo string before the request is built.
            LogUtil.d(TAG,"第三方注册的参数：cid:"+regCid+"    pver:"+regPver
                    +"    deviceid:"+regDeviceId+"    ui:"+ui.toString());
            //设置请求api
           RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
           // The arguments follow postUserReg's parameter order: the four values read in onResume,
           // then the UserInfo body.
           Call<RetResult> call=mRetrofitService.postUserReg(regCid,regPver,regToken,regDeviceId,ui);
            //发送请求
           call.enqueue(new retrofit2.Callback<RetResult>() {
               // Retrofit calls onResponse for HTTP error statuses as well, and body() is null for
               // those, so such replies also end in the failure toast.
               @Override
               public void onResponse(Call<RetResult> call, Response<RetResult> response) {
                   try {
                       // A null body makes the next line throw. The catch at the end logs it and
                       // shows a failure toast; no token is saved and no profile is fetched.
                       RetResult mRetResult = response.body();
                       // The result code is only logged; the token is saved whatever the code is.
                       Log.e("result","111:"+mRetResult.getCode());
                       //sp的token赋值
                       PreferenceUtils.setToken(LoginActivity.this,mRetResult.getToken());
                       //从sp中得到存的本地的商店id
                       String cid= PreferenceUtils.getCID(LoginActivity.this);
                       //从sp中拿到版本号
                       String pver=PreferenceUtils.getVersionName(LoginActivity.this);
                       //从sp中拿到Token
                       String token=PreferenceUtils.getToken(LoginActivity.this);
                       //取deviceID备用
                       String deviceid=PreferenceUtils.getString(LoginActivity.this,"deviceid");
                       // The four values are read back from preferences right after the token
                       // write, so the user-info request uses the fresh server token. An empty
                       // token skips the second request: the screen stays as it is and no toast
                       // appears.
                       if(token.length()>0){
                           //获取api
                           RetrofitService mRetrofitService = RetrofitHelper.getInstance(LoginActivity.this).getServer();
                           // getUserInfo takes the same four header values as registration,
                           // without a body.
                           Call<RetUserInfo> call1=mRetrofitService.getUserInfo(cid,pver,token,deviceid);
                           //发送请求
                           call1.enqueue(new retrofit2.Callback<RetUserInfo>() {
                               @Override
                               public void onResponse(Call<RetUserInfo> call, Response<RetUserInfo> response) {
                                   try {
                                       // The body is serialized with Gson only for logging. A null
                                       // body serializes to the text null, and the getCode call
                                       // below then throws into the catch.
                                       RetUserInfo userInfoResult = response.body();
                                       Gson gson = new Gson();
                                       String s = gson.toJson(userInfoResult);
                                       Log.v("retrofitinfo", s);
                                       //判断userInfoResult的code是否为200（请求成功）
                                       if (userInfoResult.getCode() == 200) {
                                           //将用户昵称保存到sp中
                                           PreferenceUtils.setUsername(LoginActivity.this, userInfoResult.getUserinfo().getNick_name());
                                           //将头像的网络地址保存到sp中
                                           PreferenceUtils.setUserPic(LoginActivity.this, userInfoResult.getUserinfo().getUser_pic());
                                           //将性别保存到sp中
                                           PreferenceUtils.setInt(LoginActivity.this, "sex", userInfoResult.getUserinfo().getGender());
                                           //将生日保存到sp中
                                           PreferenceUtils.setString(LoginActivity.this, "birthday", userInfoResult.getUserinfo().getBirthday());

                                           // Routes by the loginFrom field read in onCreate. Each
                                           // branch that leaves opens its target, finishes this
                                           // activity and clears the stored loginFrom, and some
                                           // also store a source marker for the next screen. A
                                           // code other than 200 skips all of this without any
                                           // message.
                                           Log.e(TAG, "sp中的loginFrom: "+loginFrom);
                                           //根据来源页面跳转
                                           switch (loginFrom){
                                               // An empty value opens MainActivity with index 0.
                                               case "":
                                                   Log.e(TAG, "空的 " );

                                                   //跳转至首页
                                                   Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                   intent.putExtra("index",0);
                                                   startActivity(intent);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                               // Same target as the empty case, but with index 2.
                                               case "MyFragment":
                                                   Log.e(TAG, "MyFragment " );

                                                   //跳转至首页
                                                   Intent intentMyFragment = new Intent(LoginActivity.this, MainActivity.class);

                                                   //在意图中输出一个index为2，让主页面显示我的页面
                                                   intentMyFragment.putExtra("index",2);
                                                   startActivity(intentMyFragment);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                               // Same target again, with index 1.
                                               case "MyCollectionPager":
                                                   Log.e(TAG, "MyCollectionPager " );

                                                   //跳转至首页
                                                   Intent intentMyCollectionPager = new Intent(LoginActivity.this, MainActivity.class);
                                                   //在意图中输出一个index为1，让主页面显示收藏页面
                                                   intentMyCollectionPager.putExtra("index",1);
                                                   startActivity(intentMyCollectionPager);
                                                   //关闭当前页面
                                                   finish();
                                                  //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                               // Both content-page cases read comic_id and
                                               // section_id from the starting Intent, store them in
                                               // the fields and pass them on as comicID and
                                               // sectionID. The cast unboxes an Integer, so a
                                               // missing extra throws, and the catch shows the
                                               // failure toast instead of navigating.
                                               case "CatoomActivityComment":
                                                   Log.e(TAG, "CatoomActivityComment " );

                                                   //获取到从详情页传递过来的 comic_id后，是为了在漫画内容页使用
                                                   comic_id = (int)getIntent().getExtras().get("comic_id");
                                                   section_id = (int)getIntent().getExtras().get("section_id");
                                                   //跳转至漫画内容页
                                                   Intent intentCartoomActivityComment = new Intent(LoginActivity.this, CatoomActivity.class);
                                                   intentCartoomActivityComment.putExtra("comicID", comic_id);
                                                   intentCartoomActivityComment.putExtra("sectionID", section_id);
                                                   startActivity(intentCartoomActivityComment);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                               // Behaves exactly like the case above; only the log
                                               // text differs.
                                               case "CatoomActivity":
                                                   Log.e(TAG, "CatoomActivity " );

                                                   //获取到从详情页传递过来的 comic_id后，是为了在漫画内容页使用
                                                   comic_id = (int)getIntent().getExtras().get("comic_id");
                                                   section_id = (int)getIntent().getExtras().get("section_id");
                                                   //跳转至漫画内容页
                                                   Intent intentCatoomActivity = new Intent(LoginActivity.this, CatoomActivity.class);
                                                   intentCatoomActivity.putExtra("comicID", comic_id);
                                                   intentCatoomActivity.putExtra("sectionID", section_id);
                                                   startActivity(intentCatoomActivity);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                                   /****************************************************从消息界面跳转******************************************/
                                               case "MessageActivity":
                                                   // Only logs: nothing is opened, this activity stays,
                                                   // and the stored loginFrom is not cleared.
                                                   Log.e(TAG, "MessageActivity " );
                                                   break;
                                               // Same navigation as the two content cases, but the
                                               // ids stay in locals and the fields are left
                                               // untouched.
                                               case "CatoomContentAdapter":
                                                   Log.e(TAG, "CatoomContentAdapter " );
                                                   //获取到从内容页传递过来的 comic_id后，可以重新给内容页使用
                                                   int comic_id_section_comment = (int)getIntent().getExtras().get("comic_id");
                                                   int section_id_section_comment = (int)getIntent().getExtras().get("section_id");
                                                   Log.e(TAG, "comic_id_section_comment=== "+comic_id_section_comment+"    section_id_section_comment=== "+section_id_section_comment );
                                                   //跳转至漫画内容页
                                                   Intent intentCatoomContentAdapter = new Intent(LoginActivity.this, CatoomActivity.class);
                                                   intentCatoomContentAdapter.putExtra("comicID", comic_id_section_comment);
                                                   intentCatoomContentAdapter.putExtra("sectionID", section_id_section_comment);
                                                   startActivity(intentCatoomContentAdapter);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                                   /****************************************************从漫画详情页收藏按钮跳转*********************************/
                                               case "TestDetailActivity_Collect":
                                                   // Opens a new details page for the same comic under
                                                   // the key comicID, finishes this activity, then
                                                   // finishes the page held in
                                                   // TestDetailsActivity.mDeatilActivity.
                                                   Log.e(TAG, "TestDetailActivity_Collect " );

                                                   comic_id= (int)getIntent().getExtras().get("comic_id");
                                                   //跳转至详情页
                                                   Intent intentCollect = new Intent(LoginActivity.this, TestDetailsActivity.class);
                                                   intentCollect.putExtra("comicID", comic_id);
                                                   startActivity(intentCollect);
                                                   //关闭当前页面
                                                   finish();
                                                   //关闭原来的详情页
                                                   TestDetailsActivity.mDeatilActivity.finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                               // bid is the only extra passed on, under the same
                                               // key it arrived with.
                                               case "MoreActivity":
                                                   Log.e(TAG, "MoreActivity " );

                                                   //获取bid的值
                                                   int bid = (int)getIntent().getExtras().get("bid");
                                                   //跳转至更多页
                                                   Intent intentMoreActivity = new Intent(LoginActivity.this,MoreActivity.class);
                                                   intentMoreActivity.putExtra("bid",bid);
                                                   startActivity(intentMoreActivity);
                                                   //关闭原来页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                               // This local comic_id shadows the field for the rest
                                               // of the switch block; the earlier cases still write
                                               // the field.
                                               case "TestDetailsActivity_Thumb":
                                                   Log.e(TAG, "TestDetailsActivity_Thumb " );

                                                   int comic_id = (int)getIntent().getExtras().get("comic_id");
                                                   //跳转至详情页
                                                   Intent intentThumb = new Intent(LoginActivity.this, TestDetailsActivity.class);
                                                   intentThumb.putExtra("comicID", comic_id);
                                                   startActivity(intentThumb);
                                                   //关闭当前页面
                                                   finish();
                                                   //关闭原来的详情页
                                                   TestDetailsActivity.mDeatilActivity.finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this, "");
                                                   break;
                                               // Forwards comic_id, nick_name and commentid under
                                               // their own keys, and stores IndexItemView as the
                                               // reply source after clearing loginFrom. A missing
                                               // String extra is passed on as null, whereas a
                                               // missing int extra throws.
                                               case "ReplyCommentActivity":
                                                   Log.e(TAG, "ReplyCommentActivity " );

                                                   int comic_id_reply = (int)getIntent().getExtras().get("comic_id");
                                                   String nick_name = (String)getIntent().getExtras().get("nick_name");
                                                   String comment_id = (String)getIntent().getExtras().get("commentid");
                                                   Log.e(TAG, "漫画id: "+ getIntent().getExtras().get("comic_id"));
                                                   Log.e(TAG, "用户昵称: "+ getIntent().getExtras().get("nick_name"));
                                                   Log.e(TAG, "评论id: "+ getIntent().getExtras().get("commentid"));
                                                   //跳转至回复评论页
                                                   Intent intentReply = new Intent(LoginActivity.this, ReplyCommentActivity.class);
                                                   intentReply.putExtra("comic_id", comic_id_reply);
                                                   intentReply.putExtra("nick_name", nick_name);
                                                   intentReply.putExtra("commentid", comment_id);
                                                   startActivity(intentReply);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   PreferenceUtils.setReplyFrom(LoginActivity.this, "IndexItemView");
                                                   break;
                                               // Opens SendCartoonCommentsActivity with comic_id
                                               // only and records TestDetailsActivity as the
                                               // comment source.
                                               case "TestDetailActivity_Comment":
                                                   Log.e(TAG, "TestDetailActivity_Comment " );

                                                   //获取到从详情页传递过来的 comic_id后，是为了给SendCartoonCommentsActivity用
                                                   int comic_id_comment = (int)getIntent().getExtras().get("comic_id");
                                                   //跳转至详情写评论页
                                                   Intent intentComment = new Intent(LoginActivity.this, SendCartoonCommentsActivity.class);
                                                   intentComment.putExtra("comic_id", comic_id_comment);
                                                   startActivity(intentComment);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   PreferenceUtils.setCommentFrom(LoginActivity.this, "TestDetailsActivity");
                                                   break;
                                               // Same navigation and extras as the
                                               // ReplyCommentActivity case; only the stored reply
                                               // source differs, LookForComCommentRepActivity here.
                                               case "我去你麻痹的":
                                                   Log.e(TAG, "我去你麻痹的 " );
                                                   int comic_id_reply_comments = (int)getIntent().getExtras().get("comic_id");
                                                   String nick_name_reply_comments = (String)getIntent().getExtras().get("nick_name");
                                                   String comment_id_reply_comments = (String)getIntent().getExtras().get("commentid");
                                                   //跳转至回复评论页
                                                   Intent intentReplyComments = new Intent(LoginActivity.this, ReplyCommentActivity.class);
                                                   intentReplyComments.putExtra("comic_id", comic_id_reply_comments);
                                                   intentReplyComments.putExtra("nick_name", nick_name_reply_comments);
                                                   intentReplyComments.putExtra("commentid", comment_id_reply_comments);
                                                   startActivity(intentReplyComments);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   PreferenceUtils.setReplyFrom(LoginActivity.this, "LookForComCommentRepActivity");
                                                   break;
                                               // Forwards five extras to
                                               // ReplySectionCommentsActivity and sets comic_title
                                               // to an empty string, since none is read from the
                                               // incoming Intent. It then records
                                               // LookForSecCommentRepActivity as the section reply
                                               // source.
                                               case "来自章节评论查看回复界面":
                                                   Log.e(TAG, "来自章节评论查看回复界面 " );
                                                   int comic_id_look_for_sec_comment_rep_activity = (int)getIntent().getExtras().get("comic_id");
                                                   int section_id_rlook_for_sec_comment_rep_activity = (int)getIntent().getExtras().get("section_id");
                                                   String nick_name_look_for_sec_comment_rep_activity = (String)getIntent().getExtras().get("nick_name");
                                                   String comment_id_look_for_sec_comment_rep_activity = (String)getIntent().getExtras().get("commentid");
                                                   String user_id_look_for_sec_comment_rep_activity = (String)getIntent().getExtras().get("user_id");

                                                   //跳转至章节评论回复页面
                                                   Intent intentReplySectionCommentActivity = new Intent(LoginActivity.this, ReplySectionCommentsActivity.class);
                                                   intentReplySectionCommentActivity.putExtra("comic_id", comic_id_look_for_sec_comment_rep_activity);
                                                   intentReplySectionCommentActivity.putExtra("section_id", section_id_rlook_for_sec_comment_rep_activity);
                                                   intentReplySectionCommentActivity.putExtra("nick_name", nick_name_look_for_sec_comment_rep_activity);
                                                   intentReplySectionCommentActivity.putExtra("commentid", comment_id_look_for_sec_comment_rep_activity);
                                                   intentReplySectionCommentActivity.putExtra("user_id", user_id_look_for_sec_comment_rep_activity);
                                                   intentReplySectionCommentActivity.putExtra("comic_title", "");
                                                   startActivity(intentReplySectionCommentActivity);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   PreferenceUtils.setSectionComReplyFrom(LoginActivity.this, "LookForSecCommentRepActivity");
                                                   break;
                                               // Passes comic_id and comic_title to
                                               // SendCartoonCommentsActivity and records
                                               // AllCommentsActivity as the comment source.
                                               case "AllCommentsActivity":
                                                   Log.e(TAG, "AllCommentsActivity " );

                                                   int comic_id_all_comments = (int)getIntent().getExtras().get("comic_id");
                                                   String comic_title_all_comments = (String)getIntent().getExtras().get("comic_title");
                                                   //跳转至详情写评论页
                                                   Intent intentAllComments = new Intent(LoginActivity.this, SendCartoonCommentsActivity.class);
                                                   intentAllComments.putExtra("comic_id", comic_id_all_comments);
                                                   intentAllComments.putExtra("comic_title", comic_title_all_comments);
                                                   startActivity(intentAllComments);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   PreferenceUtils.setCommentFrom(LoginActivity.this, "AllCommentsActivity");
                                                   break;
                                               // Finishes the comments page held in
                                               // AllCommentsActivity.context before starting a
                                               // fresh one with the same comic_id and comic_title.
                                               case "AllCommentsActivity_thumbs":
                                                   Log.e(TAG, "AllCommentsActivity_thumbs " );

                                                   int comic_id_allcomments_thumbs = (int)getIntent().getExtras().get("comic_id");
                                                   String comic_title_allcomments_thumbs = (String)getIntent().getExtras().get("comic_title");
                                                   AllCommentsActivity.context.finish();
                                                   //重新打开全部评论页
                                                   Intent intentAllCommentsThumbs = new Intent(LoginActivity.this, AllCommentsActivity.class);
                                                   intentAllCommentsThumbs.putExtra("comic_id", comic_id_allcomments_thumbs);
                                                   intentAllCommentsThumbs.putExtra("comic_title", comic_title_allcomments_thumbs);
                                                   startActivity(intentAllCommentsThumbs);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   break;
                                               // Same reopen pattern for the page held in
                                               // LookForComCommentRepActivity.activity, carrying
                                               // comic_id and commentid.
                                               case "ReplyComicCommentsActivity_thumbs":
                                                   Log.e(TAG, "ReplyComicCommentsActivity_thumbs " );

                                                   int comic_id_replycomiccomment_thumbs = (int)getIntent().getExtras().get("comic_id");
                                                   String comment_id_replycomiccomment_thumbs = (String)getIntent().getExtras().get("commentid");
                                                   LookForComCommentRepActivity.activity.finish();
                                                   //重新打开评论回复查看页
                                                   Intent intentReplyComicCommentsThumbs = new Intent(LoginActivity.this, LookForComCommentRepActivity.class);
                                                   intentReplyComicCommentsThumbs.putExtra("comic_id", comic_id_replycomiccomment_thumbs);
                                                   intentReplyComicCommentsThumbs.putExtra("commentid", comment_id_replycomiccomment_thumbs);
                                                   startActivity(intentReplyComicCommentsThumbs);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   break;
                                               // Finishes the page held in
                                               // AllCommentsActivity.context but opens
                                               // ReplyCommentActivity instead of reopening it, and
                                               // records CatoonCommentsAdapter as the reply source.
                                               case "AllCommentsActivity_comment":
                                                   Log.e(TAG, "AllCommentsActivity_comment " );

                                                   int comic_id_allcomments_comment = (int)getIntent().getExtras().get("comic_id");
                                                   String nick_name_allcomments_comment = (String)getIntent().getExtras().get("nick_name");
                                                   String comment_id_allcomments_comment= (String)getIntent().getExtras().get("commentid");
                                                   AllCommentsActivity.context.finish();
                                                   //跳转至回复评论页
                                                   Intent intentAllCommentsComment = new Intent(LoginActivity.this, ReplyCommentActivity.class);
                                                   intentAllCommentsComment.putExtra("comic_id", comic_id_allcomments_comment);
                                                   intentAllCommentsComment.putExtra("nick_name", nick_name_allcomments_comment);
                                                   intentAllCommentsComment.putExtra("commentid", comment_id_allcomments_comment);
                                                   startActivity(intentAllCommentsComment);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   PreferenceUtils.setReplyFrom(LoginActivity.this, "CatoonCommentsAdapter");
                                                   break;
                                               // Opens the section comment editor with comic_id,
                                               // section_id and comic_title; no source marker is
                                               // stored.
                                               case "SectionMoreCommentsActivity":
                                                   Log.e(TAG, "SectionMoreCommentsActivity " );

                                                   int comic_id_more_comments = (int)getIntent().getExtras().get("comic_id");
                                                   int section_id_more_comments = (int)getIntent().getExtras().get("section_id");
                                                   String comic_title_more_comments = (String)getIntent().getExtras().get("comic_title");
                                                   //跳转至章节写评论页
                                                   Intent intentMoreComments = new Intent(LoginActivity.this, SendSectionCommentsActivity.class);
                                                   intentMoreComments.putExtra("comic_id", comic_id_more_comments);
                                                   intentMoreComments.putExtra("section_id", section_id_more_comments);
                                                   intentMoreComments.putExtra("comic_title", comic_title_more_comments);
                                                   startActivity(intentMoreComments);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   break;
                                               // Forwards six extras, comic_title included, to
                                               // ReplySectionCommentsActivity; unlike the
                                               // section-reply case above, no source marker is
                                               // stored.
                                               case "SectionMoreCommentsAdapter_Comment":
                                                   Log.e(TAG, "SectionMoreCommentsAdapter_Comment " );

                                                   int comic_id_section_more_comments_adapter = (int)getIntent().getExtras().get("comic_id");
                                                   int section_id_section_more_comments_adapter = (int)getIntent().getExtras().get("section_id");
                                                   String comic_title_section_more_comments_adapters = (String)getIntent().getExtras().get("comic_title");
                                                   String nick_name_section_more_comments_adapters = (String)getIntent().getExtras().get("nick_name");
                                                   String comment_id_section_more_comments_adapters = (String)getIntent().getExtras().get("commentid");
                                                   String user_id_section_more_comments_adapters = (String)getIntent().getExtras().get("user_id");

                                                   //跳转至章节评论回复页面
                                                   Intent intentReplySectionCommentsActivity = new Intent(LoginActivity.this, ReplySectionCommentsActivity.class);
                                                   intentReplySectionCommentsActivity.putExtra("comic_id", comic_id_section_more_comments_adapter);
                                                   intentReplySectionCommentsActivity.putExtra("section_id", section_id_section_more_comments_adapter);
                                                   intentReplySectionCommentsActivity.putExtra("comic_title", comic_title_section_more_comments_adapters);
                                                   intentReplySectionCommentsActivity.putExtra("nick_name", nick_name_section_more_comments_adapters);
                                                   intentReplySectionCommentsActivity.putExtra("commentid", comment_id_section_more_comments_adapters);
                                                   intentReplySectionCommentsActivity.putExtra("user_id", user_id_section_more_comments_adapters);
                                                   startActivity(intentReplySectionCommentsActivity);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   break;
                                               // Reopen pattern for the page held in
                                               // SectionMoreCommentsActivity.activity, with
                                               // comic_id, section_id and comic_title.
                                               case "SectionMoreCommentsAdapter_Like":
                                                   Log.e(TAG, "SectionMoreCommentsAdapter_Like " );

                                                   int comic_id_section_more_comments_adapter_like = (int)getIntent().getExtras().get("comic_id");
                                                   int section_id_section_more_comments_adapter_like = (int)getIntent().getExtras().get("section_id");
                                                   String comic_title_section_more_comments_adapter_like = (String)getIntent().getExtras().get("comic_title");
                                                   SectionMoreCommentsActivity.activity.finish();
                                                   //跳转至当前章节下的全部评论页面
                                                   Intent intentSectionMoreCommentsActivity = new Intent(LoginActivity.this, SectionMoreCommentsActivity.class);
                                                   intentSectionMoreCommentsActivity.putExtra("comic_id", comic_id_section_more_comments_adapter_like);
                                                   intentSectionMoreCommentsActivity.putExtra("section_id", section_id_section_more_comments_adapter_like);
                                                   intentSectionMoreCommentsActivity.putExtra("comic_title", comic_title_section_more_comments_adapter_like);
                                                   startActivity(intentSectionMoreCommentsActivity);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   break;
                                               // Reopen pattern for the page held in
                                               // LookForSecCommentRepActivity.activity, with
                                               // comic_id, section_id and commentid. String switch
                                               // matching is exact and case-sensitive, so the
                                               // sending screen must store this label character for
                                               // character.
                                               case "LookForSecCommentRepActvity_like":
                                                   Log.e(TAG, "LookForSecCommentRepActvity_like " );

                                                   int comic_id_look_for_sec_comment_rep_like = (int)getIntent().getExtras().get("comic_id");
                                                   int section_id_look_for_sec_comment_rep_like = (int)getIntent().getExtras().get("section_id");
                                                   String comment_id_look_for_sec_comment_rep_like = (String)getIntent().getExtras().get("commentid");
                                                   LookForSecCommentRepActivity.activity.finish();
                                                   //重新打开章节评论回复查看页
                                                   Intent intentLookForSecCommentRepActivity = new Intent(LoginActivity.this, LookForSecCommentRepActivity.class);
                                                   intentLookForSecCommentRepActivity.putExtra("comic_id", comic_id_look_for_sec_comment_rep_like);
                                                   intentLookForSecCommentRepActivity.putExtra("section_id", section_id_look_for_sec_comment_rep_like);
                                                   intentLookForSecCommentRepActivity.putExtra("commentid", comment_id_look_for_sec_comment_rep_like);
                                                   startActivity(intentLookForSecCommentRepActivity);
                                                   //关闭当前页面
                                                   finish();
                                                   //将login置空
                                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                                                   break;
                                               // Unknown values only log; as in the MessageActivity
                                               // case, the screen stays open and the stored
                                               // loginFrom is kept.
                                               default:
                                                   Log.e(TAG, "default " );
                                                   break;
                                           }

                                       }
                                   } catch (Exception e) {
                                       // Any exception in the routing, such as a null body or a
                                       // missing int extra, ends here with a toast; this activity
                                       // stays open with the dialog already closed.
                                       Log.v("retrofitinfo", "fail1");
                                       Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                                   }
                               }

                               @Override
                               public void onFailure(Call<RetUserInfo> call, Throwable t) {
                                   // A failed profile fetch clears the stored loginFrom without a
                                   // toast; the server token saved just before stays in
                                   // preferences.
                                   Log.v("retrofitinfo", "fail");
                                   //将login置空
                                   PreferenceUtils.setLoginFrom(LoginActivity.this,"");
                               }
                           });

                       }

                   }catch (Exception e){
                       // Registration replies that throw are caught here; loginFrom stays stored
                       // and the screen stays open.
                       Log.e("result", "e"+e);
                       Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                   }
               }

               @Override
               public void onFailure(Call<RetResult> call, Throwable t) {
                   // A failed registration call is only logged: no toast appears and loginFrom is
                   // not cleared.
                   Log.e("result", "e");
               }
           });

            // Reached by fall-through from the success case as well as by any unknown what code.
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops the messages still pending on the current handler, so none of them runs
        // handleMessage after the activity is destroyed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
