package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

/** Stand-in for the IM SDK's callback of the same name; the SDK calls it on the main thread, code 0 = success. */
public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int code, String desc, Bitmap avatar);
}
