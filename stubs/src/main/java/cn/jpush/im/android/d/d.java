/*
 * Each handled message is stored in memory as one user-id and message-id pair.
 */
package cn.jpush.im.android.d;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.c.b.g.ae;

/** Stand-in for the IM SDK's internal record of offline messages already handled. */
public class d {
    private static final d INSTANCE = new d();
    private final Set<String> handled = new HashSet<>();

    public static d a() {
        return INSTANCE;
    }

    public boolean a(long userId, long messageId) {
        return handled.contains(userId + "/" + messageId);
    }

    public void b(long userId, List<ae> messages) {
        for (ae message : messages) {
            handled.add(userId + "/" + message.c());
        }
    }
}
