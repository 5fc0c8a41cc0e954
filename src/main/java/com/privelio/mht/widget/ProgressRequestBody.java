/*
 * contentLength tells okhttp the file size in advance. writeTo copies the file into the sink in
 * 2048-byte chunks and turns the bytes sent so far into a whole percentage. Each new percentage is
 * posted through a main-looper Handler. An IOException posts onError and is rethrown, so the call
 * still fails, while a normal end posts onFinish.
 */
package com.privelio.mht.widget;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file request body that reports upload progress as a percentage (0-100) while okhttp writes it,
 * then onFinish, or onError if reading or writing fails. All callbacks run on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 2048;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    private final File file;
    private final String contentType;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, String contentType, UploadCallbacks listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // For an empty file the first read returns -1, so the loop body never runs and the
        // division by a zero total never happens. onFinish is still posted.
        long total = file.length();
        long uploaded = 0;
        // -1 can never match a real percentage, so the first chunk is always reported, even when
        // it rounds to 0%.
        int reported = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // 100 * uploaded is a long product taken before the division, so the value is not
                // truncated to 0 early. For a 5000-byte file after one chunk, 204800 / 5000 = 40.
                final int percentage = (int) (100 * uploaded / total);
                // Only a change in the whole percent is posted, so a large file gives at most one
                // post per percent instead of one per 2KB chunk.
                if (percentage == reported) {
                    continue;
                }
                reported = percentage;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Captures the final per-chunk copy, so a runnable that runs later still
                        // reports the value of its own chunk.
                        listener.onProgressUpdate(percentage);
                    }
                });
            }
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
            // onError is posted first, then the exception is rethrown so okhttp treats the request
            // as failed. onFinish below is skipped in that case.
            throw e;
        }
        // Reached only after the whole file has been written and the stream closed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }
}
