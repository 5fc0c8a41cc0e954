/*
 * Launch screen that applies the saved language, then on a worker thread waits briefly and routes
 * the user by stored login state. With no stored user or an empty phone it opens LoginActivity. A
 * stored login seven or more days old clears storage, logs out of JMessage and opens
 * LoginActivity. Otherwise a JMessage login, with the phone as both user name and password,
 * decides between MainActivity and LoginActivity.
 */
package com.privelio.mht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.privelio.mht.R;
import com.privelio.mht.bean.UserInfo;
import com.privelio.mht.global.Application;
import com.privelio.mht.utils.ChangeLanguage;
import com.privelio.mht.utils.DateHelper;
import com.privelio.mht.utils.LogUtil;
import com.privelio.mht.utils.ToastUtil;
import com.privelio.mht.utils.XmlStorage;

public class SplashActivity extends BaseActivity {

    /**
     * Minimum time the splash stays on screen, in milliseconds, used with System.currentTimeMillis
     * and Thread.sleep.
     */
    private static final long START_DELAY = 500;
    private ChangeLanguage language;

    @Override
    int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        language = new ChangeLanguage();
        // Maps state 0 to "zh" and 1 to "en". Any other stored value only shows a toast and
        // changes no language. getState is re-read for each comparison.
        if (getState() == 0) {
            LogUtil.e("0");
            language.changeLanguage("zh", this, 1);
        } else if (getState() == 1) {
            LogUtil.e("1");
            language.changeLanguage("en", this, 1);
        } else {
            LogUtil.e("2");
            ToastUtil.showToast("语言异常");
        }
    }

    public int getState() {
        SharedPreferences sharedRef = getSharedPreferences("中英文", Activity.MODE_PRIVATE);
        // A missing key yields 1.
        return sharedRef.getInt("state", 1);//0 中文 1 英文，默认英文
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Application.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // start and costTime are taken back to back, so costTime is about 0 and the sleep
                // lasts nearly the full 500 ms.
                long start = System.currentTimeMillis();
                long costTime = System.currentTimeMillis() - start;
                //启动页至少停留 START_DELAY 毫秒
                if (START_DELAY > costTime) {
                    try {
                        Thread.sleep(START_DELAY - costTime);
                    } catch (InterruptedException e) {
                    }
                }
                UserInfo userInfo = XmlStorage.beanFromJson(SplashActivity.this, "userToken", UserInfo.class);
                LogUtil.d("--------------AAA");
                // A null bean or an empty phone both count as not logged in. EXIT_ACTIVITY is
                // passed so LoginActivity knows how it was reached.
                if (userInfo == null || TextUtils.isEmpty(userInfo.phone)) {
                    Intent intent2 = new Intent(SplashActivity.this, LoginActivity.class);
                    intent2.putExtra("STATE", LoginActivity.EXIT_ACTIVITY);
                    startActivity(intent2);
                    finish();
                } else {
                    // Whole days from the stored login timestamp to now. For example, 6 keeps the
                    // session and logs in to JMessage, while 7 or more clears the stored JSON and
                    // forces a new login.
                    int differenceTime = DateHelper.getInstance().getDays(userInfo.timestamp, System.currentTimeMillis());
                    LogUtil.d("--------------时间userInfo:" + userInfo.timestamp);
                    LogUtil.d("--------------时间System:" + userInfo.timestamp);
                    LogUtil.d("--------------时间差:" + differenceTime);
                    if (differenceTime < 7) {
                        LogUtil.d("----------QWE");
                        JmLogin(userInfo.phone);
                    } else {
                        LogUtil.d("----------ASD");
                        // Storage is cleared before the JMessage logout so the next launch finds
                        // no user and goes straight to login.
                        XmlStorage.getInstance(SplashActivity.this).clearJson();
                        JMessageClient.logout();
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intent.putExtra("STATE", LoginActivity.EXIT_ACTIVITY);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The result arrives in the BasicCallback. Response code 0 opens MainActivity with "current"
     * set to "3" and finishes the splash. Any other code opens LoginActivity without the STATE
     * extra and leaves the splash running.
     */
    private void JmLogin(String phone) {
        JMessageClient.login(phone, phone, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    LogUtil.e("登录成功" + responseMessage);
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("current", "3");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    LogUtil.e("登录失败" + responseMessage);
                }

            }
        });
    }

}
