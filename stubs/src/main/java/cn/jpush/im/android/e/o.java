package cn.jpush.im.android.e;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.h;
import cn.jpush.im.android.d.k;

/** Stand-in for the IM SDK's internal lookup of several users by id, over the in-memory store. */
public class o {
    public static void a(Set<Long> userIds, GetUserInfoListCallback callback) {
        List<UserInfo> users = new ArrayList<>();
        for (long id : userIds) {
            h user = k.a().a(id);
            if (user != null) {
                users.add(user);
            }
        }
        d.a(() -> callback.gotResult(0, "", users));
    }
}
