package cn.jpush.im.android.api.callback;

import java.util.List;

/** Stand-in for the IM SDK's callback of the same name; the SDK calls it on the main thread, code 0 = success. */
public abstract class GetGroupIDListCallback {
    public abstract void gotResult(int code, String desc, List<Long> groupIds);
}
