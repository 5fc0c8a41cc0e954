package cn.jpush.im.android.e;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.api.BasicCallback;

/** Stand-in for the IM SDK's internal callback dispatcher: everything it runs runs on the main thread. */
public class d {
    public static void a(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void a(BasicCallback callback, int code, String desc) {
        a(() -> callback.gotResult(code, desc));
    }
}
