package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.h;
import cn.jpush.im.android.d.k;
import cn.jpush.im.android.e.d;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the IM SDK's friend list, over the shared in-memory store. No client of the invited
 * user runs here to accept an invitation, so an invitation to an existing user makes both users
 * friends at once.
 */
public class ContactManager {
    public static void getFriendList(GetUserInfoListCallback callback) {
        List<UserInfo> friends = new ArrayList<>();
        for (String name : k.me.friends.keySet()) {
            friends.add(k.users.get(name));
        }
        d.a(() -> callback.gotResult(0, "", friends));
    }

    public static void sendInvitationRequest(String userName, String appKey, String reason, BasicCallback callback) {
        h user = k.users.get(userName);
        if (user == null) {
            d.a(callback, 898002, "user not exist");
            return;
        }
        k.me.friends.putIfAbsent(userName, "");
        user.friends.putIfAbsent(k.me.getUserName(), "");
        d.a(callback, 0, "");
    }
}
