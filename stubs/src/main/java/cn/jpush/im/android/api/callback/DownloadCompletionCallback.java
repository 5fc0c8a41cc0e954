package cn.jpush.im.android.api.callback;

import java.io.File;

/** Stand-in for the IM SDK's download callback; the SDK calls it on the main thread, code 0 = success. */
public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int code, String desc, File file);
}
