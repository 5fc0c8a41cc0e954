package com.privelio.mht.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.privelio.mht.global.Application;

/**
 * Short toasts with the application context. A null message shows nothing; calls from other
 * threads are posted to the main thread.
 */
public class ToastUtil {

    public static void showToast(final String msg) {
        if (msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Application.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Application.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
