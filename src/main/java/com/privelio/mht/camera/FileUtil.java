package com.privelio.mht.camera;

import android.app.Activity;

import java.io.File;

/**
 * Named folders in the app's own storage, created when missing.
 */
public class FileUtil {

    public static String getAppExternalFilesDir(Activity activity, String name) {
        return activity.getExternalFilesDir(name).getPath();
    }

    public static String getAppFilesDir(Activity activity, String name) {
        File dir = new File(activity.getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath();
    }
}
