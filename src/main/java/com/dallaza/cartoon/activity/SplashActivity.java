/*
 * Runs the splash screen: on the first window focus it either shows a consent popup for the user
 * agreement and privacy policy or, when the stored "isMoreTimeOpen" flag is true, goes straight to
 * requesting boot adverts. Accepting the popup starts that request, and declining ends the
 * process. A 200 response fills the banner and starts a handler countdown from TIME that calls
 * goHome at zero; any other outcome calls goHome at once. goHome initialises the analytics and Mob
 * SDKs, clears pending handler messages and opens MainActivity. A banner tap routes through the
 * handler to open the advert URL and, for type "4" adverts, reports a click log.
 */
package com.dallaza.cartoon.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.basic.BaseActivity;
import com.dallaza.cartoon.bean.GetBootAdvBean;
import com.dallaza.cartoon.bean.Result;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.UploadAppLogBody;
import com.dallaza.cartoon.util.IsInternet;
import com.dallaza.cartoon.util.LogUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PopupwindowSetBackgroundUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.SplashView;
import com.dallaza.cartoon.widget.GlideImageLoader;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 开机页面
 */

public class SplashActivity extends BaseActivity implements SplashView {
    private String TAG = "Caicm";
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.banner_ad)
    Banner bannerAd;
    /**
     * Picture URLs in server order, so a banner position is also an index into
     * getBootAdvBean.getData(); the click listener relies on that.
     */
    private List<String> listAd = new ArrayList<>();
    /**
     * Seconds left on the skip countdown; each message 1 decrements it before showing it, so the
     * label reads 4, 3, 2, 1, 0 and goHome runs at 0, about five seconds after the advert loads.
     */
    private int TIME = 5;
    /**
     * Set from the tapped advert just before message 2 is sent, and read by showAdv.
     */
    private String adv_url;
    /**
     * Read from preferences in onWindowFocusChanged; false shows the consent popup, true skips it.
     * Nothing in this class stores it.
     */
    private boolean isMoreTimeOpen;
    private String cid, pver, deviceid, token;
    /**
     * Last advert response; it stays null until getBootAdv's callback runs, and both the banner
     * click listener and uploadAppLog index into its data list.
     */
    private GetBootAdvBean getBootAdvBean;
    private boolean focusHandled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

        bannerEvent();
    }

    /**
     * Reads the UMENG_CHANNEL entry from the application's manifest meta-data for
     * UMConfigure.init; returns null when the entry is empty or when the lookup throws, for
     * example when there is no meta-data bundle.
     */
    private String getChannel() {
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channelName)) {
                return channelName;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every route off the splash ends here: countdown end, skip tap, empty or failed advert
     * response, and showAdv. SDK initialisation and the policy-grant call happen only at this
     * point.
     */
    private void goHome() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        // Dropping all queued messages stops a pending countdown tick from calling goHome a second
        // time after MainActivity has been started.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void showAdv() {
        // goHome runs first, so the splash is finished and MainActivity started, before adv_url is
        // opened with a VIEW intent.
        goHome();
        Intent intent = new Intent();
        intent.setData(Uri.parse(adv_url));
        intent.setAction("android.intent.action.VIEW");
        startActivity(intent);
    }

    /**
     * Called only after listAd has been filled from a 200 response. Autoplay is off, so the banner
     * stays on the first picture unless swiped. Any exception from the setup is logged and
     * swallowed, and the countdown still starts.
     */
    private void initBanner() {
        Log.v("nulladv", "qq123:" + bannerAd);
        try {
            //设置图片加载器
            bannerAd.setImageLoader(new GlideImageLoader());
            //设置图片集合
            bannerAd.setImages(listAd);
            bannerAd.isAutoPlay(false);
            //设置指示器位置（当banner模式中有指示器时）
            bannerAd.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            bannerAd.start();
        } catch (Exception e) {
            Log.v("nulladv", "112");
            Log.v("nulladv", "qq123:" + e);
        }

    }

    /*
    * Banner各种事件
    */
    private void bannerEvent() {
        //设置广告图片点击事件
        bannerAd.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the response's data list, which lines up with listAd because
                // both come from the same loop in getBootAdv.
                adv_url = getBootAdvBean.getData().get(position).getUrl();
                // A null or empty URL makes the tap do nothing; without a network a toast is shown
                // and the splash stays.
                if (adv_url != null && !adv_url.equals("")) {
                    if (IsInternet.isNetworkAvalible(SplashActivity.this)) {
                        // Sending message 2 with no delay routes the jump through the handler, so
                        // showAdv runs on a later loop pass, after this click callback returns.
                        Message message = handler.obtainMessage(2);
                        handler.sendMessageDelayed(message, 0);
                        // Only adverts of type "4" are reported; the log request is enqueued even
                        // though goHome is about to finish this activity.
                        if (getBootAdvBean.getData().get(position).getAdvtype().equals("4"))
                            uploadAppLog(position);
                    } else {
                        ToastUtil.showNetErrorToast();
                    }
                }
            }
        });

    }

    /**
     * Message 1 is a one-second countdown tick and message 2 opens the tapped advert. Both run on
     * the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // A finishing activity stops ticking, so no further message 1 is queued after
                    // the user leaves.
                    if (!SplashActivity.this.isFinishing()) {
                        TIME--;
                        if (tvTime != null) tvTime.setText("跳过  " + TIME);
                        // Example: with TIME at 5 the first tick shows 4 and reschedules. After
                        // the fifth tick TIME is 0, the label shows 0, and goHome runs instead of
                        // rescheduling.
                        if (TIME > 0) {
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        } else {
                            goHome();
                        }
                    }
                    break;
                case 2:
                    showAdv();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * A tap on the countdown label skips the remaining seconds; goHome also clears the pending
     * ticks.
     */
    @OnClick({R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time: {
                goHome();
            }
            default: {

            }
        }
    }

    /**
     * 获取开机广告
     */
    private void getBootAdv() {
        // Request parameters come from preferences; the device id is also saved under "deviceid",
        // which uploadAppLog later reads back.
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        deviceid = PreferenceUtils.getDeviceID(this);
        PreferenceUtils.setString(this, "deviceid", deviceid);
        token = PreferenceUtils.getToken(this);
        RetrofitHelper.getInstance(this).getServerAd().getAdvMan1(cid, pver, deviceid, token, "23", "231")
                .enqueue(new Callback<GetBootAdvBean>() {
                    @Override
                    public void onResponse(Call<GetBootAdvBean> call, Response<GetBootAdvBean> response) {
                        // A missing body, as Retrofit gives for a non-2xx HTTP status, goes home
                        // without an advert.
                        getBootAdvBean = response.body();
                        if (getBootAdvBean == null) {
                            goHome();
                            return;
                        }
                        LogUtil.d(TAG, "获取开机广告接口返回的数据：" + getBootAdvBean.toString());
                        switch (getBootAdvBean.getCode()) {
                            case 200:
                                // Each advert adds its picture URL in order; an empty data list
                                // still reaches initBanner and starts the countdown.
                                for (int i = 0; i < getBootAdvBean.getData().size(); i++) {
                                    listAd.add(getBootAdvBean.getData().get(i).getPic());
                                    LogUtil.d(TAG, "广告图片：" + getBootAdvBean.getData().get(i).getPic());
                                }
                                initBanner();
                                if (tvTime != null) tvTime.setVisibility(View.VISIBLE);
                                // The first tick comes one second after the banner starts; from
                                // here the handler drives the countdown.
                                Message message = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message, 1000);
                                break;
                            // 404 and every other code take the same path to goHome.
                            case 404:
                                goHome();
                                break;
                            default:
                                goHome();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<GetBootAdvBean> call, Throwable t) {
                        // Network or parsing failures show a toast and continue to the main screen
                        // instead of leaving the splash waiting.
                        ToastUtil.showToast("广告请求错误");
                        goHome();
                    }
                });
    }

    /**
     * 广告日志上报
     */
    private void uploadAppLog(int position) {
        // The device id is taken from the "deviceid" preference written by getBootAdv and is also
        // sent as the body's uid.
        cid = PreferenceUtils.getCID(this);
        pver = PreferenceUtils.getVersionName(this);
        deviceid = PreferenceUtils.getString(this, "deviceid");
        token = PreferenceUtils.getToken(this);
        // advid, pid and pos come from the tapped advert entry; ip and ua are sent as empty
        // strings.
        UploadAppLogBody uploadAppLogBody = new UploadAppLogBody();
        uploadAppLogBody.setAdvid(getBootAdvBean.getData().get(position).getAdvid());
        uploadAppLogBody.setPid(getBootAdvBean.getData().get(position).getPid());
        uploadAppLogBody.setPos(getBootAdvBean.getData().get(position).getPos());
        uploadAppLogBody.setUid(PreferenceUtils.getString(this, "deviceid"));
        uploadAppLogBody.setIp("");
        uploadAppLogBody.setUa("");
        LogUtil.d(TAG, "广告日志上报网络请求参数：    cid:" + cid + "      pver:" + pver + "     deviceid:" + deviceid + "    请求体：" + uploadAppLogBody.toString());
        RetrofitHelper.getInstance(this).getServerAd().uploadAppLog(cid, pver, deviceid, token, uploadAppLogBody)
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        // The response is only logged. A failure shows the network-error toast,
                        // though by then the splash may already have finished.
                        LogUtil.d(TAG, "广告日志上报网络请求返回数据：" + String.valueOf(response.body()));
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        ToastUtil.showNetErrorToast();
                    }
                });
    }

    /**
     * Acts only on the first focus gain, so the popup and its listeners are built once.
     * Showing it here rather than in initView means the window exists, which showAtLocation needs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus || focusHandled) return;
        focusHandled = true;

        final PopupWindow popupWindow = new PopupWindow(this);
        //获取布局填充器,布局转化为View
        View v = LayoutInflater.from(this).inflate(R.layout.pop_agreement_policy, null);
        popupWindow.setContentView(v);//设置弹窗的内容View
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹窗的宽
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹窗的高
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置弹窗的背景
        // With focus and outside touch off, a tap outside the popup does not dismiss it; the two
        // buttons decide.
        popupWindow.setFocusable(false);//设置弹窗不可获取焦点
        popupWindow.setOutsideTouchable(false);//点击弹窗外部不消失

        Button btnYes = (Button) v.findViewById(R.id.btn_yes);
        Button btnNo = (Button) v.findViewById(R.id.btn_no);
        final TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
        SpannableStringBuilder style = new SpannableStringBuilder();  //用户协议和隐私政策
        style.append("请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：\n" +
                "为了向你提供通讯、内容分阅读分享服务，我们需要手机你的设备信息、操作日志等个人信息。\n" +
                "您可阅读《用户协议》，《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
        // Offsets 85–91 and 92–98 are fixed character positions in the text above. Changing the
        // wording means recounting them, or the links and colours land on the wrong characters.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                Intent intent = new Intent(SplashActivity.this, MyWebViewActivity.class);
                Bundle bundle = new Bundle();
                // MyWebViewActivity receives flag 3 for this link and 4 for the second one; the
                // values are interpreted there.
                bundle.putInt("flag", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去下划线
            }
        }, 85, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(style);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#39A5FF")); //设置颜色
        style.setSpan(span1, 85, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                Intent intent = new Intent(SplashActivity.this, MyWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 4);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去下划线
            }
        }, 92, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(style);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#39A5FF")); //设置颜色
        style.setSpan(span2, 92, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //需要在TextView添加这个，否则点击无效。
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The earlier setText calls are intermediate. This one comes after setMovementMethod and
        // after all four spans are attached.
        tvContent.setText(style);


        // Declining ends the whole process, with no advert request and no SDK initialisation.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不同意进入程序立马退出
                System.exit(0);
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting dismisses the popup and starts the advert flow. Each branch of that
                // flow ends in goHome.
                popupWindow.dismiss();
                getBootAdv();
            }
        });

        // Within this class the flag is only read, so the popup shows whenever the stored value is
        // false or absent.
        isMoreTimeOpen = PreferenceUtils.getBoolean(this, "isMoreTimeOpen");
        LogUtil.d(TAG, "isMoreTimeOpen:" + isMoreTimeOpen + "    cid:" + cid);
        if (!isMoreTimeOpen) {
            // The popup is anchored to the tv_text view at screen centre, and the window is dimmed
            // to half brightness while it is up. The skip label is hidden because no countdown is
            // running yet.
            popupWindow.showAtLocation((View) findViewById(R.id.tv_text), Gravity.CENTER, 0, 0);
            PopupwindowSetBackgroundUtil.toggleBright(SplashActivity.this, popupWindow, 0.5f);
            tvTime.setVisibility(View.GONE);
        } else {
            // When the popup is skipped, the request is enqueued before the sleep, and the sleep
            // holds this thread, the UI thread here, for one second.
            getBootAdv();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
