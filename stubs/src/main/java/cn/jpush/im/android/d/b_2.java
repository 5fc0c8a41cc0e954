package cn.jpush.im.android.d;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.b.c;

/** Stand-in for the IM SDK's internal conversation manager, over the logged-in user's conversations. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public c a(String userName, String appKey) {
        return (c) Conversation.createSingleConversation(userName);
    }

    public c a(long groupId) {
        return (c) Conversation.createGroupConversation(groupId);
    }
}
