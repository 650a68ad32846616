/*
 * Builds the profile tab. It shows the signed-in user's name, avatar, coin balance and VIP badge,
 * and routes taps to the subscription, collection, message, settings, coin, VIP and share screens.
 * initSP runs from both onCreateView and onResume. It reloads the request parameters and user
 * fields from PreferenceUtils, then either fills the header and starts getRechargeInfo or resets
 * the header to a guest state. When a token is present, commentHint separately asks the server
 * about replies and toggles the red dot. The Retrofit callbacks write to views bound by
 * ButterKnife and to the rechargeInfo field that enterVip reads later. Most actions check the
 * stored token first and send guests to LoginActivity.
 */
package com.dallaza.cartoon.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gavin.view.flexible.FlexibleLayout;
import com.gavin.view.flexible.callback.OnReadyPullListener;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.EditProfileActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.MyCollectionActivity;
import com.dallaza.cartoon.activity.MyMessageActivity;
import com.dallaza.cartoon.activity.MySettingsActivity;
import com.dallaza.cartoon.activity.MyShenbiActivity;
import com.dallaza.cartoon.activity.MySubActivity;
import com.dallaza.cartoon.activity.VipCenterActivity;
import com.dallaza.cartoon.retrofit.RechargeInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.UserCommentResult;
import com.dallaza.cartoon.share.ShareModel;
import com.dallaza.cartoon.share.SharePopupWindow;
import com.dallaza.cartoon.util.IsInternet;
import com.dallaza.cartoon.util.LogUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PopupwindowSetBackgroundUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.GlideCircleTransform;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the share SDK platform listener for the popup it opens: a completed share is
 * ignored, while errors and cancels are only logged.
 */
public class MyFragment extends Fragment implements PlatformActionListener {

    @BindView(R.id.sv_mine)
    ScrollView mScrollView;
    @BindView(R.id.ffv)
    FlexibleLayout mFlexibleLayout;
    @BindView(R.id.rl_top)
    RelativeLayout mHeader;
    @BindView(R.id.profile_login_avatar)
    public ImageView profile_login_avatar;
    @BindView(R.id.profile_login_name)
    public TextView profile_login_name;
    @BindView(R.id.attention_layout)
    public TextView focus;
    private View view_mine;
    Unbinder unbinder;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_hongdian)
    ImageView ivHongdian;
    @BindView(R.id.tv_coin_text)
    TextView tvCoinText;

    /**
     * Request parameters shared by commentHint and getRechargeInfo. initSP refreshes all four on
     * each view creation and resume, and an empty token means no user is signed in.
     */
    private String cid;
    private String pver;
    private String deviceid;
    private String token;

    private Context context;
    private String mUserPic;
    private String mUsername;
    /**
     * Last body returned by the recharge request. It stays null until that response arrives, and
     * enterVip refuses to open the VIP screen while it is null.
     */
    private RechargeInfo rechargeInfo;
    private String TAG = "Caicm";

    /**
     * A new popup is created on each tap of the recommend entry, and the three strings below are
     * copied into its ShareModel.
     */
    private SharePopupWindow share;
    private String text = "一切漫不同";
    private String shareUrl = "http://downloads.example/cartoon.apk";
    private String title = "神漫堂";

    /**
     * Creates the fragment with no argument bundle; everything it shows is read from preferences
     * and the network.
     */
    public static MyFragment newInstance() {
        MyFragment myFragment = new MyFragment();
        return myFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads preferences on every resume, so the header reflects a login, logout or profile
        // edit made in another activity; the reply check is made only when a token is stored.
        initSP();
        Log.e(TAG,"onResume.token length："+token.length());
        if(token.length()>0){
            commentHint();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view_mine = inflater.inflate(R.layout.fragment_tab_profile, container, false);
        // Binding must come before initSP, because initSP writes straight into the bound header
        // views.
        unbinder = ButterKnife.bind(this, view_mine);
        // context must be set before initSP, since each PreferenceUtils read and the Glide load
        // use it.
        context = getActivity();
        initSP();
        Log.e(TAG,"onCreateView.token length："+token.length());
        if(token.length()>0){
            commentHint();
        }

        // Lets the header stretch when pulled. isReady returns true only while the scroll view is
        // at its very top (scrollY 0), so a pull from further down the page scrolls the content
        // instead.
        mFlexibleLayout
                .setHeader(mHeader)
                .setReadyListener(new OnReadyPullListener() {

                    @Override
                    public boolean isReady() {
                        return mScrollView.getScrollY() == 0;
                    }
                })
                .setEnable(true);

        return view_mine;
    }


    @OnClick(R.id.tv_sub)
    public void showFav() {
        // Opens MySubActivity directly; unlike the coin, message and profile entries, this and
        // showCollection do not check the token first.
        final Intent intent = new Intent(context, MySubActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_favour)
    public void showCollection() {
        final Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({2131755729, 2131755731, 2131755732, 2131755733, 2131755735, 2131755736, 2131755738, 2131755739})
    public void onViewClicked(View view) {
        // Routes taps by view id. The avatar and the name both lead to editProfile, and an id not
        // listed in the switch does nothing.
        switch (view.getId()) {
            case R.id.profile_login_avatar:
                editProfile();
                break;
            case R.id.profile_login_name:
                editProfile();
                break;
            case R.id.tv_coin:
                intentMyShenManBiActivity();
                break;
            case R.id.tv_message:
                showMyMessage();
                break;
            case R.id.tv_setting:
                final Intent intent = new Intent(context, MySettingsActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_recommend:
                // Each tap builds a fresh popup with this fragment as its result listener, loads
                // the fixed text, title and download address into it, and docks it at the bottom
                // centre of the scroll view.
                share = new SharePopupWindow(getActivity(), 1);
                share.setPlatformActionListener(this);
                ShareModel model = new ShareModel();
                model.setText(text);
                model.setTitle(title);
                model.setUrl(shareUrl);
                share.initShareParams(model);
                share.showShareWindow();
                share.setOutsideTouchable(true);
                share.setFocusable(true);
                // A background drawable is set so that, together with setOutsideTouchable, a touch
                // outside the popup can dismiss it on older Android versions.
                share.setBackgroundDrawable(new BitmapDrawable());
                share.showAtLocation((View) view_mine.findViewById(R.id.sv_mine), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Passes the popup and 0.5f to toggleBright once the popup is showing.
                PopupwindowSetBackgroundUtil.toggleBright(getActivity(), share, 0.5f);

                break;
            case R.id.iv_vip:
                enterVip();
                break;
        }
    }


    /**
     * Forwards the expiry date and days left as the extras "datexpired" and "leftdays".
     * rechargeInfo is stored even when its code is not 200, so only a missing response blocks this
     * screen.
     */
    private void enterVip() {
        Intent intent = new Intent(getContext(), VipCenterActivity.class);
        if (rechargeInfo != null) {
            intent.putExtra("datexpired", rechargeInfo.getDatexpired());
            intent.putExtra("leftdays", rechargeInfo.getLeftdays());
            startActivity(intent);
        } else {
            ToastUtil.showToast("未获取到主人您的信息哦~");
        }
    }

    /**
     * 编辑个人简介
     */
    private void editProfile() {
        // A non-empty token opens the editor. Otherwise "MyFragment" is saved as the login origin
        // before LoginActivity starts; intentMyShenManBiActivity and showMyMessage follow the same
        // pattern.
        if (PreferenceUtils.getToken(context).length() > 0) {
            final Intent intent = new Intent(context, EditProfileActivity.class);
            context.startActivity(intent);
        } else {
            final Intent intent = new Intent(context, LoginActivity.class);
            PreferenceUtils.setLoginFrom(context, "MyFragment");
            context.startActivity(intent);
        }
    }

    /**
     * 初始化SharedPreferences
     */
    private void initSP() {
        cid = PreferenceUtils.getCID(context);
        pver = PreferenceUtils.getVersionName(context);
        deviceid = PreferenceUtils.getString(context, "deviceid");
        token = PreferenceUtils.getToken(context);
        mUserPic = PreferenceUtils.getUserPic(context);
        mUsername = PreferenceUtils.getUsername(context);

        // The header counts as signed in only when the picture and name are non-null and the token
        // is non-empty. An empty picture string still counts and gets the default avatar.
        if (mUserPic != null && mUsername != null && token.length() > 0) {//拿到图片地址
            profile_login_name.setText(mUsername);
            if (mUserPic.length() > 0) {
                // The avatar is cropped to a circle. With the disk cache off, a changed picture at
                // the same address is fetched again rather than read from disk.
                Glide.with(context)
                        .load(mUserPic)
                        .transform(new GlideCircleTransform(context))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(profile_login_avatar);
            } else {//用户没有设置头像使用默认头像
                profile_login_avatar.setImageResource(R.mipmap.touxiang);
            }
            //获取token对应的vip状态
            getRechargeInfo();
        } else {
            // Guest state: both balances read 0, the default avatar is shown, the name shows the
            // login prompt, and the coin and VIP views are hidden.
            tvCoin.setText("0");
            tvIntegral.setText("0");
            profile_login_avatar.setImageResource(R.mipmap.touxiang);
            profile_login_name.setText("登录");
            tvCoin.setVisibility(View.GONE);
            tvCoinText.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
        }
    }

    /**
     * 我的神曼比
     */
    private void intentMyShenManBiActivity() {
        // A signed-in user also needs a network connection to open MyShenbiActivity; without one,
        // only a network error toast appears.
        if (PreferenceUtils.getToken(context).length() > 0) {
            boolean networkAvalible = IsInternet.isNetworkAvalible(getActivity());
            if (networkAvalible) {
                final Intent intent = new Intent(context, MyShenbiActivity.class);
                context.startActivity(intent);
            } else {
                ToastUtil.showNetErrorToast();
            }
        } else {
            final Intent intent = new Intent(context, LoginActivity.class);
            PreferenceUtils.setLoginFrom(context, "MyFragment");
            context.startActivity(intent);
        }
    }

    /**
     * 我的消息
     */
    private void showMyMessage() {
        if (PreferenceUtils.getToken(context).length() > 0) {
            final Intent intent = new Intent(context, MyMessageActivity.class);
            context.startActivity(intent);
        } else {
            final Intent intent = new Intent(context, LoginActivity.class);
            PreferenceUtils.setLoginFrom(context, "MyFragment");
            context.startActivity(intent);
        }
    }

    /**
     * 获取有无消息推送
     */
    private void commentHint() {
        // Reply hints are requested only while the stored "SETTINGREPLY" value is 0, its default.
        // Any other value skips the request and leaves the red dot as it was.
        final int replyHint = PreferenceUtils.getInt(context, "SETTINGREPLY", 0);
        Log.e(TAG,"replyHint: "+replyHint);
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();
        if (replyHint == 0) {
            Call<UserCommentResult> call = mRetrofitService.commentHint(cid, pver, token, deviceid);
            call.enqueue(new Callback<UserCommentResult>() {
                @Override
                public void onResponse(Call<UserCommentResult> call, Response<UserCommentResult> response) {
                    try {
                        UserCommentResult mRetResult = response.body();
                        Log.e(TAG,"消息推送接口返回信息: "+ mRetResult.toString());
                        // Code 200 shows the red dot and any other code hides it. An exception
                        // here, such as one from a null body, is only logged.
                        if (mRetResult.getCode() == 200) {
                            Log.e(TAG,"有消息推送提醒: ");
                            ivHongdian.setVisibility(View.VISIBLE);
                        } else {
                            Log.e(TAG,"无消息推送提醒: ");
                            ivHongdian.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.e("result", "e" + e);
                    }
                }

                @Override
                public void onFailure(Call<UserCommentResult> call, Throwable t) {
                    // A network failure shows a toast and leaves the red dot unchanged.
                    ToastUtil.showNetErrorToast();
                }
            });
        }
    }

    /**
     * 根据token获取充值信息
     */
    private void getRechargeInfo() {
        // Sends the same four parameters as commentHint; it is reached only through initSP with a
        // non-empty token.
        LogUtil.d(TAG, "充值对应关系接口参数：" + "cid:" + cid + "     pver:" + pver + "    deviceid:" + deviceid);
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(getContext()).getServer();
        Call<RechargeInfo> call = mRetrofitService.getRechargeInfo(cid, pver, token, deviceid);
        call.enqueue(new Callback<RechargeInfo>() {
            @Override
            public void onResponse(Call<RechargeInfo> call, Response<RechargeInfo> response) {
                try {
                    // The body is kept in the field whatever its code, so enterVip can use it
                    // later.
                    rechargeInfo = response.body();
                    LogUtil.d(TAG, "充值对应关系接口返回数据：" + rechargeInfo.toString());
                    if (rechargeInfo != null) {
                        // Only code 200 changes the views. free 1 hides the coin and VIP views,
                        // free 0 shows them, and any other value shows a toast and leaves
                        // visibility as it was. In all three cases the coin text and badge are
                        // then updated.
                        if (rechargeInfo.getCode() == 200) {
                            //接口通
                            if (rechargeInfo.getFree() == 1) {//全免
                                tvCoin.setVisibility(View.GONE);
                                tvCoinText.setVisibility(View.GONE);
                                ivVip.setVisibility(View.GONE);
                            } else if(rechargeInfo.getFree() == 0){
                                tvCoin.setVisibility(View.VISIBLE);
                                tvCoinText.setVisibility(View.VISIBLE);
                                ivVip.setVisibility(View.VISIBLE);
                            }else {
                                ToastUtil.showToast("字段返回错误");
                            }
                            // For example, m2sum 30 with leftdays 0 shows "30" and the vip_no
                            // badge, while leftdays 15 would show vip_yes.
                            tvCoin.setText("" + rechargeInfo.getM2sum());
                            int leftdays = rechargeInfo.getLeftdays();
                            if (leftdays == 0) {
                                ivVip.setImageResource(R.mipmap.vip_no);
                            } else {
                                ivVip.setImageResource(R.mipmap.vip_yes);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions in this callback, for example from a null body, are logged and
                    // the header keeps its current state.
                    Log.e("rechargeinfo fail:", "e:" + e.toString());
                }
            }

            @Override
            public void onFailure(Call<RechargeInfo> call, Throwable t) {
                ToastUtil.showNetErrorToast();
            }
        });
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // onError and onCancel only log the platform name and the action code.
        Log.e("made", platform.getName() + ":" + i + ":" + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("made", platform.getName() + ":" + i);
    }
}
