package cn.jpush.im.android.api.callback;


/** Stand-in for the IM SDK's callback of the same name; the SDK calls it on the main thread, code 0 = success. */
public abstract class CreateGroupCallback {
    public abstract void gotResult(int code, String desc, long groupId);
}
