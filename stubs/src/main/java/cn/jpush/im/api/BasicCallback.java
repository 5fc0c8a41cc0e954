package cn.jpush.im.api;

/** Stand-in for the IM SDK's result callback; the SDK calls it on the main thread, code 0 = success. */
public abstract class BasicCallback {
    public abstract void gotResult(int code, String desc);
}
