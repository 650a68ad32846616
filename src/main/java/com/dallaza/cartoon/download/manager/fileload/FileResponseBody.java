package com.dallaza.cartoon.download.manager.fileload;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a download's body and posts a FileLoadingEvent on the default EventBus as bytes are read;
 * FileCallback turns these into onLoading(progress, total).
 */
public class FileResponseBody extends ResponseBody {

    /** Bytes read so far of a body of total bytes. */
    public static class FileLoadingEvent {
        private final long progress;
        private final long total;

        public FileLoadingEvent(long progress, long total) {
            this.progress = progress;
            this.total = total;
        }

        public long getProgress() {
            return progress;
        }

        public long getTotal() {
            return total;
        }
    }

    private final ResponseBody responseBody;
    private BufferedSource bufferedSource;

    public FileResponseBody(Response originalResponse) {
        this.responseBody = originalResponse.body();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                bytesRead += read != -1 ? read : 0;
                long total = contentLength();
                // Without a known length there is no percentage to report.
                if (total > 0) {
                    EventBus.getDefault().post(new FileLoadingEvent(bytesRead, total));
                }
                return read;
            }
        };
    }
}
