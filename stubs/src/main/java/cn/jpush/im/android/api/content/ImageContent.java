package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.e.d;

/**
 * Stand-in for the IM SDK's image content. Every client runs in this process, so the sender's file
 * is at once the thumbnail and the "downloaded" original for both sides.
 */
public class ImageContent extends MessageContent {
    private final File file;

    public ImageContent(File file) {
        super(Message.ContentType.image);
        this.file = file;
    }

    public String getLocalThumbnailPath() {
        return file.getPath();
    }

    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        final boolean ok = file.exists();
        d.a(() -> callback.onComplete(ok ? 0 : 871302, ok ? "" : "file not found", ok ? file : null));
    }
}
