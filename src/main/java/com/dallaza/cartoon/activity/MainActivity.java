/*
 * Hosts the app's three bottom tabs by swapping one of three reused fragments into the
 * FrameLayout, while keeping exactly one radio button checked. Creation binds the views, shows the
 * home tab and starts an update check. It also fires two asynchronous requests that run only with
 * a stored token: one caches the user's profile fields in preferences and refreshes the My tab,
 * and the other shows or hides the red-dot indicator. A new intent re-reads the profile and jumps
 * to the tab given by its "index" extra. The back key needs two presses within two seconds to
 * exit.
 */
package com.dallaza.cartoon.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.download.manager.UpdateManager;
import com.dallaza.cartoon.fragment.BookStackFragment;
import com.dallaza.cartoon.fragment.HomeFragment;
import com.dallaza.cartoon.fragment.MyFragment;
import com.dallaza.cartoon.presenter.MainPresenter;
import com.dallaza.cartoon.presenter.MainPresenterImp;
import com.dallaza.cartoon.retrofit.RetUserInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.UserCommentResult;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.MainView;
import com.dallaza.cartoon.widget.UpdataDialog;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements MainView {

    /**
     * Created in init with this activity passed in as its view.
     */
    private MainPresenter mainPresenter;

	@BindView(R.id.rb_main)
    RadioButton rbMain;
	@BindView(R.id.rb_bookstack)
    RadioButton rbBookstack;
	@BindView(R.id.rb_my)
    RadioButton rbMy;

    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * The three tab fragments are created once in init and handed to every later replace, so
     * switching tabs reuses the same instances instead of building new ones.
     */
    private BookStackFragment bookStackFragment;
    private MyFragment myFragment;
    private HomeFragment homeFragment;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, since the current time is far above 2000 ms.
     */
    private long exitTime = 0;
    /**
     * Red-dot indicator: collectHint sets it visible or gone, and switching to the book stack tab
     * hides it.
     */
    @BindView(R.id.iv_collect_hongdian)
    ImageView ivCollectHongdian;

    private UpdataDialog updataDialog;

    private static final String TAG = "ccm";

    private TextView updataversion_msg;//版本特性
    private TextView updataversioncode;//版本code

    private RelativeLayout dialog_cancel;
    private final String mPageName = "MainAnalytics";

    int lastSelectedPosition = 0;
    private final int EXTERNAL_STORAGE = 1;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated views in this layout.
        setContentView(R.layout.activity_main);
        PreferenceUtils.setBoolean(this,"isMoreTimeOpen",true);
        ButterKnife.bind(this);
        // init runs before the two requests, so myFragment and the bound views exist by the time
        // their callbacks touch them.
        init();
        initEvent();

        getUserInfo();//调用获取用户信息接口

        //检查是否有新版本
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.checkUpdate(false);

        //获取消息提醒
        collectHint();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void init() {
        mainPresenter = new MainPresenterImp(this);

        // The null checks keep existing fragment instances if init runs more than once.
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
        }

        if (bookStackFragment == null) {
            bookStackFragment = new BookStackFragment();
        }
        if (myFragment == null) {
            myFragment = new MyFragment();
        }

        // commitAllowingStateLoss commits even after the activity's state has been saved, instead
        // of throwing; the cost is that this change may be missing if the activity is later
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, homeFragment).commitAllowingStateLoss();
    }
    @Override
    public void initView() {
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent; without it, the next lines would read
        // the extra of the intent that first started the activity.
        setIntent(intent);
        getUserInfo();//登录后回到这里：获取新用户的信息
        // A missing "index" extra gives 0, the home tab, and any value other than 0, 1 or 2 also
        // lands on home through onSwitch's default case.
        int index = getIntent().getIntExtra("index",0);
        onSwitch(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with exitTime 0, a press at 10000 ms differs by 10000 > 2000, so it shows the
        // toast and sets exitTime to 10000. A press at 11500 differs by 1500 and finishes the
        // activity and exits the process, while one at 12500 would show the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
                System.exit(0);
            }
            // Returning true consumes the back press, so the default handling does not close the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void checkAndRequestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        // The cid, version name, token and device id all come from preferences. The request is
        // sent only when the token is non-empty, so without a stored token nothing happens.
        String cid = PreferenceUtils.getCID(this);
        String pver = PreferenceUtils.getVersionName(this);
        String token = PreferenceUtils.getToken(this);
        String deviceid = PreferenceUtils.getString(this, "deviceid");

        if (token.length() > 0){
            RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
            Call<RetUserInfo> call = mRetrofitService.getUserInfo(cid, pver, token, deviceid);
            // enqueue runs the call off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, which lets the callback touch views and
            // fragments.
            call.enqueue(new retrofit2.Callback<RetUserInfo>() {
                @Override
                public void onResponse(Call<RetUserInfo> call, Response<RetUserInfo> response) {
                    try {
                        // The body can be null on a non-2xx reply; the resulting exception is
                        // caught below and only logged.
                        RetUserInfo userInfo = response.body();
                        Gson gson = new Gson();
                        String res = gson.toJson(userInfo);

                        Log.v("retrofitinfo", res);
                        // Only code 200 updates the cached name, picture, gender and birthday; any
                        // other code leaves the preferences as they were.
                        if (userInfo.getCode() == 200) {

                            PreferenceUtils.setUsername(MainActivity.this, userInfo.getUserinfo().getNick_name());
                            PreferenceUtils.setUserPic(MainActivity.this, userInfo.getUserinfo().getUser_pic());

                            //会员相关内容保存
                            PreferenceUtils.setInt(MainActivity.this, "sex", userInfo.getUserinfo().getGender());
                            PreferenceUtils.setString(MainActivity.this, "birthday", userInfo.getUserinfo().getBirthday());
                            // The My tab, when already shown, reads the new info again.
                            if (rbMy.isChecked()) getSupportFragmentManager().beginTransaction().detach(myFragment).attach(myFragment).commitAllowingStateLoss();
                            Log.v("retrofitinfo","fail1");
                        }

                    } catch (Exception e) {
                        Log.v("retrofitinfo","fail1");
                    }
                }

                @Override
                public void onFailure(Call<RetUserInfo> call, Throwable t) {
                    // A network or conversion failure is only logged, and the cached profile stays
                    // unchanged.
                    Log.v("retrofitinfo", "fail");
                }
            });
        }
    }

    private String getChannel(){
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if(!TextUtils.isEmpty(channel)){
                return  channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
    *  查询是否有消息提醒
    */
    private void collectHint(){
        // "SETTINGPUSH" is read with default 0, so the request also runs when that setting was
        // never stored, as long as a token exists.
        int collectHint = PreferenceUtils.getInt(this,"SETTINGPUSH",0);
        String cid = PreferenceUtils.getCID(this);
        String pver = PreferenceUtils.getVersionName(this);
        String deviceid = PreferenceUtils.getString(this, "deviceid");
        String token = PreferenceUtils.getToken(this);

        if(token.length() > 0 && collectHint == 0){
            RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
            Call<UserCommentResult> call = mRetrofitService.collectHint(cid,pver, token,deviceid);
            call.enqueue(new retrofit2.Callback<UserCommentResult>(){
                @Override
                public void onResponse(Call<UserCommentResult> call, Response<UserCommentResult> response) {
                    try {
                        UserCommentResult mRetResult = response.body();
                        Log.e(TAG,"消息推送接口返回信息: " + mRetResult.toString());
                        // Code 200 shows the red dot and any other code hides it; on an exception
                        // or a failed call its visibility stays as it was.
                        if(mRetResult.getCode() == 200){
                            Log.e(TAG,"有消息推送提醒: ");
                            ivCollectHongdian.setVisibility(View.VISIBLE);
                        }else {
                            Log.e(TAG,"无消息推送提醒: ");
                            ivCollectHongdian.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.e("result","e"+e);
                    }
                }

                @Override
                public void onFailure(Call<UserCommentResult> call, Throwable t) {
                    Log.e("result","e");
                }
            });
        }
    }

    /**
     * Maps a click on each tab's container layout to tab index 0, 1 or 2.
     */
    @OnClick({R.id.rlMian, R.id.rl_bookstack, R.id.rlMine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlMian:
                onSwitch(0);
                break;
            case R.id.rl_bookstack:
                onSwitch(1);
                break;
            case R.id.rlMine:
                onSwitch(2);
                break;
        }
    }

    /**
     * 底部切换
     * @param index 位置
     */
    private void onSwitch(int index) {
        // Checks one radio button and unchecks the other two explicitly, then replaces the
        // container's fragment. The book stack case also hides the red dot.
        switch (index) {
            case 0:
                rbMain.setChecked(true);
                rbBookstack.setChecked(false);
                rbMy.setChecked(false);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl, homeFragment).commitAllowingStateLoss();
                break;
            case 1:
                rbMain.setChecked(false);
                rbBookstack.setChecked(true);
                rbMy.setChecked(false);

                ivCollectHongdian.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl, bookStackFragment).commitAllowingStateLoss();
                break;
            case 2:
                rbMain.setChecked(false);
                rbBookstack.setChecked(false);
                rbMy.setChecked(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl, myFragment).commitAllowingStateLoss();
                break;
            // Mirrors case 0, so an out-of-range index such as 5 shows the home tab.
            default:
                rbMain.setChecked(true);
                rbBookstack.setChecked(false);
                rbMy.setChecked(false);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl, homeFragment).commitAllowingStateLoss();
                break;
        }
    }
}
