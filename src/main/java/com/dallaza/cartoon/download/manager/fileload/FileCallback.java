package com.dallaza.cartoon.download.manager.fileload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a downloaded body to destFileDir/destFileName and reports progress (from
 * FileResponseBody, on the main thread) and the saved file. A failed request, an HTTP error and a
 * write error all end in onFailure. onResponse leaves the event bus; a failed request reaches
 * onFailure alone, so an onFailure leaves it too.
 */
public abstract class FileCallback implements Callback<ResponseBody> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        EventBus.getDefault().register(this);
    }

    public abstract void onSuccess(File file);

    public abstract void onLoading(long progress, long total);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingEvent(FileResponseBody.FileLoadingEvent event) {
        onLoading(event.getProgress(), event.getTotal());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        EventBus.getDefault().unregister(this);
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        File file;
        try {
            file = saveFile(response.body());
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        onSuccess(file);
    }

    private File saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destFileDir);
        }
        File file = new File(dir, destFileName);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return file;
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
