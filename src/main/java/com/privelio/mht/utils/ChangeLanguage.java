/*
 * Toggles the app locale between English and Chinese: a current language of "zh" becomes English,
 * and anything else becomes Chinese. The new locale is set as the JVM default and written into the
 * activity's resource configuration. In mode 0, refreshSelf then relaunches the package's launch
 * screen and finishes the caller so the UI reloads its strings.
 */
package com.privelio.mht.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Locale;

@SuppressWarnings("deprecation")
public class ChangeLanguage {
	private Activity context;

	/**
	 * 语言切换：当前为中文时切换为英文，否则切换为中文
	 * 
	 * @param language
	 *            当前语言
	 * @param con
	 * @param mode
	 *            0 切换后重新启动界面
	 *            1 只切换语言配置，不重启界面
	 */
	public static void changeLanguage(String language, Activity con, int mode) {
		// mode 0 switches the locale and restarts the launch screen, 1 only switches
		// it, and any other value changes nothing.
		switch (mode) {
		// 切换后需要刷新界面
		case 0:
			// language must not be null, or equals throws a NullPointerException here.
			if (language.equals("zh")) {// 当前语言为中文
				Locale.setDefault(Locale.ENGLISH);
				Configuration conf = con.getResources().getConfiguration();
				// The Configuration returned by getResources is edited and then passed to
				// updateConfiguration, which reloads resources for the new locale.
				conf.locale = Locale.ENGLISH;
				con.getResources().updateConfiguration(conf,
						con.getResources().getDisplayMetrics());
				refreshSelf(con);
			} else if (!language.equals("zh")) {// 当前语言为英文
				Locale.setDefault(Locale.CHINESE);
				Configuration conf = con.getResources().getConfiguration();
				conf.locale = Locale.CHINESE;
				con.getResources().updateConfiguration(conf,
						con.getResources().getDisplayMetrics());
				refreshSelf(con);
			}
			break;
		// 只切换语言配置
		case 1:
			if (language.equals("zh")) {
				Locale.setDefault(Locale.ENGLISH);
				Configuration conf = con.getResources().getConfiguration();
				conf.locale = Locale.ENGLISH;
				con.getResources().updateConfiguration(conf,
						con.getResources().getDisplayMetrics());
			} else {
				Locale.setDefault(Locale.CHINESE);
				Configuration conf = con.getResources().getConfiguration();
				conf.locale = Locale.CHINESE;
				con.getResources().updateConfiguration(conf,
						con.getResources().getDisplayMetrics());
			}
			break;

		// Any mode other than 0 or 1 leaves the locale untouched.
		default:
			break;
		}
	}

	/**
	 * 重新启动应用的启动界面并关闭当前界面
	 * 
	 * @param context
	 */
	private static void refreshSelf(Activity context) {
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// FLAG_ACTIVITY_CLEAR_TOP drops activities above the launch activity if it is already in
		// the task, so the screen is rebuilt under the new locale.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		// The current screen is finished after the launch so it does not remain showing old-locale
		// strings.
		context.finish();
	}

}
