package cn.jpush.im.android.e;

import android.util.Log;

/** Stand-in for the IM SDK's internal logger. */
public class j {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.i(tag, msg);
    }
}
