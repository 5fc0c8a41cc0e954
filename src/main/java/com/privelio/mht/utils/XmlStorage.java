package com.privelio.mht.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Beans kept as JSON strings in the app's shared preferences, one per key.
 */
public class XmlStorage {

    private static final Gson gson = new Gson();
    private SharedPreferences preferences;

    private XmlStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("xml_storage", Context.MODE_PRIVATE);
    }

    public static XmlStorage getInstance(Context context) {
        return new XmlStorage(context);
    }

    /**
     * Returns the bean stored under key, or null when nothing is stored.
     */
    public static <T> T beanFromJson(Context context, String key, Class<T> clazz) {
        String json = getInstance(context).preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    public static void beanToJsonWriteShare(Context context, String key, Object bean) {
        getInstance(context).preferences.edit().putString(key, gson.toJson(bean)).apply();
    }

    /**
     * Removes every stored entry.
     */
    public void clearJson() {
        preferences.edit().clear().apply();
    }
}
