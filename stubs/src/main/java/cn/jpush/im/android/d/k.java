package cn.jpush.im.android.d;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.b.h;

/**
 * Stand-in for the IM SDK's internal user manager. Here it holds the one in-memory store that every
 * client in the process shares: the users by name, the groups by id, and the logged-in user.
 */
public class k {
    public static final Map<String, h> users = new LinkedHashMap<>();
    public static final Map<Long, GroupInfo> groups = new LinkedHashMap<>();
    public static h me;
    private static final k INSTANCE = new k();

    public static k a() {
        return INSTANCE;
    }

    /** A new account with the next free id. */
    public static h add(String userName, String password) {
        h user = new h(userName, password, 10000 + users.size() + 1);
        users.put(userName, user);
        return user;
    }

    /** The user with this id, or null. */
    public h a(long userId) {
        for (h user : users.values()) {
            if (user.getUserID() == userId) {
                return user;
            }
        }
        return null;
    }
}
