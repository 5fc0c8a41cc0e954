/*
 * Static helpers that Android screens call directly for a progress dialog, status bar and screen
 * sizes, the soft keyboard, toasts, network state and the app's cache directories. The only shared
 * state is the one progress dialog, which openProgressDialog and closeProgressDialog hand between
 * them. The cache helpers walk the internal and external cache trees recursively: one sums file
 * lengths and the other deletes everything below each root while keeping the root directories.
 */
package com.privelio.mht.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

public class CommonUtil {

    /**
     * At most one dialog is tracked here; closing sets it back to null, so a second close does
     * nothing.
     */
    private static ProgressDialog progressDialog;

    /**
     * Shows the one shared progress dialog, replacing any that is still open.
     */
    public static void openProgressDialog(Context context) {
        // Without this, an earlier dialog would stay on screen with no reference left to dismiss
        // it.
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
    }

    /**
     * Closes the shared progress dialog, if any. May be called from any thread.
     */
    public static void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void setStatusBarTransparent(Window window) {
        // The translucent flag is cleared because, while it is set, the system draws its own tint
        // and the colour set below does not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds itself, or setStatusBarColor has no
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // The flags are ORed onto the current ones so that flags already set are kept;
        // LAYOUT_FULLSCREEN places content under the status bar, and LAYOUT_STABLE keeps the
        // insets steady.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Identifier 0 means the platform has no such dimension, so the method returns 0 instead
        // of throwing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Measures a view that is not attached yet, so that its measured size can be read.
     */
    public static void measureWidthAndHeight(View view) {
        // Under UNSPECIFIED the size argument 0 is ignored, so the view takes the size it asks
        // for.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /**
     * The screen width shared by the given number of columns.
     */
    public static int getItemImageWidth(Context context, int columns) {
        // Integer division drops the remainder: 1080 px over 4 columns gives 270, and over 7 gives
        // 154 with 2 px unused; 0 columns throws ArithmeticException.
        return context.getResources().getDisplayMetrics().widthPixels / columns;
    }

    /**
     * The full display height, system bars included.
     */
    public static int getTotalHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        // getRealMetrics counts the whole physical display, unlike getMetrics below.
        return metrics.heightPixels;
    }

    /**
     * The height available to apps, without the navigation bar.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * The app's version name.
     */
    public static String packageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a failed package lookup.
            return "";
        }
    }

    /**
     * The size of the internal and external cache directories, e.g. "1.23M".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes are turned into megabytes with two decimals; for example, 1,290,000 bytes /
        // 1,048,576 ≈ 1.2302 gives "1.23M".
        return new DecimalFormat("0.00").format(size / 1024.0 / 1024.0) + "M";
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * A null or missing file counts 0, a plain file its length, and a directory the recursive sum
     * of its children.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            // The child is emptied first because File.delete cannot remove a directory that still
            // has entries; for a plain file this call returns at once.
            deleteContents(child);
            child.delete();
        }
    }

    public static void openSoftKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested for the view that currently has focus in the activity.
        imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeSoftKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token is used, so the keyboard hides whichever view holds focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network; that case counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * The ConnectivityManager.TYPE_* of the active network, or -1 with none.
     */
    public static int getConnectedType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null ? info.getType() : -1;
    }
}
