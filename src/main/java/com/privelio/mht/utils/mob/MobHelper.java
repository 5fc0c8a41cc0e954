/*
 * Wraps the ShareSDK platform calls for sign-in and sharing. Both login and share attach the same
 * listener before starting the action, and that listener forwards every platform callback to the
 * caller's OnResultListener through the activity's UI thread. The action argument says whether a
 * result came from showUser or share.
 */
package com.privelio.mht.utils.mob;

import android.app.Activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Signs in with and shares to a third-party platform. Results reach the OnResultListener on the
 * UI thread.
 */
public class MobHelper {

    private Activity activity;
    private OnResultListener onResultListener;

    public MobHelper(Activity activity, OnResultListener onResultListener) {
        this.activity = activity;
        this.onResultListener = onResultListener;
    }

    /**
     * Signs in on the named platform; onComplete's platform then holds the user in getDb().
     */
    public void login(String platName) {
        Platform platform = ShareSDK.getPlatform(platName);
        // The listener must be set before showUser, or the result would reach nobody.
        platform.setPlatformActionListener(platformActionListener);
        // A null account asks for the user who is signing in.
        platform.showUser(null);
    }

    public void share(ShareParam shareParam) {
        Platform.ShareParams params = new Platform.ShareParams();
        // Only WebShareParam fills the parameters; for any other ShareParam, the share goes out
        // with empty params to the named platform.
        if (shareParam instanceof WebShareParam) {
            WebShareParam web = (WebShareParam) shareParam;
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(web.title);
            params.setText(web.shortDesc);
            params.setImageUrl(web.img);
            params.setUrl(web.url);
        }
        // The platform is looked up by the name in sharePlat.
        Platform platform = ShareSDK.getPlatform(shareParam.sharePlat);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(params);
    }

    /**
     * One listener serves both login and share. Each callback is re-posted through runOnUiThread,
     * so the OnResultListener runs on the UI thread whatever thread the platform calls from.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(final Platform platform, final int action, final HashMap<String, Object> res) {
            // runOnUiThread runs the task at once when already on the UI thread; the parameters
            // are final so the Runnable can capture them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onResultListener.onComplete(platform, action, res);
                }
            });
        }

        @Override
        public void onError(final Platform platform, final int action, final Throwable throwable) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onResultListener.onError(platform, action, throwable);
                }
            });
        }

        @Override
        public void onCancel(final Platform platform, final int action) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onResultListener.onCancel(platform, action);
                }
            });
        }
    };

    /**
     * Override the results of interest.
     */
    public static class OnResultListener {

        /**
         * The defaults are empty, so a subclass overrides only the results it needs.
         */
        protected void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        }

        protected void onError(Platform platform, int action, Throwable throwable) {
        }

        protected void onCancel(Platform platform, int action) {
        }
    }
}
