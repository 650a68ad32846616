package com.dallaza.cartoon.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dallaza.cartoon.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Bottom share sheet. Callers set the listener, pass a ShareModel to initShareParams, call
 * showShareWindow() to build the sheet and then show it with showAtLocation.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private PlatformActionListener platformActionListener;
    private Platform.ShareParams shareParams;

    /**
     * comicId (1 for the app itself) is only part of the link the caller puts in the ShareModel.
     */
    public SharePopupWindow(Context context, int comicId) {
        super(context);
        this.context = context;
    }

    /**
     * comicId and sectionId are only part of the link the caller puts in the ShareModel.
     */
    public SharePopupWindow(Context context, int comicId, int sectionId) {
        this(context, comicId);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    /**
     * Shares a web page: the model's url is the link on every platform.
     */
    public void initShareParams(ShareModel model) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(model.getTitle());
        sp.setText(model.getText());
        sp.setUrl(model.getUrl());
        sp.setTitleUrl(model.getUrl());
        sp.setImageUrl(model.getImageUrl());
        sp.setSite("神漫堂");
        sp.setSiteUrl(model.getUrl());
        shareParams = sp;
    }

    public void showShareWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_popup, null);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_moments).setOnClickListener(this);
        view.findViewById(R.id.share_weibo).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_qq) {
            share("QQ");
        } else if (id == R.id.share_qzone) {
            share("QZone");
        } else if (id == R.id.share_wechat) {
            share("Wechat");
        } else if (id == R.id.share_moments) {
            share("WechatMoments");
        } else if (id == R.id.share_weibo) {
            share("SinaWeibo");
        }
        dismiss();
    }

    private void share(String platformName) {
        if (shareParams == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }
}
