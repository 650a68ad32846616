/*
 * checkUpdate reads the client identity from PreferenceUtils, sends it with the installed
 * versionCode as an asynchronous Retrofit call, and decides in the callback. showUpdateDialog
 * fills the dialog from the reply and passes upurl to DownLoadService. The stored Context is used
 * for preferences, the dialog and the service, so it must still be usable when the callback
 * arrives.
 */
package com.dallaza.cartoon.download.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.download.DownLoadService;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.UpgradeInfo;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.UpdataDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for upgrade info (SoftManager/upgrade, pcode = the app's versionCode). When the
 * server's apk_code is higher, shows UpdataDialog (dialog_updataversion); its dialog_sure starts
 * DownLoadService with the extra "apkurl". Otherwise, when isToast is true, toasts
 * "当前已是最新版本".
 */
public class UpdateManager {
    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdate(final boolean isToast) {
        // Made final so the callback compares against the same value that was sent. It is 0 if the
        // package lookup failed, so then any positive apk_code counts as newer.
        final int versionCode = getVersionCode();
        String cid = PreferenceUtils.getCID(mContext);
        String pver = PreferenceUtils.getVersionName(mContext);
        String token = PreferenceUtils.getToken(mContext);
        String deviceid = PreferenceUtils.getString(mContext, "deviceid");
        RetrofitHelper.getInstance(mContext).getServer()
                .getUpgradeInfo(cid, pver, token, deviceid, versionCode)
                .enqueue(new Callback<UpgradeInfo>() {
                    @Override
                    public void onResponse(Call<UpgradeInfo> call, Response<UpgradeInfo> response) {
                        UpgradeInfo info = response.body();
                        // All four must hold: a body, code 200, a strictly higher apk_code and a
                        // non-empty upurl. For example, installed 12 against server 13 with a URL
                        // shows the dialog, while 12 against 12, or a missing URL, goes to the
                        // toast branch.
                        if (info != null && info.getCode() == 200 && info.getApk_code() > versionCode
                                && !TextUtils.isEmpty(info.getUpurl())) {
                            showUpdateDialog(info);
                        } else if (isToast) {
                            ToastUtil.showToast("当前已是最新版本");
                        }
                    }

                    @Override
                    public void onFailure(Call<UpgradeInfo> call, Throwable t) {
                        // A silent check (isToast false) also hides network errors.
                        if (isToast) {
                            ToastUtil.showNetErrorToast();
                        }
                    }
                });
    }

    private void showUpdateDialog(final UpgradeInfo info) {
        // A screen closed while the request ran can no longer show a dialog.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Only dialog_cancel is passed in the id array; dialog_sure gets its own listener below.
        final UpdataDialog dialog = new UpdataDialog(mContext, R.layout.dialog_updataversion,
                new int[]{R.id.dialog_cancel});
        // show() comes before findViewById because a Dialog's content is commonly set in onCreate,
        // which runs on the first show.
        dialog.show();
        ((TextView) dialog.findViewById(R.id.updataversioncode)).setText("V" + info.getApk_ver());
        ((TextView) dialog.findViewById(R.id.updataversion_msg)).setText(info.getUpinfo());
        dialog.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it does not stay open while the download
                // service starts.
                dialog.dismiss();
                Intent intent = new Intent(mContext, DownLoadService.class);
                intent.putExtra("apkurl", info.getUpurl());
                mContext.startService(intent);
            }
        });
    }

    private int getVersionCode() {
        try {
            // A lookup failure of any kind returns 0 instead of throwing.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
