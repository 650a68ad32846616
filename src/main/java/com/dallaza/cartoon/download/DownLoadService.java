/*
 * Downloads an APK from a URL given in the start intent, shows its progress in a notification, and
 * opens the system installer when the download succeeds. onStartCommand stores the URL and calls
 * loadFile, which posts the notification, builds a Retrofit client whose OkHttp network
 * interceptor wraps each response in FileResponseBody, and enqueues a GET on the full URL. The
 * FileCallback reports progress to updateNotification; on success the notification is cancelled
 * and installApk starts the installer.
 */
package com.dallaza.cartoon.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.download.manager.fileload.FileCallback;
import com.dallaza.cartoon.download.manager.fileload.FileResponseBody;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class DownLoadService extends Service {

    /**
     * Static, so every instance of the service shares the last requested URL; each start that
     * carries an "apkurl" extra overwrites it.
     */
    private static String apkURL = "";

    private Context mContext;
    /**
     * Target folder and file name are handed to FileCallback, whose onSuccess receives the
     * resulting File.
     */
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "M_CARTOON";
    private String destFileName = "man11.apk";

    private Retrofit.Builder retrofit;

    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    /**
     * Last percentage seen by updateNotification, used to skip posts that would not move the bar.
     */
    private int preProgress = 0;
    private int NOTIFY_ID = 1000;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        // The intent can be null when the system restarts the service, and a start without the
        // extra begins no download.
        if (intent != null && intent.getStringExtra("apkurl") != null) {
            apkURL = intent.getStringExtra("apkurl");
            loadFile();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void loadFile() {
        initNotification();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder();
        }

        Log.e("zs", apkURL + ":" + apkURL.substring(0, apkURL.lastIndexOf("/") + 1));
        // The base URL is everything up to and including the last slash, so ".../files/app.apk"
        // gives ".../files/", and the full URL is then passed through @Url, which overrides the
        // base. The builder is reused, but baseUrl and client are set again on each call.
        retrofit.baseUrl(apkURL.substring(0, apkURL.lastIndexOf("/") + 1))
                .client(initOkHttpClient())
                .build().create(IFileLoad.class).loadFile(apkURL).enqueue(new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(File file) {
                cancelNotification();
                installApk(file);
            }

            @Override
            public void onLoading(long progress, long total) {
                // Integer percentage in long arithmetic, e.g. 512 of 2048 bytes gives 51200 / 2048
                // = 25.
                updateNotification(100 * progress / total);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                EventBus.getDefault().unregister(this);
                cancelNotification();
            }
        });
    }

    /**
     * install apk
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 the installer is given a content URI from FileProvider along with read
        // permission; older versions receive the file URI directly.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            Uri apkUri =
                    FileProvider.getUriForFile(mContext, "com.dallaza.cartoon.fileProvider", file);//在AndroidManifest中的android:authorities值
            // NEW_TASK is needed in both branches because the activity is started from a Service
            // context rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);

    }

    /**
     * init okhttp.
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(100000, TimeUnit.SECONDS);

        //进度拦截器
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // As a network interceptor it sees the actual server response; only the body is
                // swapped for a FileResponseBody built from the original response.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new FileResponseBody(originalResponse)).build();
            }
        });
        return builder.build();
    }


    //文件下载
    public interface IFileLoad {
        @GET
        Call<ResponseBody> loadFile(@Url String url);
    }


    /**
     * Must run before updateNotification or cancelNotification, since it creates the builder and
     * manager they use; it posts a bar at 0 of 100.
     */
    public void initNotification() {

        builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.icon)
                .setContentText("0%")
                .setContentTitle("漫画更新")
                .setProgress(100, 0, false);
        notificationManager = (NotificationManager)
                mContext.getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public void updateNotification(long progress) {

        // Posts only when the percentage rises, so repeated callbacks with the same value do not
        // re-notify; preProgress is stored on every call.
        if (preProgress < (int) progress) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = (int) progress;

    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }


}
