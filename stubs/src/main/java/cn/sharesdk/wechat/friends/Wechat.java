// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat). Signing in gives a
// local account set by system properties: wechat.userId, wechat.nickname, wechat.icon and
// wechat.gender ("1" or "2"), with plain defaults; the default avatar is the app's own default user
// picture (drawable icon_user_photo), so that it loads without a network.
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import com.mob.MobSDK;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    protected HashMap<String, Object> account() {
        HashMap<String, Object> user = new HashMap<>();
        user.put("userID", System.getProperty("wechat.userId", "wx_local_user"));
        user.put("unionid", user.get("userID"));
        user.put("nickname", System.getProperty("wechat.nickname", "wechat user"));
        user.put("icon", System.getProperty("wechat.icon",
                "android.resource://" + MobSDK.getContext().getPackageName() + "/drawable/icon_user_photo"));
        user.put("gender", System.getProperty("wechat.gender", "1"));
        return user;
    }
}
