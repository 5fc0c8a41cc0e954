package cn.jmessage.support.okhttp3;

import java.io.IOException;

import okio.BufferedSink;

/** Stand-in for the IM SDK's bundled copy of okhttp3.RequestBody: a thin wrapper over the real one. */
public final class RequestBody extends okhttp3.RequestBody {
    private final okhttp3.RequestBody body;

    private RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }

    public static RequestBody create(MediaType contentType, String content) {
        return new RequestBody(okhttp3.RequestBody.create(contentType.type, content));
    }

    @Override
    public okhttp3.MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
