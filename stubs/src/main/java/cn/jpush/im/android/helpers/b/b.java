package cn.jpush.im.android.helpers.b;

import java.util.List;

import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.api.BasicCallback;

/** Stand-in for the IM SDK's internal offline message handler base: collect packets, then send them on. */
public abstract class b {
    protected abstract void a(String key, List<ae> messages, int type);

    protected abstract void a(List<ae> messages, BasicCallback callback);
}
