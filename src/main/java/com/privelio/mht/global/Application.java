package com.privelio.mht.global;

import android.app.Activity;
import android.content.Context;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;

/**
 * The app: keeps itself as a singleton, the list of open activities (so logout can finish them)
 * and the app context, and starts the IM and sign-in/share SDKs.
 */
public class Application extends android.app.Application {
    private static Application instance;
    public List<Activity> activities = new ArrayList<>();
    public Context context;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        JMessageClient.init(this);
        MobSDK.init(this);
    }
}
