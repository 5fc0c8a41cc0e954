// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a sign-in and share platform. No remote
// service is reached: signing in takes the local account of the subclass, sharing completes at
// once; results reach the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /**
     * The local account signing in: userID, unionid, nickname, icon, gender.
     */
    protected abstract HashMap<String, Object> account();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        complete(ACTION_AUTHORIZING, signIn());
    }

    public void showUser(String account) {
        complete(ACTION_USER_INFOR, signIn());
    }

    private HashMap<String, Object> signIn() {
        HashMap<String, Object> user = account();
        for (String key : user.keySet()) {
            db.put(key, String.valueOf(user.get(key)));
        }
        return user;
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<>(params.values));
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onComplete(this, action, res);
            }
        });
    }

    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
