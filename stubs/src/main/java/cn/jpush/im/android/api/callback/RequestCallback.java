package cn.jpush.im.android.api.callback;

/** Stand-in for the IM SDK's generic result callback; the SDK calls it on the main thread, code 0 = success. */
public abstract class RequestCallback<T> {
    public abstract void gotResult(int code, String desc, T result);
}
